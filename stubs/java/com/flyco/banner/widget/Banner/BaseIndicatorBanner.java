/*
 * The dots are plain circles drawn in code, white for the selected page, and none of the library
 * banner's own XML attributes are read.
 */
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.banner.anim.select.ZoomInEnter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Flyco banner library's indicator banner: pages the items of setSource in a
 * ViewPager (each page built by onCreateItemView), shows a title and a row of dots at the bottom,
 * advances every few seconds once startScroll has run, and reports page clicks by position.
 * T is the subclass, so the setters can be chained.
 */
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends FrameLayout {
    /**
     * Fixed at five seconds; there is no setter for the paging delay such as the library's
     * setDelay.
     */
    private static final long SCROLL_INTERVAL = 5000;
    private static final int UNSELECTED_DOT_COLOR = Color.parseColor("#88FFFFFF");

    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    protected List<E> mDatas = new ArrayList<>();

    private final ViewPager mViewPager;
    private final TextView mTitleView;
    private final LinearLayout mIndicatorView;
    private Class<? extends ZoomInEnter> mSelectAnimClass;
    private OnItemClickL mOnItemClickL;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // Selecting the page schedules the next step (see onPageSelected).
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
        }
    };

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();

        mViewPager = new ViewPager(context) {
            // Without an exact height the pager takes the height of its tallest page.
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                if (heightMode != MeasureSpec.EXACTLY) {
                    // The first pass adds the pages, which can then be measured.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    int height = 0;
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        height = Math.max(height, child.getMeasuredHeight());
                    }
                    if (heightMode == MeasureSpec.AT_MOST) {
                        height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
                    }
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
                scheduleScroll();
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = dp(8);
        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setPadding(padding, padding, padding, padding);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine(true);
        bottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mIndicatorView = new LinearLayout(context);
        mIndicatorView.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.addView(mIndicatorView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Builds the page for the item at position. */
    public abstract View onCreateItemView(int position);

    /** Called when the page at position is selected, with the title view of the bottom bar. */
    public abstract void onTitleSlect(TextView tv, int position);

    public T setSource(List<E> list) {
        mDatas = list;
        return self();
    }

    public T setSelectAnimClass(Class<? extends ZoomInEnter> selectAnimClass) {
        mSelectAnimClass = selectAnimClass;
        return self();
    }

    public T setTransformerClass(Class<? extends ViewPager.PageTransformer> transformerClass) {
        try {
            mViewPager.setPageTransformer(true, transformerClass.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + transformerClass.getName(), e);
        }
        return self();
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    /** Builds the pages and dots from the current source and starts paging from the first item. */
    public void startScroll() {
        mIndicatorView.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size;
            mIndicatorView.addView(dot, params);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View itemView = onCreateItemView(position);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickL != null) {
                            mOnItemClickL.onItemClick(position);
                        }
                    }
                });
                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setCurrentItem(0, false);
        showSelected(0);
        scheduleScroll();
    }

    /**
     * Posted through the view, so steps wait while the banner is detached and a new start or a
     * page change replaces the pending step.
     */
    private void scheduleScroll() {
        removeCallbacks(mScrollTask);
        if (mDatas.size() > 1) {
            postDelayed(mScrollTask, SCROLL_INTERVAL);
        }
    }

    private void showSelected(int position) {
        for (int i = 0; i < mIndicatorView.getChildCount(); i++) {
            View dot = mIndicatorView.getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : UNSELECTED_DOT_COLOR);
            dot.setBackground(shape);
            dot.animate().cancel();
            dot.setScaleX(1f);
            dot.setScaleY(1f);
            if (i == position && mSelectAnimClass != null) {
                try {
                    mSelectAnimClass.getDeclaredConstructor().newInstance().playOn(dot);
                } catch (Exception e) {
                    throw new RuntimeException("cannot create " + mSelectAnimClass.getName(), e);
                }
            }
        }
        onTitleSlect(mTitleView, position);
    }

    private int dp(int value) {
        return (int) (value * mDisplayMetrics.density + 0.5f);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }
}
