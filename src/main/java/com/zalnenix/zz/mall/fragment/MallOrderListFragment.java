/*
 * Shows a paged list of orders with pull-to-refresh and load-more. initUI subscribes to a refresh
 * event, registers the swipe layout and marks the fragment prepared; lazyLoad then starts the
 * first refresh only once the fragment is prepared, visible and entered for the first time. The
 * presenter answers with setOrderList to replace the list or setMoreOrderList to append, and
 * reports load-more state through the fail, completed and no-more callbacks. Rows show date,
 * location, status, description, cover thumbnails and up to two action buttons; taps go to
 * RouterUtil or to presenter.clickButton.
 */
package com.zalnenix.zz.mall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.utils.RecyclerViewUtils;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.utils.ViewFindUtils;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.commonmodule.app.base.BaseFragment;
import com.zalnenix.commonmodule.glide.GlideUtil;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseRecyclerView;
import com.zalnenix.commonmodule.widget.recyclerview.BaseViewHolder;
import com.zalnenix.commonmodule.widget.recyclerview.decoration.SimpleDividerDecoration;
import com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemChildClickListener;
import com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemClickListener;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.shopcart.ButtonDto;
import com.zalnenix.zz.dto.shopcart.HttpOrderDetailDto;
import com.zalnenix.zz.mall.contract.MallOrderListContract;
import com.zalnenix.zz.mall.model.MallOrderListModel;
import com.zalnenix.zz.mall.presenter.MallOrderListPresenter;
import com.zalnenix.zz.router.RouterUtil;
import com.zalnenix.zz.shopcart.common.ButtonConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so it can be built by path as well as through
 * newInstance.
 */
@Route(path = "/mall/order/listFragment")
public class MallOrderListFragment extends BaseFragment<MallOrderListPresenter, MallOrderListModel>
        implements MallOrderListContract.View {
    //刷新控件
    @BindView(R.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;
    //RecyclerView
    @BindView(R.id.recyclerView)
    BaseRecyclerView recyclerView;
    //订单信息数据集合
    private List<HttpOrderDetailDto> mOrderList;
    //RecyclerView的适配器
    private BaseQuickAdapter<HttpOrderDetailDto, BaseViewHolder> adapter;
    /**
     * Inflated on the first empty result and reused after that.
     */
    private View empty;//空布局
//创建实例
    public static MallOrderListFragment newInstance() {
        MallOrderListFragment fragment = new MallOrderListFragment();
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        // Makes the host activity's status bar translucent for this fragment, passing 60 to the
        // helper.
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 60, null);
    }



    @Override
    public void responsePermission(boolean isGrant) {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.mall_fragment_order_list;
    }

    @Override
    protected void lazyLoad() {
        // These are base-class flags; if any one is false the method returns, so the automatic
        // first refresh happens only once.
        if (!isPrepared || !isVisible|| !isFirstEnter) {
            return;
        }
        // Cleared before refreshing, so later visibility changes do not trigger it again.
        isFirstEnter = false;
//数据第一次打开时刷新数据
        swipToLoadLayout.setRefreshing(true);
    }



    /**
     * Loads are started by calling setRefreshing(true), here, in lazyLoad and in pullRefresh; no
     * method in this class calls _onRefresh directly.
     */
    @Override
    public void refresh() {
//重写父类的刷新方法
        super.refresh();
//设置刷新状态
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void initUI(Bundle savedInstanceState){
        // Only a true event sets the base-class needRefresh flag; false is ignored, and nothing
        // here clears the flag.
        mRxManager.on("refresh_mall_order_list", (Boolean isFresh) -> {
            if (isFresh) {
                needRefresh = true;
            }
        });
//注册刷新加载控件
        registSwipeToLoadLayout(swipToLoadLayout, true, false);
        // Set after the layout is registered, so the lazyLoad call below passes the prepared
        // check.
        isPrepared = true;
//请求刷新数据
        lazyLoad();
    }

    @Override
    protected void _onRefresh() {
//刷新数据
        mPresenter.pullRefresh();
    }

    @Override
    protected void _onLoadMore() {
//加载下一页数据
        mPresenter.pullLoadMore();
    }

    @Override
    public void completedRefreshAndLoadMore() {
//让刷新加载控件停止加载
        completeSwipeToLoadLayout(swipToLoadLayout);
    }

    @Override
    public void setOrderList(List<HttpOrderDetailDto> orderList) {
        // A null result becomes an empty list, so the size check and the adapter never see null.
        this.mOrderList = orderList;
        if (mOrderList == null) mOrderList = new ArrayList<>();
        // The first result, from either this method or setMoreOrderList, builds the adapter; later
        // results only replace its data.
        if (adapter == null) {
            setAdapter(mOrderList);
        } else {
//如果适配器存在，则需要刷新一下adapter的数据
            adapter.setNewData(mOrderList);
        }
        // The empty view is set only when the list is empty, and the cached inflated view is
        // reused.
        if (mOrderList.size() <= 0) {
            if (empty == null) {
//设置空布局
                empty = LayoutInflater.from(ct)
                        .inflate(R.layout.common_include_empty, null);
            }
            adapter.setEmptyView(empty);
        }
    }

    /**
     * Builds the adapter, divider, listeners and load-more wiring together; it is run once, by
     * whichever list callback arrives first.
     */
    private void setAdapter(List<HttpOrderDetailDto> orderList) {
//设置RecyclerView为线性垂直
        RecyclerViewUtils.setVerticalLinearLayout(ct, recyclerView);
        adapter = new BaseQuickAdapter<HttpOrderDetailDto, BaseViewHolder>(R.layout.shopcart_item_order_list, orderList) {
            @Override
            protected void convert(BaseViewHolder helper, HttpOrderDetailDto item) {
                helper.setText(R.id.tv_date, item.supplyDate)
                        .setText(R.id.tv_location, item.location)
                        .setText(R.id.tv_status, item.orderStatusDisplay);
//设置单据名称
                if (!TextUtils.isEmpty(item.secondaryDescription)) {
                    // Two descriptions are joined on separate lines, so "A" and "B" become "A\nB".
                    helper.setText(R.id.tv_desc, item.mainDescription + "\n" + item.secondaryDescription);
                } else {
                    helper.setText(R.id.tv_desc, item.mainDescription);
                }
                addImages(helper, item.coverImages);
                addButtons(helper, item.buttons);
            }
//将图片添加进去
            private void addImages(BaseViewHolder helper, List<String> coverImages) {
                // The thumbnail container belongs to a row view that may be reused.
                LinearLayout content = (LinearLayout) helper.getView(R.id.ll_image_content);
                if (coverImages != null && coverImages.size() > 0) {
                    content.setVisibility(View.VISIBLE);
                    // Old thumbnails are removed first, so a reused row does not keep another
                    // order's images; one image item is then inflated per URL.
                    content.removeAllViews();
                    for (String url : coverImages) {
                        View view = LayoutInflater.from(ct).inflate(R.layout.shopcart_item_order_list_image, null);
                        ImageView iv_image = ViewFindUtils.find(view, R.id.iv_image);
                        GlideUtil.loadImageView(ct, url, iv_image, R.drawable.common_bg_default_list);
                        content.addView(view);
                    }
                } else {
                    // Rows without images are cleared too, so stale thumbnails from a reused view
                    // do not stay hidden inside the container.
                    content.removeAllViews();
                    content.setVisibility(View.GONE);
                }
            }
//设置需要的按钮
            private void addButtons(BaseViewHolder helper, List<ButtonDto> buttons) {
                // Both button clicks are registered once the container is shown, and the tap
                // handler below checks the list size again before reading an entry.
                if (buttons != null && buttons.size() > 0) {
                    helper.setGone(R.id.ll_button_content, true)
                            .addOnClickListener(R.id.tv_button1)
                            .addOnClickListener(R.id.tv_button2);
                    TextView tv_button1 = (TextView) helper.getView(R.id.tv_button1);
                    TextView tv_button2 = (TextView) helper.getView(R.id.tv_button2);
                    // A single button hides the second slot; with three or more, only the first
                    // two are shown.
                    if (buttons.size() < 2) {
                        tv_button2.setVisibility(View.GONE);
                    } else {
                        tv_button2.setVisibility(View.VISIBLE);
                    }
                    for (ButtonDto button : buttons) {
                        // Each entry's position is found with indexOf: entry 0 styles tv_button1,
                        // entry 1 styles tv_button2, and later entries match neither branch.
                        if (buttons.indexOf(button) == 0) {
                            switchButton(tv_button1, button);
                        } else if(buttons.indexOf(button) == 1) {
                            switchButton(tv_button2, button);
                        }
                    }
                } else {
                    helper.setGone(R.id.ll_button_content, false);
                }
            }

            // Sets the button's title and lets ButtonConstants style it from the DTO's styleType.
            private void switchButton(TextView button, ButtonDto button1) {
//设置按钮显示字
                button.setText(button1.title);
//通过常量判断每个按钮需要显示什么颜色
                ButtonConstants.switchButtonStyle(getContext(), button1.styleType, button);
            }
        };
        // Connects the adapter's load-more to the base class, which leads to _onLoadMore.
        registRecyclerLoadMore(adapter, recyclerView);
//设置装饰
        recyclerView.addItemDecoration(
                new SimpleDividerDecoration(ViewUtil.dip2Px(getContext(), 10), getResources().getColor(R.color.base_gray_eb)));
//设置item点击事件
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the order detail from the row's action.
                HttpOrderDetailDto dto = (HttpOrderDetailDto) adapter.getData().get(position);
                //去订单详情界面
                RouterUtil.goActivityByAction(ct, dto.action);
            }
        });
