/*
 * Shows vehicle orders in a pull-to-refresh, load-more list and hands every gesture and order
 * button click to VehicleOrderListPresenter, which answers through the View methods. A first page
 * arrives through setOrderList, which builds the adapter on first use and replaces its data
 * afterwards. Later pages arrive through setMoreOrderList and are appended. The adapter, the held
 * order list and the swipe layout are state shared by these callbacks, and the load-more status
 * methods use the adapter directly, so they rely on a list having been set first.
 */
package com.zalnenix.zz.vehicle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.utils.RecyclerViewUtils;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.utils.TextViewUtils;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.commonmodule.app.base.BaseFragment;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseRecyclerView;
import com.zalnenix.commonmodule.widget.recyclerview.BaseViewHolder;
import com.zalnenix.commonmodule.widget.recyclerview.decoration.SimpleDividerDecoration;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.shopcart.ButtonDto;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderDetailDto;
import com.zalnenix.zz.router.RouterUtil;
import com.zalnenix.zz.shopcart.common.ButtonConstants;
import com.zalnenix.zz.vehicle.contract.VehicleOrderListContract;
import com.zalnenix.zz.vehicle.model.VehicleOrderListModel;
import com.zalnenix.zz.vehicle.presenter.VehicleOrderListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the fragment under this path so it can be looked up through ARouter instead of by
 * class.
 */
@Route(path = "/vehicle/orderlistfragment")
public class VehicleOrderListFragment extends BaseFragment<VehicleOrderListPresenter, VehicleOrderListModel> implements VehicleOrderListContract.View {
    /**
     * Takes no arguments; every order comes later from the presenter.
     */
    public static VehicleOrderListFragment newInstance() {
        return new VehicleOrderListFragment();
    }

