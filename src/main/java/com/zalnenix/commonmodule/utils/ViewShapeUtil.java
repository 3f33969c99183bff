/*
 * Builds view backgrounds in code in place of XML shape resources. Public helpers turn dp sizes
 * and colors into either one ShapeDrawable or a StateListDrawable that switches color for the
 * pressed, checked or enabled state. Rounded variants go through setRoundRectDrawable or
 * setSelectorRoundRectDrawable, which convert dp to pixels with dip2Px and build a RoundRectShape;
 * a border is a filled ring formed by an inner inset with the same corner radii. Rectangle
 * variants use RectShape and choose FILL or STROKE paint style. Every helper replaces the view's
 * whole background.
 */
package com.zalnenix.commonmodule.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import static android.graphics.Paint.Style.FILL;
import static android.graphics.Paint.Style.STROKE;

/**
 * 通过代码给view动态添加各种xml文件里的shape属性
 */

public class ViewShapeUtil {

    // base method

    /**
     * 添加圆角带边框的背景
     *
     * @param ct          Context
     * @param view
     * @param strokeColor 边框颜色
     * @param radiusDpi   圆角半径
     * @param strokeDpi   边框的宽度 ps：默认是solid类型带背景色
     */
    public static void setRoundRectStrokeDrawable(Context ct, View view, @ColorInt int strokeColor, float radiusDpi, float strokeDpi) {
        // With isSolid false, the color fills only the ring between the outer edge and an inset
        // strokeDpi wide, so the middle stays transparent.
        setRoundRectDrawable(ct, view, strokeColor, radiusDpi, strokeDpi, false);
    }

    /**
     * 添加圆角带填充背景
     *
     * @param ct         Context
     * @param view
     * @param solidColor 背景颜色
     * @param radiusDpi  圆角半径
     */
    public static void setRoundRectSolidDrawable(Context ct, View view, @ColorInt int solidColor, float radiusDpi) {
        // A stroke of 0 with isSolid true gives a RoundRectShape with no inner hole, so the whole
        // rounded area is filled.
        setRoundRectDrawable(ct, view, solidColor, radiusDpi, 0, true);
    }

    /**
     * 设置一个带边框的矩形背景
     *
     * @param view
     * @param stockColor 边框颜色
     */
    public static void setRectStrokeDrawable(View view, @ColorInt int stockColor) {
        // STROKE style draws the outline with the paint's default stroke width, because no width
        // is set here.
        setViewDrawable(view, new RectShape(), stockColor, Paint.Style.STROKE);
    }

    /**
     * 设置一个带填充的矩形背景
     *
     * @param view
     * @param solidColor 填充颜色
     */
    public static void setRectSolidDrawable(View view, @ColorInt int solidColor) {
        setViewDrawable(view, new RectShape(), solidColor, Paint.Style.FILL);
    }

    /**
     * 设置stoke类型的圆角背景分状态选择器
     *
     * @param defaultStrokeColor
     * @param pressStrokeColor
     * @param defaultRadiusDpi
     * @param strokeDpi
     */
    public static void setDefaultAndPressedRoundRectStrokeDrawable(Context ct, @NonNull View view, @ColorInt int defaultStrokeColor, @ColorInt int pressStrokeColor, float defaultRadiusDpi, float strokeDpi) {
        // The pressed state gets pressStrokeColor, and every other state falls back to
        // defaultStrokeColor.
        int[] states = new int[]{android.R.attr.state_pressed};
        setSelectorRoundRectDrawable(ct, view, defaultStrokeColor, pressStrokeColor, defaultRadiusDpi, strokeDpi, states, false);
    }

    public static void setDefaultAndCheckedRoundRectStrokeDrawable(Context ct, @NonNull View view, @ColorInt int defaultStrokeColor, @ColorInt int checkedStrokeColor, float defaultRadiusDpi, float strokeDpi) {
        int[] states = new int[]{android.R.attr.state_checked};
        setSelectorRoundRectDrawable(ct, view, defaultStrokeColor, checkedStrokeColor, defaultRadiusDpi, strokeDpi, states, false);
    }

