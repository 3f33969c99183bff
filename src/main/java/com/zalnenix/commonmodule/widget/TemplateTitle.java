/*
 * Provides a title bar built on Toolbar. It inflates a shared layout into itself, reads its custom
 * XML attributes in the constructor and applies them once through setUpView; after that the ITitle
 * setters update the same child views, found by id. The fields keep the current settings, so
 * setBackListener and setFinishListener act only if the matching flag is true when they are
 * called. The title container and, when imgBg is set, the measured height both grow by the system
 * status bar height. The default back and finish clicks cast getContext() to Activity, so they
 * need the view to be built with an Activity context.
 */
package com.zalnenix.commonmodule.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.commonmodule.R;
import com.zalnenix.commonmodule.widget.interf.ITitle;

public class TemplateTitle extends Toolbar implements ITitle {

    private String titleText;
    private boolean canBack;
    private String backText;
    private boolean canFinish;
    private boolean showBackText;
    private int moreImg;
    private TextView tvMore;
    private int bgRes;
    private String moreText;
    private float titleHeight;
    /**
     * 控件的高度
     */
    private float height;
    private boolean imgBg;

    /**
     * Inflating with this as the root attaches the layout's children straight to the toolbar,
     * which lets the findViewById calls below find them. setUpView runs inside the try so both
     * typed arrays are recycled even if setup throws. The zero insets are set afterwards so the
     * inflated layout is not pushed in by the toolbar's default start and end insets.
     */
    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_include_title, this);


        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.commonTemplateTitle, 0, 0);
        // A second TypedArray reads the standard layout_height from the same attribute set.
        TypedArray taHeight = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
        try {
            titleText = ta.getString(R.styleable.commonTemplateTitle_TitleText);
            canBack = ta.getBoolean(R.styleable.commonTemplateTitle_CanBack, false);
            canFinish = ta.getBoolean(R.styleable.commonTemplateTitle_CanFinish, false);
            showBackText = ta.getBoolean(R.styleable.commonTemplateTitle_ShowBackText, true);
            backText = ta.getString(R.styleable.commonTemplateTitle_BackText);
            moreImg = ta.getResourceId(R.styleable.commonTemplateTitle_MoreImg, 0);
            bgRes = ta.getResourceId(R.styleable.commonTemplateTitle_Background, 0);
            moreText = ta.getString(R.styleable.commonTemplateTitle_MoreText);
            titleHeight = ta.getDimension(R.styleable.commonTemplateTitle_TitleHeight, 0);
            height = ta.getDimension(R.styleable.commonTemplateTitle_BgHeight, 0);
            imgBg = ta.getBoolean(R.styleable.commonTemplateTitle_ImgBg, true);
            TypedValue heightValue = taHeight.peekValue(0);
            // The layout_height result overwrites the value just read into height. Only a concrete
            // dimension is used, and any other value type gives 0, which sends setUpView to its
            // default-height branch. For example, layout_height="56dp" at density 2 gives 112.
            height = heightValue != null && heightValue.type == TypedValue.TYPE_DIMENSION
                    ? taHeight.getDimensionPixelSize(0, 0) : 0;
            setUpView();
        } finally {
            ta.recycle();
            taHeight.recycle();
        }
        setContentInsetsRelative(0, 0);
        setContentInsetsAbsolute(0, 0);
    }

    /**
     * 获得状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        // Looks up the platform status_bar_height dimension by name and returns it in pixels;
        // every status-bar adjustment in this class goes through it.
        int result = 0;
        //获得状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        //根据资源id获取状态栏高度
        result = context.getResources().getDimensionPixelSize(resourceId);
        //返回获取到的状态栏高度值
        return result;
    }

    /**
     * Copies the fields read in the constructor onto the inflated child views, so it must run
     * after inflation and after the attributes are read. INVISIBLE, unlike GONE, keeps the back
     * area's layout space.
     */
    private void setUpView() {

        TextView tvTitle = (TextView) findViewById(R.id.title_text);
        ImageView iv_bg = (ImageView) findViewById(R.id.iv_bg);

        tvTitle.setText(this.titleText);

        LinearLayout layout_back = (LinearLayout) findViewById(R.id.title_back);
        layout_back.setVisibility(canBack ? View.VISIBLE : View.INVISIBLE);

        if (canBack) {
            TextView txt_back = (TextView) findViewById(R.id.txt_back);
            txt_back.setVisibility((showBackText ? View.VISIBLE : View.INVISIBLE));
            txt_back.setText(this.backText);

            layout_back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            });
        }
        // Reuses the public canFinish to set the finish icon's visibility and its default finish
        // listener.
        this.canFinish(canFinish);


        //title的height等于父容器的高度
        if (0 != height) {
            // The container height is the layout_height in pixels plus the status bar. For
            // example, 112 px plus a 50 px status bar gives 162 px, and the background image gets
            // the same height.
            RelativeLayout ll_title = (RelativeLayout) findViewById(R.id.rl_title);
            ViewGroup.LayoutParams layoutParams = ll_title.getLayoutParams();
            float v = height + getStatusBarHeight(getContext());
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) v);
            } else {
                layoutParams.height = (int) v;
            }
            ll_title.setLayoutParams(layoutParams);
            iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) v));
        } else {
            // Without a layout_height dimension, the value v (50dp plus the status bar) is used
            // only when the container has no layout params yet. Otherwise the status bar height is
            // added to the height the container already has.
            RelativeLayout ll_title = (RelativeLayout) findViewById(R.id.rl_title);
            ViewGroup.LayoutParams layoutParams = ll_title.getLayoutParams();
            int v = ViewUtil.dip2Px(getContext(), 50f) + getStatusBarHeight(getContext());
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, v);
            } else {
                layoutParams.height += getStatusBarHeight(getContext());
            }
            ll_title.setLayoutParams(layoutParams);
        }
        // 0 means the attribute was not given, so the layout's own image is kept.
        if (this.moreImg != 0) {
            ImageView imgMore = (ImageView) findViewById(R.id.img_more);
            imgMore.setImageDrawable(getContext().getResources().getDrawable(this.moreImg));
        }
        // The placeholder is hidden unless imgBg is set; it then takes the status bar height,
        // reserving that space at the top.
        View view_placeholder = findViewById(R.id.view_placeholder);
        view_placeholder.setVisibility(View.GONE);
        if (imgBg) {
            view_placeholder.setVisibility(View.VISIBLE);
            int statusBarHeight = getStatusBarHeight(getContext());
            view_placeholder.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            // The background image is set only when imgBg is true and a resource was given.
            if (bgRes != 0) {
                iv_bg.setImageResource(bgRes);
            }
        }
        // tvMore is cached here, so setMoreText and setMoreTextAction can only be used after
        // construction.
        tvMore = (TextView) findViewById(R.id.txt_more);
        tvMore.setText(moreText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When imgBg is set, this replaces the toolbar's own measurement: each axis comes from
        // measureDimension with a default of 200, and the status bar height is added to the
        // height. For example, an EXACTLY 150 height with a 50 px status bar measures 200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (imgBg) {
            int width = measureDimension(200, widthMeasureSpec);
            int height = measureDimension(200, heightMeasureSpec);

            setMeasuredDimension(width, height + getStatusBarHeight(getContext()));
        }
    }

    /**
     * EXACTLY returns the spec size, AT_MOST returns the smaller of the default and the spec size,
     * and any other mode (UNSPECIFIED) returns the default. For example, AT_MOST 1080 with a
     * default of 200 gives 200.
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    @Override
    public void setTitleText(String title) {
        this.titleText = title;
        TextView tvTitle = (TextView) findViewById(R.id.title_text);
        tvTitle.setText(this.titleText);
    }

    @Override
    public void setMoreImg(int moreImg) {
        // The drawable is resolved and shown at once.
        this.moreImg = moreImg;
        ImageView imgMore = (ImageView) findViewById(R.id.img_more);
        imgMore.setImageDrawable(getContext().getResources().getDrawable(this.moreImg));

    }

    @Override
    public void setMoreImgAction(OnClickListener clickListener) {
        ImageView imgMore = (ImageView) findViewById(R.id.img_more);
        imgMore.setOnClickListener(clickListener);
    }

    @Override
    public void setMoreTextAction(OnClickListener clickListener) {
        tvMore.setOnClickListener(clickListener);
    }

    @Override
    public void setMoreText(String text) {
        tvMore.setText(text);
    }

    @Override
    public void setBackListener(OnClickListener listener) {
        // Replaces the default finish listener, but only while canBack is true. A later
        // canBack(true) installs the default listener again, so call canBack first and this
        // second.
        if (canBack) {
            LinearLayout layout_back = (LinearLayout) findViewById(R.id.title_back);
            layout_back.setOnClickListener(listener);
        }
    }

    @Override
    public void canBack(boolean canBack) {
        // true installs a click that finishes the Activity, and false clears the listener, so
        // nothing happens on click.
        this.canBack = canBack;
        LinearLayout layout_back = (LinearLayout) findViewById(R.id.title_back);
        layout_back.setVisibility(this.canBack ? View.VISIBLE : View.INVISIBLE);
        if (canBack) {
            layout_back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            });
        } else {
            layout_back.setOnClickListener(null);
        }
    }

    @Override
    public void setBackText(boolean showBackText, String backText) {
        // Works whether or not canBack is set, since it only changes the back text view.
        this.showBackText = showBackText;
        this.backText = backText;
        TextView txt_back = (TextView) findViewById(R.id.txt_back);
        txt_back.setVisibility((this.showBackText ? View.VISIBLE : View.INVISIBLE));
        txt_back.setText(this.backText);
    }

    @Override
    public void canFinish(boolean canFinish) {
        // The same pattern as canBack, applied to the finish icon.
        this.canFinish = canFinish;
        ImageView img_finish = (ImageView) findViewById(R.id.img_finish);
        img_finish.setVisibility(this.canFinish ? View.VISIBLE : View.INVISIBLE);
        if (canFinish) {
            img_finish.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            });
        } else {
            img_finish.setOnClickListener(null);
        }
    }

    @Override
    public void setFinishListener(OnClickListener listener) {
        // Ignored unless canFinish is true, and a later canFinish(true) replaces the listener with
        // the default one.
        if (canFinish) {
            ImageView img_finish = (ImageView) findViewById(R.id.img_finish);
            img_finish.setOnClickListener(listener);
        }
    }

}
