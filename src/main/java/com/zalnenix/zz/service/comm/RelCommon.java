/*
 * Holds the rel keys as constants. Each key is a dot-separated string naming a screen, web page or
 * server action, grouped by the feature sections in the comments. A stored Action can be found by
 * its rel through ActionDaoService.findActionByRel, and these constants hold strings of that kind.
 * Several keys mix camelCase segments such as getCode, so any string match against them must keep
 * the exact case. In a few places the constant name and its value do not spell the same words, so
 * code that matches on the value must use the value itself.
 */
package com.zalnenix.zz.service.comm;

/**
 * 常用 rel
 */
public class RelCommon {

    //主页广告
    public static final String WEB_AD = "web.ad";

    //主页消息
    public static final String HOME_NOTICE = "home.notice";

    //bottom_tab
    public static final String MAIN_HOME = "main.home";
    /**
     * Bottom-tab keys all share the main. prefix.
     */
    public static final String MAIN_SHOPCART = "main.shopcart";
    public static final String MAIN_MESSAGE = "main.message";

    //网页
    public static final String WEB_COMMON = "web.common";
    /**
     * These two keys differ only by the html segment: web.html.message.detail against
     * web.message.detail.
     */
    public static final String WEB_MESSAGE_DETAIL = "web.html.message.detail";
    public static final String WEB_API_MESSAGE_DETAIL = "web.message.detail";


    //账号
    public static final String SYS_LOGIN = "sys.login";
    public static final String SYS_LOGOUT = "sys.logout";
    public static final String SYS_REGISTER = "sys.register";
    /**
     * The value is camelCase (sys.getCode), unlike the upper-case constant name.
     */
    public static final String SYS_GETCODE = "sys.getCode";
    public static final String SYS_FINDPASSWORD = "sys.findPassWord";
    public static final String SYS_MODIFYPASSWORD = "sys.modifyPassWord";
    public static final String SYS_SITELIST = "sys.siteList";
    /**
     * Farm and venue certification centers use separate keys, and a third certification key sits
     * under profile.
     */
    public static final String SYS_FARM_CERTCENTER = "sys.farm.certCenter";
    public static final String SYS_VENUE_CERTCENTER = "sys.venue.certCenter";
    public static final String SYS_FEEDBACK = "sys.feedBack";
    public static final String SYS_ABOUT = "sys.about";
    public static final String SYS_AREA = "sys.area";
    public static final String SYS_UPDATE = "sys.update";

    //反馈
    public static final String FEEDBACK_LIST = "feedback.list";
    public static final String FEEDBACK_DETAIL = "feedback.detail";
    public static final String FEEDBACK_CREATE = "feedback.create";
    public static final String FEEDBACK_CREATEMSG = "feedback.createMsg";

    //个人中心
    public static final String PROFILE_USERCENTER = "profile.userCenter";
    /**
     * PROFILE_MODIFYUSERINFO below maps to profile.modifyInfo, without the word user.
     */
    public static final String PROFILE_USERINFO = "profile.userInfo";
    public static final String PROFILE_MODIFYUSERINFO = "profile.modifyInfo";
    public static final String PROFILE_CERTCENTERINFO = "profile.certCenterInfo";
    public static final String PROFILE_COUPONS = "profile.coupons";

    //订单
    public static final String ORDER_MYORDER = "order.myOrder";
    /**
     * The value is order.addShopcart, although the name says UPDATE.
     */
    public static final String ORDER_UPDATE_SHOPCART = "order.addShopcart";
    /**
     * This key uses the cart. prefix, not order., unlike the other keys in this group.
     */
    public static final String ORDER_CART_CONFIRM = "cart.confirm";
    /**
     * The value ends in preparepay, all lower case.
     */
    public static final String ORDER_PREPARE = "order.preparepay";
    public static final String ORDER_PAY = "order.pay";
    public static final String ORDER_PAY_SUCCEED = "order.paysucceed";
    /**
     * This is a separate key from user.address.list in the address section.
     */
    public static final String ORDER_ADDRESS_LIST = "order.address.list";

