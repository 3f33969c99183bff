/*
 * Shows one category's goods as a vertical list, where each row has a title, seller, stock, cover
 * image, price and either cart plus/minus controls or a "want to buy" button. The presenter pushes
 * data in through setGoodsData, which builds the adapter, spacing and click listeners on the first
 * call and on later calls only swaps in the new list. Row and child taps call back into the
 * presenter with that row's actions. The presenter then reports per-row quantity changes through
 * updateGoodsSelectedNum and cart totals through updateActivityShopcartBar, which passes them to
 * the host activity through the listener captured in onAttach.
 */
package com.zalnenix.zz.mall.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.RecyclerViewUtils;
import com.zalnenix.basereslib.utils.TextViewUtils;
import com.zalnenix.basereslib.utils.UnitUtil;
import com.zalnenix.basereslib.utils.ViewFindUtils;
import com.zalnenix.commonmodule.app.base.BaseFragment;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseRecyclerView;
import com.zalnenix.commonmodule.widget.recyclerview.BaseViewHolder;
import com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemChildClickListener;
import com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemClickListener;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.farm.FarmCategoryDto;
import com.zalnenix.zz.dto.farm.FarmGoodsDto;
import com.zalnenix.zz.mall.contract.MallGoodsContract;
import com.zalnenix.zz.mall.model.MallGoodsModel;
import com.zalnenix.zz.mall.presenter.MallGoodsPresenter;
import com.zalnenix.zz.router.RouterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so it can be built by path as well as through
 * newInstance.
 */
