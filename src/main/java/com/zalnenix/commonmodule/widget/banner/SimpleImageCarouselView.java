/*
 * Builds full-width banner slides from plain image URL strings, with no margins. Each slide
 * inflates the shared layout and sizes its ImageView to the screen width and to the height from
 * getSimpleBannerHeight(mScale). The slide and any caller sizing the container therefore share one
 * computation. Images load through GlideUtil at that size, and a default drawable covers loading,
 * failure and empty URLs.
 */
package com.zalnenix.commonmodule.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.zalnenix.basereslib.app.BaseApplication;
import com.zalnenix.basereslib.utils.ViewFindUtils;
import com.zalnenix.commonmodule.R;
import com.zalnenix.commonmodule.glide.GlideUtil;

public class SimpleImageCarouselView extends BaseIndicatorBanner<String, SimpleImageCarouselView> {
    /**
     * Height-to-width ratio; 0 or below means the default half-width height.
     */
    private float mScale;
    private Drawable colorDrawable = new ColorDrawable(Color.parseColor("#555555"));

    public SimpleImageCarouselView(Context context) {
        this(context, null);
    }

    public SimpleImageCarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A missing attribute yields -1, selecting the default ratio.
        mScale = context.obtainStyledAttributes(attrs, R.styleable.BaseBanner).getFloat(R.styleable.BaseBanner_bb_scale, -1);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        // Positions past the end of mDatas are ignored.
        if (mDatas.size() - 1 < position) {
            return;
        }
        String entity = mDatas.get(position);

    }

    public SimpleImageCarouselView setScale(float scale) {
        mScale = scale;
        return this;
    }

    public SimpleImageCarouselView setDefaultResource(int resIds){
        if(resIds != 0){
            this.colorDrawable = BaseApplication.getAppContext().getResources().getDrawable(resIds);
        }
        return this;
    }

    @Override
    public View onCreateItemView(int i) {
        View inflate = View.inflate(mContext, R.layout.common_banner_simple_image, null);
        ImageView imageView = ViewFindUtils.find(inflate,R.id.iv);
        // An index beyond the data returns the layout with no image set.
        if(mDatas.size()<=i){
            return inflate;
        }

        String entity = mDatas.get(i);
        int width = mDisplayMetrics.widthPixels;
        // Reuses the public height method so slide size and reported height stay equal.
        int height = getSimpleBannerHeight(mScale);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        imageView.setLayoutParams(params);
        if (!TextUtils.isEmpty(entity)) {
            // override decodes at the slide's size; FIT_XY then stretches the picture to fill it
            // exactly.
            GlideUtil.defaultGlideRequestBuilderFromString(mContext, colorDrawable, colorDrawable)
                    .override(width, height)
                    .load(entity)
                    .into(imageView);
        } else {
            // A null or empty URL shows the default drawable and skips Glide.
            imageView.setImageDrawable(colorDrawable);
        }
        return inflate;
    }

    /**
     * 获取当前banner高度
     */
    public int getSimpleBannerHeight(float scale) {
        int width = mDisplayMetrics.widthPixels;
        // With a 1080 px wide screen the default height is 540. A scale of 0.3 changes it to 324.
        int height = (int) (width * 450 * 1.0f / 900);
        if (scale > 0) {
            float factHeight = width * scale;
            height = (int) factHeight;
        }
        //无顶部边距
        return  height;
    }
}