    public static void setDefaultAndEnableRoundRectStrokeDrawable(Context ct, @NonNull View view, @ColorInt int defaultStrokeColor, @ColorInt int checkedStrokeColor, float defaultRadiusDpi, float strokeDpi) {
        int[] states = new int[]{android.R.attr.state_enabled};
        // Passes the colors in reverse order, so the enabled state gets defaultStrokeColor and any
        // other state gets checkedStrokeColor.
        setSelectorRoundRectDrawable(ct, view, checkedStrokeColor, defaultStrokeColor, defaultRadiusDpi, strokeDpi, states, false);
    }

    /**
     * 设置solid类型的圆角背景分状态选择器
     *
     * @param defaultSolidColor
     * @param pressSolidColor
     * @param defaultRadiusDpi
     */
    public static void setDefaultAndPressedRoundRectSolidDrawable(Context ct, @NonNull View view, @ColorInt int defaultSolidColor, @ColorInt int pressSolidColor, float defaultRadiusDpi) {
        int[] states = new int[]{android.R.attr.state_pressed};
        setSelectorRoundRectDrawable(ct, view, defaultSolidColor, pressSolidColor, defaultRadiusDpi, 0, states, true);
    }

    public static void setDefaultAndCheckedRoundRectSolidDrawable(Context ct, @NonNull View view, @ColorInt int defaultSolidColor, @ColorInt int checkedSolidColor, float defaultRadiusDpi) {
        int[] states = new int[]{android.R.attr.state_checked};
        setSelectorRoundRectDrawable(ct, view, defaultSolidColor, checkedSolidColor, defaultRadiusDpi, 0, states, true);
    }


    public static void setDefaultAndEnableRoundRectSolidDrawable(Context ct, @NonNull View view, @ColorInt int defaultSolidColor, @ColorInt int checkedSolidColor, float defaultRadiusDpi) {
        int[] states = new int[]{android.R.attr.state_enabled};
        setSelectorRoundRectDrawable(ct, view, checkedSolidColor, defaultSolidColor, defaultRadiusDpi, 0, states, true);
    }

    /**
     * 设置stoke类型的矩形背景分状态选择器
     *
     * @param defaultStrokeColor
     * @param pressStrokeColor
     */
    public static void setDefaultAndPressedRectStrokeDrawable(@NonNull View view, @ColorInt int defaultStrokeColor, @ColorInt int pressStrokeColor) {
        // isSolid false selects STROKE style for both states.
        setSelectorRectStrokeDrawable(view, defaultStrokeColor, pressStrokeColor, new int[]{android.R.attr.state_pressed}, false);
    }

    public static void setDefaultAndCheckedRectStrokeDrawable(@NonNull View view, @ColorInt int defaultStrokeColor, @ColorInt int checkedStrokeColor) {
        setSelectorRectStrokeDrawable(view, defaultStrokeColor, checkedStrokeColor, new int[]{android.R.attr.state_checked}, false);
    }

    public static void setDefaultAndEnableRectStrokeDrawable(@NonNull View view, @ColorInt int defaultStrokeColor, @ColorInt int checkedStrokeColor) {
        setSelectorRectStrokeDrawable(view, checkedStrokeColor, defaultStrokeColor, new int[]{android.R.attr.state_enabled}, false);
    }

    /**
     * 设置solid类型的矩形背景分状态选择器
     *
     * @param defaultSolidColor
     * @param pressSolidColor
     */
    public static void setDefaultAndPressedRectSolidDrawable(@NonNull View view, @ColorInt int defaultSolidColor, @ColorInt int pressSolidColor) {
        // isSolid true selects FILL inside setSelectorRectStrokeDrawable, so this rectangle is
        // filled.
        setSelectorRectStrokeDrawable(view, defaultSolidColor, pressSolidColor, new int[]{android.R.attr.state_pressed}, true);
    }

    public static void setDefaultAndCheckedRectSolidDrawable(@NonNull View view, @ColorInt int defaultSolidColor, @ColorInt int checkedSolidColor) {
        setSelectorRectStrokeDrawable(view, defaultSolidColor, checkedSolidColor, new int[]{android.R.attr.state_checked}, true);
    }