    /**
     * The value is just order.balance with no farm segment, while the mall balance below is
     * order.mall.balance.
     */
    public static final String ORDER_FARM_BALANCE = "order.balance";
    public static final String ORDER_AFTERSERVICE = "order.afterService";
    public static final String ORDER_AFTERSERVICE_DETAIL = "order.afterService.detail";
    public static final String ORDER_CANCEL = "order.cancel";
    public static final String ORDER_CONFIRM_RECEIVE = "order.confirm.receive";
    public static final String ORDER_FARMORDER = "order.farmOrder";
    /**
     * The farm order detail and create keys are the bare order.detail and order.create.
     */
    public static final String ORDER_FARM_DETAIL = "order.detail";
    public static final String ORDER_FARM_CREATE = "order.create";
    public static final String ORDER_MALL_DETAIL = "order.mall.detail";
    public static final String ORDER_MALL_BALANCE = "order.mall.balance";
    public static final String ORDER_MALL = "order.mallOrder";
    public static final String ORDER_VENUEORDER = "order.venueOrder";
    public static final String ORDER_VEHICLEORDER = "order.vehicleOrder";
    /**
     * The wash detail and wash refund keys are nested three and four segments deep under
     * order.wash.
     */
    public static final String ORDER_WASH_DETAIL = "order.wash.detail";
    public static final String ORDER_WASH_REFUND = "order.wash.apply.refund";
    public static final String ORDER_WELCOME = "order.welcomeOrder";
    public static final String ORDER_VENUE_DETAIL = "order.venue.detail";


    //收货地址
    public static final String USER_ADDRESS_LIST = "user.address.list";
    public static final String USER_ADDRESS_DELETE = "user.address.delete";
    public static final String USER_ADDRESS_CREATE = "user.address.create";
    public static final String USER_ADDRESS_MODIFY = "user.address.modify";

    //农业
    public static final String PRODUCT_AGRICULTURAL_DATE = "product.agricultural.date";//预约日期列表
    /**
     * The value is spelled goodsDetail, although the constant name reads GOODSDDTAIL.
     */
    public static final String PRODUCT_AGRICULTURAL_GOODSDDTAIL = "product.agricultural.goodsDetail";//预约详情
    public static final String PRODUCT_AGRICULTURAL_WANTTOBUY = "product.agricultural.wantToBuy";//预约商品报名
    public static final String PRODUCT_FIX="product.fix";
    public static final String PRODUCT_PAYMENT="product.payment";
    public static final String PRODUCT_SHOPPING="product.shopping";


    //爱车
    public static final String PRODUCT_VEHICLE="product.vehicle";
    /**
     * This key starts with vehicle., while the entry above starts with product..
     */
    public static final String VEHICLE_WASH="vehicle.wash";

    //场地
    public static final String PRODUCT_DOCTOR="product.doctor";
    /**
     * PRODUCT_DOCTOR and PRODUCT_CHILDREN sit in the venue section but use the product. prefix.
     */
    public static final String PRODUCT_CHILDREN="product.children";
    public static final String PRODUCT_VENUE ="product.venue";
    public static final String VENUE_SWIM="venue.swim";
    public static final String VENUE_DETAIL="venue.detail";


    //爱家
    public static final String PRODUCT_WELCOME="product.welcome";
    public static final String PRODUCT_HEALTH="product.health";
    public static final String PRODUCT_COME_AND_GO="product.comeAndGo";

    //爱康
    public static final String PRODUCT_CUSTOMSERVICE= "product.customService";

    //钱包
    public static final String WALLET_PAY="wallet.pay";

    //移动支付
    public static final String WASH_BALANCE="wash.balance";
    /**
     * The two mobile-payment balance keys are wash.balance and swim.balance.
     */
    public static final String SWIM_BALANCE="swim.balance";

}
