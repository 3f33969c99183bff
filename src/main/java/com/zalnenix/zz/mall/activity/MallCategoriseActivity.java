/*
 * Shows the mall product list: a banner, category tabs over a pager of fragments, and a bottom
 * cart bar with count, total price and a go-to-cart action. initUI subscribes to
 * "refresh_mall_goods", which only sets needRefresh, and asks the presenter for initial data. The
 * presenter then calls back the setters that fill the title, banner, search action, tabs and cart
 * bar. The tab adapter is built from the first non-null category list, and later lists are swapped
 * into it, keeping the current page when it is still in range.
 */
package com.zalnenix.zz.mall.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.banner.anim.select.ZoomInEnter;
import com.flyco.banner.transform.FadeSlideTransformer;
import com.zalnenix.basereslib.utils.TextViewUtils;
import com.zalnenix.basereslib.utils.UnitUtil;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.MyViewPager;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.banner.SimpleImageBanner;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.app.BannerDto;
import com.zalnenix.zz.dto.app.SearchProductDto;
import com.zalnenix.zz.dto.farm.FarmCategoryDto;
import com.zalnenix.zz.dto.farm.FarmDateDto;
import com.zalnenix.zz.dto.shopcart.CompensationDto;
import com.zalnenix.zz.dto.shopcart.ShopcartBarDto;
import com.zalnenix.zz.farm.widget.adapter.FarmListTabFixedPagerAdapter;
import com.zalnenix.zz.mall.contract.MallCategoriseContract;
import com.zalnenix.zz.mall.fragment.MallGoodsFragment;
import com.zalnenix.zz.mall.model.MallCategoriseModel;
import com.zalnenix.zz.mall.presenter.MallCategorisePresenter;

import java.util.List;

/**
 * 商品列表
 */
