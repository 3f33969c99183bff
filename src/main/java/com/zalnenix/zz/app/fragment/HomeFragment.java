/*
 * Home screen that the presenter fills section by section. initUI marks the views ready and
 * triggers the first load. The presenter then calls setBanners and setMenus, which add their views
 * to llContent in call order. Banner and menu views, and the menu adapters, are cached, so a pull
 * refresh reuses them instead of inflating again. Menu taps go to another tab, a notice dialog, a
 * routed page, or a "not ready" dialog, depending on the item's action.
 */
package com.zalnenix.zz.app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.banner.anim.select.ZoomInEnter;
import com.flyco.banner.transform.FadeSlideTransformer;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.utils.RecyclerViewUtils;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.utils.ViewFindUtils;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.commonmodule.app.base.BaseFragment;
import com.zalnenix.commonmodule.glide.GlideUtil;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.banner.SimpleImageBanner;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseRecyclerView;
import com.zalnenix.commonmodule.widget.recyclerview.BaseViewHolder;
import com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemClickListener;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.contract.HomeContract;
import com.zalnenix.zz.app.domain.BannerLayoutDetail;
import com.zalnenix.zz.app.domain.MenuLayoutDetail;
import com.zalnenix.zz.app.domain.NewsLayoutDetail;
import com.zalnenix.zz.app.model.HomeModel;
import com.zalnenix.zz.app.presenter.HomePresenter;
import com.zalnenix.zz.dto.app.BannerDto;
import com.zalnenix.zz.dto.tabs.MenuDto;
import com.zalnenix.zz.router.RouterUtil;

import java.util.Map;

/**
 * 首页：轮播成服务
 */
@Route(path = "/app/home")
public class HomeFragment extends BaseFragment<HomePresenter, HomeModel> implements HomeContract.View {

    @BindView(R.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;
    @BindView(R.id.multilayout)
    MultiStatusLayout multilayout; //包括头布局，主数据，多状态
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_title_bg)
    ImageView ivTitleBg;
    /**
     * Created on the first setBanners call and reused after that.
     */
    private SimpleImageBanner simpleImageBanner;


