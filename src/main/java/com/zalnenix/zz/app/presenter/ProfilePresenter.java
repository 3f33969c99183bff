/*
 * Loads the profile screen's data, logs out and checks for app updates, using the inherited mView,
 * mModel and mRxManager. intentData(Fragment) must run first, because it stores the Action that
 * requestUserInfo passes to the model. Each request is added to mRxManager before its callback is
 * attached. Results go to mView as menus, user and progress dialogs, and update info goes to
 * MainTabActivity's update dialog when that is the host activity. Logout clears the stored account
 * through the routed account DAO service, unbinds the push account and routes to the login page.
 */
package com.zalnenix.zz.app.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.zalnenix.basereslib.app.BaseApplication;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.contract.ProfileContract;
import com.zalnenix.zz.dto.app.HttpRootDto;
import com.zalnenix.zz.dto.app.UpdateDto;
import com.zalnenix.zz.dto.tabs.HttpUserCenterDto;
import com.zalnenix.zz.service.daoservice.AccountDaoService;

public class ProfilePresenter extends ProfileContract.Presenter {

    private static final String TAG = "ProfilePresenter";
    //请求进行中的标记，防止重复请求
    private boolean isHttp = false;
    /**
     * 存储 请求我的列表的内容
     **/
    private Action action;


    @Override
    public void getInitDataFromHttp() {
        requestUserInfo();
    }

    private void requestUserInfo() {
        // A second call while a request is pending returns without sending anything. The flag is
        // set only after the request is created and registered, and is cleared on failure and on
        // success with data.
        if (isHttp)
            return;
        IRequest<HttpUserCenterDto> request = mModel.requestUserInfo(action);
        mRxManager.add(request);
        isHttp = true;
        request.responseCallback(new MyHttpCallback<HttpUserCenterDto>() {
            @Override
            public void _onFailed(String info, String url, ServerException e) {
                KToast.error(info);
                isHttp = false;
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpUserCenterDto> response) {
                // A success with no data is routed through _onFailed, so the user sees an error
                // and isHttp is still cleared; otherwise later refreshes would be blocked.
                if (response.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                isHttp = false;
                mView.setMenus(response.getData().menus);
                mView.setUser(response.getData().user);
                //保存用户信息到数据库
                mModel.saveUser(getContext(), response.getData().user);
                //检查更新
                UpdateDto updateDto = response.getData().updateInfo;
                // Update info from the user-center response is passed on only when the host is
                // MainTabActivity; any other host ignores it.
                if (getActivity() instanceof MainTabActivity) {
                    ((MainTabActivity) getActivity()).showUpdateDialog(updateDto);
                }
            }
        });
    }

    @Override
    public boolean intentData(Activity activity) {
        // An activity host carries nothing this presenter needs, so it always reports success.
        return true;
    }

    @Override
    public boolean initIOC() {
        return false;
    }

    @Override
    public boolean intentData(Fragment fragment) {
        //领取action
        action = (Action) fragment.getArguments().getSerializable("extra_actiondomain");
        // Without an Action there is nothing to pass to requestUserInfo, so an error toast is
        // shown and false is returned.
        if (action == null) {
            KToast.error("暂无接口");
            return false;
        }
        return true;
    }

    @Override
    public void logout() {
        IRequest<Object> request = mModel.logout(getContext());
        mRxManager.add(request);
        // The dialog opens after the request is registered, and both callbacks below dismiss it.
        mView.showDialog();
        request.responseCallback(new MyHttpCallback<Object>() {
            @Override
            public void _onFailed(String info, String url, ServerException e) {
                KToast.error(info);
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<Object> response) {
                KToast.success(response.getInfo());
                //清除数据库信息
                //获取单例并清除同步方法
                ((AccountDaoService) ARouter.getInstance().build("/daoservice/account").navigation())
                        .deleteSync(BaseApplication.getAppContext());
                //解绑阿里云推送信息
                CloudPushService pushService = PushServiceFactory.getCloudPushService();
                // Unbinding runs only when a push service instance exists, and its result is
                // ignored. Navigation to login does not wait for it to finish.
                if (pushService != null)
                    pushService.unbindAccount(new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                        }

                        @Override
                        public void onFailed(String s, String s1) {
                        }
                    });
                mView.dismissDialog();
                //跳转至登陆页
                ARouter.getInstance().build("/account/login").navigation(getContext());
            }
        });
    }

    /**
     * 手动检查更新
     */
    @Override
    public void updateApp() {
        mView.showDialog("正在检查更新...", false);
        IRequest<HttpRootDto> request = mModel.requestUpdate();
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpRootDto>() {
            @Override
            public void _onFailed(String info, String url, ServerException e) {
                KToast.error(info);
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpRootDto> response) {
                // Missing data is handled as a failure, which shows an error and closes the
                // checking dialog.
                if (response.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                mView.dismissDialog();
                UpdateDto updateDto = response.getData().updateInfo;
                // A null updateInfo means the app is current. Otherwise the dialog is shown only
                // when the host is MainTabActivity.
                if (updateDto == null)
                    KToast.success("已经是最新版本了~");
                else
                    if (getActivity() instanceof MainTabActivity)
                        ((MainTabActivity) getActivity()).showUpdateDialog(updateDto);
            }
        });
    }
}
