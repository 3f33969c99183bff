package com.zalnenix.commonmodule.comm.scheme;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * This activity has no UI. It opens the web page route and then closes itself.
 */
public class WebSchemeFilterActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // Neither uri nor sData is passed on to the route.
        String sData = getIntent().getStringExtra("NTeRQWvye18AkPd6G");
        ARouter.getInstance()
                .build("/common/webactivity")
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // Finishing only after arrival keeps this activity alive until the target
                        // page has been started.
                        finish();
                    }
                });
    }

}
