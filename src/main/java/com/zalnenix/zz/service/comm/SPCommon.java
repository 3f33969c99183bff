/*
 * Holds the storage key names for shared preferences. Most are path-like strings under /sp/main/.
 * The last-phone-number key is a plain underscore name instead.
 */
package com.zalnenix.zz.service.comm;

public class SPCommon {


    //启动页广告
    public static final String SP_SPLASH_ADV = "/sp/main/splash";

    //版本更新
    public static final String SP_APP_UPDATE = "/sp/main/update";

    //tabs
    public static final String SP_TABS = "/sp/main/tabs";

    //上次登录手机号码
    public static  String SP_LAST_PHONENUMBER = "sp_last_phonenumber";

    public static final String SP_DEVMODE= "/sp/main/devmode";

    public static final String SP_SWITCH_SERVER= "/sp/main/switchserver";

    public static final String SP_SWITCH_SERVER_TAG= "/sp/main/serverTag";


}
