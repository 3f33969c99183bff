/*
 * Collects a feedback title, a question and an optional contact, and submits them through the
 * injected TabsService when the title bar's more action is tapped. intentData must store the
 * Action extra and run ARouter injection before initUI reads action.text and before postAdd uses
 * rootService. A successful post broadcasts refresh_feedback_list and closes the screen.
 */
package com.zalnenix.zz.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.R;
import com.zalnenix.zz.service.tabsservice.TabsService;

@Route(path = "/app/addfeedback")
public class AddFeedbackActivity extends BaseActivity {

    @BindView(R.id.title)
    TemplateTitle title;

    @BindView(R.id.et_question)
    EditText etQuestion;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.et_feedback_title)
    EditText etFeedbackTitle;

    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;  // 自动注入

    /**
     * The Action from the extra_actiondomain extra supplies the title text and is sent with the
     * request.
     */
    private Action action;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_add_feedback;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        title.setTitleText(action.text);
        title.setMoreTextAction(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                checkParams();
            }
        });
    }

    /**
     * The title is checked before the question, so with both empty only the title warning shows.
     * An empty contact is still sent.
     */
    private void checkParams() {
        String contact = etContact.getText().toString();
        String question = etQuestion.getText().toString();
        String feedbackTitle = etFeedbackTitle.getText().toString();
        if (TextUtils.isEmpty(feedbackTitle)) {
            KToast.warning("请填写反馈标题");
            return;
        }
        if (TextUtils.isEmpty(question)) {
            KToast.warning("请填写问题和意见");
            return;
        }
        postAdd(feedbackTitle, question, contact);
    }

    private void postAdd(String feedbackTitle, String question, String contact) {
        IRequest<Object> requestAddFeedback = rootService.requestAddFeedback(action, feedbackTitle, question, contact);
        mRxManager.add(requestAddFeedback);
        requestAddFeedback.responseCallback(new MyHttpCallback<Object>() {
            @Override
            public void _onFailed(String code, String info, ServerException e) {
                // Only the failure code is shown; info and the exception are not used.
                KToast.error(code);
            }

            @Override
            public void onSuccess(BaseHttpResponse<Object> t) {
                KToast.success(t.getInfo());
                // Notifies subscribers of refresh_feedback_list with true before this screen
                // closes.
                mRxManager.post("refresh_feedback_list", true);
                finish();
            }
        });
    }

    @Override
    protected boolean intentData() {
        // A missing extra finishes the screen and returns false without injecting, which leaves
        // rootService null.
        action = (Action) getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            finish();
            return false;
        }
        // Injection runs only once action is known, and it fills rootService through the route
        // used in the Autowired class.
        ARouter.getInstance().inject(this);
        return true;
    }

    @Override
    protected void setStatusBar() {
        setStatusBarColor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rootService is null when intentData returned early before injection, hence the check.
        if (rootService != null) {
            rootService.destroy();
        }
    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }

}
