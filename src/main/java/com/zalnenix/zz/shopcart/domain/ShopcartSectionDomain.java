package com.zalnenix.zz.shopcart.domain;

import com.zalnenix.commonmodule.widget.recyclerview.entity.SectionEntity;
import com.zalnenix.zz.dto.shopcart.ShopcartGoodsDto;

import java.util.List;

/**
 * A cart list row: either a section header or one goods item with its index in the list. Only
 * headers use secondList and isHeaderChecked; only items use position.
 */
public class ShopcartSectionDomain extends SectionEntity<ShopcartGoodsDto> {
	private List<ShopcartSectionDomain> secondList;
	private int position;
	private boolean isHeaderChecked;

	public ShopcartSectionDomain( boolean isHeader, String header) {
		super(isHeader, header);
	}

	/**
	 * position should equal this item's index in the fragment's goods list, because checkbox
	 * messages look the item up by that index.
	 */
	public ShopcartSectionDomain(ShopcartGoodsDto t, int position) {
		super(t);
		this.position = position;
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

	public int getPosition() {
		return position;
	}

	public boolean isHeaderChecked() {
		return isHeaderChecked;
	}

	public void setHeaderChecked(boolean headerChecked) {
		isHeaderChecked = headerChecked;
	}
}
