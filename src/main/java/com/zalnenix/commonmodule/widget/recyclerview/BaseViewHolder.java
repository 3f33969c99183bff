/*
 * Holds one row's views for the quick adapter, looking each child up by id once and keeping it in
 * a SparseArray so repeated binds skip findViewById. Every setter fetches its view through getView
 * and returns this, so calls chain within one bind. addOnClickListener only records ids, and
 * SimpleClickListener later reads them through getChildClickViewIds to find which registered child
 * a tap hit. Image setters load urls with Glide, either through GlideUtil or with an inline
 * rounded-corner request.
 */
package com.zalnenix.commonmodule.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zalnenix.commonmodule.glide.GlideUtil;
import com.zalnenix.commonmodule.glide.transform.GlideRoundTransformUtil;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Row holder for BaseQuickAdapter: caches child views by id and offers chainable setters.
 * Ids passed to addOnClickListener are the child views that OnItemChildClickListener reports.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    /**
     * The set keeps insertion order, so SimpleClickListener tests the ids in the order they were
     * added and the first one under the tap wins. Adding an id twice keeps a single entry.
     */
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id with no view stores null, which reads back the same as absent. The lookup is
        // therefore repeated on each call, and the caller gets null.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view class fails with ClassCastException
        // where the caller assigns the result, not here.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * true shows the view, false makes it GONE.
     */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * visibility is one of View.VISIBLE, View.INVISIBLE, View.GONE.
     */
    public BaseViewHolder setVisible(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        // A view that is not Checkable, or was not found, is left untouched instead of causing a
        // failure.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public BaseViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = getView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    public BaseViewHolder addOnClickListener(int viewId) {
        childClickViewIds.add(viewId);
        return this;
    }

    public Set<Integer> getChildClickViewIds() {
        // Returns the live set, so changes made by a caller affect later tap dispatch.
        return childClickViewIds;
    }

    /**
     * Loads the url with the default grey placeholder and error image.
     */
    public BaseViewHolder setImageUrlWithGilde(Context context, int viewId, String url) {
        GlideUtil.loadImageView(context, url, (ImageView) getView(viewId));
        return this;
    }

    public BaseViewHolder setImageUrlWithGilde(Context context, int viewId, String url, int placeholder, int error) {
        GlideUtil.loadImageView(context, url, (ImageView) getView(viewId), placeholder, error);
        return this;
    }

    /**
     * Center-crops the image and rounds its corners by radius pixels.
     */
    public BaseViewHolder setImageUrlWithGilde(Context context, int viewId, String url, int radius, int placeholder, int error) {
        // CenterCrop runs before the round transform, so the corners are rounded on the already
        // cropped bitmap. DiskCacheStrategy.ALL keeps both the source image and the transformed
        // image on disk.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .bitmapTransform(new CenterCrop(context), new GlideRoundTransformUtil(context, radius))
                .placeholder(placeholder)
                .error(error)
                .into((ImageView) getView(viewId));
        return this;
    }
}
