/*
 * Static helpers around Glide image loading. The defaultGlideRequestBuilder methods return a
 * partly set-up builder that callers finish with load and into. The load methods send a request
 * straight into an ImageView. Most of them cache both source and transformed results on disk and
 * cross-fade in. They differ in placeholder and error images, centre crop, rounded or circular
 * transforms, a listener or a thumbnail. The last two methods clear Glide's memory and disk
 * caches.
 */
package com.zalnenix.commonmodule.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.AnyRes;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.zalnenix.commonmodule.glide.transform.GlideCircleTransfromUtil;
import com.zalnenix.commonmodule.glide.transform.GlideRoundTransformUtil;

public class GlideUtil {

    /**
     * Takes resource ids for placeholder and error; DiskCacheStrategy.ALL stores both the original
     * data and the resized result.
     */
    public static DrawableRequestBuilder<String> defaultGlideRequestBuilderFromString(Context ctx, int s_placeholder, int s_error) {
        return Glide.with(ctx)
                .fromString()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(s_placeholder)
                .error(s_error);
    }

    /**
     * Drawable overload, for example for the GlideConstant colour drawables.
     */
    public static DrawableRequestBuilder<String> defaultGlideRequestBuilderFromString(Context ctx, Drawable s_placeholder, Drawable s_error) {
        return Glide.with(ctx)
                .fromString()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(s_placeholder)
                .error(s_error);
    }

    /**
     * Same setup keyed on Uri, for content or file Uris.
     */
    public static DrawableRequestBuilder<Uri> defaultGlideRequestBuilderFromUri(Context ctx, int s_placeholder, int s_error) {
        return Glide.with(ctx)
                .fromUri()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(s_placeholder)
                .error(s_error);
    }

    /**
     * Sets no placeholder or error image; callers load drawable resource ids through it.
     */
    public static DrawableRequestBuilder<Integer> defaultGlideRequestBuilderFromRes(Context ctx) {
        return Glide.with(ctx)
                .fromResource()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade();
    }

    /**
     * The same translucent grey covers loading and failure.
     */
    public static void loadImageView(Context mContext, String url, ImageView view) {
        Glide.with(mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(GlideConstant.ERROR_DRAWABLE)
                .error(GlideConstant.ERROR_DRAWABLE)
                .into(view);
    }

    /**
     * Nothing shows while loading or after a failure.
     */
    public static void transparentLoad(Context mContext, String url, ImageView view) {
        Glide.with(mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(GlideConstant.TRANSPARENT_DRAWABLE)
                .error(GlideConstant.TRANSPARENT_DRAWABLE)
                .into(view);
    }

    /**
     * One resource serves as both placeholder and error image.
     */
    public static void loadImageView(Context context, String url, ImageView view, @AnyRes int defRes) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(defRes)
                .error(defRes)
                .into(view);
    }

    /**
     * The only loader here that centre-crops the image to fill the view.
     */
    public static void loadImageView(Context context, String url, ImageView view, @AnyRes int placeholder_id, @AnyRes int error_id) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .crossFade()
                .placeholder(placeholder_id)
                .error(error_id)
                .into(view);
    }

    /**
     * CenterCrop runs before rounding, so the corners are cut from the cropped bitmap. Swapping
     * the order would crop the rounded corners away. No diskCacheStrategy is set, so Glide's
     * default disk caching applies.
     */
    public static void loadRoundImageView(Context context, String url, int roundRadius, ImageView view) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .bitmapTransform(new CenterCrop(context), new GlideRoundTransformUtil(context, roundRadius))
                .into(view);
    }

    /**
     * Same as the overload above, with defRes shown while loading and on failure.
     */
    public static void loadRoundImageView(Context context, String url, int roundRadius, ImageView view, @AnyRes int defRes) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .bitmapTransform(new CenterCrop(context), new GlideRoundTransformUtil(context, roundRadius))
                .placeholder(defRes)
                .error(defRes)
                .into(view);
    }

    /**
     * The circle transform is applied directly, without the CenterCrop step the rounded loaders
     * use.
     */
    public static void loadCircleImageView(Context context, String url,
                                           @AnyRes int defRes, ImageView view) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(defRes)
                .error(defRes)
                .bitmapTransform(new GlideCircleTransfromUtil(context))
                .into(view);
    }

    /**
     * Same request as loadCircleImageView; only the argument order differs and defRes is not
     * annotated.
     */
    public static void loadCircleView(Context context, String url,
                                      int defRes, ImageView view) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(defRes)
                .error(defRes)
                .bitmapTransform(new GlideCircleTransfromUtil(context))
                .into(view);
    }

    /**
     * The listener sees failures and successes before the view does; if it returns true, Glide
     * leaves the target untouched. No placeholder or cross-fade is set.
     */
    public static void loadImageViewListener(Context mContext, String url,
                                             ImageView view, RequestListener<String, GlideDrawable> listener) {
        Glide.with(mContext).fromString()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(listener)
                .into(view);
    }

    public static void loadImageViewThumbnail(Context mContext, String url,
                                              ImageView view) {
        // A copy at a tenth of the target size loads first and shows until the full image arrives.
        // For example, a 400×400 view gets a 40×40 preview.
        Glide.with(mContext).load(url)
                .thumbnail(0.1f).into(view);//缩小showImage
    }

    /**
     * Glide requires clearMemory to run on the main thread.
     */
    public static void GuideClearMemory(Context context){
        Glide.get(context).clearMemory();
    }

    /**
     * Glide requires clearDiskCache to run off the main thread; calling it from the UI thread
     * throws.
     */
    public static void GuideClearDiskCache(Context context){
        Glide.get(context).clearDiskCache();
    }
}
