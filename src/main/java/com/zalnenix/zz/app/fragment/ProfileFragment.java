/*
 * Shows the user's header and a server-supplied menu, plus a logout entry behind a confirmation
 * dialog. Every lazyLoad and refresh asks the presenter for data, which comes back through setUser
 * and setMenus. An event named refresh_profilefragment carrying true only sets needRefresh.
 * setMenus rebuilds the rows from scratch on each call, picks a local icon from the action's rel
 * in getIcon, and sends taps either to the presenter's app update or to RouterUtil.
 */
package com.zalnenix.zz.app.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.utils.ViewFindUtils;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseFragment;
import com.zalnenix.commonmodule.glide.GlideUtil;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.contract.ProfileContract;
import com.zalnenix.zz.app.model.ProfileModel;
import com.zalnenix.zz.app.presenter.ProfilePresenter;
import com.zalnenix.zz.dto.account.UserDto;
import com.zalnenix.zz.dto.tabs.MenuDto;
import com.zalnenix.zz.router.RouterUtil;

import java.util.List;

@Route(path = "/app/profile")
public class ProfileFragment extends BaseFragment<ProfilePresenter, ProfileModel> implements ProfileContract.View {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.multilayout)
    MultiStatusLayout multilayout;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 60,null);
    }

    @Override
    protected void lazyLoad() {
        // Requests data on every call; unlike the message list there is no once-only guard.
        mPresenter.getInitDataFromHttp();
    }

    @Override
    public void refresh() {
        super.refresh();
        mPresenter.getInitDataFromHttp();
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.app_fragment_profile;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Only a true payload marks the fragment for refresh; false is ignored and never clears
        // the flag.
        mRxManager.on("refresh_profilefragment", (Boolean data) -> {
            if (data) {
                needRefresh = true;
            }
        });
        setMultiStatusView(multilayout);
        llLogout.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The logout confirmation: cancel calls dismissDialog and confirm calls the
                // presenter's logout. The tap that opens it goes through the no-double-click
                // listener.
                new AlertDialog.Builder(ct).setTitle("退出").setCancelable(true).setMessage("您确定要退出该账号吗?").setNegativeButton("取消", (dialog, which) -> {
                            dismissDialog();
                        }
                ).setPositiveButton("确定", (dialog, which) -> {
                            mPresenter.logout();
                        }
                ).create().show();
            }
        });
    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setMenus(List<MenuDto> data) {
        // Old rows are removed first, so a null or empty list leaves the menu area empty and
        // repeated calls never duplicate rows.
        llContent.removeAllViews();
        if (data != null) {
            for (MenuDto menu : data) {
                //创建布局填充
                View view = LayoutInflater.from(getContext()).inflate(R.layout.app_include_profile_menu, null);
                ImageView ivIcon = ViewFindUtils.find(view, R.id.iv_icon);
                TextView tvTitle = ViewFindUtils.find(view, R.id.tv_title);
                TextView tvAdditional = ViewFindUtils.find(view, R.id.tv_additional);
                ImageView ivArrow = ViewFindUtils.find(view, R.id.iv_arrow);

                //设置附加信息
                if (TextUtils.isEmpty(menu.additionalInfo)) {
                    tvAdditional.setVisibility(View.GONE);
                } else {
                    tvAdditional.setVisibility(View.VISIBLE);
                    // additionalInfo is rendered as HTML markup, not plain text.
                    tvAdditional.setText(Html.fromHtml(menu.additionalInfo));
                }
                //设置图标
                ivIcon.setVisibility(View.VISIBLE);
                // The local icon is shown at once. It is also passed as both drawable arguments of
                // the Glide request that loads menu.icon, when that field is not empty.
                int icon = getIcon(menu.action);
                ivIcon.setImageResource(icon);
                if (!ViewUtil.isEmpty(menu.icon)) {
                    GlideUtil.defaultGlideRequestBuilderFromString(ct, icon, icon).load(menu.icon).into(ivIcon);
                }

                //设置标题
                tvTitle.setText(menu.title);
                //有跳转动作时显示箭头
                if (menu.action != null) {
                    ivArrow.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setVisibility(View.GONE);
                }
                // Each listener captures its own loop variable menu. A tap does nothing when
                // action is null, which matches the hidden arrow. A rel of "sys.update" goes to
                // the presenter and any other action goes to RouterUtil.
                view.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (menu.action == null) {
                            return;
                        }
                        if ("sys.update".equals(menu.action.rel)) {
                            mPresenter.updateApp();
                        } else {
                            RouterUtil.goActivityByAction(getContext(), menu.action);
                        }
                    }
                });
                llContent.addView(view);

            }
        }
    }

    private int getIcon(Action aciton) {
        // Null actions and null or unknown rels fall back to the certcenter icon; "sys.siteList"
        // and "profile.certCenterInfo" map to it as well.
        if (aciton == null || aciton.rel == null) {
            return R.drawable.app_profile_icon_certcenter;
        }
        // The null check above is required because a switch on a null String throws
        // NullPointerException. Cases compare with equals, so for example rel "user.address.list"
        // yields the address icon.
        switch (aciton.rel) {
            case "order.myOrder":
                return R.drawable.app_profile_icon_orderlist;
            case "sys.about":
                return R.drawable.app_profile_icon_about;
            case "profile.userInfo":
                return R.drawable.app_profile_icon_userinfo;
            case "profile.coupons":
                return R.drawable.app_profile_icon_coupon;
            case "sys.update":
                return R.drawable.app_profile_icon_update;
            case "feedback.list":
                return R.drawable.app_profile_icon_feedback;
            case "sys.modifyPassWord":
                return R.drawable.app_profile_icon_modify_pwd;
            case "profile.certCenterInfo":
                return R.drawable.app_profile_icon_certcenter;
            case "sys.siteList":
                return R.drawable.app_profile_icon_certcenter;
            case "user.address.list":
                return R.drawable.app_profile_icon_address;

            default:
                return R.drawable.app_profile_icon_certcenter;
        }
    }

    @Override
    public void setUser(UserDto user) {
        // A null user leaves the header untouched. The avatar is loaded as a circle, with
        // common_head_photo as its default, only when a URL is present. If a later user has no
        // URL, the earlier photo stays.
        if (user != null) {
            tvName.setText(user.nickName);
            tvBalance.setText(user.balance);
            if (!TextUtils.isEmpty(user.headPhotoUrl)) {
                GlideUtil.loadCircleImageView(getContext(), user.headPhotoUrl, R.drawable.common_head_photo, ivHeader);
            }
        }
    }

    @Override
    public void responsePermission(boolean granted) {

    }
}
