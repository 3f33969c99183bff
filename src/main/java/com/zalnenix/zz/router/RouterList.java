/*
 * Holds the ARouter path strings that RouterUtil navigates to, grouped by feature. RouterUtil maps
 * action rel names onto these constants, sometimes several rels onto one path, and ARouter
 * resolves each string against a page's @Route. Under default grouping, ARouter takes the first
 * path segment as the group. Because of that, the section headings here do not always match the
 * group a path lands in.
 */
package com.zalnenix.zz.router;

/**
 * 路由路径常量：每个值是目标页面 @Route 的 path（ARouter 按原样查找，大小写须一致）
 */
public class RouterList {

    /*=========================== account ===========================*/
    public static final String ACCOUNT_LOGIN = "/account/login";
    public static final String ACCOUNT_USERINFO = "/account/userinfo";
    public static final String ACCOUNT_MODIFYPWD = "/account/modifypwd";
    /**
     * This page is the target of both the farm and the venue certification rels. It can tell them
     * apart only through the Action extra.
     */
    public static final String ACCOUNT_CONFIRM = "/account/confirm";
    public static final String ACCOUNT_CONFIRM_LIST = "/account/confirmlist";

    /*=========================== app ===========================*/
    public static final String APP_ABOUT = "/app/about";
    public static final String APP_ADD_FEEDBACK = "/app/addfeedback";
    public static final String APP_FEEDBACK = "/app/feedback";
    public static final String APP_FEEDBACK_DETAIL = "/app/feedbackdetail";
    public static final String APP_ADDRESS_MANAGER = "/app/addressManager";
    public static final String APP_ADDRESS_SELECT = "/app/addressSelect";
    public static final String APP_EDIT_ADDRESS = "/app/editAddress";
    public static final String APP_CUSTOMER_SERVICE = "/app/customerService";
    /**
     * This path is still in the "app" group; the extra segment only makes the path longer.
     */
    public static final String APP_CUSTOMER_SERVICE_DETAIL = "/app/customerService/detail";

    /*=========================== common ===========================*/
    public static final String COMMON_WEB = "/common/webactivity";
    /**
     * Only the "web.message.detail" rel reaches this page, while most web-based rels use
     * COMMON_WEB.
     */
    public static final String COMMON_API_WEB = "/common/apiwebactivity";

    /*=========================== mall ===========================*/
    public static final String MALL_LIST = "/mall/list";
    public static final String MALL_BALANCE = "/mall/balance";
    /**
     * This path has three segments, whereas the detail path below is camel-cased in a single
     * segment.
     */
    public static final String MALL_ORDER_LIST = "/mall/order/list";
    public static final String MALL_ORDER_DETAIL = "/mall/orderDetail";

    /*=========================== shopcart / order ===========================*/
    // main.shopcart 只在商城页面（商品分类、搜索结果）经 RouterUtil 跳转，主页的购物车标签直接加载 fragment
    public static final String SHOPCART = "/mall/shopcart";
    /**
     * This path is in the "shopcart" group, unlike SHOPCART, which sits under "/mall".
     */
    public static final String SHOPCART_BALANCE = "/shopcart/balance";
    public static final String ORDER_PAY = "/order/pay";
    public static final String ORDER_MYORDER = "/order/myorder";
    // 农副产品订单：没有对应页面
    public static final String ORDER_FARM_ORDER = "/order/farmorder";
    /**
     * The generic "order.detail" rel leads here, to the farm order detail.
     */
    public static final String ORDER_FARM_DETAIL = "/order/farmdetail";

    /*=========================== farm（没有对应页面） ===========================*/
    public static final String FARM_LIST = "/farm/list";
    public static final String FARM_GOODS_DETAIL = "/farm/goodsdetail";

    /*=========================== vehicle ===========================*/
    public static final String VEHICLE_WASH_LIST = "/vehicle/washlist";
    /**
     * The "wash.balance" rel leads here.
     */
    public static final String VEHICLE_CARWASH_BALANCE = "/vehicle/carwash/balance";
    public static final String VEHICLE_ORDER = "/vehicle/order";
    public static final String VEHICLE_ORDER_DETAIL = "/vehicle/orderdetail";
    public static final String VEHICLE_ORDER_REFUND = "/vehicle/orderrefund";

    /*=========================== venues（没有对应页面） ===========================*/
    public static final String VENUES_TYPE_LIST = "/venues/typelist";
    /**
     * The "venue.swim" rel, for the swimming venue list, leads here.
     */
    public static final String VENUES_LIST = "/venues/list";
    public static final String VENUES_DETAIL = "/venues/detail";
    public static final String VENUES_BALANCE = "/venues/balance";
    public static final String VENUES_ORDER = "/venues/order";
    public static final String VENUES_ORDER_DETAIL = "/venues/orderdetail";
}
