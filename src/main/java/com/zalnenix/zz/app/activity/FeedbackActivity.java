/*
 * A screen that lists the user's feedback threads and lets them add one or open one. Loading goes
 * through FeedbackPresenter and FeedbackModel, which initPresenter links to this view. A
 * pull-to-refresh gesture, or the programmatic setRefreshing(true) in initUI and refresh, leads to
 * _onRefresh, which asks the presenter to reload. The presenter answers through the
 * FeedbackContract.View callbacks setFeedbackList and completedRefreshAndLoadMore. The
 * "refresh_feedback_list" event only sets the inherited needRefresh flag rather than reloading at
 * once.
 */
package com.zalnenix.zz.app.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.utils.RecyclerViewUtils;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseViewHolder;
import com.zalnenix.commonmodule.widget.recyclerview.decoration.SimpleDividerDecoration;
import com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemClickListener;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.contract.FeedbackContract;
import com.zalnenix.zz.app.model.FeedbackModel;
import com.zalnenix.zz.app.presenter.FeedbackPresenter;
import com.zalnenix.zz.dto.app.FeedbackDto;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/feedback")
public class FeedbackActivity extends BaseActivity<FeedbackPresenter, FeedbackModel> implements FeedbackContract.View {

    @BindView(R.id.title)
    TemplateTitle title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;

    /**
     * Created on the first setFeedbackList call and reused after that.
     */
    private BaseQuickAdapter<FeedbackDto, BaseViewHolder> adapter;

    /**
     * Empty-list view, inflated once and reused on later empty results.
     */
    private View empty;

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        mRxManager.on("refresh_feedback_list", o -> needRefresh = true);
        registSwipeToLoadLayout(swipToLoadLayout, true, false);
        // Starts the first load as soon as the screen opens.
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_feedback_list;
    }

    /**
     * Calls super first, then shows the refresh indicator to start a new load.
     */
    @Override
    public void refresh() {
        super.refresh();
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this,60,null);
    }

    @Override
    protected void _onRefresh() {
        mPresenter.pullRefresh();
    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    public void completedRefreshAndLoadMore() {
        completeSwipeToLoadLayout(swipToLoadLayout);
    }

    @Override
    public void responsePermission(boolean isMobile) {

    }

    /**
     * The title's add button is set again on every call. The first call builds the list (layout
     * manager, row binding, click-to-detail listener and divider), and later calls only swap the
     * data into the existing adapter.
     */
    @Override
    public void setFeedbackList(List<FeedbackDto> list) {
        title.setMoreImgAction(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.addFeedback();
            }
        });

        if (adapter == null) {
            RecyclerViewUtils.setVerticalLinearLayout(ct, recyclerView);
            adapter = new BaseQuickAdapter<FeedbackDto, BaseViewHolder>(R.layout.app_item_feedback, list) {
                @Override
                protected void convert(BaseViewHolder helper, FeedbackDto item) {
                    helper.setText(R.id.tv_title, item.title)
                            .setText(R.id.tv_date, item.publishTime)
                            .setText(R.id.tv_num, String.valueOf(item.msgCount))
                            .setText(R.id.tv_notice, item.status)
                            .setText(R.id.tv_desc, item.content)
                    ;
                }
            };

            recyclerView.addOnItemTouchListener(new OnItemClickListener(){
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is read from the adapter passed to the callback, so the position
                    // matches the data currently shown.
                    FeedbackDto data = (FeedbackDto) adapter.getData().get(position);
                    mPresenter.navToDetail(data.action);
                }
            });
            recyclerView.addItemDecoration(new SimpleDividerDecoration(ct));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(list);
        }
        // A null list counts as empty here, so the placeholder shows both when the server returns
        // nothing and when it returns no list.
        if ((list == null ? new ArrayList<>() : list).size() <= 0) {
            if (empty == null)
                empty = LayoutInflater.from(ct).inflate(R.layout.common_include_empty, null);
            adapter.setEmptyView(empty);
        }
    }
}
