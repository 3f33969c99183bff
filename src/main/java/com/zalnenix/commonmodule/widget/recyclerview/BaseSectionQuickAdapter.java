/*
 * Shows a list of section entries with two row layouts. getDefItemViewType gives entries whose
 * isHeader is set the type SECTION_HEADER_VIEW, and onCreateDefViewHolder inflates the
 * section-head layout for that type. onBindViewHolder sends those holders to convertHead, and
 * every other type goes through the base adapter's binding.
 */
package com.zalnenix.commonmodule.widget.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnenix.commonmodule.widget.recyclerview.entity.SectionEntity;

import java.util.List;

/**
 * BaseQuickAdapter for lists mixing section headers and items: entries with isHeader set use the
 * header layout and convertHead(), the others the item layout and convert().
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Creation and binding both compare view types against this value, so it must not equal any
     * other view type the adapter hands out.
     */
    protected static final int SECTION_HEADER_VIEW = 0x00000444;

    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    /**
     * Binds a section header entry.
     */
    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int dataPosition) {
        return mData.get(dataPosition).isHeader ? SECTION_HEADER_VIEW : super.getDefItemViewType(dataPosition);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mSectionHeadResId, parent, false));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            // Holder positions count the header layouts before the data, and subtracting them
            // gives the mData index. For example, with one header layout, position 3 binds
            // mData.get(2).
            convertHead(holder, mData.get(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
