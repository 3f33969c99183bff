/*
 * Lists the user's addresses with paging so one can be picked. Tapping a row posts
 * refresh_mall_balance with false and set_address with the chosen AddressDto, then closes the
 * screen. It reuses AddressManagerPresenter and AddressManagerModel, which feed pages through
 * setAddressList and setMore. The title bar's more action opens address management through the
 * presenter. A refresh_addressselect_list event only sets needRefresh.
 */
package com.zalnenix.zz.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.utils.RecyclerViewUtils;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseRecyclerView;
import com.zalnenix.commonmodule.widget.recyclerview.BaseViewHolder;
import com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemClickListener;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.contract.AddressManagerContract;
import com.zalnenix.zz.app.model.AddressManagerModel;
import com.zalnenix.zz.app.presenter.AddressManagerPresenter;
import com.zalnenix.zz.dto.app.AddressDto;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/addressSelect")
public class AddressSelectActivity extends BaseActivity<AddressManagerPresenter, AddressManagerModel> implements AddressManagerContract.View {
    @BindView(R.id.title)
    TemplateTitle title;
    @BindView(R.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;
    @BindView(R.id.recyclerView)
    BaseRecyclerView recyclerView;
    private BaseQuickAdapter<AddressDto, BaseViewHolder> adapter;
    /**
     * Empty-state view, inflated once and reused on later empty pages.
     */
    private View empty;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_address_select;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this view and the model; the refresh and load-more hooks call through
        // it.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Only marks needRefresh; no reload starts here.
        mRxManager.on("refresh_addressselect_list", b -> {
            needRefresh = true;
        });
        registSwipeToLoadLayout(swipToLoadLayout, true, false);
        // The refresh indicator is shown on open.
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    public void refresh() {
        super.refresh();
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    public void setTitleText(String titleText) {
        super.setTitleText(titleText);
        // An empty title keeps the existing title bar text.
        if (ViewUtil.isNotEmpty(titleText)) {
            title.setTitleText(titleText);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }

    @Override
    public void responsePermission(boolean isAllGranted) {

    }

    @Override
    protected void _onRefresh() {
        mPresenter.pullRefresh();
    }

    @Override
    protected void _onLoadMore() {
        mPresenter.pullMore();
    }

    @Override
    public void setAddressList(List<AddressDto> list) {
        // The first delivery creates the adapter; later ones swap its data.
        if (adapter == null) {
            setAdapter(list);
        } else {
            adapter.setNewData(list);
        }
        // The null check comes after the adapter call, so a null list reaches the adapter as is,
        // and the empty view is then shown.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() <= 0) {
            if (empty == null) {
                empty = LayoutInflater.from(ct).inflate(R.layout.common_include_empty, null);
            }
            adapter.setEmptyView(empty);
        }
        // Bound on each list delivery, so the more action stays inactive until the first page
        // arrives. The latest listener replaces earlier ones.
        title.setMoreTextAction(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.managerAddress();
            }
        });
    }

    private void setAdapter(List<AddressDto> list) {
        RecyclerViewUtils.setVerticalLinearLayout(ct, recyclerView);
        adapter = new BaseQuickAdapter<AddressDto, BaseViewHolder>(R.layout.app_item_address_select, list) {
            @Override
            protected void convert(BaseViewHolder helper, AddressDto item) {
                // Area and address are joined directly, and an empty area gives just the address.
                // Unlike the manager rows, these rows have no edit, delete or default controls.
                helper.setText(R.id.tv_name, item.receiverName)
                        .setText(R.id.tv_detail, String.format("%s%s", ViewUtil.isEmpty(item.receiverAreaDisplay) ? "" : item.receiverAreaDisplay, item.receiverAddress))
                        .setText(R.id.tv_phone, item.receiverMobile);
            }
        };
        registRecyclerLoadMore(adapter, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both events are posted before finish: the balance refresh first, then the chosen
                // address.
                AddressDto dto = (AddressDto) adapter.getData().get(position);
                mRxManager.post("refresh_mall_balance", false);
                mRxManager.post("set_address", dto);
                finish();

            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setAutoLoadMore(swipToLoadLayout);
    }

    @Override
    public void setMore(List<AddressDto> list) {
        // Null pages are replaced by an empty list so addData always gets a list. Without an
        // adapter, this page builds it.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (adapter == null) {
            setAdapter(list);
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void failRecyclerLoadMore() {
        // Depends on an adapter built by an earlier list delivery.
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
}
