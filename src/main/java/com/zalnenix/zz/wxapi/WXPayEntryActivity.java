/*
 * Receives payment results from the WXAPI SDK and returns them to the activity that started the
 * payment. onCreate and onNewIntent both pass the incoming intent to the SDK, which calls back
 * onResp. onResp stores the error code in a result intent and finishes.
 */
package com.zalnenix.zz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalnenix.basereslib.utils.LogHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The api is created here before handleIntent, and onNewIntent depends on this field
        // already being set.
        api = WXAPIFactory.createWXAPI(this, "");
        api.handleIntent(getIntent(), this);

		api.registerApp("");
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replacing the stored intent keeps getIntent consistent with the latest delivery.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogHelper.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		Intent mIntent=new Intent();
		// Each branch stores the same errCode and differs only in what it logs, so callers must
		// read the extra rather than the result code.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			mIntent.putExtra("sdk_pay_wechat_result",resp.errCode);
			LogHelper.d(TAG, "");
		} else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
			mIntent.putExtra("sdk_pay_wechat_result",resp.errCode);
			LogHelper.d(TAG, resp.errStr);
		} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			mIntent.putExtra("sdk_pay_wechat_result",resp.errCode);
			LogHelper.d(TAG, resp.errStr);
		} else {
			mIntent.putExtra("sdk_pay_wechat_result",resp.errCode);
			LogHelper.d(TAG, resp.errStr);
		}

		// RESULT_OK is set even for failed or cancelled payments.
		setResult(RESULT_OK,mIntent);
		finish();
	}
}
