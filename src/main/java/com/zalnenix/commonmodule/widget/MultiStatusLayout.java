package com.zalnenix.commonmodule.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps the content views given in the layout and lays a status panel (loading, empty, error,
 * network error) over them. The panel is built in code, so layouts need no extra views or ids.
 * Tapping the panel in any state but loading asks the OnReloadDataListener to load again.
 */
public class MultiStatusLayout extends FrameLayout {

    private LinearLayout statusView;
    private ProgressBar progressBar;
    private TextView tvStatus;
    private OnReloadDataListener onReloadDataListener;

    public MultiStatusLayout(Context context) {
        this(context, null);
    }

    public MultiStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStatusView();
    }

    private void initStatusView() {
        statusView = new LinearLayout(getContext());
        statusView.setOrientation(LinearLayout.VERTICAL);
        statusView.setGravity(Gravity.CENTER);
        // Opaque and clickable, so the content underneath is neither seen nor touched.
        statusView.setBackgroundColor(Color.WHITE);
        statusView.setClickable(true);

        progressBar = new ProgressBar(getContext());
        statusView.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvStatus = new TextView(getContext());
        tvStatus.setTextColor(Color.parseColor("#999999"));
        tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvStatus.setGravity(Gravity.CENTER);
        // 10dp in pixels for this display, e.g. 20px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tvStatus.setPadding(padding, padding, padding, padding);
        statusView.addView(tvStatus, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar is visible only in the loading state, so a tap while loading
                // does nothing. The clickable panel still takes the tap, so it never reaches the
                // content.
                if (progressBar.getVisibility() != VISIBLE && onReloadDataListener != null) {
                    onReloadDataListener.reloadData();
                }
            }
        });
        // Starts hidden, so the wrapped content shows until one of the show methods is called.
        statusView.setVisibility(GONE);
        // MATCH_PARENT makes the panel cover the whole layout, whatever size the content has.
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A null listener is allowed; taps on the panel then request nothing.
     */
    public void setOnReloadDataListener(OnReloadDataListener onReloadDataListener) {
        this.onReloadDataListener = onReloadDataListener;
    }

    public void showLoading() {
        showStatus(true, "加载中...");
    }

    public void showEmpty() {
        showStatus(false, "暂无数据，点击刷新");
    }

    public void showError() {
        showError(null);
    }

    /**
     * An empty text falls back to the default error hint.
     */
    public void showError(String text) {
        showStatus(false, TextUtils.isEmpty(text) ? "加载失败，点击重试" : text);
    }

    public void showNetError() {
        showNetError(null);
    }

    /**
     * As with showError, null or empty text gives the default network hint.
     */
    public void showNetError(String text) {
        showStatus(false, TextUtils.isEmpty(text) ? "网络异常，点击重试" : text);
    }

    /**
     * Hides only the panel. The progress bar and text keep their last state until the next show
     * call replaces them.
     */
    public void showContent() {
        statusView.setVisibility(GONE);
    }

    private void showStatus(boolean loading, String text) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        tvStatus.setText(text);
        statusView.setVisibility(VISIBLE);
        // The panel is added before the layout's own children, so it is moved above them.
        statusView.bringToFront();
    }

    public interface OnReloadDataListener {
        void reloadData();
    }
}
