/*
 * Adapts Glide to the banner library's ImageLoader, so each slide loads into its ImageView with
 * full disk caching and a cross-fade. One shared drawable shows while loading and when loading
 * fails. setDefaultResource can swap it for a resource and returns the loader for chaining.
 */
package com.zalnenix.commonmodule.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalnenix.basereslib.app.BaseApplication;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    /**
     * Serves as both placeholder and error image, so a slide never shows an empty frame.
     */
    private Drawable colorDrawable = new ColorDrawable(Color.parseColor("#555555"));

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        Glide.with(context.getApplicationContext()).load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(colorDrawable)
                .error(colorDrawable)
                .into(imageView);
    }

    public GlideImageLoader setDefaultResource(int resId) {
        // A zero id leaves the current drawable in place.
        if (resId != 0) {
            this.colorDrawable = BaseApplication.getAppContext().getResources().getDrawable(resId);
        }
        return this;
    }
}
