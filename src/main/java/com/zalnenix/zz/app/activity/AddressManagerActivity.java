/*
 * Lists the user's addresses page by page and lets each row be edited, deleted or made default,
 * with a button to create a new one. Every action is forwarded to AddressManagerPresenter. The
 * presenter sends pages back through setAddressList for a refresh and setMore for the next page.
 * The load-more status methods act on the adapter those calls build, so a list must arrive first.
 * An event on refresh_addressmanager_list only sets needRefresh.
 */
package com.zalnenix.zz.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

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
import com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemChildClickListener;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.contract.AddressManagerContract;
import com.zalnenix.zz.app.model.AddressManagerModel;
import com.zalnenix.zz.app.presenter.AddressManagerPresenter;
import com.zalnenix.zz.dto.app.AddressDto;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/addressManager")
public class AddressManagerActivity extends BaseActivity<AddressManagerPresenter, AddressManagerModel> implements AddressManagerContract.View {
    @BindView(R.id.title)
    TemplateTitle title;
    @BindView(R.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;
    @BindView(R.id.recyclerView)
    BaseRecyclerView recyclerView;
    @BindView(R.id.btn_create)
    Button btnCreate;
    private BaseQuickAdapter<AddressDto, BaseViewHolder> adapter;
    /**
     * Empty-state view, inflated on first use and reused afterwards.
     */
    private View empty;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_address_manager;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // Connects the presenter to this view and the model; _onRefresh and _onLoadMore depend on
        // it.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        mRxManager.on("refresh_addressmanager_list", b -> {
            needRefresh = true;
        });
        registSwipeToLoadLayout(swipToLoadLayout, true, false);
        // Shows the refresh indicator as soon as the screen opens.
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Shows the spinner again after the base refresh.
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    public void setTitleText(String titleText) {
        super.setTitleText(titleText);
        // An empty title leaves the current title bar text in place.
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
        // The first page builds the adapter and list layout; later pages replace its data.
        if (adapter == null) {
            setAdapter(list);
        } else {
            adapter.setNewData(list);
        }
        // Null becomes an empty list only after the adapter call. A null first page therefore
        // still reaches the adapter as null, and the empty view is then shown.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() <= 0) {
            if (empty == null) {
                empty = LayoutInflater.from(ct).inflate(R.layout.common_include_empty, null);
            }
            adapter.setEmptyView(empty);
        }
        // The create button gets its listener here, so it does nothing until the first list is
        // delivered. Each call replaces the previous listener.
        btnCreate.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.createAddress();
            }
        });

    }

    private void setAdapter(List<AddressDto> list) {
        RecyclerViewUtils.setVerticalLinearLayout(ct, recyclerView);
        adapter = new BaseQuickAdapter<AddressDto, BaseViewHolder>(R.layout.app_item_address_manager, list) {
            @Override
            protected void convert(BaseViewHolder helper, AddressDto item) {
                // The detail joins area and address with no separator and drops an empty area:
                // area X and address Y give XY. The default label and its color follow
                // defaultAddress.
                helper.setText(R.id.tv_name, item.receiverName)
                        .setText(R.id.tv_detail, String.format("%s%s", ViewUtil.isEmpty(item.receiverAreaDisplay) ? "" : item.receiverAreaDisplay, item.receiverAddress))
                        .setText(R.id.tv_default, item.defaultAddress ? "默认地址" : "设为默认")
                        .setText(R.id.tv_phone, item.receiverMobile)
                        .setTextColor(R.id.tv_default, item.defaultAddress ? AddressManagerActivity.this.getResources().getColor(R.color.colorPrimary) : AddressManagerActivity.this.getResources().getColor(R.color.base_gray_6))
                        .addOnClickListener(R.id.tv_edit)
                        .addOnClickListener(R.id.tv_default)
                        .addOnClickListener(R.id.tv_delete);
            }
        };
        // Load-more is registered on the adapter before the adapter is attached to the
        // RecyclerView.
        registRecyclerLoadMore(adapter, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's DTO is looked up by position, and the tapped child's id picks the
                // presenter call. Taps on other children do nothing.
                AddressDto dto = (AddressDto) adapter.getData().get(position);
                if (view.getId() == R.id.tv_edit) {
                    //编辑
                    mPresenter.editAddress(dto);
                } else if (view.getId() == R.id.tv_delete) {
                    //删除
                    mPresenter.deleteAddress(dto);
                } else if (view.getId() == R.id.tv_default) {
                    //设置默认地址
                    mPresenter.defaultAddress(dto);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setAutoLoadMore(swipToLoadLayout);
    }

    @Override
    public void setMore(List<AddressDto> list) {
        // Null pages become empty so addData never receives null. If no adapter exists yet, this
        // page builds it.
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
    public void completedRefreshAndLoadMore() {
        completeSwipeToLoadLayout(swipToLoadLayout);
    }

    @Override
    public void failRecyclerLoadMore() {
        // Assumes the adapter exists, meaning a list was delivered earlier.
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
}
