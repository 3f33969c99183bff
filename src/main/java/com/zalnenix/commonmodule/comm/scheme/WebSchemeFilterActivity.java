/*
 * Trampoline activity for an incoming link. It reads the link's url query parameter and opens the
 * "/common/webactivity" route through ARouter, with the address wrapped in an Action under the
 * extra_actiondomain key. It finishes itself once the route arrives, so it leaves no screen of its
 * own.
 */
package com.zalnenix.commonmodule.comm.scheme;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;

public class WebSchemeFilterActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the activity is started without a data Uri; the null check two lines below
        // covers that case.
        Uri uri = getIntent().getData();
        // The link names its page in the "url" query parameter (zzapp://web?url=...); without one the web
        // route gets no action and closes.
        String sData = getIntent().getStringExtra("NTeRQWvye18AkPd6G");
        String url = uri == null ? null : uri.getQueryParameter("url");
        ARouter.getInstance()
                .build("/common/webactivity")
                .withSerializable("extra_actiondomain", TextUtils.isEmpty(url) ? null : new Action(url, null))
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // Closes only after ARouter reports arrival, so the trampoline stays until
                        // the web page has started.
                        finish();
                    }
                });
    }

}
