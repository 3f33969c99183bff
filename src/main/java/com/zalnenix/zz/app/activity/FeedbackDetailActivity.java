/*
 * Shows one feedback topic with its message thread and lets the user append a reply. intentData
 * must find an Action in the intent and inject rootService before initUI runs loadHttp, which uses
 * that Action to fetch the detail. Each successful load stores the reply Action offered by the
 * server, rebuilds the list and header through setFeedback, and re-arms the send button.
 * postCreateMsg posts the typed text with that reply Action, then calls loadHttp again so the new
 * message appears.
 */
package com.zalnenix.zz.app.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zalnenix.basereslib.utils.RecyclerViewUtils;
import com.zalnenix.basereslib.utils.ViewFindUtils;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseViewHolder;
import com.zalnenix.commonmodule.widget.recyclerview.decoration.SimpleDividerDecoration;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.app.FeedbackDto;
import com.zalnenix.zz.dto.app.FeedbackMsgDto;
import com.zalnenix.zz.dto.app.HttpFeedbackDetailDto;
import com.zalnenix.zz.dto.common.KeyValue;
import com.zalnenix.zz.router.RouterUtil;
import com.zalnenix.zz.service.tabsservice.TabsService;

import java.util.List;

@Route(path = "/app/feedbackdetail")
public class FeedbackDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TemplateTitle title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.et_feedback)
    EditText etFeedback;

    @BindView(R.id.btn_feedback)
    Button btnFeedback;

    @BindView(R.id.rl_ed)
    RelativeLayout rl_ed;

    /**
     * Set by ARouter.inject in intentData, so it stays null when intentData finishes early;
     * loadHttp and postCreateMsg both call it.
     */
    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;

    private BaseQuickAdapter<FeedbackMsgDto, BaseViewHolder> adapter;
    private List<FeedbackMsgDto> feedbackList;
    private List<KeyValue<String,String>> header;
    private LinearLayout headerView;
    private View msgTitle;

    /**
     * Read from the intent and sent with every detail request; without it the activity closes at
     * once.
     */
    private Action action;

    /**
     * The server's "feedback.createMsg" action from the last successful load, or null before that
     * or when the server does not offer one; postCreateMsg will not send while it is null.
     */
    private Action createMsgAction;

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected boolean intentData() {
        action = (Action) getIntent().getSerializableExtra("extra_actiondomain");
        // A missing Action finishes the activity and returns false before inject runs, so
        // rootService is filled only when there is something to load.
        if(action==null){
            finish();
            return false;
        }
        ARouter.getInstance().inject(this);
        return true;
    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_feedback_detail;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        ViewShapeUtil.setRoundRectSolidDrawable(ct,etFeedback, getResources().getColor(R.color.base_gray_e1),4);
        ViewShapeUtil.setDefaultAndPressedRoundRectSolidDrawable(ct,btnFeedback,
                getResources().getColor(R.color.farm_blue_3962A0),
                getResources().getColor(R.color.farm_blue_487BC9),4);

        // The first detail load starts only after the views are styled.
        loadHttp();
    }

    @Override
    protected void setStatusBar() {

    }
    @Override
    protected void initPresenter() {

    }

    /**
     * Runs after every successful load; setOnClickListener replaces the previous listener, so
     * reloads never stack click handlers.
     */
    private void setBtnFeedback(){
        btnFeedback.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                postCreateMsg();
            }
        });
    }

    /**
     * 追加回复消息
     */
    private void postCreateMsg(){
        // Checked before the text, so the user gets the "cannot append" toast even when the box is
        // empty.
        if(createMsgAction == null){
            KToast.info("暂不能追加反馈");
            return;
        }
        String content = etFeedback.getText().toString();
        // TextUtils.isEmpty rejects only null or "", so text made of spaces is still sent.
        if(TextUtils.isEmpty(content)){
            KToast.warning("请填写追加反馈内容");
            return;
        }
        showDialog();
        IRequest<HttpFeedbackDetailDto> request = rootService.requestFeedbackCreateMsg(createMsgAction,content);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpFeedbackDetailDto>() {

            @Override
            public void _onFailed(String errorCode, String errorMsg, ServerException exception) {
                // The toast shows errorCode, not errorMsg; a null-data detail load also lands here
                // with its own message passed as the code.
                KToast.error(errorCode);
                dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpFeedbackDetailDto> response) {
                // The input is cleared and the keyboard hidden before the reload, so the sent text
                // cannot be posted twice by a second tap.
                etFeedback.setText("");
                InputUtil.onHideInputSoftKeyboard(etFeedback);
                loadHttp();
                dismissDialog();
            }
        });
    }

    private void loadHttp(){
        showDialog();
        IRequest<HttpFeedbackDetailDto> request = rootService.requestFeedbackDetail(action);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpFeedbackDetailDto>() {

            @Override
            public void _onFailed(String errorCode, String errorMsg, ServerException exception) {
                KToast.error(errorCode);
                dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpFeedbackDetailDto> response) {
                // A response with no data goes through the same failure path, so the user sees an
                // error toast and the dialog closes.
                if (response.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                // Looked up again on each load, so if a later load lacks the reply action, further
                // replies are refused.
                createMsgAction = RouterUtil.getLinkDomian(response.getData().actions,"feedback.createMsg");
                setFeedback(response.getData().topic);
                setBtnFeedback();
                dismissDialog();
            }
        });

    }

    /**
     * Builds the adapter once and afterwards only swaps its data with setNewData. The header view
     * is likewise kept: it is detached from the adapter, emptied, refilled with one row per header
     * entry plus the "reply" title row, and attached again. A reload therefore never duplicates
     * headers or adapters.
     */
    private void setFeedback(FeedbackDto feedbackDto){

        feedbackList = feedbackDto.msgList;
        this.header = feedbackDto.header;
        if(adapter==null) {
            RecyclerViewUtils.setVerticalLinearLayout(ct, recyclerView);
            adapter = new BaseQuickAdapter<FeedbackMsgDto, BaseViewHolder>(R.layout.app_item_feedback_msg, feedbackList) {

                @Override
                protected void convert(BaseViewHolder holder, FeedbackMsgDto item) {
                    holder.setText(R.id.tv_sender, item.sender)
                            .setText(R.id.tv_date, item.publishTime)
                            .setText(R.id.tv_content,item.content);
                }
            };
            adapter.setHeaderAndEmpty(true);

            recyclerView.addItemDecoration(new SimpleDividerDecoration(ct));
            recyclerView.setAdapter(adapter);
        }else {
            adapter.setNewData(feedbackList);
        }
        if(headerView == null){
            headerView = (LinearLayout) LayoutInflater.from(ct).inflate(R.layout.app_header_feedback_detail,
                    null);
        }else {
            // Detached before rebuilding so the addHeaderView at the end does not add the same
            // header a second time.
            adapter.removeHeaderView(headerView);
        }
        // This also detaches msgTitle from its last use; adding a view that still has a parent
        // throws IllegalStateException, so the addView of msgTitle below depends on this step.
        headerView.removeAllViews();
        if(header!=null) {
            // One LayoutParams object is shared by every header row, giving each row full width
            // and a 10 dp bottom margin.
            LinearLayout.LayoutParams con = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            con.bottomMargin = ViewUtil.dip2Px(ct,10);
            for (KeyValue<String,String> kv : header){
                View view = LayoutInflater.from(ct).inflate(R.layout.app_item_feedback_detail_header,
                        null);
                TextView tvTitle = (TextView) ViewFindUtils.find(view,R.id.tv_title);
                TextView tvContent = (TextView) ViewFindUtils.find(view,R.id.tv_content);
                tvTitle.setText(kv.key);
                tvContent.setText(kv.value);

                view.setLayoutParams(con);
                headerView.addView(view);
            }
        }
        // Inflated once and reused on every rebuild, so its text is set again each time.
        if(msgTitle == null) {
            msgTitle = LayoutInflater.from(ct).inflate(R.layout.farm_item_goods_detail_title,
                    null);
        }
        TextView tvText = (TextView) ViewFindUtils.find(msgTitle,R.id.tv_text);
        tvText.setText("意见回复");
        headerView.addView(msgTitle);

        // Added last, after the rows and title row are in place.
        adapter.addHeaderView(headerView);
    }
}