    /**
     * Menu adapters keyed by menuId. An adapter is created once per menu, and later calls only
     * swap its data.
     */
    private Map<String, BaseQuickAdapter<MenuDto, BaseViewHolder>> adapters = new ArrayMap<>();
    /**
     * Inflated menu section views keyed by menuId, so each menu is inflated only once.
     */
    private Map<String, View> views = new ArrayMap<>();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    /**
     * 重写父类方法
     * 沉浸式状态栏  默认为透明
     */
    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent over the title image. The argument 60 is passed to the
        // utility as it stands.
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 60, null);
    }

    @Override
    protected void lazyLoad() {
        // Loads only once, when the views are ready and the page is visible. Clearing isFirstEnter
        // first means later visibility changes do not reload; refreshes go through _onRefresh.
        if (isPrepared && isVisible && isFirstEnter) {
            isFirstEnter = false;
            mPresenter.getInitDataFromHttp(); //获取初始数据
        } else {
            return;
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {

        setMultiStatusView(multilayout);
        registSwipeToLoadLayout(swipToLoadLayout, true, false);

        // Set before lazyLoad so that a visibility signal that arrived before the views existed
        // can still trigger the first load.
        isPrepared = true;
        int width = ViewUtil.getWidth(getActivity());
        // Height is 0.76 of the screen width, e.g. 1080 px wide gives (int) 820.8 = 820 px.
        ivTitleBg.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * 0.76f)));

        lazyLoad();
    }



    @Override
    public void setBanners(BannerLayoutDetail bannerLayoutDetail) {
        //1.更新轮播图的图片数据源
        llContent.removeView(simpleImageBanner);
        if (simpleImageBanner == null) {
            simpleImageBanner = (SimpleImageBanner) LayoutInflater.from(getContext()).inflate(R.layout.app_include_home_banner, null);
        }
        float ratio;
        // The stored ratio is inverted, e.g. 2 gives 0.5; 0 means unset and falls back to 0.5,
        // which also avoids dividing by zero.
        if (bannerLayoutDetail.ratio != 0) {
            ratio = 1 / bannerLayoutDetail.ratio;
        } else {
            ratio = 1 / 2f;
        }
        //————————为轮播图设置高度——————————
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) simpleImageBanner.getLayoutParams();
        int height = simpleImageBanner.getSimpleBannerHeight(ratio);
        // The computed height is applied only when the view has no layout params yet; in that case
        // new full-width params are built.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
        }
        // 15 dp converted to pixels is set on every call, whether the params are new or reused.
        layoutParams.bottomMargin = ViewUtil.dip2Px(ct, 15);
        simpleImageBanner.setLayoutParams(layoutParams);
        simpleImageBanner.setSelectAnimClass(ZoomInEnter.class).setSource(bannerLayoutDetail.list)
                .setDefaultResource(R.drawable.common_bg_default_banner)
                .setScale(ratio)
                .setTransformerClass(FadeSlideTransformer.class)//淡入切换的Transformer
                .startScroll();
        // The listener is replaced on each call, and it captures this call's list, so position
        // indexes the latest banner data.
        simpleImageBanner.setOnItemClickL(position -> {
            BannerDto bannerDto = bannerLayoutDetail.list.get(position);
            mPresenter.navToAd(bannerDto.action);
        });
        llContent.addView(simpleImageBanner);

    }

    @Override
    public void setMenus(String menuId, int menuIcon, MenuLayoutDetail menuLayoutDetail) {
        View view = views.get(menuId);
        LinearLayout ll_separate;
        BaseRecyclerView recyclerView;
        // First call for this menuId: inflate the layout whose resource id is passed as menuIcon,
        // size the list, set a non-scrolling grid with numbersInRow columns, and cache the view.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(menuIcon, null);
            recyclerView = (BaseRecyclerView) ViewFindUtils.find(view, R.id.recyclerView);
            ll_separate = (LinearLayout) ViewFindUtils.find(view, R.id.ll_separate);

            //——————————设置recyclerview高度——————————
            ViewGroup.LayoutParams layoutParams;
            layoutParams = recyclerView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            recyclerView.setLayoutParams(layoutParams);
            //——————————设置recyclerview高度——————————
            RecyclerViewUtils.setNoScrollGridLayout(getContext(), recyclerView, menuLayoutDetail.numbersInRow);
            views.put(menuId, view);
        } else {
            recyclerView = (BaseRecyclerView) ViewFindUtils.find(view, R.id.recyclerView);
            ll_separate = (LinearLayout) ViewFindUtils.find(view, R.id.ll_separate);
            // A cached view is removed and then re-added at the end of the method, so the section
            // moves to the end in call order.
            llContent.removeView(view);
        }
        // The separator is hidden on every call, for both new and cached views.
        ll_separate.setVisibility(View.GONE);
        BaseQuickAdapter<MenuDto, BaseViewHolder> adapter = adapters.get(menuId);

        // The adapter, the item decoration and the click listener are set up together only once
        // per menuId, so decorations and listeners never stack on refresh.
        if (adapter == null) {
            BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<MenuDto, BaseViewHolder>(R.layout.app_item_home_menu, menuLayoutDetail.list) {
                @Override
                protected void convert(BaseViewHolder helper, MenuDto item) {
                    helper.setText(R.id.tv_title, item.title);
                    // The local drawable chosen from the action is shown first. When the item has
                    // an icon URL, Glide loads that URL into the same view, and the local drawable
                    // is passed to the request builder.
                    int menuIcon = getMenuIcon(item.action);
                    helper.setImageResource(R.id.iv_icon, menuIcon);
                    if (!TextUtils.isEmpty(item.icon)) {
                        GlideUtil.defaultGlideRequestBuilderFromString(ct, menuIcon, menuIcon).load(item.icon).into((ImageView) helper.getView(R.id.iv_icon));
                    }
                }
            };

            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Adds 10 dp below each item to space the grid rows.
                    outRect.bottom = ViewUtil.dip2Px(ct, 10);//设置行间距
                }
            });

            recyclerView.setAdapter(baseQuickAdapter);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MenuDto menuData = (MenuDto) adapter.getData().get(position);
                    // Only enabled items with an action navigate. Anything else gets the "not
                    // ready" dialog, which shows the item's comment if it has one.
                    if (menuData.enable && menuData.action != null) {
                        if ("profile.userCenter".equals(menuData.action.rel)) {
                            // The user-center item switches tabs in place, and does so only when
                            // hosted by MainTabActivity; otherwise the tap does nothing.
                            if (getActivity() instanceof MainTabActivity)
                                ((MainTabActivity) getActivity()).switchTo("profile.userCenter");
                        } else if ("home.notice".equals(menuData.action.rel)) {
                            dialogNotice(ct, menuData.comment);
                        } else
                            RouterUtil.goActivityByAction(getContext(), menuData.action);
                    } else {
                        developingDialog(ct, menuData.comment);
                    }
                }
            });
            adapters.put(menuId, baseQuickAdapter);
        } else {
            // Later calls reuse the cached adapter and only replace its list.
            adapter.setNewData(menuLayoutDetail.list);
        }

        llContent.addView(view);
    }

    /**
     * Maps an action's rel to a bundled drawable. A null action, a null rel or an unknown rel
     * falls back to the fix icon, e.g. "product.doctor" gives the doctor icon and "unknown" gives
     * the fix icon.
     */
    private int getMenuIcon(Action action) {
        if (action == null || action.rel == null) {
            return R.drawable.app_home_icon_fix;
        }
        switch (action.rel) {
            case "product.fix":
                return R.drawable.app_home_icon_fix;
            case "product.venue":
                return R.drawable.app_home_icon_center;
            case "product.agricultural.date":
                return R.drawable.app_home_icon_agricultural;
            case "product.health":
                return R.drawable.app_home_icon_health;
            case "product.shopping":
                return R.drawable.app_home_icon_shopping;
            case "product.comeAndGo":
                return R.drawable.app_home_icon_comeandgo;
            case "product.doctor":
                return R.drawable.app_home_icon_doctor;
            case "product.vehicle":
                return R.drawable.app_home_icon_vehicle;
            case "home.notice":
                return R.drawable.app_home_icon_notice;
            case "feedback.list":
                return R.drawable.app_home_icon_feedback;
            case "profile.userCenter":
                return R.drawable.app_home_icon_usercenter;
            case "product.customService":
                return R.drawable.app_home_icon_custom_service;
            default:
                return R.drawable.app_home_icon_fix;
        }
    }


    private static void developingDialog(Context context, String comment) {
        // An empty or null comment falls back to the built-in message. The dialog can be dismissed
        // by back or by tapping outside it.
        String message = TextUtils.isEmpty(comment) ? "攻城狮正在激烈开发中，敬请期待" : comment;
        new AlertDialog.Builder(context).setCancelable(true).setMessage(message).show();
    }


    /**
     * Shows a custom notice dialog that cannot be cancelled, so the tv_got button is its only way
     * to close.
     */
    private static void dialogNotice(Context context, String comment) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_notice, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_message);
        TextView tvGot = (TextView) view.findViewById(R.id.tv_got);
        tvMsg.setText(comment);
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        // The custom view is set on the window after show(), and a transparent background is set,
        // so only the inflated layout is drawn.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(view);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is fixed at 350 dp converted to pixels; height wraps its content.
        params.width = ViewUtil.dip2Px(context, 350);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        tvGot.setOnClickListener(view1 -> dialog.dismiss());
    }

    @Override
    public void responsePermission(boolean haspermission) {

    }

    @Override
    public void setNews(NewsLayoutDetail newsLayoutDetail) {

    }

    @Override
    public void completedRefreshAndLoadMore() {
        // Hands the layout to the base class's completion routine when the presenter finishes
        // loading.
        completeSwipeToLoadLayout(swipToLoadLayout);
    }

    @Override
    protected void _onRefresh() {
        // Pull to refresh goes straight to the presenter. The view setters above then update the
        // cached sections.
        mPresenter.pullRefresh();
    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.app_fragment_home;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected boolean intentData() {
        return true;
    }

}
