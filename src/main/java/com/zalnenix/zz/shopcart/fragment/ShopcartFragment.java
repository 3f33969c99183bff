/*
 * Shows the shopping cart as a sectioned list in which header rows group goods rows, keeps
 * checkbox state on the row objects themselves, and shows a running total of checked goods. The
 * presenter delivers rows through setShopcartProducts, which builds the adapter once and only
 * swaps data on later calls. Row checkbox changes are posted as messages to the handler, which
 * then recomputes the section header, the select-all box and the total, in that order. Quantity
 * buttons go through the presenter, whose answer comes back through updateGoodsSelectedNum, and a
 * quantity of zero or less reloads the whole cart.
 */
package com.zalnenix.zz.shopcart.fragment;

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
import com.zalnenix.zz.router.RouterUtil;
import com.zalnenix.zz.shopcart.contract.ShopcartContract;
import com.zalnenix.zz.shopcart.domain.ShopcartSectionDomain;
import com.zalnenix.zz.shopcart.model.ShopcartModel;
import com.zalnenix.zz.shopcart.presenter.ShopcartPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 购物车
 *
 */
@Route(path = "/shopcart/shopcartfragment")
public class ShopcartFragment extends BaseFragment<ShopcartPresenter, ShopcartModel> implements ShopcartContract.View {

    private final static String TAG = "ShopcartFragment";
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
     * Inflated on the first empty result and reused for later empty results.
     */
    private View empty;
    private BaseSectionQuickAdapter<ShopcartSectionDomain, BaseViewHolder> adapter;
    /**
     * Read from the arguments in intentData; it decides whether the title shows a back button and
     * what the compensation dialog's negative button does.
     */
    private boolean isShowBack;
    /**
     * Mirrors the select-all checkbox. It is always assigned before cbSelectAll.setChecked, so the
     * checkbox listener sees equal values and returns instead of reapplying the state to every
     * row.
     */
    private boolean isSelectAll;

