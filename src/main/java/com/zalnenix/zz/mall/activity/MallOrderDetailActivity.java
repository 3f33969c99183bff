/*
 * Mall order detail screen, opened by the route path /mall/orderDetail and driven by the farm
 * order-detail presenter and model. Pull-to-refresh is forwarded to the presenter's pullRefresh.
 * setOrderInfo, setGoodsList and setButton each rebuild part of the view tree from DTOs by
 * inflating item layouts and adding them to a container. Clicks on action buttons, whether in the
 * bottom bar or on a single goods row, go back through the presenter's clickButton with that
 * button's action. postRefresh posts true on refresh_mall_order_list.
 */
package com.zalnenix.zz.mall.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zalnenix.zz.dto.common.KeyValue;
import com.zalnenix.zz.dto.shopcart.ButtonDto;
import com.zalnenix.zz.dto.shopcart.OrderStationDto;
import com.zalnenix.zz.dto.shopcart.ShopcartDateDto;
import com.zalnenix.zz.dto.shopcart.ShopcartGoodsDto;
import com.zalnenix.zz.farm.contract.FarmOrderDetailContract;
import com.zalnenix.zz.farm.model.FarmOrderDetailModel;
import com.zalnenix.zz.farm.presenter.FarmOrderDetailPresenter;
import com.zalnenix.zz.shopcart.common.ButtonConstants;

import java.util.List;

/**
 * 商城--订单详情页面
 */
@Route(path = "/mall/orderDetail")
public class MallOrderDetailActivity extends BaseActivity<FarmOrderDetailPresenter, FarmOrderDetailModel> implements FarmOrderDetailContract.View {