//设置item子view点击事件
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HttpOrderDetailDto dto = (HttpOrderDetailDto) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_button2:
                        // The view id maps to the button index, tv_button2 to entry 1 and
                        // tv_button1 to entry 0, and the size check keeps the read inside the
                        // list.
                        if (dto.buttons != null && dto.buttons.size() > 1) {
                            ButtonDto button = dto.buttons.get(1);
                            mPresenter.clickButton(button.action);
                        }
                        break;
                    case R.id.tv_button1:
                        if (dto.buttons != null && dto.buttons.size() > 0) {
                            ButtonDto button = dto.buttons.get(0);
                            mPresenter.clickButton(button.action);
                        }
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Hooks the list's scroll-to-bottom loading to the swipe layout.
        recyclerView.setAutoLoadMore(swipToLoadLayout);
    }

    @Override
    public void setMoreOrderList(List<HttpOrderDetailDto> data) {
        // A null page is treated as empty, so it adds nothing.
        if(data == null) data = new ArrayList<>();
        // If a page arrives before any setOrderList, it is appended to mOrderList (created if
        // needed) and the adapter is built from that list.
        if(adapter == null) {
            if(mOrderList == null) {
                mOrderList = new ArrayList<>();
            }
            mOrderList.addAll(data);
            setAdapter(mOrderList);
        } else {
            // Appends the page after the rows already shown.
            adapter.addData(data);
        }
    }

    @Override
    public void pullRefresh() {
        // Lets the presenter start a refresh that shows the spinner, as lazyLoad does.
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    public void failRecyclerLoadMore() {
        // This and the next two callbacks use the adapter directly, so they need setAdapter to
        // have run first.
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
    protected boolean initEventBus() {
        // Returning false opts this fragment out of the base class's event-bus setup.
        return false;
    }
}
