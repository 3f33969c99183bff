package com.zalnenix.zz.shopcart.domain;

import com.zalnenix.commonmodule.widget.recyclerview.entity.SectionEntity;
import com.zalnenix.zz.dto.shopcart.ShopcartGoodsDto;

import java.util.List;

/**
 * A cart list row: either a section header or one goods item with its header's index in the list.
 * Only headers use secondList and isHeaderChecked; only items use headerPosition.
 */
public class ShopcartSectionDomain extends SectionEntity<ShopcartGoodsDto> {
	private List<ShopcartSectionDomain> secondList;
	private int headerPosition;
	private boolean isHeaderChecked;

	public ShopcartSectionDomain( boolean isHeader, String header) {
		super(isHeader, header);
	}

	/**
	 * headerPosition should equal the index of this item's header in the fragment's goods list,
	 * because checkbox messages look the header up by that index.
	 */
	public ShopcartSectionDomain(ShopcartGoodsDto t, int headerPosition) {
		super(t);
		this.headerPosition = headerPosition;
	}

	/**
	 * Holds the items of this header's section; toggling the header's checkbox sets isChecked on
	 * each of them.
	 */
	public void setSecondList(List<ShopcartSectionDomain> secondList) {
		this.secondList = secondList;
	}

	public List<ShopcartSectionDomain> getSecondList() {
		return secondList;
	}

	public int getHeaderPosition() {
		return headerPosition;
	}

	public boolean isHeaderChecked() {
		return isHeaderChecked;
	}

	public void setHeaderChecked(boolean headerChecked) {
		isHeaderChecked = headerChecked;
	}
}