    public static ShopcartFragment newInstance() {
        return new ShopcartFragment();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 60, null);
    }

    @Override
    protected void lazyLoad() {
        // initUI calls this directly after setting isPrepared, so the first cart request runs as
        // soon as the views are set up.
        mPresenter.getInitDataFromHttp();
    }

    @Override
    protected boolean intentData() {
        Bundle arguments = getArguments();
        // A missing key gives false, so the fragment shows no back button.
        isShowBack = arguments.getBoolean("extra_flag", false);
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.shopcart_fragment_main;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The event only marks needRefresh; a false value leaves the flag unchanged, and nothing
        // here reloads the cart.
        mRxManager.on("refresh_shopcartfragment", (Boolean resultKey) -> { //刷新
            if (resultKey) {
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
        isPrepared = true;
        lazyLoad();
    }


    /**
     * The cart has no paging, so load-more leaves the list as it is; only pull-to-refresh reaches
     * the presenter.
     */
    @Override
    protected void _onLoadMore() {

    }

    @Override
    protected void _onRefresh() {
        mPresenter.pullRefresh();
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }



    /**
     * Flat list of header and item rows, handed to the adapter and null until the first
     * setShopcartProducts. Every position in messages and in the check-status methods is an index
     * into this list.
     */
    List<ShopcartSectionDomain> goodsList;


    /**
     * 计算合计
     */
    private float calculateTotalPrice(){
        // Sums price times quantity over checked item rows only; for example, checked items at
        // 12.5 x 2 and 3.0 x 1 give 28.0, while unchecked rows and headers add nothing.
        float result = 0;
        for (ShopcartSectionDomain goods : goodsList) {
            if (goods.isHeader) {
                continue;
            }
            if (!goods.t.isChecked) {
                continue;
            }
            result = result + (goods.t.productPrice*goods.t.quantity);
        }
        return result;
    }

    private void setTotalPrice() {
        // The sum is formatted by UnitUtil.decimalFormat00Str and inserted into the
        // shopcart_total_price string resource.
        float totalPrice = calculateTotalPrice();
        tvTotalPrice.setText(String.format(getResources().getString(R.string.shopcart_total_price), UnitUtil.decimalFormat00Str(totalPrice)));
    }

    @Override
    public void completedRefreshAndLoadMore() {
        completeSwipeToLoadLayout(swipToLoadLayout);
    }

    @Override
    public void updateGoodsSelectedNum(int quantity, int position) {
        // position is the row index in goodsList; a header at that index is ignored.
        ShopcartSectionDomain domain = goodsList.get(position);
        if (domain.isHeader){
            return;
        }
        domain.t.quantity = quantity;
        // A quantity of zero or less means the item was removed, so the whole cart is fetched
        // again rather than edited locally.
        deleteGoods(quantity, domain);
        setTotalPrice();
        adapter.notifyDataSetChanged();
    }

    private void deleteGoods(int quantity, ShopcartSectionDomain domain) {
        if (quantity <= 0){
            mPresenter.getInitDataFromHttp();
        }
    }

    @Override
    public void setShopcartProducts(List<ShopcartSectionDomain> goodsList) {
        this.goodsList = goodsList;

        // A null list becomes an empty one so the loops, indexOf and size check below can run.
        if (this.goodsList == null) {
            this.goodsList = new ArrayList<>();
        }

        // Layout manager, adapter, click listener and item decoration are attached only on the
        // first call; later calls just pass the new list to setNewData, so none of them is added
        // twice.
        if (adapter == null) {
            RecyclerViewUtils.setVerticalLinearLayout(ct, recyclerView);
            adapter = new BaseSectionQuickAdapter<ShopcartSectionDomain, BaseViewHolder>(
                    R.layout.shopcart_item_shopcart_goods,
                    R.layout.shopcart_item_shopcart_title,
                    this.goodsList) {

                @Override
                protected void convert(BaseViewHolder helper, ShopcartSectionDomain item) {
                    // Header rows are drawn by convertHead, so convert only binds goods rows.
                    if (item.isHeader) {
                        return;
                    }
                    helper.setText(R.id.tv_title, item.t.title)
                            .setText(R.id.tv_desc, item.t.sellerName)

                            .setOnCheckedChangeListener(R.id.cb_select, (buttonView, isChecked) -> {
                                // The listener is set before setChecked below, so rebinding a
                                // recycled row fires it with the value already stored on the item;
                                // this comparison then returns without posting a message.
                                if (isChecked == item.t.isChecked) {
                                    return;
                                } else {
                                    item.t.isChecked = isChecked;
                                    Message message = Message.obtain();
                                    // Message 257 carries the header's index rather than the
                                    // item's, so the handler recounts that header's section.
                                    message.what = 257;
                                    message.arg1 = item.getHeaderPosition();
                                    message.obj = isChecked;
                                    handler.sendMessage(message);
                                }

                            })
                            .setChecked(R.id.cb_select, item.t.isChecked)
                            .setText(R.id.tv_num, String.valueOf(item.t.quantity))
                            .addOnClickListener(R.id.iv_decrease)
                            .addOnClickListener(R.id.iv_increase)
                            .addOnClickListener(R.id.tv_title)
                            .addOnClickListener(R.id.iv_cover);


                    // Rows without a cover URL show the default background image.
                    if (!TextUtils.isEmpty(item.t.coverImage)) {
                        helper.setImageUrlWithGilde(ct, R.id.iv_cover, item.t.coverImage);
                    } else {
                        helper.setImageResource(R.id.iv_cover, R.drawable.common_bg_default);
                    }

                    // The limit text and its separator line are shown only when limitDesc is
                    // non-empty, and hidden otherwise.
                    if (!TextUtils.isEmpty(item.t.limitDesc)) {
                        helper.setGone(R.id.tv_limit_desc, true)
                                .setGone(R.id.view_line, true)
                                .setText(R.id.tv_limit_desc, item.t.limitDesc);
                    } else {
                        helper.setGone(R.id.tv_limit_desc, false)
                                .setGone(R.id.view_line, false);
                    }

                    TextView priceTextView = helper.getView(R.id.tv_unit_price);
                    TextViewUtils.setText(ct, priceTextView, "¥",UnitUtil.decimalFormat00Str(item.t.productPrice), R.color.farm_red_EE574E, R.color.farm_red_EE574E, 12, 19);


                }

                @Override
                protected void convertHead(BaseViewHolder helper, ShopcartSectionDomain item) {
                    if (!item.isHeader) {
                        return;
                    }

                    // A header without a secondList gets no toggle listener, because the handler
                    // would walk that list.
                    if (item.getSecondList() != null) {
                        helper.setOnCheckedChangeListener(R.id.cb_select, (buttonView, isChecked) -> {
                            // This is the same guard as for items: a rebind that sets the stored
                            // value posts nothing.
                            if (isChecked == item.isHeaderChecked()) {
                                return;
                            }
                            // The header's index is looked up when the box is clicked, so it
                            // matches the current goodsList even after setNewData.
                            int position = ShopcartFragment.this.goodsList.indexOf(item);
                            Message message = Message.obtain();
                            message.what = 256;
                            message.arg1 = position;
                            message.obj = isChecked;
                            handler.sendMessage(message);
                        });
                    }

                    helper.setText(R.id.tv_date, item.header)
                            .setChecked(R.id.cb_select, item.isHeaderChecked());
                }

            };

            recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                    // The adapter's data is the goodsList rows, so position indexes into the same
                    // list that updateGoodsSelectedNum later reads.
                    final ShopcartSectionDomain domain = (ShopcartSectionDomain) adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.tv_title:
                        case R.id.tv_desc:
                        case R.id.iv_cover:
                            if (!domain.isHeader) { //跳转详情
                                mPresenter.navToDetail(domain.t.actions);
                            }
                            break;
                        case R.id.iv_decrease: {
                            // At quantity 1, decrease asks for confirmation first; confirming
                            // sends quantity 0 through showClearGoodsDialog.
                            if (domain.t.quantity == 1){
                                showClearGoodsDialog(domain.t.actions, position);
                                return;
                            }
                            // Both buttons send the new target quantity, not a delta; for example,
                            // quantity 3 sends 2 on decrease and 4 on increase, and the result
                            // returns through updateGoodsSelectedNum with the same position.
                            Action goodsAction = RouterUtil.getLinkDomian(domain.t.actions, "order.addShopcart");
                            mPresenter.updateNumber(goodsAction, domain.t.quantity-1, position);
                            break;
                        }
                        case R.id.iv_increase: {
                            Action goodsAction = RouterUtil.getLinkDomian(domain.t.actions, "order.addShopcart");
                            mPresenter.updateNumber(goodsAction, domain.t.quantity+1, position);
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Each row except the first gets a 2-pixel gap above it.
                    int pos = parent.getChildLayoutPosition(view);
                    if (pos != 0){
                        outRect.top = 2;
                    }
                }
            });
            recyclerView.setAdapter(adapter);

        } else {
            //刷新数据
            adapter.setNewData(this.goodsList);
        }

        // The select-all box is recomputed from the header flags of the rows just received.
        ensureHeaderChecked();

        // An empty cart disables select-all and checkout, clears the total and shows the empty
        // view.
        if (this.goodsList.size() <= 0) {
            cbSelectAll.setEnabled(false);
            btnBalance.setEnabled(false);
            tvTotalPrice.setText("");
            if (empty == null) {
                empty = LayoutInflater.from(ct).inflate(R.layout.common_include_empty, null);
            }
            adapter.setEmptyView(empty);
        } else {
            cbSelectAll.setEnabled(true);
            btnBalance.setEnabled(true);
            setTotalPrice();
        }

        // Reassigned on every call, so only the latest listener is active; the isSelectAll guard
        // skips changes made programmatically by ensureHeaderChecked.
        cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isSelectAll == isChecked){
                return;
            }
            // Flags are changed first so that the total and the redraw both see the new state.
            setAllCheckStatus(isChecked);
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

    @Override
    public String getCheckedGoods() {
        // Joins the cartItemId of each checked item with commas in list order, for example "a,b,c"
        // for three checked items.
        StringBuffer stringBuffer = new StringBuffer("");
        for (ShopcartSectionDomain goods : goodsList) {
            if (goods.isHeader) {
                continue;
            }
            if (!goods.t.isChecked) {
                continue;
            }
            if (TextUtils.isEmpty(stringBuffer.toString())) {
                stringBuffer.append(goods.t.cartItemId);
            } else {
                stringBuffer.append(",");
                stringBuffer.append(goods.t.cartItemId);
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public void setSelectedIds(List<String> ids) {
    }

    @Override
    public void responsePermission(boolean success) {
        //权限申请回调
    }

    @Override
    public void showCompensation(CompensationDto compensationDto) {
        // A null result shows no dialog.
        if (compensationDto != null){

            // The dialog cannot be dismissed by back or by an outside tap, so one of the two
            // buttons must be chosen.
            new AlertDialog.Builder(ct)
                    .setTitle(compensationDto.title)
                    .setMessage(compensationDto.message)
                    .setCancelable(false)
                    .setPositiveButton("去查看", (dialog, which) -> {
                        mPresenter.navToPay(compensationDto.action);
                    })
                    .setNegativeButton("返回首页", (dialog, which) -> {
                        // When opened with a back button, the hosting activity is finished;
                        // otherwise a MainTabActivity host switches to its home tab, and any other
                        // host does nothing.
                        if (isShowBack){
                            getActivity().finish();
                        }else {
                            if (getActivity() instanceof MainTabActivity) {
                                MainTabActivity navigationActivity = (MainTabActivity) getActivity();
                                navigationActivity.switchTo("main.home");
                            }
                        }
                    })
                    .create().show();

        }
    }

    /**
     * position is passed on to updateNumber so that the reply updates that row.
     */
    private void showClearGoodsDialog(final List<Action> actions, final int position){
        new AlertDialog.Builder(ct)
                .setCancelable(true)
                .setMessage("确定要清空该商品?")
                .setNegativeButton("取消" ,(dialog, which) -> {
                    dismissDialog();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    //请求删除
                    Action goodsAction = RouterUtil.getLinkDomian(actions, "order.addShopcart");
                    // Quantity 0 makes updateGoodsSelectedNum reload the whole cart.
                    mPresenter.updateNumber(goodsAction, 0, position);
                })
                .create().show();
    }

    /**
     * For a header row, stores the new header flag and copies it to every item in its secondList;
     * for an item row it does nothing.
     */
    private void setSectionCheckStatus(int position,boolean isHeaderChecked){
        ShopcartSectionDomain domain = goodsList.get(position);
        if (!domain.isHeader) {
            return;
        }

        domain.setHeaderChecked(isHeaderChecked);

        for (ShopcartSectionDomain goods : domain.getSecondList()){
            goods.t.isChecked = isHeaderChecked;
        }
    }

    /**
     * Applies the state to every row, headers included, and records it in isSelectAll so the
     * select-all listener's guard stays consistent.
     */
    private  void setAllCheckStatus(boolean isChecked){
        for (ShopcartSectionDomain domain : goodsList) {
            if (!domain.isHeader){
                domain.t.isChecked = isChecked;
            }else {
                domain.setHeaderChecked(isChecked);
            }
        }
        this.isSelectAll = isChecked;
    }

    /**
     * A header is checked only when every item in its section is checked; an empty secondList
     * leaves it checked.
     */
    private void ensureSectionChecked(int position) {
        ShopcartSectionDomain domain = goodsList.get(position);
        if (!domain.isHeader) {
            return;
        }

        for (ShopcartSectionDomain goods : domain.getSecondList()) {
            if (!goods.t.isChecked){
                domain.setHeaderChecked(false);
                return;
            }
        }

        domain.setHeaderChecked(true);
    }

    /**
     * Select-all is checked only when every header is checked; an empty list unchecks it, and a
     * list without headers checks it. isSelectAll is set before setChecked so the listener ignores
     * the change.
     */
    private void ensureHeaderChecked() {
        if (goodsList.size() <= 0){
            isSelectAll = false;
            cbSelectAll.setChecked(isSelectAll);
            return;
        }
        for (ShopcartSectionDomain goods : goodsList) {
            if (!goods.isHeader) {
                continue;
            }
            if (goods.isHeaderChecked()){
                continue;
            }
            isSelectAll = false;
            cbSelectAll.setChecked(isSelectAll);
            return;
        }
        isSelectAll = true;
        cbSelectAll.setChecked(isSelectAll);
    }

    /**
     * Created with the looper of the thread that constructs the fragment; posted messages run
     * after the checkbox callback returns, so the recomputation never runs inside a checkbox
     * listener.
     */
    Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            // 256 is a header toggle and 257 is an item toggle. Item messages pass their header's
            // position, so ensureSectionChecked recounts that section.
            if (msg.what == 256){
                //点击头布局
                int position = msg.arg1;
                // A header toggle changes many rows, so after the section is updated the
                // select-all box and total are recomputed and the whole list is redrawn.
                boolean isHeaderChecked = (boolean) msg.obj;
                setSectionCheckStatus(position,isHeaderChecked);

                ensureHeaderChecked();
                setTotalPrice();
                adapter.notifyDataSetChanged();
            }else if (msg.what == 257){
                //点击子布局
                int position = msg.arg1;
                ensureSectionChecked(position);
                ensureHeaderChecked();
                setTotalPrice();
                // Only the header row is redrawn, because the item row that posted the message
                // already shows its own checkbox state.
                adapter.notifyItemChanged(position);
            }
        }
    };

}
