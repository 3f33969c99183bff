/*
 * Shows the shopping cart as a sectioned list of header rows and goods rows, and keeps the goods
 * checkboxes, section checkboxes, select-all checkbox and total price consistent with each other.
 * Data arrives through setShopcartProducts, which builds the adapter on the first call and later
 * only swaps its list. Quantity changes go out through the presenter and come back via
 * updateGoodsSelectedNum. Checkbox taps are posted to a Handler, which recounts the section flag,
 * then the select-all flag, then the total, and then redraws the list. The goodsList field, the
 * isSelectAll flag and the rows' checked flags are the state all of these paths read and write.
 */
package com.zalnenix.zz.mall.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.utils.RecyclerViewUtils;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.utils.TextViewUtils;
import com.zalnenix.basereslib.utils.UnitUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseFragment;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseSectionQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseViewHolder;
import com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemChildClickListener;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.dto.shopcart.CompensationDto;
import com.zalnenix.zz.dto.shopcart.ShopcartGoodsDto;
import com.zalnenix.zz.shopcart.domain.ShopcartSectionDomain;
import com.zalnenix.zz.mall.contract.MallShopcartContract;
import com.zalnenix.zz.mall.model.MallShopcartModel;
import com.zalnenix.zz.mall.presenter.MallShopcartPresenter;
import com.zalnenix.zz.router.RouterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 购物车
 */

@Route(path = "/mall/shopcartFragment")
public class MallShopcartFragment extends BaseFragment<MallShopcartPresenter, MallShopcartModel> implements MallShopcartContract.View {
    private static final String TAG = "ShopcartFragment";


    @BindView(R.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;
    @BindView(R.id.multilayout)
    MultiStatusLayout multilayout;
    @BindView(R.id.title)
    TemplateTitle title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.btn_balance)
    Button btnBalance;
    @BindView(R.id.btn_deleteall)
    Button btnDeleteall;
    @BindView(R.id.viewswitcher)
    ViewSwitcher viewswitcher;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    /**
     * Empty-state view, inflated the first time an empty list arrives and reused for later empty
     * lists.
     */
    private View empty;

    /**
     * Created on the first setShopcartProducts call; while it is null, no data has been shown yet.
     */
    private BaseSectionQuickAdapter<ShopcartSectionDomain, BaseViewHolder> adapter;

    /**
     * Rows in display order, each header row followed by its goods rows. The same list is handed
     * to the adapter, and positions reported by the adapter are used directly as indexes into it.
     */
    List<ShopcartSectionDomain> goodsList;

    /**
     * Read in intentData; when true, the title shows a back button and the compensation dialog's
     * negative button finishes the activity.
     */
    private boolean isShowBack;

    public static MallShopcartFragment newInstance() {
        MallShopcartFragment fragment = new MallShopcartFragment();
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.shopcart_fragment_main;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }


