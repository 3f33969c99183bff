/*
 * Styles an action button in the mall order screens by a style key. switchButtonStyle chooses the
 * text color and a drawable from ViewShapeUtil. List cancel gets blue text on a blue outline with
 * corner value 5 and stroke 0.5f. List pay gets white text on solid blue with corner 5. Detail
 * cancel gets white text on solid yellow with corner 0. Detail pay and the activity balance key
 * share white text on solid blue with corner 0. Any other key falls back to the list cancel look.
 */
package com.zalnenix.zz.shopcart.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.zz.R;

public class ButtonConstants {
    /**
     * Keys are matched by exact string equality in the switch below, so callers must pass these
     * constants or identical text.
     */
    public static final String BUTTON_STYLE_CANCEL_IN_ORDER_LIST = "cancelButtonInOrderList";//商城订单列表中的取消订单按钮
    public static final String BUTTON_STYLE_CANCEL_IN_ORDER_DETAIL = "cancelButtonInOrderDetail";//商城订单详情中的取消订单按钮
    public static final String BUTTON_STYLE_PAY_IN_ORDER_LIST = "payButtonInOrderList";//商城订单列表中的付款按钮
    public static final String BUTTON_STYLE_PAY_IN_ORDER_DETAIL = "payButtonInOrderDetail";//商城订单详情中的付款按钮
    public static final String BUTTON_STYLE_BALANCE_IN_SWIM_DETAIL = "balanceButtonInSwimDetail";//活动详情中的立即结算按钮

    /**
     * style must be non-null, because a Java switch on a null String throws a NullPointerException
     * before any case is tried.
     */
    public static void switchButtonStyle(Context context, String style, View mil_button) {
        switch (style) {
            case BUTTON_STYLE_CANCEL_IN_ORDER_LIST:
                // Only TextView-based views, Buttons included, get a text color; any other View
                // receives just the background drawable.
                if (mil_button instanceof TextView) {
                    ((TextView) mil_button).setTextColor(context.getResources().getColor(R.color.farm_blue_487BC9));
                } else if (mil_button instanceof Button) {
                    ((Button) mil_button).setTextColor(context.getResources().getColor(R.color.farm_blue_487BC9));
                }
                // This is an outlined rather than filled style, taking the two blues, corner 5 and
                // stroke 0.5f.
                ViewShapeUtil.setDefaultAndPressedRoundRectStrokeDrawable(context, mil_button, context.getResources().getColor(R.color.farm_blue_3962A0), context.getResources().getColor(R.color.farm_blue_487BC9), 5, 0.5f);
                break;
            case BUTTON_STYLE_PAY_IN_ORDER_LIST:
                if (mil_button instanceof TextView) {
                    ((TextView) mil_button).setTextColor(context.getResources().getColor(R.color.base_white));
                } else if (mil_button instanceof Button) {
                    ((Button) mil_button).setTextColor(context.getResources().getColor(R.color.base_white));
                }
                ViewShapeUtil.setDefaultAndPressedRoundRectSolidDrawable(context, mil_button, context.getResources().getColor(R.color.farm_blue_3962A0), context.getResources().getColor(R.color.farm_blue_487BC9), 5);
                break;

            case BUTTON_STYLE_CANCEL_IN_ORDER_DETAIL:
                if (mil_button instanceof TextView) {
                    ((TextView) mil_button).setTextColor(context.getResources().getColor(R.color.base_white));
                } else if (mil_button instanceof Button) {
                    ((Button) mil_button).setTextColor(context.getResources().getColor(R.color.base_white));
                }
                // The yellow pair with corner 0 gives square edges, unlike the rounded list
                // buttons.
                ViewShapeUtil.setDefaultAndPressedRoundRectSolidDrawable(context, mil_button, context.getResources().getColor(R.color.shopcart_yellow_fff653), context.getResources().getColor(R.color.shopcart_yellow_E1D613), 0);
                break;
            case BUTTON_STYLE_PAY_IN_ORDER_DETAIL:
            // The two keys fall through to one body, so the detail pay and balance buttons always
            // look the same.
            case BUTTON_STYLE_BALANCE_IN_SWIM_DETAIL:
                if (mil_button instanceof TextView) {
                    ((TextView) mil_button).setTextColor(context.getResources().getColor(R.color.base_white));
                } else if (mil_button instanceof Button) {
                    ((Button) mil_button).setTextColor(context.getResources().getColor(R.color.base_white));
                }
                ViewShapeUtil.setDefaultAndPressedRoundRectSolidDrawable(context, mil_button, context.getResources().getColor(R.color.farm_blue_3962A0), context.getResources().getColor(R.color.farm_blue_487BC9), 0);
                break;
            // The fallback repeats the list cancel styling, so an unknown or misspelled key still
            // yields an outlined blue button instead of leaving it unstyled.
            default:
                if (mil_button instanceof TextView) {
                    ((TextView) mil_button).setTextColor(context.getResources().getColor(R.color.farm_blue_487BC9));
                } else if (mil_button instanceof Button) {
                    ((Button) mil_button).setTextColor(context.getResources().getColor(R.color.farm_blue_487BC9));
                }
                ViewShapeUtil.setDefaultAndPressedRoundRectStrokeDrawable(context, mil_button, context.getResources().getColor(R.color.farm_blue_3962A0), context.getResources().getColor(R.color.farm_blue_487BC9), 5, 0.5f);
                break;
        }
    }

    public static void buttonAction(Context context, Action action) {

    }
}
