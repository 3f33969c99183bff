/*
 * Shows the order checkout screen. On creation it subscribes to the "refresh_mall_balance" event,
 * styles the address card, registers the swipe layout and asks the presenter to pull data. The
 * presenter answers through setBalanceData, setAddress and setTotalPrice. setBalanceData builds
 * one card per date group with one row per goods item, setAddress fills the address card and
 * setTotalPrice sets the bottom total. The address-card tap (which asks the presenter to open
 * address selection) and the submit button (which asks it to post the order) are attached here
 * only after the matching data has arrived.
 */
package com.zalnenix.zz.mall.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.utils.TextViewUtils;
import com.zalnenix.basereslib.utils.UnitUtil;
import com.zalnenix.basereslib.utils.ViewFindUtils;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.glide.GlideUtil;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.app.AddressDto;
import com.zalnenix.zz.dto.shopcart.ShopcartDateDto;
import com.zalnenix.zz.dto.shopcart.ShopcartGoodsDto;
import com.zalnenix.zz.mall.contract.MallBalanceContract;
import com.zalnenix.zz.mall.model.MallBalanceModel;
import com.zalnenix.zz.mall.presenter.MallBalancePresenter;

import java.util.List;

/**
 * 订单结算
 */
@Route(path = "/mall/balance")
public class MallBalanceActivity extends BaseActivity<MallBalancePresenter, MallBalanceModel> implements MallBalanceContract.View {