    public static void setDefaultAndEnableRectSolidDrawable(@NonNull View view, @ColorInt int defaultSolidColor, @ColorInt int checkedSolidColor) {
        // As in the other enabled variants, the enabled state shows defaultSolidColor and any
        // other state shows checkedSolidColor.
        setSelectorRectStrokeDrawable(view, checkedSolidColor, defaultSolidColor, new int[]{android.R.attr.state_enabled}, true);
    }

    // //////////////////////////////////private method
    private static int dip2Px(Context ct, float dipValue) {
        final float scale = ct.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 1.5dp at density
        // 3.0 gives 4.5 + 0.5 = 5.0, which becomes 5; 1.2dp at density 2.0 gives 2.9, which
        // becomes 2.
        return (int) (dipValue * scale + 0.5f);
    }

    private static void setSelectorRoundRectDrawable(Context ct, @NonNull View view, @ColorInt int defaultColor, @ColorInt int pressColor, float defaultRadiusDpi, float strokeDpi, int[] pressedState, boolean isSolid) {
        int radius = dip2Px(ct, defaultRadiusDpi);
        int stroke = dip2Px(ct, strokeDpi);
        // The eight values are x/y radius pairs for the four corners, all equal. The same array
        // serves as the inner radii, so the ring's inner edge is rounded too.
        float[] outerRadius = {radius, radius, radius, radius, radius, radius, radius, radius};
        RectF inset = null;
        // Only the stroke form gets an inset; a null inset yields a plain filled rounded
        // rectangle. For example, strokeDpi 1 at density 3.0 insets 3 pixels on each side.
        if (!isSolid) {
            inset = new RectF(stroke, stroke, stroke, stroke);
        }
        // Style is always FILL here; the border look comes from the ring shape, not from STROKE
        // paint.
        setViewDrawableList(view, new RoundRectShape(outerRadius, inset, outerRadius), defaultColor, pressColor, pressedState, FILL);
    }

    private static void setSelectorRectStrokeDrawable(@NonNull View view, @ColorInt int defaultColor, @ColorInt int pressColor, int[] pressedState, boolean isSolid) {
        setViewDrawableList(view, new RectShape(), defaultColor, pressColor, pressedState, isSolid ? FILL : STROKE);
    }

    /**
     * 给控件添加自定义shape背景
     *
     * @param view
     * @param shape
     */
    private static void setViewDrawableList(@NonNull View view, Shape shape, @ColorInt int defaultColor, @ColorInt int pressColor, int[] pressedState, Style style) {
        // Add order matters: StateListDrawable uses the first entry whose state set matches, and
        // the empty set matches any state, so the specific state must be added first.
        StateListDrawable drawable = new StateListDrawable();

        // Both ShapeDrawables share the one Shape but each has its own Paint, so their colors stay
        // separate.
        ShapeDrawable shapeDrawable1 = new ShapeDrawable(shape);
        shapeDrawable1.getPaint().setAntiAlias(true);
        shapeDrawable1.getPaint().setStyle(style);
        shapeDrawable1.getPaint().setColor(pressColor);
        drawable.addState(pressedState, shapeDrawable1);

        ShapeDrawable shapeDrawable2 = new ShapeDrawable(shape);
        shapeDrawable2.getPaint().setAntiAlias(true);
        shapeDrawable2.getPaint().setStyle(style);
        shapeDrawable2.getPaint().setColor(defaultColor);
        drawable.addState(new int[]{}, shapeDrawable2);
        view.setBackgroundDrawable(drawable);
    }


    private static void setRoundRectDrawable(Context ct, View view, @ColorInt int color, float radiusDpi, float strokeDpi, boolean isSolid) {
        int radius = dip2Px(ct, radiusDpi);
        int stroke = dip2Px(ct, strokeDpi);
        float[] outerRadius = {radius, radius, radius, radius, radius, radius, radius, radius};
        RectF inset = null;
        if (!isSolid) {
            inset = new RectF(stroke, stroke, stroke, stroke);
        }
        setViewDrawable(view, new RoundRectShape(outerRadius, inset, outerRadius), color, FILL);
    }

    /**
     * Single-state counterpart of setViewDrawableList: one paint and no state switching.
     */
    private static void setViewDrawable(View view, Shape shape, @ColorInt int color, Style style) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(style);
        shapeDrawable.getPaint().setAntiAlias(true);
        view.setBackgroundDrawable(shapeDrawable);
    }

}
