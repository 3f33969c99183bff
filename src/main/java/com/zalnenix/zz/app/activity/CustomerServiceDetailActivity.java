/*
 * Shows the details of one after-sales request, identified by the Action passed in the intent.
 * intentData injects rootService and reads the Action. It closes the screen if the Action is
 * missing; otherwise the Action's text becomes the title. initUI registers the swipe layout and
 * puts it in the refreshing state. Each refresh calls request, which fetches a CustomerServiceDto
 * and fills four text views through setData. Success and failure both end the refreshing state.
 */
package com.zalnenix.zz.app.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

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
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.app.CustomerServiceDto;
import com.zalnenix.zz.service.tabsservice.TabsService;

/**
 * 售后申请详情
 */
@Route(path = "/app/customerService/detail")
public class CustomerServiceDetailActivity extends BaseActivity {
    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;
    @BindView(R.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;

    @BindView(R.id.title)
    TemplateTitle title;

    @BindView(R.id.tv_state)
    TextView tvState;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_reason)
    TextView tvReason;

    @BindView(R.id.tv_reason_detail)
    TextView tvReasonDetail;

    private Action action;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_customer_service_detail;
    }

    @Override
    protected boolean intentData() {
        ARouter.getInstance().inject(this);
        action = (Action) getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            finish();
            return false;
        }
        // setTitleText below ignores empty text, so an Action without text keeps the layout's own
        // title.
        setTitleText(action.text);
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
        // Refresh handling goes to _onRefresh, the only caller of request; _onLoadMore does
        // nothing.
        registSwipeToLoadLayout(swipToLoadLayout, true, false);
        swipToLoadLayout.setRefreshing(true);
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitleText(String text) {
        if (ViewUtil.isNotEmpty(text)) {
            title.setTitleText(text);
        }
    }

    @Override
    protected void _onRefresh() {
        request();
    }

    @Override
    protected void _onLoadMore() {

    }

    private void request() {
        // The request is registered with mRxManager before its callback is attached, and
        // rootService must already be injected.
        final IRequest<CustomerServiceDto> requestBuilder = rootService.requestCustomerServiceDetail(action);
        mRxManager.add(requestBuilder);
        requestBuilder.responseCallback(new MyHttpCallback<CustomerServiceDto>() {
            @Override
            public void _onFailed(String message, String data, ServerException e) {
                KToast.error(message);
                completeSwipeToLoadLayout(swipToLoadLayout);
            }

            @Override
            public void onSuccess(BaseHttpResponse<CustomerServiceDto> response) {
                // A success reply without data is treated as a failure with a fixed message and no
                // exception. The error toast still appears and the refreshing state still ends.
                if (response.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                setData(response.getData());
                completeSwipeToLoadLayout(swipToLoadLayout);

            }
        });
    }

    //设置数据
    private void setData(CustomerServiceDto dto) {
        // statusDisplay is parsed as HTML, so any markup in it is rendered. The other three views
        // get fixed labels through String.format, where a null field prints as "null".
        tvState.setText(Html.fromHtml(dto.statusDisplay));
        tvDate.setText(String.format("申请时间：%s", dto.applyTime));
        tvReason.setText(String.format("申请售后原因：%s", dto.returnReason));
        tvReasonDetail.setText(String.format("售后理由：%s", dto.returnReason));

    }

}
