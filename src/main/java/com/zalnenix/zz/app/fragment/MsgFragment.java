/*
 * Shows a message list that loads lazily and pages with pull-to-refresh and load-more. Swipe
 * gestures reach _onRefresh and _onLoadMore, which only ask the presenter for data. The presenter
 * answers through setMsgData for a fresh page, addMsgData for an appended page, and the three
 * load-more state callbacks. The adapter is built on the first page that arrives, and messageList,
 * adapter and the cached empty view persist between calls. A tapped row hands its action to the
 * presenter for navigation.
 */
package com.zalnenix.zz.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.utils.RecyclerViewUtils;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.commonmodule.app.base.BaseFragment;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseRecyclerView;
import com.zalnenix.commonmodule.widget.recyclerview.BaseViewHolder;
import com.zalnenix.commonmodule.widget.recyclerview.decoration.SimpleDividerDecoration;
import com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemClickListener;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.contract.MsgContract;
import com.zalnenix.zz.app.model.MsgModel;
import com.zalnenix.zz.app.presenter.MsgPresenter;
import com.zalnenix.zz.dto.tabs.MessageDto;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/msg")
public class MsgFragment extends BaseFragment<MsgPresenter, MsgModel> implements MsgContract.View {

    @BindView(R.id.recyclerView)
    BaseRecyclerView recyclerView;

    @BindView(R.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;
    private List<MessageDto> messageList = new ArrayList<>();
    private BaseQuickAdapter<MessageDto, BaseViewHolder> adapter;
    /**
     * Empty-state view, inflated on the first empty page and reused for every later one.
     */
    private View empty;

    public static MsgFragment newInstance() {
        return new MsgFragment();
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 60,null);
    }

    @Override
    protected void lazyLoad() {
        // Runs at most once: it needs the views ready (isPrepared, set in initUI) and the fragment
        // visible, and isFirstEnter is cleared first so later visibility changes start no second
        // load.
        if (isPrepared && isVisible && isFirstEnter) {
            isFirstEnter = false;
            //在这里初始化数据
            swipToLoadLayout.setRefreshing(true);
        }
    }


    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.app_fragment_message;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        registSwipeToLoadLayout(swipToLoadLayout, true, false);
        // isPrepared is set before calling lazyLoad, so the first load starts right here if the
        // fragment is already visible when its views are created.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void _onRefresh() {
        mPresenter.pullRefresh();
    }

    @Override
    protected void _onLoadMore() {
        mPresenter.pullLoadMore();
    }


    @Override
    public void setMsgData(List<MessageDto> data) {
        // A null page is treated as empty; the first call builds the adapter over messageList, and
        // later calls replace the adapter's contents instead.
        messageList = data;
        if (messageList == null) {
            messageList = new ArrayList<>();
        }

        if (adapter == null) {
            setAdapter();
        } else {
            adapter.setNewData(data);
        }
        // adapter is non-null here because the branch above built it if needed.
        if (messageList.size() <= 0) {
            if (empty == null)
                empty = LayoutInflater.from(ct).inflate(R.layout.common_include_empty, null);
            adapter.setEmptyView(empty);
        }

    }

    /**
     * Runs from whichever of setMsgData or addMsgData delivers data first; it sets a vertical
     * layout, wires load-more and the divider, and attaches an adapter backed by messageList.
     */
    private void setAdapter() {
        RecyclerViewUtils.setVerticalLinearLayout(ct, recyclerView);
        adapter = new BaseQuickAdapter<MessageDto, BaseViewHolder>(R.layout.app_item_message, messageList) {
            @Override
            protected void convert(BaseViewHolder helper, MessageDto item) {
                helper.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_date, item.publishDate)
                        .setText(R.id.tv_author, item.publisher);
                // setGone gets true when the item has an image URL, and the cover is then loaded
                // with the default list background as both fallback drawables; with no URL it gets
                // false and nothing is loaded.
                if (!TextUtils.isEmpty(item.imgUrl)) {
                    helper.setGone(R.id.iv_cover, true);
                    helper.setImageUrlWithGilde(ct, R.id.iv_cover, item.imgUrl, R.drawable.common_bg_default_list, R.drawable.common_bg_default_list);

                } else {
                    helper.setGone(R.id.iv_cover, false);
                }

            }
        };
        registRecyclerLoadMore(adapter, recyclerView);
        //开启分割线
        recyclerView.addItemDecoration(new SimpleDividerDecoration(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data at the tapped position, so rows
                // from appended pages resolve correctly.
                MessageDto dto = (MessageDto) adapter.getData().get(position);
                mPresenter.navToDetail(dto.action);
            }
        });
    }

    @Override
    public void addMsgData(List<MessageDto> data) {
        // A null page appends nothing. Before the adapter exists the page is added to messageList
        // and the adapter is built on it; afterwards it goes through addData.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (adapter == null) {
            if (messageList == null) {
                messageList = new ArrayList<>();
            }
            messageList.addAll(data);
            setAdapter();

        } else {
            adapter.addData(data);
        }
    }

    @Override
    public void failRecyclerLoadMore() {
        // This and the next two load-more callbacks dereference adapter, so a page must have been
        // delivered first.
        adapter.loadMoreFail();
    }

    @Override
    public void completedRecyclerLoadMore() {
        adapter.loadMoreComplete();


    }

    @Override
    public void noMoreRecyclerLoadMore() {
        adapter.loadMoreEnd();


    }

    @Override
    public void completedRefreshAndLoadMore() {
        completeSwipeToLoadLayout(swipToLoadLayout);

    }

    @Override
    public void responsePermission(boolean granted) {

    }
}