@Route(path = "/mall/list")
public class MallCategoriseActivity extends BaseActivity<MallCategorisePresenter, MallCategoriseModel>
        implements MallCategoriseContract.View, MallGoodsFragment.OnFragmentInteractionListener {

    /**
     * Product list screen; its model and contract are the mall ones, while the presenter builds on
     * the farm date-page presenter.
     */
    @BindView(R.id.template_title)
    TemplateTitle title;
    @BindView(R.id.sib_adv)
    SimpleImageBanner simpleImageBanner; //顶部banner
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.iv_shopcart_icon)
    ImageView ivShopcartIcon;
    @BindView(R.id.tv_shopcart_num)
    TextView tvShopcartNum;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_goto_pay)
    TextView tvGotoPay;
    @BindView(R.id.rl_shopcart)
    RelativeLayout rlShopcart;
    @BindView(R.id.rl_shopcart_icon)
    RelativeLayout rlShopcartIcon;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.multilayout)
    MultiStatusLayout multilayout;

    /**
     * Null until the first non-null category list arrives. Its null-ness chooses between building
     * the tabs and updating them in setSelectedDateData.
     */
    private FarmListTabFixedPagerAdapter mFragmentAdapter;
    /**
     * Last list passed to setSelectedDateData, which may be null.
     */
    private List<FarmCategoryDto> mCategoryList;

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_category_list;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        mRxManager.on("refresh_mall_goods", (Boolean refresh)->{
            needRefresh = refresh;
        });
        setMultiStatusView(multilayout);

        //初始化值
        mPresenter.getInitDataFromHttp();

        // The pay text and the cart icon both open the shopcart through the same presenter call.
        tvGotoPay.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.navToShopcart();
            }
        });
        rlShopcartIcon.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.navToShopcart();
            }
        });
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    public void responsePermission(boolean success) {

    }

    /**
     * Left empty. Reloading on this screen goes through refresh(), which uses the presenter's
     * current date.
     */
    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    public void refresh() {
        super.refresh();
        // Reloads categories for whatever date the presenter currently holds, so the tabs follow
        // that date.
        String date = mPresenter.getCurrentDate();
        mPresenter.getSelectedDateData(date);
    }

    @Override
    public void setDateData(FarmDateDto data) {
        // A null result is handed on as no categories, without issuing a new request.
        if (data == null) {
            setSelectedDateData(null);
        } else {
            // Only the category list is taken from the date result.
            setSelectedDateData(data.goodCategories);
        }
    }

    @Override
    public void setTitleText(String cityName) {
        // An empty city name keeps the title already shown.
        if (ViewUtil.isNotEmpty(cityName)) {
            title.setTitleText(cityName);
        }
    }

    @Override
    public void setSelectedDateData(List<FarmCategoryDto> list) {
        // Stored before the null check, so a null list clears the field but leaves the adapter and
        // the existing tabs as they were.
        mCategoryList = list;

        if (null == mCategoryList)
            return;

        if (null == mFragmentAdapter) {
            mFragmentAdapter = new FarmListTabFixedPagerAdapter(getSupportFragmentManager(), mCategoryList);
            viewpager.setSlideable(true);
            viewpager.setAdapter(mFragmentAdapter);
            // Builds the tabs from the adapter's pages, so the tab order matches mCategoryList.
            tabLayout.setupWithViewPager(viewpager);
            // Keeps up to three pages on each side of the current one alive, so switching to a
            // nearby tab does not recreate its fragment.
            viewpager.setOffscreenPageLimit(3);

            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                }
            });

            // On the first build with at least one category, the pager starts at the first tab.
            if (mCategoryList != null && mCategoryList.size() > 0)
                viewpager.setCurrentItem(0);

        } else {
            // Later loads reuse the adapter with the new list rather than building a second
            // adapter and tab set.
            mFragmentAdapter.setDataList(mCategoryList);
            mFragmentAdapter.notifyDataSetChanged();

            if (mCategoryList != null && mCategoryList.size() > 0) {
                int index = viewpager.getCurrentItem();
                // Clamps the old position into the new list. If index 5 was shown and the new list
                // has 3 categories, page 2 is selected. An empty list skips this step.
                if (mCategoryList.size() <= index) {
                    index = mCategoryList.size() - 1;
                }
                viewpager.setCurrentItem(index);
            }
        }
    }

    @Override
    public void setTitleDate(String dateTitle) {

    }

    @Override
    public void setcutOffTime(String deliveryTime) {

    }

    /**
     * A positive count shows the badge and the price. Zero or less hides both, but the price text
     * is still rewritten, so it is current when shown again. A null bar hides both and leaves the
     * texts untouched.
     */
    @Override
    public void setShopcartInfo(ShopcartBarDto data) {
        if (data != null) {
            if (data.shopcartNum > 0) {
                tvShopcartNum.setVisibility(View.VISIBLE);
                tvShopcartNum.setText(String.valueOf(data.shopcartNum));
                tvTotalPrice.setVisibility(View.VISIBLE);
            }else {
                tvShopcartNum.setVisibility(View.GONE);
                tvTotalPrice.setVisibility(View.GONE);
            }
            TextViewUtils.setText(ct, tvTotalPrice, "¥",
                    UnitUtil.decimalFormat00Str(data.shopcartPrice),
                    R.color.farm_red_EE574E,R.color.farm_red_EE574E,12,22);
        } else {
            tvShopcartNum.setVisibility(View.GONE);
            tvTotalPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCompensation(CompensationDto data) {
        if (data == null) return;

        // The dialog cannot be dismissed by back or outside taps, so one of its two buttons must
        // be chosen. "去查看" passes data.action to navToPay, and "返回首页" finishes this activity.
        new AlertDialog.Builder(ct)
                .setTitle(data.title)
                .setMessage(data.message)
                .setCancelable(false)
                .setPositiveButton("去查看", (dialog, which) -> {
                    mPresenter.navToPay(data.action);
                })
                .setNegativeButton("返回首页", (dialog, which) -> {
                    finish();
                })
                .create().show();
    }

    @Override
    public void setSearchBar(SearchProductDto search) {
        // A null search clears the title's more-image action. Otherwise a tap opens search with
        // this exact search object.
        if (search == null) {
            title.setMoreImgAction(null);
            return;
        }

        title.setMoreImgAction(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.navToSearch(search);
            }
        });
    }

    @Override
    public void setBanner(List<BannerDto> data) {
        // When ViewUtil.isEmpty reports the list empty, the banner is hidden and no click handler
        // is set.
        if (ViewUtil.isEmpty(data)) {
            simpleImageBanner.setVisibility(View.GONE);
            return;
        }

        simpleImageBanner.setVisibility(View.VISIBLE);
        simpleImageBanner.setSelectAnimClass(ZoomInEnter.class)
                .setSource(data)
                .isMargins(false)
                .setDefaultResource(R.drawable.common_bg_default_banner)
                .setTransformerClass(FadeSlideTransformer.class)
                .startScroll();

        // pos indexes the same list given to setSource, so a tapped slide maps to its own
        // BannerDto action.
        simpleImageBanner.setOnItemClickL(pos -> {
            BannerDto item = data.get(pos);
            mPresenter.navToBannerDetail(item.action);
        });
    }

    /**
     * Applies the same show and hide rule as setShopcartInfo, from plain values. For example, num
     * 0 with price 0 hides the badge and the price, yet the price text is still formatted.
     */
    @Override
    public void updateShopcartBar(int num, float price) {
        if (num > 0) {
            tvShopcartNum.setVisibility(View.VISIBLE);
            tvTotalPrice.setVisibility(View.VISIBLE);
            tvShopcartNum.setText(String.valueOf(num));
        }else {
            tvShopcartNum.setVisibility(View.GONE);
            tvTotalPrice.setVisibility(View.GONE);
        }
        TextViewUtils.setText(ct, tvTotalPrice, "¥",
                UnitUtil.decimalFormat00Str(price),
                R.color.farm_red_EE574E,R.color.farm_red_EE574E,12,22);
    }

}
