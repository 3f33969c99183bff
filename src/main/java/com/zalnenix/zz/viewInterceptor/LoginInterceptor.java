/*
 * Blocks routes that need a login when no account is signed in, as an ARouter interceptor. The
 * account service reports login state, and if no one is signed in the route is interrupted and the
 * login screen opened. Every other postcard passes on unchanged. init must run first to store the
 * context.
 */
package com.zalnenix.zz.viewInterceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.daoservice.AccountDaoService;

/**
 * 功能：登录拦截器
 */
@Interceptor(priority = 8,name = "")
public class LoginInterceptor implements IInterceptor {
    private Context context;
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // extra == 1 marks routes that require a logged-in account
        if(postcard.getExtra()==1){
            // The account service is looked up through the router on each call and asked
            // synchronously, so the check uses the login state at navigation time.
            if(!((AccountDaoService) ARouter.getInstance().build("/daoservice/account").navigation()).isLoginSync(context)){
                callback.onInterrupt(null);
                // greenChannel bypasses interceptors, so opening the login route is not
                // intercepted again.
                ARouter.getInstance().build("/account/login").greenChannel().navigation(context);
                return;
            }
        }
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
