/*
 * Screen where the user enters a reason for an after-sales request on the Action passed in the
 * intent, then submits it. intentData injects rootService and reads the Action, and closes the
 * screen if none was passed. initUI puts a character filter and a 200-character cap on the detail
 * box and makes the title bar's extra text act as the submit button. A tap runs checkData, and if
 * the detail box is not empty, submit sends the Action and that text through rootService, with a
 * dialog showing until the reply arrives.
 */
package com.zalnenix.zz.app.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.service.tabsservice.TabsService;

import java.util.regex.Pattern;

/**
 * 申请售后原因
 */
@Route(path = "/app/customerService")
public class CustomerServiceActivity extends BaseActivity {
    /**
     * ARouter injection in intentData fills this field, so it stays null until then.
     */
    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;

    @BindView(R.id.title)
    TemplateTitle title;

    @BindView(R.id.et_reason)
    EditText etReason;

    @BindView(R.id.et_reason_detail)
    EditText etReasonDetail;

    private Action action;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_customer_service;
    }

    @Override
    protected boolean intentData() {
        ARouter.getInstance().inject(this);
        // Without this Action there is nothing to submit, so the screen closes and reports false
        // to the base class.
        action = (Action) getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        setStatusBarColor();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Filters run in array order: inputFilter rejects disallowed characters first, then
        // LengthFilter caps the text at 200 characters.
        etReasonDetail.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(200)});
        ViewShapeUtil.setRoundRectStrokeDrawable(ct, etReasonDetail, getResources().getColor(R.color.base_gray_e1), 4, 1);
        title.setMoreTextAction(new OnNoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                if (checkData()) {
                    submit();
                }
            }
        });
    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }

    private void submit() {
        showDialog();
        String returnReason = etReasonDetail.getText().toString();
        // The reason sent is the detail box's text. The request is added to mRxManager before its
        // callback is attached.
        final IRequest<HttpResultDto> requestBuilder = rootService.requestSubmitCustomerService(action, returnReason);
        mRxManager.add(requestBuilder);
        requestBuilder.responseCallback(new MyHttpCallback<HttpResultDto>() {
            @Override
            public void _onFailed(String message, String data, ServerException e) {
                KToast.error(message);
                dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpResultDto> response) {
                KToast.success(response.getInfo());
                // On success, two events carrying true are posted under the order list and order
                // detail keys before the screen closes.
                mRxManager.post("refresh_mall_order_list", true);
                mRxManager.post("refresh_mall_order_detail", true);
                finish();
                dismissDialog();
            }
        });
    }

    //检测数据
    private boolean checkData() {

        // An empty detail box shows an error toast and stops the submit.
        if (ViewUtil.isEmpty(etReasonDetail.getText().toString())) {
            KToast.error("请填写详细理由");
            return false;
        }

        return true;
    }

    /**
     * Called for each edit of the detail box. pattern.find looks for any character outside
     * letters, digits, underscore and the CJK ideograph range. If none is found it returns null,
     * which keeps the edit as typed. Otherwise it warns and returns an empty string, which drops
     * the whole inserted chunk. For example, pasting "ab!" is rejected entirely, while "ab_1"
     * passes.
     */
    CharSequence inputNoSpeak(CharSequence source, int start, int end,
                              Spanned dest, int dstart, int dend) {
        if (!pattern.matcher(source).find())
            return null;
        KToast.warning("只能输入汉字,英文，数字");
        return "";
    }

    Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");//过滤

    //过滤特殊符号
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return inputNoSpeak(source, start, end, dest, dstart, dend);

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a non-null injected service is destroyed when the screen goes away.
        if (rootService != null)
            rootService.destroy();
    }

}
