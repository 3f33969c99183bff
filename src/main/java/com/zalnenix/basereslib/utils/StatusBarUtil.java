package com.zalnenix.basereslib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * describe for：状态栏着色
 * <p>
 * Content is laid out under the status bar, which gets a black tint of the given alpha (0-255).
 * Before Android 5.0 only the system's translucent status bar is available; before 4.4 nothing
 * changes.
 */
public class StatusBarUtil {

    // The same tint the other screens pass explicitly.
    private static final int DEFAULT_STATUS_BAR_ALPHA = 60;

    /**
     * 功能描述:同 setTranslucentForImageView(activity, 60, needOffsetView)
     */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        setTranslucentForImageView(activity, DEFAULT_STATUS_BAR_ALPHA, needOffsetView);
    }

    /**
     * 功能描述:状态栏半透明，内容延伸到状态栏下
     *
     * @param statusBarAlpha  状态栏黑色遮罩透明度 0~255
     * @param needOffsetView  需要下移一个状态栏高度的view（如标题栏），可为null；每次调用都会下移
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag would override the colour, and the colour is drawn only with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Lets content lay out under the status bar while keeping the insets stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Example: alpha 60 gives black at about 24% opacity (60/255).
            window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        } else {
            // On 4.4 the system's translucent bar is used, and statusBarAlpha has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (needOffsetView != null) {
            // The cast requires margin-capable layout params; any other type throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // The height is added, not set, so a second call moves the view down again.
            lp.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
        }
    }

    /**
     * 功能描述:Fragment所在Activity的状态栏半透明，同 setTranslucentForImageView
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTranslucentForImageView(activity, statusBarAlpha, needOffsetView);
    }

    /**
     * 功能描述:状态栏全透明，内容延伸到状态栏下
     */
    public static void setTransparent(Activity activity) {
        setTranslucentForImageView(activity, 0, null);
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the dimen is not found, so no offset is applied.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
