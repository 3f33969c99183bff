/*
 * Builds banner slides from BannerDto items. Each slide is an inflated layout whose ImageView is
 * sized from the screen width and loaded from the item's image URL through GlideUtil. Size comes
 * from the optional side margins and from either a scale (bb_scale attribute or setScale) or a
 * default 2:1 ratio. getSimpleBannerHeight repeats that arithmetic so a container can be sized
 * before slides exist. The setters return this for chaining and must run before slides are
 * created, because onCreateItemView reads the fields at that moment.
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
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.commonmodule.R;
import com.zalnenix.commonmodule.glide.GlideUtil;
import com.zalnenix.zz.dto.app.BannerDto;

public class SimpleImageBanner extends BaseIndicatorBanner<BannerDto, SimpleImageBanner> {
    /**
     * Height-to-width ratio; any value of 0 or below falls back to half the width.
     */
    private float mScale;
    private boolean isMargins = true;
    private Drawable colorDrawable = new ColorDrawable(Color.parseColor("#555555"));

    public SimpleImageBanner(Context context) {
        this(context, null);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When the attribute is absent, -1 keeps the default ratio.
        mScale = context.obtainStyledAttributes(attrs, R.styleable.BaseBanner).getFloat(R.styleable.BaseBanner_bb_scale, -1);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        // Positions past the end of mDatas are ignored.
        if (mDatas.size() - 1 < position) {
            return;
        }
        BannerDto entity = mDatas.get(position);

    }

    public SimpleImageBanner setScale(float scale) {
        mScale = scale;
        return this;
    }

    public SimpleImageBanner setDefaultResource(int resIds){
        if(resIds != 0){
            this.colorDrawable = BaseApplication.getAppContext().getResources().getDrawable(resIds);
        }
        return this;
    }

    public SimpleImageBanner isMargins(boolean isMargins) {
        this.isMargins = isMargins;
        return this;
    }

    @Override
    public View onCreateItemView(int i) {
        View inflate = View.inflate(mContext, R.layout.common_banner_simple_image, null);
        ImageView imageView = ViewFindUtils.find(inflate,R.id.iv);
        // An index beyond the data yields the bare layout with no image set.
        if(mDatas.size()<=i){
            return inflate;
        }
        BannerDto entity = mDatas.get(i);
        int margin =  0;
        if(isMargins){
            // Reserves 15dp on each side, the same left and right margins applied to the params
            // below.
            margin = ViewUtil.dip2Px(mContext, 15) * 2;
        }
        int width = mDisplayMetrics.widthPixels - margin;
        // Default height is half the width. If 15dp is 45 px on a 1080 px screen, the margin is
        // 90, width 990 and height 495.
        int height = (int) (width * 450 * 1.0f / 900);
        // A positive scale overrides the default, e.g. width 990 with scale 0.4 gives height 396.
        if (mScale > 0) {
            float factHeight = width * mScale;
            height = (int) factHeight;
        }
        // FIT_XY stretches the picture to exactly these bounds, so the slide's shape comes from
        // the computed size and not from the image.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        if(isMargins){
            params.setMargins(ViewUtil.dip2Px(mContext, 15), ViewUtil.dip2Px(mContext, 10), ViewUtil.dip2Px(mContext, 15), 0);
        }
        imageView.setLayoutParams(params);
        String bannerImg = entity.getBannerImg();
        if (!TextUtils.isEmpty(bannerImg)) {
            // override asks Glide to decode at the slide's pixel size; the default drawable is
            // both placeholder and error image.
            GlideUtil.defaultGlideRequestBuilderFromString(mContext, colorDrawable, colorDrawable)
                    .override(width, height)
                    .load(bannerImg)
                    .into(imageView);
        } else {
            // A null or empty URL shows the default drawable without starting a request.
            imageView.setImageDrawable(colorDrawable);
        }
        return inflate;
    }

    /**
     * 获取当前banner高度
     */
    public int getSimpleBannerHeight(float scale) {
        // Always subtracts both side margins, whatever isMargins is, and adds the 10dp top margin.
        // The result matches the slides only when margins are on.
        int width = mDisplayMetrics.widthPixels - ViewUtil.dip2Px(mContext, 15) * 2;
        int height = (int) (width * 450 * 1.0f / 900);
        if (scale > 0) {
            float factHeight = width * scale;
            height = (int) factHeight;
        }
        //加上顶部边距
        return  height + ViewUtil.dip2Px(mContext, 10);
    }
}
