/*
 * Gives fragments the same presenter and model setup as the activity base, spread over the
 * fragment lifecycle. onAttach stores the context, onCreate registers EventBus and creates the
 * RxManager, presenter and model, onCreateView inflates and binds the root view and runs
 * initPresenter, and onActivityCreated decides whether initUI runs. Subscriptions and view
 * bindings are released in onDestroyView, while EventBus unregistration and the leak check wait
 * for onDestroy. Visibility changes from setUserVisibleHint drive lazyLoad, and the status layout,
 * loading dialog and refresh and load-more registration work as in the activity base, routing back
 * through _onRefresh and _onLoadMore.
 */
package com.zalnenix.commonmodule.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalnenix.basereslib.app.BaseApplication;
import com.zalnenix.basereslib.rx.RxManager;
import com.zalnenix.basereslib.utils.ClassNewInstansUtil;
import com.zalnenix.basereslib.utils.EventBusUtils;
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
 * Fragment基类
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment implements IRegistRefreshNLoadMore, IRegistRecyclerLoadMore {

    /**
     * Replaced on every onCreateView and released in onDestroyView.
     */
    private Unbinder unbind;

    public static String TAG = "BaseFragment";

    /**
     * Set in onAttach; before that it is null, and the dialog methods pass it straight to
     * LoadingDialog.
     */
    public Context ct;
    /**
     * Inflated only once; when the view is recreated the same root view is returned and bound
     * again.
     */
    protected View rootView;//根布局
    /**
     * Created once in onCreate but cleared in onDestroyView, so the same manager serves each
     * recreated view.
     */
    public RxManager mRxManager;//RxJava生命周期管理

    public T mPresenter;//p
    public E mModel;//m

    /**
     * Kept in step with setUserVisibleHint.
     */
    protected boolean isVisible;//是否对用户可见
    /**
     * One-shot flag: the next onResume calls refresh() and resets it to false.
     */
    protected boolean needRefresh = false;//是否需要刷新
    protected boolean isPrepared = false;//是否准备好
    protected boolean isFirstEnter = true;//是否首次进入


    /**
     * 获取setContentView的值
     *
     * @return 实现者在onCreateView()需要view
     */
    protected abstract int getLayoutResource();

    /**
     * 是否初始化界面
     *
     * @return
     */
    protected abstract boolean intentData();

    /**
     * 是否注册EventBus
     *
     * @return false 不注册
     */
    protected abstract boolean initEventBus();

    /**
     * 初始化界面
     */
    protected abstract void initUI(Bundle savedInstanceState);

    /**
     * Called from onCreateView after binding, so bound views are already available, unlike the
     * activity base where it runs before the layout is set.
     */
    public abstract void initPresenter();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getContext() here returns the host context the fragment has just been attached to.
        ct = getContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by the check in onDestroy, so initEventBus() must give the same answer both
        // times.
        if (initEventBus())
            EventBusUtils.registEventBus(this);
        mRxManager = new RxManager();

        // Presenter and model come from indices 0 and 1, and each joins the fragment's lifecycle
        // only when not null.
        mPresenter = (T) ClassNewInstansUtil.getT(this, 0);
        if(mPresenter!=null)
            getLifecycle().addObserver(mPresenter);

        mModel = (E) ClassNewInstansUtil.getT(this, 1);
        if(mModel!=null)
            getLifecycle().addObserver(mModel);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check reuses the first inflated view if onCreateView runs again after
        // onDestroyView.
        if (rootView == null)
            rootView = inflater.inflate(getLayoutResource(), container, false);
        // Binding runs on every call, matching the unbind in onDestroyView.
        unbind = ButterKnife.bind(this, rootView);

        setStatusBar();
        initPresenter();

        // setContext happens here, before onActivityCreated asks the presenter for intent data.
        if (mPresenter != null)
            mPresenter.setContext(getContext());

        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a presenter tbool stays true and only intentData() decides whether initUI runs.
        boolean tbool = true;
        if (mPresenter != null)
            tbool = mPresenter.intentData(this);

        // intentData() is always called; both results must be true, e.g. presenter true and
        // fragment false skips initUI.
        if (intentData() && tbool)
            initUI(savedInstanceState);
    }

    /**
     * 设置状态栏颜色和透明度
     */
    protected abstract void setStatusBar();

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        //刷新
        if (needRefresh) {
            refresh();
            needRefresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * 扫尾
     */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here ties subscriptions to the view's lifetime rather than the fragment's.
        mRxManager.clear();//清空订阅管理器
        unbind.unbind();//解除butterknife绑定
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销绑定事件
        if (initEventBus())
            EventBusUtils.unregistEventBus(this);

        // Hands the destroyed fragment to the application's RefWatcher; getActivity() still
        // returns the host here because onDetach has not run yet.
        BaseApplication.getRefWatcher(getActivity()).watch(this);//【主动查看内存泄漏】

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it; each change to visible calls onVisible, and
        // each change to hidden calls onInvisible.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }

    }

    //---------------------------------------------------------------------------------------------

    /**
     * 可见/隐藏-------------------------[开始]
     */

    protected void onVisible() {
        // Runs on every switch to visible, not only the first, so subclasses must guard against
        // repeated loads themselves.
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected abstract void lazyLoad();

    /**
     * 可见/隐藏-------------------------[结束]
     */


    //-----------------------------------------------------------------------------------------
    // 默认布局块
    //-----------------------------------------------------------------------------------------
    protected MultiStatusLayout defaultStatusLayout;

    /**
     * 设置默认状态图
     *
     * @param defaultStatusLayout 传入默认状态图布局，必须!
     */
    protected void setMultiStatusView(MultiStatusLayout defaultStatusLayout) {
        // Until this is called, each show*Layout method does nothing; with a presenter present the
        // argument must not be null.
        this.defaultStatusLayout = defaultStatusLayout;
        if(mPresenter != null)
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
    private LoadingDialog mProgressDialog;

    public void showDialog(String msg) {
        // Unlike the activity base, the dialog is built without a message, so its text always
        // comes from setMessage before show.
        if (mProgressDialog == null)
            mProgressDialog = new LoadingDialog(ct);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    public void showDialog(boolean flag) {
        // Uses the default wait text; the cancelable flag is applied even when the dialog was
        // already visible.
        if (mProgressDialog == null)
            mProgressDialog = new LoadingDialog(ct);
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
                mProgressDialog = new LoadingDialog(ct);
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
                    // Shared with the adapter's load-more request, so both sources end in the same
                    // hook.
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
            // Clears both states together, ending whichever of refresh or load-more was running.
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
            // Load-more is turned on for any non-null adapter, and requests go to _onLoadMore.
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
     * These list callbacks and refresh() are empty here; subclasses override them to react.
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

    public void setTitle(TextView vTitle, String title, ImageView vBackArrow, @DrawableRes int resid) {
        // Unlike setTitle in the activity base, no click listener is attached to the back arrow
        // here.
        vTitle.setText(title);
        vBackArrow.setVisibility(View.VISIBLE);
        vBackArrow.setImageResource(resid);
    }

    public void setLeftView(ImageView ivLeftView, @DrawableRes int resid, View.OnClickListener onClickListener) {
        ivLeftView.setVisibility(View.VISIBLE);
        ivLeftView.setImageResource(resid);
        ivLeftView.setOnClickListener(onClickListener);
    }

    public void setLeftView(ImageView ivLeftView, final View.OnClickListener onClickListener) {
        ivLeftView.setVisibility(View.VISIBLE);
        ivLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener finishes the host activity through getActivity(); otherwise the
                // click goes to the given listener.
                if (onClickListener == null) {
                    getActivity().finish();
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
    public void setTitleText(String text) {

    }
}
