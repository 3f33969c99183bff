/*
 * Serves as the shared base for screens built on a presenter and a model. onCreate obtains both
 * from ClassNewInstansUtil (index 0 for the presenter, 1 for the model) and adds each non-null one
 * as a lifecycle observer. It then inflates and binds the layout, and runs initUI only when both
 * the subclass and the presenter accept the intent data. Subclasses supply the layout, status bar
 * style, EventBus choice and the refresh and load-more hooks. Pull-to-refresh layouts and list
 * adapters registered here all report back through _onRefresh and _onLoadMore, while one
 * MultiStatusLayout and one lazily built LoadingDialog hold the screen's status and progress
 * views.
 */
package com.zalnenix.commonmodule.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalnenix.basereslib.app.AppManager;
import com.zalnenix.basereslib.rx.RxManager;
import com.zalnenix.basereslib.utils.BasicUtils;
import com.zalnenix.basereslib.utils.ClassNewInstansUtil;
import com.zalnenix.basereslib.utils.EventBusUtils;
import com.zalnenix.basereslib.utils.InputUtil;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.utils.logger.LogUtils;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.dialog.LoadingDialog;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.listener.IRegistRecyclerLoadMore;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.interf.IRegistRefreshNLoadMore;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.interf.OnLoadMoreListener;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.interf.OnRefreshListener;

