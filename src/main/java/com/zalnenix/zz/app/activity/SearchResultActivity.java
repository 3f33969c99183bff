/*
 * Shows mall search results for one keyword. `intentData` injects `key` and `tabsService` and
 * reads an `Action` from the intent, finishing at once if either the action or the key is missing.
 * `initUI` shows the keyword and calls `requestResult`. That method asks `TabsService` for results
 * and feeds the response into three steps: category tabs backed by a pager of fragments, the cart
 * count and price bar, and the cart `Action` used by the checkout and cart-icon taps. Fragments
 * report cart changes through `updateShopcartBar`. `refresh` reruns the request, reusing the pager
 * adapter and keeping the selected tab when it still exists.
 */
package com.zalnenix.zz.app.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.app.AppManager;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.TextViewUtils;
import com.zalnenix.basereslib.utils.UnitUtil;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.commonmodule.widget.MyViewPager;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.app.SearchMallDataDto;
import com.zalnenix.zz.dto.farm.FarmCategoryDto;
import com.zalnenix.zz.dto.shopcart.ShopcartBarDto;
import com.zalnenix.zz.farm.widget.adapter.FarmListTabFixedPagerAdapter;
import com.zalnenix.zz.mall.fragment.MallGoodsFragment;
import com.zalnenix.zz.router.RouterUtil;
import com.zalnenix.zz.service.tabsservice.TabsService;

import java.util.List;