    @BindView(R.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;
    @BindView(R.id.recyclerView)
    BaseRecyclerView recyclerView;
    /**
     * Stays null until the first list arrives; whether it is null decides if setOrderList and
     * setMoreOrderList build the adapter or update it.
     */
    private BaseQuickAdapter<HttpVehicleOrderDetailDto, BaseViewHolder> adapter;
    /**
     * Inflated on the first empty result and reused after that.
     */
    private View empty;
    /**
     * Holds the first-page list; setMoreOrderList appends into it only while no adapter exists
     * yet.
     */
    private List<HttpVehicleOrderDetailDto> mOrderList;

    @Override
    protected int getLayoutResource() {
        return R.layout.vehicle_fragment_order_list;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    public void initPresenter() {
        // Wires this view and the model into the presenter before any refresh gesture can reach
        // it.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 60, null);
    }

    /**
     * Runs only once the views are ready and the fragment is visible; isFirstEnter limits the
     * automatic refresh to the first visit, so later visits keep the list already shown.
     */
    @Override
    protected void lazyLoad() {
        if(isPrepared && isVisible) {
            if(isFirstEnter) {
                isFirstEnter = false;
                // The first load is begun only through the swipe layout's refreshing state, not by
                // calling the presenter here.
                swipToLoadLayout.setRefreshing(true);
            }

        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Shows the refresh indicator too, in the same way as lazyLoad.
        swipToLoadLayout.setRefreshing(true);
    }


    @Override
    protected void initUI(Bundle savedInstanceState) {
        // A true value only sets needRefresh, and a false value leaves the flag as it was.
        mRxManager.on("refresh_vehicle_order_list", (Boolean aBoolean) -> {
            if(aBoolean) {
                this.needRefresh = true;
            }
        });
        registSwipeToLoadLayout(swipToLoadLayout, true, false);
        // Marks the views ready and then tries lazyLoad at once, so the first refresh starts now
        // if the fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void _onRefresh() {
        // Pull-to-refresh and load-more are both passed straight to the presenter; no list is
        // changed here.
        mPresenter.pullRefresh();
    }

    @Override
    protected void _onLoadMore() {
        mPresenter.pullLoadMore();
    }

    @Override
    public void completedRefreshAndLoadMore() {
        // Stops the swipe layout's indicators once the presenter reports that a request has ended.
        completeSwipeToLoadLayout(swipToLoadLayout);
    }

    @Override
    public void setOrderList(List<HttpVehicleOrderDetailDto> mOrderList) {
        this.mOrderList = mOrderList;
        // Turns null into an empty list so the size check below and any later addAll work.
        if (this.mOrderList == null) this.mOrderList = new ArrayList<>();
        if (adapter == null) {
            setAdapter(this.mOrderList);
        } else {
            adapter.setNewData(this.mOrderList);
        }

        // An empty first page, for example a refresh that returns [], attaches the shared empty
        // view to the adapter.
        if (this.mOrderList.size() <= 0) {
            if (empty == null) {
                empty = LayoutInflater.from(ct).inflate(R.layout.common_include_empty, null);
            }
            adapter.setEmptyView(empty);
        }
    }

    /**
     * Builds the vertical adapter, item rendering, dividers, click handling and load-more hook; it
     * runs once in practice, because both callers call it only while adapter is null.
     */
    private void setAdapter(List<HttpVehicleOrderDetailDto> mOrderList) {
        RecyclerViewUtils.setVerticalLinearLayout(ct, recyclerView);
        adapter = new BaseQuickAdapter<HttpVehicleOrderDetailDto, BaseViewHolder>(R.layout.vehicle_item_order_list, mOrderList) {
            @Override
            protected void convert(BaseViewHolder helper, HttpVehicleOrderDetailDto mOrder) {
                helper.setText(R.id.tv_title, mOrder.orderTitle)
                    .setText(R.id.tv_status, mOrder.orderStatusDisplay);

                String[] strArr;
                int[] colorNum;
                int[] sizeNum;

                // Picks how many description lines to show from the last one that is present.
                // Example: thirdlyDescription empty and secondaryDescription "B" gives ["A\n",
                // "B"] with two gray_6 colours. When thirdlyDescription is set, all three segments
                // are used and the third is drawn in gray_9.
                if(!TextUtils.isEmpty(mOrder.thirdlyDescription)) {
                    strArr = new String[]{mOrder.mainDescription + "\n", mOrder.secondaryDescription + "\n", mOrder.thirdlyDescription};
                    colorNum = new int[]{R.color.base_gray_6, R.color.base_gray_6, R.color.base_gray_9};
                    sizeNum = new int[]{16, 16, 16};
                } else if(!TextUtils.isEmpty(mOrder.secondaryDescription)) {

                    strArr = new String[]{mOrder.mainDescription + "\n", mOrder.secondaryDescription};
                    colorNum = new int[]{R.color.base_gray_6, R.color.base_gray_6};
                    sizeNum = new int[]{16, 16};
                } else {
                    strArr = new String[]{mOrder.mainDescription + "\n"};
                    colorNum = new int[]{R.color.base_gray_6};
                    sizeNum = new int[]{16};
                }

                // strArr, colorNum and sizeNum are parallel arrays of the same length, one colour
                // and one size of 16 per segment.
                TextViewUtils.setMultiText(ct, helper.getView(R.id.tv_desc1),
                        strArr, colorNum, sizeNum);

                addButtons(helper, mOrder.buttons);
            }

            private void addButtons(BaseViewHolder helper, List<ButtonDto> buttons) {
                // With null or no buttons the whole button row is hidden.
                if(buttons != null && buttons.size() > 0) {
                    helper.setGone(R.id.ll_button_content, true)
                        .addOnClickListener(R.id.tv_button1)
                        .addOnClickListener(R.id.tv_button2);
                    TextView tv_button1 = helper.getView(R.id.tv_button1);
                    TextView tv_button2 = helper.getView(R.id.tv_button2);
                    // Visibility is set both ways because rows are reused; a row that once showed
                    // two buttons must hide the second when the new order has only one.
                    if(buttons.size() < 2) {
                        tv_button2.setVisibility(View.GONE);
                    } else {
                        tv_button2.setVisibility(View.VISIBLE);
                    }

                    // Only positions 0 and 1 are drawn, so with three buttons the third is not
                    // shown.
                    for(ButtonDto buttonDto : buttons) {
                        if(buttons.indexOf(buttonDto) == 0) {
                            switchButton(tv_button1, buttonDto);
                        } else if(buttons.indexOf(buttonDto) == 1) {
                            switchButton(tv_button2, buttonDto);
                        }
                    }

                } else {
                    helper.setGone(R.id.ll_button_content, false);
                }
            }

            private void switchButton(TextView tv_button, ButtonDto buttonDto) {
                tv_button.setText(buttonDto.title);
                // The button's look comes from its styleType, resolved against this fragment's
                // context.
                ButtonConstants.switchButtonStyle(VehicleOrderListFragment.this.getContext(), buttonDto.styleType, tv_button);

            }
        };

        // Hooks the adapter into the shared load-more handling before the adapter is attached to
        // the list.
        registRecyclerLoadMore(adapter, recyclerView);
        // Adds a 10 dp gap, converted to pixels, in gray_eb between order cards.
        recyclerView.addItemDecoration(new SimpleDividerDecoration(ViewUtil.dip2Px(getContext(), 10), getResources().getColor(R.color.base_gray_eb)));
        recyclerView.addOnItemTouchListener(new com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                HttpVehicleOrderDetailDto mOrder = (HttpVehicleOrderDetailDto) adapter.getData().get(position);
                // Tapping a card routes through the order's actions, using the key
                // "order.wash.detail" to pick the target.
                RouterUtil.goActivityByAction(ct, mOrder.actions, "order.wash.detail");
            }
        });

        recyclerView.addOnItemTouchListener(new com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HttpVehicleOrderDetailDto mOrder = (HttpVehicleOrderDetailDto) adapter.getData().get(position);
                // tv_button1 maps to button index 0 and tv_button2 to index 1; the size checks
                // skip the click when that button is absent.
                switch (view.getId()) {
                    case R.id.tv_button1:
                        if(mOrder.buttons != null && mOrder.buttons.size() > 0) {
                            ButtonDto buttonDto = mOrder.buttons.get(0);
                            mPresenter.clickButton(buttonDto.action);
                        }
                        break;
                    case R.id.tv_button2:
                        if(mOrder.buttons != null && mOrder.buttons.size() > 1) {
                            ButtonDto buttonDto = mOrder.buttons.get(1);
                            mPresenter.clickButton(buttonDto.action);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setAutoLoadMore(swipToLoadLayout);
    }

    @Override
    public void setMoreOrderList(List<HttpVehicleOrderDetailDto> mOrderList) {
        // Turns a null page into an empty one so addAll and addData never see null.
        if (mOrderList == null) mOrderList = new ArrayList<>();
        // With no adapter yet (no first page shown), the page is appended to the held list and the
        // adapter is built from it; otherwise the adapter appends it.
        if (adapter == null) {
            if (this.mOrderList == null) this.mOrderList = new ArrayList<>();
            this.mOrderList.addAll(mOrderList);
            setAdapter(this.mOrderList);
        } else {
            adapter.addData(mOrderList);
        }
    }

    @Override
    public void pullRefresh(){
        // Lets the presenter restart a refresh through the same indicator path that lazyLoad uses.
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    public void failRecyclerLoadMore() {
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
    public void responsePermission(boolean isAllGranted) {

    }
}