    @BindView(R.id.title)
    TemplateTitle title;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.ll_properties_content)
    LinearLayout llPropertiesContent;
    @BindView(R.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;
    @BindView(R.id.cv_content)
    CardView cvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.multilayout)
    MultiStatusLayout multilayout;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Stores the payload of refresh_mall_order_detail in needRefresh; any payload that is not
        // a Boolean fails the cast.
        mRxManager.on("refresh_mall_order_detail", it -> {
            needRefresh = (Boolean) it;
        }); //rxbus接收刷新命令消息

        // Gives the content card a white rounded background with a corner radius of 8.
        ViewShapeUtil.setRoundRectSolidDrawable(ct, cvContent, getResources().getColor(R.color.base_white), 8f);
        setMultiStatusView(multilayout);
        registSwipeToLoadLayout(swipToLoadLayout,true,false);
        // Shows the refresh indicator as soon as the screen opens; pulled refreshes reach the
        // presenter through _onRefresh.
        swipToLoadLayout.setRefreshing(true);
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
    protected void _onRefresh() {
        mPresenter.pullRefresh();
    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    public void refresh() {
        // Unlike the list screen, this does not call the base refresh; it only switches the swipe
        // layout into refreshing.
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    public void completedRefreshAndLoadMore() {
        // Delegates ending the swipe layout's refresh state to the base class helper.
        completeSwipeToLoadLayout(swipToLoadLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.farm_activity_order_detail;
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }

    @Override
    public void setOrderInfo(OrderStationDto orderStationDto, List<KeyValue<String, String>> properties, String status) {
        // A null station leaves the station text as it was, while the properties and status are
        // applied in every case.
        if (orderStationDto != null) {
            tvStation.setText(orderStationDto.logisticsSiteName);
        }
        setPropertiseLayout(properties);
        tvOrderStatus.setText(status);
    }

    @Override
    public void setGoodsList(List<ShopcartDateDto> list) {
        setDateLayout(list);
    }

    @Override
    public void setButton(List<ButtonDto> buttons) {
        // Old buttons are removed first so that repeated calls do not stack. A null list hides the
        // bar; an empty list leaves it visible with no buttons.
        llButton.removeAllViews();
        if (buttons == null) {
            llButton.setVisibility(View.GONE);
        } else {
            llButton.setVisibility(View.VISIBLE);
            for (ButtonDto buttonDto : buttons) {
                // Inflating with no parent drops the layout parameters of the item's root, so
                // getLayoutParams is normally null and the fallback below builds them.
                TextView tvButton = (TextView) LayoutInflater.from(this).inflate(R.layout.farm_item_order_detail_button, null);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvButton.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    layoutParams.width = 0;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                // Width 0 with weight 1 splits the bar equally, so three buttons each get a third
                // of its width.
                layoutParams.weight = 1.0f;
                tvButton.setText(buttonDto.title);
                tvButton.setGravity(Gravity.CENTER);
                tvButton.setLayoutParams(layoutParams);
                // Colours and background come from the button's styleType through ButtonConstants.
                ButtonConstants.switchButtonStyle(ct, buttonDto.styleType, tvButton);
                // Each listener captures its own buttonDto, so a click sends that button's action
                // to clickButton.
                tvButton.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        mPresenter.clickButton(buttonDto.action);
                    }
                });
                llButton.addView(tvButton);
            }
        }
    }

    @Override
    public void postRefresh() {
        // Posts true under refresh_mall_order_list.
        mRxManager.post("refresh_mall_order_list", true);
    }

    /**
     * Fills the property block with one key/value row per entry. A null or empty list only hides
     * the block, so old rows stay in it, hidden.
     */
    private void setPropertiseLayout(List<KeyValue<String, String>> propertiseList) {
        if (propertiseList != null && propertiseList.size() > 0) {
            llPropertiesContent.setVisibility(View.VISIBLE);
            llPropertiesContent.removeAllViews();

            LayoutInflater inflater =LayoutInflater.from(this);
            View propertiseLayout;
            TextView key;
            TextView value;
            RelativeLayout relativeLayout;
            for (KeyValue<String, String> bean : propertiseList) {
                propertiseLayout = inflater.inflate(R.layout.farm_item_order_detail_property, null);
                key = (TextView) ViewFindUtils.find(propertiseLayout, R.id.tv_key);
                value = (TextView) ViewFindUtils.find(propertiseLayout, R.id.tv_value);
                relativeLayout = (RelativeLayout) ViewFindUtils.find(propertiseLayout, R.id.rl_parent);

                // The bottom margin separates rows: every row but the last gets 6dp and the last
                // gets 15dp. With three properties, rows 0 and 1 get 6dp and row 2 gets 15dp.
                FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin15 = ViewUtil.dip2Px(ct, 15);
                int margin6 = ViewUtil.dip2Px(ct, 6);
                if (propertiseList.indexOf(bean) != propertiseList.size() - 1) {
                    param2.setMargins(0, 0, 0, margin6);
                    relativeLayout.setLayoutParams(param2);
                } else {
                    param2.setMargins(0, 0, 0, margin15);
                    relativeLayout.setLayoutParams(param2);
                }

                // The key is wrapped by the farm_property_key format string, and the value is
                // shown as is.
                key.setText(String.format(getResources().getString(R.string.farm_property_key), bean.key));
                value.setText(bean.value);

                llPropertiesContent.addView(propertiseLayout);
            }
        } else {
            llPropertiesContent.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds one card per supply date. A null list returns before clearing, so the previous
     * cards stay shown.
     */
    private void setDateLayout(List<ShopcartDateDto> shopcartDateDtoList) {
        if (shopcartDateDtoList == null) {
            return;
        }

        llContent.removeAllViews();
        for (ShopcartDateDto shopcartDateDto : shopcartDateDtoList) {
            View view = LayoutInflater.from(ct).inflate(R.layout.farm_item_balance_date, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins are given in dp and converted to pixels: 10 below each card and 25 on
            // each side.
            params.bottomMargin = ViewUtil.dip2Px(ct, 10);
            params.leftMargin = ViewUtil.dip2Px(ct, 25);
            params.rightMargin = ViewUtil.dip2Px(ct, 25);
            view.setLayoutParams(params);
            ViewShapeUtil.setRoundRectSolidDrawable(ct, view, getResources().getColor(R.color.base_white), 8);
            TextView tvDate = (TextView) ViewFindUtils.find(view, R.id.tv_date);
            TextView tvTitle = (TextView) ViewFindUtils.find(view, R.id.tv_title);
            TextView tvTotalPrice = (TextView) ViewFindUtils.find(view, R.id.tv_total_price);
            TextView tvDesc = (TextView) ViewFindUtils.find(view, R.id.tv_desc);

            tvDate.setText(shopcartDateDto.supplyDate);
            // The description is followed by '，合计：' (total:), and the group's price after it is
            // prefixed by ¥ and formatted by UnitUtil.decimalFormat00Str.
            tvDesc.setText(shopcartDateDto.goodsListDesc + "，合计：");
            TextViewUtils.setText(ct, tvTotalPrice,
                    "¥", UnitUtil.decimalFormat00Str(shopcartDateDto.goodsListPrice),
                    R.color.farm_red_EE574E, R.color.farm_red_EE574E,
                    12, 18);
            tvTitle.setText("商品清单");
            // The lookup is scoped to the inflated card, so it finds the card's own ll_content
            // list rather than the activity's llContent, which shares the same id.
            setItemLayout((LinearLayout) ViewFindUtils.find(view, R.id.ll_content), shopcartDateDto.goodsList);
            llContent.addView(view);
        }
    }

    /**
     * Fills one card's goods list with a row per item. A null list returns early and leaves the
     * rows as they were.
     */
    private void setItemLayout(LinearLayout itemContent ,List<ShopcartGoodsDto> shopcartGoodsDtoList) {
        if (shopcartGoodsDtoList == null) {
            return;
        }

        itemContent.removeAllViews();
        for (ShopcartGoodsDto shopcartGoodsDto : shopcartGoodsDtoList) {
            View itemView = LayoutInflater.from(ct).inflate(R.layout.mall_item_order_goods, null);

            ImageView ivCover = (ImageView) ViewFindUtils.find(itemView, R.id.iv_cover);
            TextView tvGoodsName = (TextView) ViewFindUtils.find(itemView, R.id.tv_title);
            TextView tvPrice = (TextView) ViewFindUtils.find(itemView, R.id.tv_unit_price);
            TextView tvNum = (TextView) ViewFindUtils.find(itemView, R.id.tv_num);
            TextView tvButton = (TextView) ViewFindUtils.find(itemView, R.id.tv_button);

            // With no cover URL no load is started, so ivCover keeps whatever the item layout
            // gives it; otherwise GlideUtil loads it, passing common_bg_default_list as the
            // default image.
            if (!TextUtils.isEmpty(shopcartGoodsDto.coverImage)) {
                GlideUtil.loadImageView(ct, shopcartGoodsDto.coverImage,  ivCover, R.drawable.common_bg_default_list);
            }

            // Only goods that carry a button get a visible, blue, outlined button whose click
            // sends that button's action to clickButton; the others hide it.
            if (shopcartGoodsDto.button != null) {
                tvButton.setVisibility(View.VISIBLE);
                tvButton.setText(shopcartGoodsDto.button.title);
                tvButton.setTextColor(getResources().getColor(R.color.farm_blue_487BC9));

                ViewShapeUtil.setDefaultAndPressedRoundRectStrokeDrawable(ct,
                        tvButton,
                        getResources().getColor(R.color.farm_blue_3962A0),
                        getResources().getColor(R.color.farm_blue_487BC9),
                        5f,
                        0.5f);

                tvButton.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        mPresenter.clickButton(shopcartGoodsDto.button.action);
                    }
                });
            } else {
                tvButton.setVisibility(View.GONE);
            }

            tvGoodsName.setText(shopcartGoodsDto.title);

            TextViewUtils.setText(ct, tvPrice,
                    "¥", UnitUtil.decimalFormat00Str(shopcartGoodsDto.productPrice),
                    R.color.base_gray_3, R.color.base_gray_3, 12, 16);

            // Quantity is shown with an x prefix, so a quantity of 2 reads x2.
            tvNum.setText("x" + shopcartGoodsDto.quantity);

            itemContent.addView(itemView);
        }
    }

    @Override
    public void responsePermission(boolean isVoice) {

    }
}
