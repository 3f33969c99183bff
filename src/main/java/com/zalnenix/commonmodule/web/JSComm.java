package com.zalnenix.commonmodule.web;

/**
 * Holds the rel strings carried by bridge messages. The fragment matches a message's rel against
 * JS_CLOSE and JS_GETHEADERS and calls the page's JS_PAY handler, passing every other value on to
 * its listener. The fields are static and not final, so an assignment anywhere changes what is
 * matched.
 */
public class JSComm {

    public static String JS_SHOWSHARE = "js.showShare";
    public static String JS_HIDESHARE = "js.hideShare";
    public static String JS_SHARE = "js.share";
    public static String JS_RELOGIN = "js.reLogin";
    public static String JS_REFRESH = "js.refresh";
    public static String JS_OPENWEBVIEW = "js.openWebView";
    public static String JS_GETHEADERS = "js.getHeaders";
    public static String JS_GETSERVICEID = "js.getServiceId";
    public static String JS_MENU = "js.menu";
    public static String JS_REFRESH_ALL = "js.refresh.all";
    public static String JS_CLOSE = "js.close";
    public static String JS_PAY = "js.pay";
    public static String JS_CALL = "js.call";
}
