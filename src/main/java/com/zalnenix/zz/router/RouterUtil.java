/*
 * Turns Action objects into page navigation. A static table maps each Action's rel string to a
 * RouterList path. Every goActivityByAction variant looks the rel up, builds an ARouter postcard
 * and navigates. The variants differ in what they attach (the Action, an extra Serializable or a
 * Bundle) and in how they start the page (plainly, with the new-task flag, or for a result). For
 * an unmapped rel, most variants show a "coming soon" dialog and return false. A return of true
 * only means navigation was requested.
 */
package com.zalnenix.zz.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class RouterUtil {

    /**
     * Filled once in the static block when the class loads, and only read afterwards. Rel keys are
     * exact, case-sensitive strings, and several rels share one path.
     */
    static ArrayMap<String, String> activityParams = new ArrayMap<>();

    // rel -> 路由路径
    static {


        activityParams.put("sys.login", RouterList.ACCOUNT_LOGIN);
        activityParams.put("profile.userInfo", RouterList.ACCOUNT_USERINFO);
        activityParams.put("sys.modifyPassWord", RouterList.ACCOUNT_MODIFYPWD);

        activityParams.put("product.agricultural.date", RouterList.FARM_LIST);
        activityParams.put("product.agricultural.goodsDetail", RouterList.FARM_GOODS_DETAIL);

        activityParams.put("order.balance", RouterList.SHOPCART_BALANCE);
        activityParams.put("order.create", RouterList.ORDER_PAY);
        // This generic rel opens the farm order detail, not a general order page.
        activityParams.put("order.detail", RouterList.ORDER_FARM_DETAIL);
        activityParams.put("web.ad", RouterList.COMMON_WEB);
        activityParams.put("web.message.detail", RouterList.COMMON_API_WEB);
        activityParams.put("feedback.create",RouterList.APP_ADD_FEEDBACK);
        activityParams.put("feedback.detail",RouterList.APP_FEEDBACK_DETAIL);
        activityParams.put("feedback.list",RouterList.APP_FEEDBACK);
        activityParams.put("sys.about",RouterList.APP_ABOUT);
        // Both "order.create" and "order.preparepay" open the same pay page.
        activityParams.put("order.preparepay", RouterList.ORDER_PAY);
        activityParams.put("order.myOrder", RouterList.ORDER_MYORDER);
        activityParams.put("order.farmOrder", RouterList.ORDER_FARM_ORDER);
        activityParams.put("order.venueOrder", RouterList.VENUES_ORDER);
        activityParams.put("product.venue",RouterList.VENUES_TYPE_LIST);
        activityParams.put("profile.certCenterInfo",RouterList.ACCOUNT_CONFIRM_LIST);
        activityParams.put("venue.swim",RouterList.VENUES_LIST);//游泳馆-列表
        activityParams.put("venue.detail",RouterList.VENUES_DETAIL);//游泳馆-详情
        activityParams.put("swim.balance",RouterList.VENUES_BALANCE);//游泳馆-结算页
        activityParams.put("sys.farm.certCenter",RouterList.ACCOUNT_CONFIRM);//农牧认证
        activityParams.put("sys.venue.certCenter",RouterList.ACCOUNT_CONFIRM);//场馆认证
        activityParams.put("order.venue.detail",RouterList.VENUES_ORDER_DETAIL);//场馆订单详情
        // Many rels from here on open the same web page. That page can tell them apart only by the
        // Action passed in the "extra_actiondomain" extra.
        activityParams.put("web.html.message.detail",RouterList.COMMON_WEB);
        activityParams.put("web.common", RouterList.COMMON_WEB);
        activityParams.put("product.doctor", RouterList.COMMON_WEB);//医疗
        activityParams.put("product.fix", RouterList.COMMON_WEB);//师傅上门
        activityParams.put("product.welcome", RouterList.COMMON_WEB);//迎新平台
        activityParams.put("order.welcomeOrder", RouterList.COMMON_WEB);//迎新服务
        activityParams.put("product.comeAndGo", RouterList.COMMON_WEB);//我来我送
        activityParams.put("product.shopping", RouterList.MALL_LIST); // 跳转到物业导购页面
        activityParams.put("user.address.list",RouterList.APP_ADDRESS_MANAGER);//物业-地址管理
        activityParams.put("order.address.list",RouterList.APP_ADDRESS_SELECT);//物业-地址选择管理
        activityParams.put("user.address.create",RouterList.APP_EDIT_ADDRESS);//物业-地址新建
        activityParams.put("user.address.modify",RouterList.APP_EDIT_ADDRESS);//物业-地址修改
        activityParams.put("order.mall.balance",RouterList.MALL_BALANCE);//物业-结算
        activityParams.put("order.mallOrder",RouterList.MALL_ORDER_LIST);//物业-订单列表
        activityParams.put("order.mall.detail",RouterList.MALL_ORDER_DETAIL);//物业-订单详情
        activityParams.put("order.afterService",RouterList.APP_CUSTOMER_SERVICE);
        activityParams.put("order.afterService.detail",RouterList.APP_CUSTOMER_SERVICE_DETAIL);
        activityParams.put("main.shopcart",RouterList.SHOPCART);
        activityParams.put("order.wash.detail",RouterList.VEHICLE_ORDER_DETAIL);//洗车详情
        activityParams.put("vehicle.wash", RouterList.VEHICLE_WASH_LIST);//洗车项目列表
        activityParams.put("wash.balance", RouterList.VEHICLE_CARWASH_BALANCE);//洗车结算
        activityParams.put("order.vehicleOrder", RouterList.VEHICLE_ORDER);//洗车订单列表
        activityParams.put("order.wash.apply.refund", RouterList.VEHICLE_ORDER_REFUND);//洗车退款
        // Goes to the same destination as "vehicle.wash".
        activityParams.put("product.vehicle",RouterList.VEHICLE_WASH_LIST);
        activityParams.put("product.customService",RouterList.COMMON_WEB);

    }

    /**
     * Returns false without navigating for a null Action or an empty rel, and shows a dialog
     * before returning false for an unmapped rel. Otherwise the Action itself rides along as a
     * Serializable extra.
     */
    public static boolean goActivityByAction(Context context, Action action) {
        if (activityParams == null) {
            return false;
        }
        if (action == null) {
            return false;
        }
        String rel = action.rel;
        if (TextUtils.isEmpty(rel)) {
            return false;
        }
        String patch = activityParams.get(rel);
        if (!TextUtils.isEmpty(patch)) {
            // Every variant that carries the Action uses the key "extra_actiondomain", so target
            // pages read it the same way whichever variant started them.
            ARouter.getInstance().build(patch).withSerializable("extra_actiondomain", action).navigation(context);
            return true;
        } else {
            // 正在开发中，敬请期待
            developingDialog(context, action.rel);
            return false;
        }
    }


    /**
     * Adds a second Serializable under "extra_domain". The domain is not checked for null.
     */
    public static boolean goActivityByAction(Context context, Action action, Serializable domain) {
        if (activityParams == null) {
            return false;
        }
        if (action == null) {
            return false;
        }
        String rel = action.rel;
        if (TextUtils.isEmpty(rel)) {
            return false;
        }
        String patch = activityParams.get(rel);
        if (!TextUtils.isEmpty(patch)) {
            ARouter.getInstance().build(patch)
                    .withSerializable("extra_actiondomain", action)
                    .withSerializable("extra_domain", domain)
                    .navigation(context);
            return true;
        } else {
            // 正在开发中，敬请期待
            developingDialog(context, action.rel);
            return false;
        }
    }

    /**
     * The Action is taken from the list before any check. An empty rel makes getLinkDomian return
     * null, so that case ends at the null-Action check. A match always has action.rel equal to
     * rel, so looking up rel is the same as looking up the Action's own rel.
     */
    public static boolean goActivityByAction(Context context, List<Action> actions, String rel) {
        Action action = getLinkDomian(actions, rel);
        if (activityParams == null) {
            return false;
        }
        if (action == null) {
            return false;
        }
        if (TextUtils.isEmpty(rel)) {
            return false;
        }
        String patch = activityParams.get(rel);
        if (!TextUtils.isEmpty(patch)) {
            ARouter.getInstance().build(patch).withSerializable("extra_actiondomain", action).navigation(context);
            return true;
        } else {
            // 正在开发中，敬请期待
            developingDialog(context, action.rel);
            return false;
        }
    }

    /**
     * Carries no Action, only the Bundle, stored under the caller's bundleTag. Unlike the
     * Action-based variants, an unmapped rel returns false at the null check with no dialog.
     */
    public static boolean goActivityByAction(Context context, String rel, Bundle bundle, String bundleTag) {
        if (activityParams == null) {
            return false;
        }
        if (TextUtils.isEmpty(rel)) {
            return false;
        }
        String patch = activityParams.get(rel);
        if (patch == null) {
            return false;
        }
        if (!TextUtils.isEmpty(patch)) {
            ARouter.getInstance().build(patch).withBundle(bundleTag, bundle).navigation(context);
            return true;
        } else {
            // 正在开发中，敬请期待
            developingDialog(context, rel);
            return false;
        }
    }


    private static void developingDialog(Context context, String rel) {
        String title = "敬请期待...";
        String msg = "攻城狮正在激烈开发中，敬请期待";
        // These two rels get an untitled dialog with a different message; every other rel gets the
        // default text.
        if ("product.venue".equals(rel)
                || "product.fix".equals(rel)//师傅上门
                ) {
            title = "";
            msg = "稍后开放，敬请关注";
        }
        // AlertDialog needs an Activity context to attach its window. goActivityByActionByFlag
        // checks for an Activity before calling here.
        new AlertDialog.Builder(context).setCancelable(true)
                .setTitle(title).setMessage(msg).show();
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the page start from a context that is not an Activity, such as
     * the application context. In that case the dialog for an unmapped rel is skipped, since there
     * is no Activity to show it in.
     */
    public static boolean goActivityByActionByFlag(Context context, Action action) {
        if (activityParams == null) {
            return false;
        }
        if (action == null) {
            return false;
        }
        String rel = action.rel;
        if (TextUtils.isEmpty(rel)) {
            return false;
        }
        String patch = activityParams.get(rel);
        if (!TextUtils.isEmpty(patch)) {
            ARouter.getInstance().build(patch).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withSerializable("extra_actiondomain", action).navigation(context);
            return true;
        } else {
            // 正在开发中，敬请期待
            if (context instanceof Activity) {
                developingDialog(context, action.rel);
            }
            return false;
        }
    }

    public static boolean goActivityByActionByRequest(Activity context, Action action, int requestCode) {
        if (activityParams == null) {
            return false;
        }
        if (action == null) {
            return false;
        }
        String rel = action.rel;
        if (TextUtils.isEmpty(rel)) {
            return false;
        }
        String patch = activityParams.get(rel);
        if (!TextUtils.isEmpty(patch)) {
            // Starting the page for a result sends the target's result back to this Activity's
            // onActivityResult, tagged with requestCode.
            ARouter.getInstance().build(patch).withSerializable("extra_actiondomain", action).navigation(context, requestCode);
            return true;
        } else {
            // 正在开发中，敬请期待
            developingDialog(context, action.rel);
            return false;
        }
    }

    public static boolean goActivityByActionWithBundle(Context context, Action action, Bundle bundle) {
        if (activityParams == null) {
            return false;
        }
        if (action == null) {
            return false;
        }
        String rel = action.rel;
        if (TextUtils.isEmpty(rel)) {
            return false;
        }
        // A null bundle becomes an empty one, so the page still gets the Action.
        if ( bundle == null){
            bundle  = new Bundle();
        }
        String patch = activityParams.get(rel);
        if (!TextUtils.isEmpty(patch)) {
            // The bundle is applied before the Action extra. An "extra_actiondomain" entry already
            // in the bundle is therefore replaced by this Action.
            ARouter.getInstance().build(patch).with(bundle)
                    .withSerializable("extra_actiondomain", action)
                    .navigation(context);
            return true;
        } else {
            // 正在开发中，敬请期待
            developingDialog(context, action.rel);
            return false;
        }
    }


    /**
     * 在列表中查找 rel 匹配的 Action，找不到时返回 null
     */
    public static Action getLinkDomian(List<Action> actionS, String rel) {
        // Scans the list in order, skipping null entries, and returns the first match. For
        // example, with actions whose rels are "a", "b", "a" and rel "a", the first element is
        // returned. A null or empty list, or an empty rel, gives null.
        if (TextUtils.isEmpty(rel)) {
            return null;
        }
        if (actionS != null && actionS.size() > 0) {
            for (Action action : actionS) {
                if (action != null && rel.equals(action.rel)) {
                    return action;
                }
            }
        }
        return null;
    }


}