@Route(path = "/mall/listFragment")
public class MallGoodsFragment extends BaseFragment<MallGoodsPresenter, MallGoodsModel>
        implements MallGoodsContract.View {
//用来通知宿主Activity刷新购物车底部栏
    private OnFragmentInteractionListener mListener;
//商品列表RecyclerView
    @BindView(R.id.recyclerView)
    BaseRecyclerView recyclerView;
    //刷新加载控件
    @BindView(R.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;
//商品的数据集合
    private List<FarmGoodsDto> goods;
//RecyclerView的适配器
    private BaseQuickAdapter<FarmGoodsDto, BaseViewHolder> adapter;
    /**
     * Empty-state view, inflated on the first empty result and reused for later empty results.
     */
    private View empty;

//创建实例
    public static MallGoodsFragment newInstance() {
        return new MallGoodsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener or attaching throws, so mListener is
        // non-null from onAttach until onDetach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, updateActivityShopcartBar would dereference null, so cart totals must only
        // be reported while the fragment is attached.
        mListener = null;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model, so that presenter calls can reach back
        // through the contract's View methods.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Loading starts as soon as the UI is set up; lazyLoad below is empty, so nothing waits
        // for the fragment to become visible.
        mPresenter.start();
    }

    @Override
    public void responsePermission(boolean isGrant) {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.farm_fragment_goods_list;
    }

    /**
     * This method, _onRefresh and _onLoadMore are empty, so base-class refresh and load-more
     * callbacks do nothing here; list content changes through setGoodsData and
     * updateGoodsSelectedNum.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void _onRefresh() {
    }

    @Override
    protected void _onLoadMore() {
    }

    @Override
    public void setGoodsData(FarmCategoryDto data) {
        // A null goods field becomes an empty list, so the size check at the end and the adapter
        // never see null.
        goods = data.goods;
        if (goods == null) goods = new ArrayList<>();
        // The adapter and listeners are built once; adding them again on each call would stack
        // extra spacing and fire each tap more than once.
        if (adapter == null) {
//设置RecyclerView为垂直布局
            RecyclerViewUtils.setVerticalLinearLayout(getContext(), recyclerView);
//实例化适配器
            adapter = new BaseQuickAdapter<FarmGoodsDto, BaseViewHolder>(R.layout.farm_item_goods_list, goods) {
                @Override
                protected void convert(BaseViewHolder helper, FarmGoodsDto item) {
//设置商品标题
                    helper.setText(R.id.tv_title, item.title)
//设置商家名称
                            .setText(R.id.tv_seller, item.sellerName)
                            .setText(R.id.tv_stock, String.format(getResources().getString(R.string.farm_stock),item.stock));
//设置商品的图片
                    if (!TextUtils.isEmpty(item.coverImage)) {
                        // The image is loaded only when a URL is present. Otherwise the view shows
                        // the default placeholder.
                        helper.setImageUrlWithGilde(getContext(), R.id.iv_cover, item.coverImage, R.drawable.common_bg_default, R.drawable.common_bg_default);
                    } else {
                        helper.setImageResource(R.id.iv_cover, R.drawable.common_bg_default);
                    }
//加入商品是否有附属信息配置，有则显示
                    if (item.additional != null) {
                        // setGone's flag means visible here, as the else branch passes false to
                        // hide the tag; the tag is made clickable so the child-click listener
                        // receives it.
                        helper.setText(R.id.tv_additional, item.additional.text)
                                .setGone(R.id.tv_additional, true)
                                .addOnClickListener(R.id.tv_additional);
                        TextView tv_additional = (TextView) helper.getView(R.id.tv_additional);
                        // Missing colors fall back to white text on a green background; a
                        // non-empty value that Color.parseColor cannot read throws
                        // IllegalArgumentException.
                        tv_additional.setTextColor(Color.parseColor(TextUtils.isEmpty(item.additional.textColor) ? "#ffffff" : item.additional.textColor));
                        tv_additional.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(item.additional.bgColor) ? "#29AA33" : item.additional.bgColor));
                    } else {
                        helper.setGone(R.id.tv_additional, false);
                    }
//判断商品是否能购买
                    if (item.wantToBuy) {
                        // Rows flagged wantToBuy hide the cart controls in rl_event and show the
                        // "want to buy" button instead.
                        helper.setGone(R.id.rl_event, false)
                                .setGone(R.id.tv_want_buy, true)
                                .setText(R.id.tv_want_buy, "我还想买")
                                .addOnClickListener(R.id.tv_want_buy);
                        TextView tv_want_buy = (TextView) helper.getView(R.id.tv_want_buy);
                        // Gives the button a rounded, solid blue background.
                        ViewShapeUtil.setRoundRectSolidDrawable(getContext(), tv_want_buy, getResources().getColor(R.color.farm_blue_487BC9), 20);
                    } else {
                        // The opposite case shows the cart controls and hides the "want to buy"
                        // button.
                        helper.setGone(R.id.rl_event, true)
                                .setGone(R.id.tv_want_buy, false);
                        showEventButton(helper, item.quantity);
                    }
                    TextView tv_unit_price = (TextView) helper.getView(R.id.tv_unit_price);
                    // Draws the currency sign and the formatted price in the same red, with 12 and
                    // 16 passed as the two sizes.
                    TextViewUtils.setText(getContext(), tv_unit_price, "¥", UnitUtil.decimalFormat00Str(item.productPrice), R.color.farm_red_EE574E, R.color.farm_red_EE574E, 12, 16);
                }

//判断是否加入购物车+1、-1按钮显示
                private void showEventButton(BaseViewHolder helper, int quantity) {
                    // A quantity of 0 or less hides the count and the minus button, leaving only
                    // plus; a quantity of 3 shows "3" and both buttons.
                    if (quantity <= 0) {
                        helper.setGone(R.id.tv_num, false)
                                .setGone(R.id.iv_decrease, false);
                    } else {
                        helper.setGone(R.id.tv_num, true)
                                .setGone(R.id.iv_decrease, true)
//设置商品已购数量
                                .setText(R.id.tv_num, String.valueOf(quantity));
                    }
//设置增加商品数量和减少商品数量点击事件
                    helper.addOnClickListener(R.id.iv_increase)
                            .addOnClickListener(R.id.iv_decrease);
                }
            };
            // Each row except the first gets 2 pixels of space above it, so rows are separated
            // without a gap at the top of the list.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    if (parent.getChildLayoutPosition(view) != 0) {
                        outRect.top = 2;
                    }
                }
            });
//设置RecyclerView的item点击事件
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row is read from the adapter's own data by position, so it matches what
                    // is currently bound.
                    FarmGoodsDto dto = (FarmGoodsDto) adapter.getData().get(position);
//跳转商品详情
                    mPresenter.navToDetail(dto.actions);
                }
            });
//设置商品加减、我还想买以及限购条件点击事件
            recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    FarmGoodsDto dto = (FarmGoodsDto) adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.iv_increase:
                            // Plus and minus both use the same "order.addShopcart" action and send
                            // the absolute target quantity, not a step; for quantity 2, plus sends
                            // 3 and minus sends 1.
                            Action increaseAction = RouterUtil.getLinkDomian(dto.actions, "order.addShopcart");
//增加数量
                            mPresenter.updateNumber(increaseAction, dto.quantity + 1, position);
                            break;
                        case R.id.iv_decrease:
                            Action decreaseAction = RouterUtil.getLinkDomian(dto.actions, "order.addShopcart");
//减少数量
                            mPresenter.updateNumber(decreaseAction, dto.quantity - 1, position);
                            break;
                        case R.id.tv_want_buy:
                            // Opens the quantity dialog with the row's
                            // "product.agricultural.wantToBuy" action; the presenter is called
                            // only after the user submits.
                            Action buyAction = RouterUtil.getLinkDomian(dto.actions, "product.agricultural.wantToBuy");
//我还想买
                            showWangToBuyDialog(buyAction);
                            break;
                        case R.id.tv_additional:
                            // The tag is clickable only when additional was non-null at bind time;
                            // the check keeps the dialog from reading a null.
                            if (dto.additional != null) {
                                AlertDialog dialog = new AlertDialog.Builder(ct).setTitle("限购条件")
                                        .setCancelable(true)
                                        .setMessage(dto.additional.detail).create();
//弹出限购条件说明
                                dialog.show();
                            }
                            break;
                    }
                }
            });
//设置适配器到RecyclerView中
            recyclerView.setAdapter(adapter);
            // Hooks the list's scroll-to-bottom loading to the swipe layout.
            recyclerView.setAutoLoadMore(swipToLoadLayout);
        } else {
//如果适配器存在，说明切换过栏目了，则需要重置数据
            adapter.setNewData(goods);
        }
        // The empty view is set only when the list is empty; the same inflated view is reused
        // across calls.
        if (goods.size() <= 0) {
//设置空布局
            if (empty == null) {
                // Inflated without a parent because the adapter takes it as its empty view.
                empty = LayoutInflater.from(ct).inflate(R.layout.common_include_empty, null);
            }
            adapter.setEmptyView(empty);
        }
    }

    /**
     * Asks for the number of portions and passes it to the presenter with the given action.
     */
    private void showWangToBuyDialog(Action action) {
        View view = LayoutInflater.from(ct).inflate(R.layout.shopcart_dialog_wantbuy, null);
        EditText et_text = ViewFindUtils.find(view, R.id.et_text);
        // Gives the input field a thin blue rounded outline.
        ViewShapeUtil.setRoundRectStrokeDrawable(ct, et_text, getResources().getColor(R.color.farm_blue_487BC9), 4, 1);
        new AlertDialog.Builder(ct).setView(view)
                .setCancelable(true)
                .setTitle("请填写您想购买的份数\n便于系统统计调配")
                .setPositiveButton("提交", (dialog, which) -> {
                    String number = et_text.getText().toString();
                    // Empty input is ignored, and the dialog still closes because it is a standard
                    // positive button.
                    if (TextUtils.isEmpty(number)) return;
                    try {
                        // Text that is not an integer in int range, such as "12a", throws
                        // NumberFormatException; this and any exception from the presenter call
                        // show the warning toast.
                        Integer inputNumber = Integer.valueOf(number);
                        mPresenter.wantToBuy(action, inputNumber);
                    } catch (Exception e) {
                        KToast.warning("请输入1000以内的份数");
                        e.printStackTrace();
                    }
                }).show();
    }


    @Override
    public void updateActivityShopcartBar(int totalNumber, float totalPrice) {
        // Passes the presenter's cart totals to the host activity's bottom bar.
        mListener.updateShopcartBar(totalNumber, totalPrice);
    }

    @Override
    public void updateGoodsSelectedNum(int quantity, int position) {
        // The position must index goods; the row object is edited in place, and notifyItemChanged
        // rebinds that row so showEventButton runs again with the new quantity.
        goods.get(position).quantity = quantity;
        adapter.notifyItemChanged(position);
    }

    public void updateData(FarmCategoryDto data) {
        // Passes new category data to the presenter, which decides how to update the view.
        mPresenter.updateData(data);
    }

    /**
     * Implemented by the host activity to receive cart totals.
     */
    public interface OnFragmentInteractionListener {
        void updateShopcartBar(int totalNumber, float totalPrice);
    }

    @Override
    protected boolean initEventBus() {
        // Returning false opts this fragment out of the base class's event-bus setup.
        return false;
    }
}