    @Override
    protected void setStatusBar() {
        //沉浸式状态栏
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 60, null);
    }


    @Override
    protected void lazyLoad() {
        //懒加载
        mPresenter.getInitDataFromHttp();
    }

    /**
     * Reads extra_flag from the arguments, defaulting to false when the key is absent.
     */
    @Override
    protected boolean intentData() {
        Bundle bundle = getArguments();
        isShowBack = bundle.getBoolean("extra_flag", false);
        return true;
    }

    @Override
    public void refresh() {
        super.refresh();
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {

        //监听购物车刷新事件
        mRxManager
                .on("refresh_shopcartfragment", (Boolean b) -> {
                    if (b) {
                        needRefresh = true;
                    }
                });

        setMultiStatusView(multilayout);
        registSwipeToLoadLayout(swipToLoadLayout, true, false);

        if (isShowBack) {
            title.canBack(true);
            title.setBackText(true, "返回");
        } else {
            title.canBack(false);
        }

        // Marked ready before the load so that the first fetch starts as soon as the views are set
        // up.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    protected void _onRefresh() {
        mPresenter.pullRefresh();
    }


    /**
     * Built when the fragment is constructed, on that thread's looper. Checkbox listeners post
     * here instead of working inline, so the recount and list redraw run only after the checkbox
     * callback has returned.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            //选择的是标题
            if (msg.what == 256) {
                int position = msg.arg1;
                boolean isChecked = (boolean) msg.obj;
                // A header change is applied to the header and to every goods row under it, then
                // select-all and the total are recomputed. The whole list is redrawn because
                // several rows changed.
                setSectionCheckStatus(position, isChecked);
                ensureHeaderChecked();
                setTotalPrice();
                adapter.notifyDataSetChanged();
            } else if (msg.what == 257) {
                //勾选的是item
                int position = msg.arg1;
                // The position is the item's header, so that section is recounted.
                ensureSectionChecked(position);
                ensureHeaderChecked();
                setTotalPrice();
                // Only the header row is redrawn, because its checkbox is the only other one whose
                // state can change; the tapped goods row already shows its new state.
                adapter.notifyItemChanged(position);
            }
        }
    };

    /**
     * Sums price times quantity over checked goods rows only, as a float. For example, checked
     * rows at 12.5 × 2 and 3 × 1 give 28.0; unchecked rows and headers add nothing.
     */
    private float calculateTotalPrice() {
        float total = 0.00f;
        for (ShopcartSectionDomain domain : goodsList) {
            if (domain.isHeader) {
                continue;
            }
            if (domain.t.isChecked) {
                total +=  domain.t.productPrice * domain.t.quantity;
            }
        }
        return total;
    }

    private void setTotalPrice() {
        float total = calculateTotalPrice();
        // The sum is shown with two decimals inside the shopcart_total_price string resource.
        tvTotalPrice.setText(String.format(getResources().getString(R.string.shopcart_total_price), UnitUtil.decimalFormat00Str(total)));
    }

    @Override
    public void responsePermission(boolean isOpen) {
    }

    @Override
    public void completedRefreshAndLoadMore() {
        completeSwipeToLoadLayout(swipToLoadLayout);
    }

    /**
     * Applies a quantity for the goods row at position and ignores header rows. The local count,
     * total and list are updated at once, and a count of 0 or less also reloads the whole cart
     * through deleteGoods.
     */
    @Override
    public void updateGoodsSelectedNum(int count, int position) {
        ShopcartSectionDomain needUpdateGoods = goodsList.get(position);
        if (needUpdateGoods.isHeader) {
            return;
        }
        needUpdateGoods.t.quantity = count;
        deleteGoods(count, needUpdateGoods);
        setTotalPrice();
        adapter.notifyDataSetChanged();
    }

    /**
     * Only a non-positive count has an effect: it asks the presenter to fetch the whole cart
     * again.
     */
    private void deleteGoods(int count, ShopcartSectionDomain domain) {
        if (count <= 0) {
            mPresenter.getInitDataFromHttp();
        }
    }

    @Override
    public void setShopcartProducts(List<ShopcartSectionDomain> goodsList) {
        // A null list is replaced with an empty one, so the loops below and the adapter never
        // receive null.
        this.goodsList = goodsList;
        if (this.goodsList == null) {
            this.goodsList = new ArrayList<>();
        }

        // The first call sets up the layout manager, adapter, click handling and spacing; later
        // calls only replace the adapter's data.
        if (adapter == null) {
            RecyclerViewUtils.setVerticalLinearLayout(ct, recyclerView);
            adapter = new BaseSectionQuickAdapter<ShopcartSectionDomain, BaseViewHolder>(R.layout.shopcart_item_shopcart_goods, R.layout.shopcart_item_shopcart_title, this.goodsList) {

                @Override
                protected void convert(BaseViewHolder helper, ShopcartSectionDomain item) {
                    // Binds goods rows; header rows are bound by convertHead.
                    if (item.isHeader) {
                        return;
                    }

                    helper.setText(R.id.tv_title, item.t.title)
                            .setText(R.id.tv_desc, item.t.sellerName)
                            .setOnCheckedChangeListener(R.id.cb_select, (v, checked) -> {
                                if (checked == item.t.isChecked) {
                                    return;
                                }
                                item.t.isChecked = checked;
                                Message msg = Message.obtain();
                                msg.what = 257;
                                // The handler gets the header's position, since a goods tap can
                                // only change its own section's header checkbox.
                                msg.arg1 = item.getHeaderPosition();
                                msg.obj = checked;
                                handler.sendMessage(msg);
                            })
                            .setChecked(R.id.cb_select, item.t.isChecked)
                            .setText(R.id.tv_num, String.valueOf(item.t.quantity))
                            .addOnClickListener(R.id.iv_decrease)
                            .addOnClickListener(R.id.iv_increase)
                            .addOnClickListener(R.id.tv_title)
                            .addOnClickListener(R.id.iv_cover);

                    if (!TextUtils.isEmpty(item.t.coverImage)) {
                        helper.setImageUrlWithGilde(ct, R.id.iv_cover, item.t.coverImage);
                    } else {
                        helper.setImageResource(R.id.iv_cover, R.drawable.common_bg_default);
                    }

                    if (!TextUtils.isEmpty(item.t.limitDesc)) {
                        helper.setGone(R.id.tv_limit_desc, true)
                                .setGone(R.id.view_line, true)
                                .setText(R.id.tv_limit_desc, item.t.limitDesc);
                    } else {
                        helper.setGone(R.id.tv_limit_desc, false)
                                .setGone(R.id.view_line, false);
                    }

                    TextView unitPriceView = helper.getView(R.id.tv_unit_price);
                    TextViewUtils.setText(ct, unitPriceView, "¥",
                            UnitUtil.decimalFormat00Str(item.t.productPrice),
                            R.color.farm_red_EE574E, R.color.farm_red_EE574E, 12, 19);
                }

                @Override
                protected void convertHead(BaseViewHolder helper, ShopcartSectionDomain item) {
                    if (!item.isHeader) {
                        return;
                    }

                    if (item.getSecondList() != null) {
                        // Only headers with a child list get a listener. As with goods rows,
                        // comparing against the stored header state ignores the call that
                        // setChecked makes while the row is rebound.
                        helper.setOnCheckedChangeListener(R.id.cb_select, (v, checked) -> {
                            if (checked == item.isHeaderChecked()) {
                                return;
                            }
                            // The position comes from goodsList itself, and the handler uses it to
                            // find this header again.
                            int position = MallShopcartFragment.this.goodsList.indexOf(item);
                            Message msg = Message.obtain();
                            msg.what = 256;
                            msg.arg1 = position;
                            msg.obj = checked;
                            handler.sendMessage(msg);
                        });
                    }

                    helper.setText(R.id.tv_date, item.header)
                            .setChecked(R.id.cb_select, item.isHeaderChecked());
                }
            };

            // Title and cover clicks on goods rows open the detail view. The minus and plus
            // buttons ask the presenter for quantity minus or plus one, using the row's
            // order.addShopcart action. At quantity 1, minus opens a confirmation instead of going
            // to zero directly.
            recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ShopcartSectionDomain section = (ShopcartSectionDomain) adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.tv_title:
                        case R.id.tv_desc:
                        case R.id.iv_cover:
                            if (!section.isHeader) {
                                mPresenter.navToDetail(section.t.actions);
                            }
                            break;
                        case R.id.iv_decrease:
                            if (section.t.quantity == 1) {
                                showClearGoodsDialog(section.t.actions, position);
                                return;
                            }
                            Action deAction = RouterUtil.getLinkDomian(section.t.actions, "order.addShopcart");
                            mPresenter.updateNumber(deAction, section.t.quantity - 1, position);
                            break;
                        case R.id.iv_increase:
                            Action inAction = RouterUtil.getLinkDomian(section.t.actions, "order.addShopcart");
                            mPresenter.updateNumber(inAction, section.t.quantity + 1, position);
                            break;
                    }
                }
            });

            // Adds a 2-pixel gap above every row except the first one.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int pos = parent.getChildLayoutPosition(view);
                    if (pos != 0) {
                        outRect.top = 2;
                    }
                }
            });

            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(this.goodsList);
        }

        // Syncs the select-all checkbox with the new data before its listener is attached, or
        // reattached, below.
        ensureHeaderChecked();

        // For an empty cart, select-all and checkout are disabled, the total text is cleared and
        // the empty view is installed.
        if (this.goodsList.size() <= 0) {
            cbSelectAll.setEnabled(false);
            btnBalance.setEnabled(false);
            tvTotalPrice.setText("");

            if (empty == null)
                empty = LayoutInflater.from(ct).inflate(R.layout.common_include_empty, null);
            adapter.setEmptyView(empty);
        } else {
            cbSelectAll.setEnabled(true);
            btnBalance.setEnabled(true);
            setTotalPrice();
        }

        // This listener is reattached on every data update. The isSelectAll check filters out
        // changes made by ensureHeaderChecked, which sets the flag before the checkbox, so only
        // user taps recheck every row.
        cbSelectAll.setOnCheckedChangeListener((view, check) -> {
            if (isSelectAll == check) {
                return;
            }
            setAllCheckStatus(check);
            setTotalPrice();
            adapter.notifyDataSetChanged();
        });

        btnBalance.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.requestBalance();
            }
        });
    }

    /**
     * Joins the cartItemId of each checked goods row with commas, in list order. For example,
     * checked rows with ids 11 and 12 give "11,12", and no checked rows give an empty string.
     */
    @Override
    public String getCheckedGoods() {
        StringBuffer goodsId = new StringBuffer("");
        for (ShopcartSectionDomain domain : goodsList) {
            if (domain.isHeader) {
                continue;
            }
            if (!domain.t.isChecked) {
                continue;
            }
            if (TextUtils.isEmpty(goodsId.toString())) {
                goodsId.append(domain.t.cartItemId);
            } else {
                goodsId.append(",");
                goodsId.append(domain.t.cartItemId);
            }
        }
        return goodsId.toString();
    }

    /**
     * Null does nothing. Otherwise a non-cancelable dialog either passes the compensation's action
     * to navToPay, or leaves the cart. It finishes the activity when a back button is shown, and
     * otherwise switches a MainTabActivity host to the main.home tab.
     */
    @Override
    public void showCompensation(CompensationDto compensation) {
        if (compensation != null) {
            new AlertDialog.Builder(ct)
                    .setTitle(compensation.title)
                    .setMessage(compensation.message)
                    .setCancelable(false)
                    .setPositiveButton("去查看", (dialog, whichButton) -> {
                        mPresenter.navToPay(compensation.action);
                    }).setNegativeButton("返回首页", (dialog, whichButton) -> {
                if (isShowBack) {
                    getActivity().finish();
                } else if (getActivity() instanceof MainTabActivity) {
                    ((MainTabActivity) getActivity()).switchTo("main.home");
                }
            }).create()
                    .show();
        }
    }

    /**
     * Confirmation for removing a goods row whose quantity is 1. Confirming sends quantity 0 with
     * the row's order.addShopcart action; cancelling calls dismissDialog.
     */
    private void showClearGoodsDialog(List<Action> actionList, int position) {
        new AlertDialog.Builder(ct)
                .setCancelable(true)
                .setMessage("确定要清空该商品?")
                .setNegativeButton("取消", (dialog, whichButton) -> {
                    dismissDialog();
                }).setPositiveButton("确定", (dialog, whichButton) -> {
            Action deAction = RouterUtil.getLinkDomian(actionList, "order.addShopcart");
            mPresenter.updateNumber(deAction, 0, position);
        }).create()
                .show();
    }

    @Override
    public void setSelectedIds(List<String> ids) {

    }

    /**
     * Mirrors the select-all checkbox. It is written before the checkbox so the checkbox listener
     * can tell programmatic changes from user taps.
     */
    private boolean isSelectAll;

    /**
     * Sets a header and all goods rows in its section to one state; a non-header position is
     * ignored.
     */
    private void setSectionCheckStatus(int position, boolean isChecked) {
        ShopcartSectionDomain section = goodsList.get(position);
        if (!section.isHeader) {
            return;
        }
        section.setHeaderChecked(isChecked);
        for (ShopcartSectionDomain domain : section.getSecondList()) {
            domain.t.isChecked = isChecked;
        }
    }

    /**
     * Sets every header and goods row to one state and records that state as the select-all value.
     */
    private void setAllCheckStatus(boolean isChecked) {
        for (ShopcartSectionDomain domain : goodsList) {
            if (!domain.isHeader) {
                domain.t.isChecked = isChecked;
            } else {
                domain.setHeaderChecked(isChecked);
            }
        }
        isSelectAll = isChecked;
    }

    /**
     * Checks the header at position when every goods row in its section is checked, and unchecks
     * it otherwise. A section with no goods comes out checked, and a non-header position is
     * ignored.
     */
    private void ensureSectionChecked(int position) {
        ShopcartSectionDomain section = goodsList.get(position);
        if (!section.isHeader) {
            return;
        }
        for (ShopcartSectionDomain domain : section.getSecondList()) {
            if (!domain.t.isChecked) {
                section.setHeaderChecked(false);
                return;
            }
        }
        section.setHeaderChecked(true);
    }

    /**
     * Select-all becomes true only when the list is non-empty and every header is checked. One
     * unchecked header among three makes it false, as does an empty list. The flag is set before
     * the checkbox, so the checkbox listener skips the change.
     */
    private void ensureHeaderChecked() {
        if (goodsList.size() <= 0) {
            isSelectAll = false;
        } else {
            for (ShopcartSectionDomain domain : goodsList) {
                if (!domain.isHeader) {
                    continue;
                }
                if (!domain.isHeaderChecked()) {
                    isSelectAll = false;
                    cbSelectAll.setChecked(isSelectAll);
                    return;
                }
            }
            isSelectAll = true;
        }
        cbSelectAll.setChecked(isSelectAll);
    }

}