/**
 * activity基类
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity
        implements IRegistRefreshNLoadMore, IRegistRecyclerLoadMore {
    /**
     * Filled in onCreate from ClassNewInstansUtil index 0 and may stay null; each use in this
     * class checks for null first.
     */
    protected T mPresenter;//p
    /**
     * Filled from index 1; like the presenter it may be null and is only added as a lifecycle
     * observer when present.
     */
    protected E mModel;//m

    /**
     * Set to this activity in onCreate and used as the context for both kinds of dialog below.
     */
    public Context ct;
    protected static String TAG = "BaseActivity";
    /**
     * Created anew in each onCreate and cleared first thing in onDestroy.
     */
    protected RxManager mRxManager;

    /**
     * One-shot flag: when a subclass sets it, the next onResume calls refresh() and clears it, so
     * a later resume does nothing unless it is set again.
     */
    protected boolean needRefresh = false;//是否需要刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initEventBus() is asked again in onDestroy, so it must return the same value both times
        // or registration and unregistration will not match.
        if (initEventBus())
            EventBusUtils.registEventBus(this);

        mRxManager = new RxManager();

        ct = this;
        mPresenter = (T) ClassNewInstansUtil.getT(this, 0);
        // As a lifecycle observer the presenter receives this activity's lifecycle events without
        // extra calls from subclasses.
        if (mPresenter != null)
            getLifecycle().addObserver(mPresenter);

        mModel = (E) ClassNewInstansUtil.getT(this, 1);
        if (mModel != null)
            getLifecycle().addObserver(mModel);

        // initPresenter runs before setContentView and ButterKnife binding, so views bound by
        // ButterKnife are still null inside it.
        initPresenter();

        // Registered with AppManager here and removed again in onDestroy.
        addActivityManager();

        // Hook for work that must happen before the layout is inflated; empty by default.
        beforeSetContentView();
        setContentView(getLayoutId());
        // The Unbinder is kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);
        setStatusBar();

        // Defaults to true so that, with no presenter, only the activity's own intentData decides.
        boolean tbool = true;
        if (mPresenter != null) {
            mPresenter.setContext(this);
            // The presenter gets its context before reading the intent, and its answer is taken
            // before the activity's own intentData runs.
            tbool = mPresenter.intentData(this);
        }

        // intentData() is always called; initUI runs only when both it and the presenter return
        // true, e.g. presenter false and activity true skips initUI.
        if (intentData() && tbool)
            initUI(savedInstanceState);
    }

    /**
     * 定义方法接口，用于绑定view(ButterKnife)
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();


    protected abstract boolean initEventBus();

    protected abstract boolean intentData();

    protected abstract void initUI(Bundle savedInstanceState);

    /**
     * Builds and shows a new cancelable dialog on each call rather than reusing one.
     */
    public void showNoticeDialog(String title, String info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ct).setCancelable(true)
                .setTitle(title).setMessage(info);
        builder.show();
    }

    protected abstract void initPresenter();

    protected void beforeSetContentView(){

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // refresh() is empty in this class, so the flag only has an effect when a subclass
            // overrides refresh().
            refresh();
            needRefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Subscriptions are cleared and views unbound before the activity leaves AppManager and
        // EventBus; the input method helper runs only after super.onDestroy.
        mRxManager.clear();
        unbinder.unbind();//解除butterknife绑定
        AppManager.getAppManager().removeActivity(this);
        if (initEventBus())
            EventBusUtils.unregistEventBus(this);
        super.onDestroy();
        BasicUtils.fixInputMethodManagerLeak(this);//修复 activity exit leak bug
    }

    //-----------------------------------------------------------------------------------------

    /**
     * 经常使用的标题栏--------开始-----
     */

    protected MultiStatusLayout defaultStatusLayout;
    /**
     * Assigned in onCreate; onDestroy calls unbind on it without a null check.
     */
    protected Unbinder unbinder;

    /**
     * 添加到activities管理中
     */
    private void addActivityManager() {
        AppManager.getAppManager().addActivity(this);
    }

    public void setTitle(TextView vTitle, String title, final ImageView vBackArrow, @DrawableRes int resid, final View.OnClickListener onClickListener) {
        vTitle.setText(title);
        vBackArrow.setVisibility(View.VISIBLE);
        vBackArrow.setImageResource(resid);
        vBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null onClickListener makes the back arrow finish this activity; otherwise the
                // click goes to the given listener.
                if (onClickListener == null) {
                    BaseActivity.this.finish();
                } else {
                    onClickListener.onClick(view);
                }
            }
        });
    }

    public void setLeftView(ImageView ivLeftView, @DrawableRes int resid, View.OnClickListener onClickListener) {
        ivLeftView.setVisibility(View.VISIBLE);
        ivLeftView.setImageResource(resid);
        ivLeftView.setOnClickListener(onClickListener);
    }

    public void setLeftView(ImageView ivLeftView, final View.OnClickListener onClickListener) {
        // Hides the soft keyboard once, when this method is called, not when the view is clicked.
        InputUtil.onHideInputSoftKeyboard(this);
        ivLeftView.setVisibility(View.VISIBLE);
        ivLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in setTitle, a null listener turns the view into a plain finish button.
                if (onClickListener == null) {
                    BaseActivity.this.finish();
                } else {
                    onClickListener.onClick(view);
                }
            }
        });
    }

    public void setRightView(ImageView ivRightView, @DrawableRes int resid, View.OnClickListener onClickListener) {
        ivRightView.setVisibility(View.VISIBLE);
        ivRightView.setImageResource(resid);
        ivRightView.setOnClickListener(onClickListener);
    }

    public void setRightView(TextView tvRightView, String text, View.OnClickListener onClickListener) {
        tvRightView.setVisibility(View.VISIBLE);
        tvRightView.setText(text);
        tvRightView.setOnClickListener(onClickListener);
    }

    /**
     * Empty here; calling it has no effect unless a subclass overrides it.
     */
    public void setTitleText(String txt) {

    }

    /**
     * 经常使用的标题栏-------------结束---
     */

    //-----------------------------------------------------------------------------------------

    /**
     * 设置系统状态栏颜色和透明度
     */
    protected abstract void setStatusBar();

    //-----------------------------------------------------------------------------------------
    // 默认布局块
    //-----------------------------------------------------------------------------------------

    /**
     * 设置默认状态图
     *
     * @param defaultStatusLayout 传入默认状态图布局，必须!
     */
    protected void setMultiStatusView(MultiStatusLayout defaultStatusLayout) {
        // Until this is called, each show*Layout method below does nothing because
        // defaultStatusLayout is null.
        this.defaultStatusLayout = defaultStatusLayout;
        // The presenter becomes the reload listener, so when a presenter exists the argument must
        // not be null.
        if (mPresenter != null)
            this.defaultStatusLayout.setOnReloadDataListener(mPresenter);
    }

    /**
     * 显示默认状态图---正在加载
     */
    public void showLoadingLayout() {
        if (defaultStatusLayout != null) {
            defaultStatusLayout.showLoading();
        }
    }

    /**
     * 显示默认状态图---未知异常
     */
    public void showErrorLayout() {
        if (defaultStatusLayout != null) {
            defaultStatusLayout.showError();
        }
    }

    /**
     * 显示默认状态图---未知异常
     *
     * @param exceptionText 自定义文字提示
     */
    public void showErrorLayout(String exceptionText) {
        if (defaultStatusLayout != null) {
            defaultStatusLayout.showError(exceptionText);
        }
    }

    /**
     * 显示默认状态图---网络异常
     */
    public void showServerErrorLayout() {
        if (defaultStatusLayout != null) {
            defaultStatusLayout.showNetError();
        }
    }


    /**
     * 显示默认状态图---网络异常
     *
     * @param netErrorText 自定义文字提示
     */
    public void showServerErrorLayout(String netErrorText) {
        if (defaultStatusLayout != null) {
            defaultStatusLayout.showNetError(netErrorText);
        }
    }

    /**
     * 显示默认状态图---数据为空
     */
    public void showEmptyLayout() {
        if (defaultStatusLayout != null) {
            defaultStatusLayout.showEmpty();
        }
    }

    /**
     * 显示默认状态图---数据正常(显示内容)
     */
    public void showContentLayout() {
        if (defaultStatusLayout != null) {
            defaultStatusLayout.showContent();
        }
    }

    //-----------------------------------------------------------------------------------------
    // 显示普通提示对话框
    //-----------------------------------------------------------------------------------------
    protected LoadingDialog mProgressDialog;

    public void showDialog(String msg) {
        // One LoadingDialog is built lazily and reused; if it is already showing, the new message
        // is not applied.
        if (mProgressDialog == null)
            mProgressDialog = new LoadingDialog(ct, msg);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    public void showDialog(boolean flag) {
        // Uses the default wait text; the cancelable flag is applied even when the dialog was
        // already visible.
        if (mProgressDialog == null)
            mProgressDialog = new LoadingDialog(ct, "请稍候...");
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage("请稍候...");
            mProgressDialog.show();
        }
        mProgressDialog.setCancelable(flag);
    }

    public void showDialog(String msg, boolean flag) {
        // A null or empty message falls back to showDialog(flag) with the default text.
        if (TextUtils.isEmpty(msg)) {
            showDialog(flag);
        } else {
            if (mProgressDialog == null)
                mProgressDialog = new LoadingDialog(ct, msg);
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.setMessage(msg);
                mProgressDialog.show();
            }
            mProgressDialog.setCancelable(flag);
        }
    }

    public void showDialog() {
        showDialog("请稍候...");
    }

    /**
     * 取消对话框
     */
    public void dismissDialog() {
        // Does nothing when no dialog exists yet or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }


    //-----------------------------------------------------------------------------------------
    // SwipeToLoadLayout [加载控件注册]
    //-----------------------------------------------------------------------------------------
    @Override
    public void registSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout, boolean enableRefresh, boolean enableLoadMore) {
        // A null layout is only logged, leaving nothing registered.
        if (swipeToLoadLayout == null) {
            LogUtils.d(TAG, "[SwipeToLoadLayout is null]");
            return;//如果为空
        }

        // Listeners are attached only for enabled features; the disabled branches just switch the
        // feature off.
        if (enableRefresh) {
            swipeToLoadLayout.setRefreshEnabled(enableRefresh);//set enable refresh
            swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    _onRefresh();
                }
            });
        } else {
            swipeToLoadLayout.setRefreshEnabled(enableRefresh);//不显示刷新头
        }

        if (enableLoadMore) {
            swipeToLoadLayout.setLoadMoreEnabled(enableLoadMore);
            swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Load-more from this layout and from a list adapter both land in _onLoadMore,
                    // so that one hook serves both sources.
                    _onLoadMore();
                }
            });
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(enableLoadMore);
        }
    }

    @Override
    public void completeSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout) {
        //关闭刷新 or 扫尾

        if (swipeToLoadLayout != null) {
            // Both states are cleared together, so one call ends either a refresh or a load-more
            // without knowing which was running.
            swipeToLoadLayout.setRefreshing(false);//toggle "Refresh" status
            swipeToLoadLayout.setLoadingMore(false);//stop "Load more" and hidden footer view
        }

    }

    protected abstract void _onRefresh();

    protected abstract void _onLoadMore();

    //-----------------------------------------------------------------------------------------
    // BaseQuickAdapter[列表加载扩展注册]
    //-----------------------------------------------------------------------------------------
    @Override
    public void registRecyclerLoadMore(BaseQuickAdapter adapter, RecyclerView recyclerView) {
        if (adapter != null) {
            // Load-more is turned on for any non-null adapter; a null adapter leaves everything
            // unchanged.
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    _onLoadMore();
                }
            }, recyclerView);
        }
    }


    /**
     * These three list callbacks and refresh() are empty here; subclasses override them to react.
     */
    public void completedRecyclerLoadMore() {

    }

    public void noMoreRecyclerLoadMore() {

    }

    public void failRecyclerLoadMore() {

    }

    public void refresh() {

    }

    //-----------------------------------------------------------------------------------------

    protected void setStatusBarColor() {

        // Not called from this class; a subclass can use it from its setStatusBar implementation.
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }
}