@Route(path = "/app/searchMall/result")
public class SearchResultActivity extends BaseActivity
        implements MallGoodsFragment.OnFragmentInteractionListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.ll_main)
    View llMain;
    /**
     * Filled by the ARouter injector from the "key" intent extra, and sent with every search
     * request.
     */
    @Autowired
    public String key;
    @BindView(R.id.search)
    TextView searchView;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;

    /**
     * Read from the "extra_actiondomain" extra and passed unchanged to each `requestMallSearch`
     * call.
     */
    private Action action;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private FarmListTabFixedPagerAdapter mFragmentAdapter;
    @Autowired(name = "/httpservice/tabs")
    public TabsService tabsService;


    @BindView(R.id.tv_goto_pay)
    TextView tvGotoPay;
    @BindView(R.id.iv_shopcart_icon)
    ImageView ivShopcartIcon;
    @BindView(R.id.rl_shopcart_icon)
    RelativeLayout rlShopcartIcon;
    @BindView(R.id.tv_shopcart_num)
    TextView tvShopcartNum;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.rl_shopcart)
    RelativeLayout rlShopcart;
    // 购物车信息
    protected Action shopcartAction;

    @Override
    protected boolean intentData() {
        // Injection must come first, because `key` is only set by it and is checked on the next
        // lines.
        ARouter.getInstance().inject(this);
        action = (Action) getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null || ViewUtil.isEmpty(key)) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_search_result;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Any "refresh_mall_search_result" event sets `needRefresh` to the boolean it carries. A
        // message of another type would fail the cast.
        mRxManager.on("refresh_mall_search_result", (message) -> needRefresh = (boolean) message);
        searchView.setText(key);

        ViewShapeUtil.setRoundRectSolidDrawable(ct, searchView, getResources().getColor(R.color.base_white), 15);

        requestResult();

    }

    @Override
    protected void _onRefresh() {
    }

    @Override
    protected void _onLoadMore() {
    }

    /**
     * Tapping the read-only search box opens `SearchActivity` for a new search instead of editing
     * the keyword here.
     */
    @OnClick({R.id.img_back, R.id.search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.search:
                AppManager.getAppManager().goToActivity(SearchActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    public void refresh() {
        super.refresh();
        // Each refresh sends the same action and key again. The result then goes through the
        // adapter-update branch of `setSelectedDateData`.
        requestResult();
    }

    private void requestResult() {
        // The loading dialog stays up until either callback calls `dismissDialog`.
        showDialog(false);
        IRequest<SearchMallDataDto> request = tabsService.requestMallSearch(action, key);
        // The request is registered with `mRxManager`, the same manager that holds the refresh
        // event subscription.
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<SearchMallDataDto>() {
            @Override
            public void _onFailed(String failed, String errorCode, ServerException serverException) {
                KToast.error(failed);
                dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<SearchMallDataDto> value) {
                // A response without data goes through `_onFailed`, so the user sees an error
                // toast and the dialog still closes.
                if (value.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }

                dismissDialog();

                // 处理数据
                setSelectedDateData(value.getData().goodCategories);

                // 购物车
                setShopcartInfo(value.getData().shopcart);

                // 设置ActionDomain
                setShopcart(value.getData().shopCartAction);
            }
        });
    }

    /**
     * A null action returns early, so the previous action and listeners, if any, stay in place.
     * Checkout and the cart icon both route to the same action.
     */
    private void setShopcart(Action shopcartAction) {
        if (shopcartAction == null) {
            return;
        }

        this.shopcartAction = shopcartAction;

        // 去结算
        tvGotoPay.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                RouterUtil.goActivityByAction(ct, shopcartAction);
            }
        });

        // 小车图标
        rlShopcartIcon.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                RouterUtil.goActivityByAction(ct, shopcartAction);
            }
        });
    }

    public void setSelectedDateData(List<FarmCategoryDto> result) {
        // An empty or missing category list shows the empty view and hides the tabs and pager.
        if (ViewUtil.isEmpty(result)) {
            empty.setVisibility(View.VISIBLE);
            llMain.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            llMain.setVisibility(View.VISIBLE);

            // The first non-empty result builds the adapter and wires the tabs. Later results only
            // swap the adapter's data.
            if (mFragmentAdapter == null) {
                mFragmentAdapter = new FarmListTabFixedPagerAdapter(getSupportFragmentManager(), result);
                viewpager.setSlideable(true);
                viewpager.setAdapter(mFragmentAdapter);
                tabLayout.setupWithViewPager(viewpager);
                // The pager keeps up to three pages on each side of the current one alive, so
                // switching between nearby tabs does not rebuild their fragments.
                viewpager.setOffscreenPageLimit(3);
                tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager) {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        super.onTabSelected(tab);
                    }
                });
                if (result.size() > 0) {
                    viewpager.setCurrentItem(0);
                }
            } else {
                // 已经初始化成功了，只需要更新数据即可
                mFragmentAdapter.setDataList(result);
                mFragmentAdapter.notifyDataSetChanged();

                // 保持当前选中的导航
                // 如果当前位置超出导航总数，则选中最后一个导航
                if (result.size() > 0) {
                    // Example: if tab 4 is selected and the new list has 3 categories, the index
                    // is clamped to 2, the last tab.
                    int mCurTabPos = viewpager.getCurrentItem();
                    if (result.size() <= mCurTabPos) {
                        mCurTabPos = result.size() - 1;
                    }

                    viewpager.setCurrentItem(mCurTabPos);
                }
            }
        }
    }


    // 设置购物车相关信息
    public void setShopcartInfo(ShopcartBarDto data) {
        if (data != null) {
            // A count of zero hides both the count and the price, even though the price text is
            // still written below.
            if (data.shopcartNum > 0) {
                tvShopcartNum.setVisibility(View.VISIBLE);
                tvShopcartNum.setText(String.valueOf(data.shopcartNum));
                tvTotalPrice.setVisibility(View.VISIBLE);
            } else {
                tvShopcartNum.setVisibility(View.GONE);
                tvTotalPrice.setVisibility(View.GONE);
            }
            // The price is formatted by `decimalFormat00Str`, prefixed with "¥", and drawn in the
            // red color with the sizes 12 and 22.
            TextViewUtils.setText(ct, tvTotalPrice, "¥", UnitUtil.decimalFormat00Str(data.shopcartPrice), R.color.farm_red_EE574E, R.color.farm_red_EE574E, 12, 22);
        } else {
            tvShopcartNum.setVisibility(View.GONE);
            tvTotalPrice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The service is destroyed only when injection supplied one.
        if (tabsService != null) tabsService.destroy();
    }

    @Override
    public void updateShopcartBar(int goodsNum, float totalPrice) {
        // 更新底部购物车
        if (goodsNum > 0) {
            tvShopcartNum.setVisibility(View.VISIBLE);
            tvTotalPrice.setVisibility(View.VISIBLE);
            tvShopcartNum.setText(String.valueOf(goodsNum));
        } else {
            tvShopcartNum.setVisibility(View.GONE);
            tvTotalPrice.setVisibility(View.GONE);
        }
        TextViewUtils.setText(ct, tvTotalPrice, "¥", UnitUtil.decimalFormat00Str(totalPrice), R.color.farm_red_EE574E, R.color.farm_red_EE574E, 12, 22);
    }

    @Override
    protected void setStatusBar() {
        setStatusBarColor();
    }
}
