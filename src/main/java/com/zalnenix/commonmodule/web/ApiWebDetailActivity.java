/*
 * Shows server-supplied HTML for an Action passed in the intent. intentData reads the Action and
 * injects rootService, then initUI sets the title and calls request. A successful response hands
 * its content string to an ApiWebDetailFragment added into fl_web. The multi-status layout moves
 * between loading, error and content states, and its reload action calls request again. The
 * fragment reports load progress back through OnDoingJsEvent, and onDestroy clears that listener.
 */
package com.zalnenix.commonmodule.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.InputUtil;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.commonmodule.R;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.dto.tabs.HttpWebContentDto;
import com.zalnenix.zz.service.tabsservice.TabsService;

@Route(path = "/common/apiwebactivity")
public class ApiWebDetailActivity extends BaseActivity implements ApiWebDetailFragment.OnDoingJsEvent, MultiStatusLayout.OnReloadDataListener {
    /**
     * 传入的数服务环境
     */
    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;

    @BindView(R.id.title)
    TemplateTitle title;

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_extweb_detail;
    }

    @BindView(R.id.multiLayout)
    MultiStatusLayout multiLayout;

    private String actioinTitle;
    /**
     * 传入数据
     */
    private Action actionDomain;
    private ApiWebDetailFragment fragment;

    @Override
    protected boolean intentData() {
        // The caller must put an Action under "extra_actiondomain"; without it the activity
        // finishes and returns false without injecting anything.
        actionDomain = (Action) getIntent().getSerializableExtra("extra_actiondomain");
        if (actionDomain == null) {
            finish();
            return false;
        }
        // Injection happens only after the Action check passes; request later calls rootService,
        // which stays null unless this runs first.
        ARouter.getInstance().inject(this);

        return true;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        actioinTitle = actionDomain.text;

        setMultiStatusView(multiLayout);
        multiLayout.setOnReloadDataListener(this);

        title.setTitleText(actioinTitle);

        // Loading starts as soon as the views are set up; the title text comes from the Action's
        // text field.
        request();
    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);//改变状态栏背景色
    }

    @Override
    public void onBackPressed() {
        InputUtil.onHideInputSoftKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public void onProgressChange(WebView view, int newProgress) {
        // Called from the fragment's WebChromeClient; only a finished load (100) switches to the
        // content layout, and lower values are ignored.
        if (newProgress == 100) {
            showContentLayout();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (!TextUtils.isEmpty(title)) {
            TemplateTitle titleView = this.title;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Web history is not consulted here: the first press (repeat count 0) closes the activity
        // with RESULT_OK and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (null != fragment) {
            // Clears the fragment's callback so WebView progress or title events arriving later do
            // not reach this destroyed activity.
            fragment.setOnDoingJsEvent(null);
        }
        super.onDestroy();
    }

    private void loadWebView(HttpWebContentDto webContentDto) {
        // Only the DTO's content string is passed, under "extra_object"; the fragment's intentData
        // finishes this activity if that argument is null.
        fragment = (ApiWebDetailFragment) ARouter.getInstance().build("/common/apiwebfragment")
                .withSerializable("extra_object", webContentDto.content)
                .navigation();
        // The listener is attached before the transaction commits, so it is already in place when
        // the fragment builds its WebView.
        fragment.setOnDoingJsEvent(this);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_web, fragment).commit();
    }

    private void request() {
        // Shows the loading state, builds the request from the Action with a null second argument,
        // and adds it to mRxManager before attaching the callback.
        showLoadingLayout();
        IRequest<HttpWebContentDto> iRequest = rootService.requestAction4WebContent(actionDomain,null);
        mRxManager.add(iRequest);
        iRequest.responseCallback(new MyHttpCallback<HttpWebContentDto>() {
            @Override
            public void _onFailed(String msg, String errorCode, ServerException exception) {
                KToast.error(msg);
                showErrorLayout();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpWebContentDto> httpResponse) {
                // A response with no data goes through the same failure path, so the user sees the
                // toast and the error layout, with an empty code and no exception.
                if (httpResponse.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                loadWebView(httpResponse.getData());
                showContentLayout();
            }

        });
    }

    @Override
    public void reloadData() {
        // Called by the multi-status layout's reload action; it repeats the full request,
        // including the loading state.
        request();
    }
}