    @BindView(R.id.title)
    TemplateTitle title;
    @BindView(R.id.cv_content)
    CardView cvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;
    @BindView(R.id.tv_total_desc)
    TextView tvTotalDesc;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.multilayout)
    MultiStatusLayout multilayout;

    /**
     * Gives the presenter this view and the model, so the pullRefresh calls below can deliver
     * their results back through the setters of this class.
     */
    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_balance;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The event only records the flag in needRefresh; no request is started from this handler.
        mRxManager.on("refresh_mall_balance", (Boolean refresh)->{
            needRefresh = refresh;
        });
        // Gives the address card a white rounded-rectangle background, the same style that each
        // date card gets in setDateLayout.
        ViewShapeUtil.setRoundRectSolidDrawable(ct, cvContent,
                getResources().getColor(R.color.base_white), 8);
        setMultiStatusView(multilayout);
        // Pull-to-refresh arrives in _onRefresh, which repeats the same presenter request as the
        // initial load; _onLoadMore does nothing on this screen.
        registSwipeToLoadLayout(swipToLoadLayout, false, false);
        mPresenter.pullRefresh();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    public void responsePermission(boolean success) {

    }

    /**
     * _onRefresh and refresh both reload the whole checkout through pullRefresh, so a swipe and a
     * base-class refresh give the same result.
     */
    @Override
    protected void _onRefresh() {
        mPresenter.pullRefresh();
    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    public void refresh() {
        super.refresh();
        mPresenter.pullRefresh();
    }

    /**
     * Called by the presenter when a request ends, to stop the swipe layout's refresh indicator.
     */
    @Override
    public void completedRefreshAndLoadMore() {
        completeSwipeToLoadLayout(swipToLoadLayout);
    }

    /**
     * Rebuilds the goods cards and then sets the submit listener. setOnClickListener replaces any
     * earlier listener, so repeated refreshes do not stack submit actions. This method attaches no
     * listener before its first call.
     */
    @Override
    public void setBalanceData(List<ShopcartDateDto> data) {
        setDateLayout(data);

        // 提交订单
        btnSubmit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.postSubmitOrder();
            }
        });
    }

    /**
     * 日期布局
     * */
    private void setDateLayout(List<ShopcartDateDto> data) {
        // A null list leaves the cards from the last load in place. An empty list clears them and
        // adds nothing.
        if (data == null) return;

        llContent.removeAllViews();
        for (ShopcartDateDto item : data) {
            // Inflating with a null parent drops the root layout params from the XML. The params
            // are therefore rebuilt here: full width, wrapped height, 10dp below and 25dp on each
            // side.
            View dateView = LayoutInflater.from(ct).inflate(R.layout.mall_item_balance_date, null);
            LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            contentLp.bottomMargin = ViewUtil.dip2Px(ct, 10);
            contentLp.leftMargin = ViewUtil.dip2Px(ct, 25);
            contentLp.rightMargin = ViewUtil.dip2Px(ct, 25);
            dateView.setLayoutParams(contentLp);
            ViewShapeUtil.setRoundRectSolidDrawable(ct, dateView,
                    getResources().getColor(R.color.base_white), 8);

            TextView tvDate = ViewFindUtils.find(dateView, R.id.tv_date);
            TextView tvTitle = ViewFindUtils.find(dateView, R.id.tv_title);
            TextView tvTotalPrice = ViewFindUtils.find(dateView, R.id.tv_total_price);
            TextView tvDesc = ViewFindUtils.find(dateView, R.id.tv_desc);
            // This local llContent is the card's own goods container and shadows the field. The
            // card itself is added to the field through this.llContent at the end of the loop.
            LinearLayout llContent = ViewFindUtils.find(dateView, R.id.ll_content);

            // The supply date is written into the view but kept hidden.
            tvDate.setVisibility(View.GONE);
            tvDate.setText(item.supplyDate);
            // Appends a full-width comma and the total label to the description, so a
            // goodsListDesc of "A" becomes "A，合计：".
            tvDesc.setText(String.format("%s，合计：", item.goodsListDesc));
            // Shows the group total after a yuan sign, with the amount passed through
            // decimalFormat00Str and both parts in the same red.
            TextViewUtils.setText(ct, tvTotalPrice, "¥",
                    UnitUtil.decimalFormat00Str(item.goodsListPrice),
                    R.color.farm_red_EE574E,R.color.farm_red_EE574E,12,18);
            tvTitle.setText("商品清单");
            setItemLayout(llContent, item.goodsList);
            this.llContent.addView(dateView);
        }
    }

    /**
     * 商品列表布局
     * */
    private void setItemLayout(LinearLayout llContent, List<ShopcartGoodsDto> data){
        // A null goods list leaves the container unchanged. Otherwise the container is cleared and
        // refilled with one row per item, in list order.
        if (data == null) return;

        llContent.removeAllViews();
        for (ShopcartGoodsDto item : data) {
            View itemView = LayoutInflater.from(ct).inflate(R.layout.mall_item_balance_goods, null);
            ImageView ivCover = ViewFindUtils.find(itemView, R.id.iv_cover);
            TextView tvTitle = ViewFindUtils.find(itemView, R.id.tv_title);
            TextView tvSeller = ViewFindUtils.find(itemView, R.id.tv_seller);
            TextView tvUnitPrice = ViewFindUtils.find(itemView, R.id.tv_unit_price);
            TextView tvNum = ViewFindUtils.find(itemView, R.id.tv_num);

            // An empty or null cover URL skips the Glide load, so the image view keeps whatever
            // the item layout gives it.
            if (!TextUtils.isEmpty(item.coverImage)) {
                GlideUtil.loadImageView(ct, item.coverImage, ivCover,
                        R.drawable.common_bg_default);
            }
            tvTitle.setText(item.title);
            tvSeller.setText(item.sellerName);
            TextViewUtils.setText(ct, tvUnitPrice, "¥",
                    UnitUtil.decimalFormat00Str(item.productPrice),
                    R.color.base_gray_3,R.color.base_gray_3,12,16);
            // Formats the quantity as "x" plus the number, so 3 becomes "x3". %d needs an integral
            // value here.
            tvNum.setText(String.format("x%d", item.quantity));
            llContent.addView(itemView);
        }
    }

    @Override
    public void setAddress(AddressDto data) {
        // A null address changes nothing and attaches no tap action to the card.
        if (data == null) return;

        // An empty id means no address is chosen yet. The prompt replaces the name, and the detail
        // and phone lines are cleared so no earlier address stays visible.
        if (ViewUtil.isEmpty(data.id)) {
            tvName.setText("请选择收货地址");
            tvDetail.setText("");
            tvPhone.setText("");
        } else {
            tvName.setText(data.receiverName);
            // The area prefix is dropped when empty. Area "A" with address "B" gives "AB", and an
            // empty area gives just "B".
            tvDetail.setText(String.format("%s%s",
                    ViewUtil.isEmpty(data.receiverAreaDisplay)? "": data.receiverAreaDisplay,
                    data.receiverAddress));
            tvPhone.setText(data.receiverMobile);
        }

        // Attached in both branches, so the card opens address selection whether or not an address
        // is set.
        cvContent.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.navToSelectAddress();
            }
        });
    }

    /**
     * Writes the order total into the bottom bar after a yuan sign, using the same formatter as
     * the per-group totals but its own pair of size values.
     */
    @Override
    public void setTotalPrice(float price) {
        TextViewUtils.setText(ct, tvTotalPrice, "¥",
                UnitUtil.decimalFormat00Str(price),
                R.color.farm_red_EE574E,R.color.farm_red_EE574E,14,20);
    }

}
