/*
 * Caches the login token and account id in static fields shared by the whole process. Each getter
 * fills its field on first use from the AccountDaoService that ARouter finds at
 * "/daoservice/account". Setting an empty value clears the cache, so the next get reloads it.
 */
package com.zalnenix.zz.service.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.daoservice.AccountDaoService;

/**
 * 整个应用数据的提供
 */
public class DataProvider {
    /**
     * Null or empty means not loaded yet, so the matching getter asks the account service.
     */
    private static String TOKEN;
    private static String ACCOUNTID;

    public static String getToken(Context c){
        Log.d("APPDATABASE", "getToken");
        if (TextUtils.isEmpty(TOKEN)){
            AccountDaoService service = (AccountDaoService)
                    ARouter.getInstance()
                            .build("/daoservice/account")
                            .navigation();
            if (service != null){
                TOKEN = service.getTokenSync(c);
            }else {
                // Thrown only when the cache is empty and no AccountDaoService is routed; once the
                // cache is filled, the router is never touched.
                throw new NullPointerException("token服务为空");
            }
        }
        // Turns null into "", so callers never get null. An empty result stays empty, and every
        // later call queries the service again.
        TOKEN = TextUtils.isEmpty(TOKEN) ? "" : TOKEN;
        return TOKEN ;
    }

    /**
     * 该接口提供给登录成功后设置数据缓存
     * 对应登出操作应该传递空值
     * @param c
     * @param token
     */
    public static void setToken(Context c, String token){
        if (TextUtils.isEmpty(token)){
            TOKEN = null;
        }else {
            TOKEN = token;
        }
    }

    public static void setAccountId(Context context, String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            ACCOUNTID = null;
        } else {
            ACCOUNTID = accountId;
        }
    }

    public static String getAccountId(Context c) {
        Log.d("APPDATABASE", "getAccountId");
        if (TextUtils.isEmpty(ACCOUNTID)) {
            AccountDaoService service = (AccountDaoService)
                    ARouter.getInstance()
                            .build("/daoservice/account")
                            .navigation();
            if (service != null){
                ACCOUNTID = service.getLoginUserIdSync(c);
            }else {
                throw new NullPointerException("ACCOUNTID为空");
            }
        }
        ACCOUNTID = TextUtils.isEmpty(ACCOUNTID) ? "" : ACCOUNTID;
        return ACCOUNTID ;
    }

}
