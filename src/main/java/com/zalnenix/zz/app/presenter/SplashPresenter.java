/*
 * Runs the splash screen: start checks the network, resets the counters and fetches the root
 * config, and each part of it (splash ad, tab bar, update info, actions) is stored through mModel.
 * Once the actions are saved and httpCount falls back to zero, checkIsLoaded shows either the
 * update dialog or the splash ad. The ad countdown ends in jump, which checks the login and routes
 * to the main or login screen. The update path checks install permission on Android O and later,
 * then posts handler message 0, which shows a progress dialog and binds DownloadService; conn
 * feeds progress into that dialog.
 */
package com.zalnenix.zz.app.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.arch.lifecycle.LifecycleOwner;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.zalnenix.basereslib.app.BaseApplication;
import com.zalnenix.basereslib.database.DaoCallback;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.interfaze.IVersionUpdate;
import com.zalnenix.basereslib.service.DownloadService;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.NetWorkUtil;
import com.zalnenix.basereslib.utils.SharedPreferencesUtil;
import com.zalnenix.basereslib.utils.TimeUtil;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.utils.logger.LogUtils;
import com.zalnenix.basereslib.utils.timer.CountDownTimer;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.permission.Permission;
import com.zalnenix.commonmodule.permission.RxPermissions;
import com.zalnenix.commonmodule.widget.dialog.UpdateProgressDialog;
import com.zalnenix.zz.app.activity.SplashActivity;
import com.zalnenix.zz.app.contract.SplashContract;
import com.zalnenix.zz.dto.app.HttpRootDto;
import com.zalnenix.zz.dto.app.SplashDto;
import com.zalnenix.zz.dto.app.UpdateDto;
import com.zalnenix.zz.dto.tabs.TabDto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SplashPresenter extends SplashContract.Presenter implements IVersionUpdate {

    private static final String TAG = "SplashPresenter";

    /**
     * Number of steps still pending in the current load; getRoot adds one and only a successful
     * action save takes it away, so checkIsLoaded acts only after that save, e.g. start sets 0,
     * getRoot makes 1, the save brings it back to 0.
     */
    private int httpCount = 0;
    /**
     * Requests started in the current load, cancelled together by cancelAllHttp when the root
     * request fails and cleared again by start.
     */
    private List<IRequest> apiControll = new ArrayList<>();
    private SplashDto splashAd;
    /**
     * Non-null only while a countdown runs: advCountDown refuses to start a second one and
     * cancelAdv sets it back to null.
     */
    private CountDownTimer timer;
    /**
     * Update info from the last root response; null means no update, and the handler, updateApp
     * and the permission checks all read it.
     */
    UpdateDto updateInfo;
    /**
     * Set by cancelAdv so the timer's onStop does not call jump again; nothing in this class sets
     * it back to false.
     */
    boolean isCancel = false;
    UpdateProgressDialog dialog;
    /**
     * -1 means no finished download; the install button checks for it before installing.
     */
    long downloadId = -1;
    Uri queryURI;
    /**
     * Holds the result of bindService; downloadSuccess acts only while it is true and clears it
     * after unbinding, so a repeated success callback is ignored.
     */
    boolean isBindService;

    /**
     * On connect, registers a progress listener on the bound DownloadService; the listener writes
     * into dialog, which message 0 creates before it binds.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((DownloadService.DownloadBinder) service).getService().setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float v) {
                    LogUtils.d(TAG, "下载进度：" + v);
                    // Treats v as a fraction and truncates after scaling, so 0.456 shows as 45.
                    dialog.setProgress((int) (v * 100));
                }

                @Override
                public void downloadSuccess(Context context, Uri uri, long id) {
                    if (isBindService) {
                        queryURI = uri;
                        downloadId = id;
                        dialog.setProgress(100);
                        dialog.setDesc("下载完成，请查看顶部状态栏，点击安装");
                        dialog.setInstallVisibility(View.VISIBLE);
                        // The click handler reads the fields saved just above, so installing works
                        // only after a success callback has stored a URI and an id.
                        dialog.setInstallOnClick(() -> {
                            if (queryURI != null && downloadId != -1) {
                                DownloadService.installApk(BaseApplication.getAppContext(), queryURI, downloadId);
                            }
                        });
                        // Unbinds as soon as the download succeeds; the flag below then blocks any
                        // later success callback on this connection.
                        getActivity().unbindService(conn);
                        isBindService = false;
                        KToast.success("下载完成！");
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Bound to the looper of the thread that builds the presenter. Message 0 carries the download
     * URL in obj; message 1 shows a non-cancelable dialog when a forced update lacks install
     * permission; message 2 shows the update dialog again.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                dialog = new UpdateProgressDialog();
                dialog.setCancelable(false);
                // dialog is assigned before bindService runs, so the progress listener registered
                // on connect finds it set.
                dialog.show(getActivity().getSupportFragmentManager(), "");
                bindService((String) msg.obj);
            } else if (msg.what == 1) {
                new AlertDialog.Builder(getContext())
                        .setCancelable(false)
                        .setTitle("系统提示")
                        .setMessage("您未通过安装授权，请退出航天服务+")
                        .setNegativeButton("授权更新", (dialogInterface, i) -> {
                            // Runs the permission check again, passing the forced flag and the URL
                            // from updateInfo.
                            if (updateInfo != null)
                                checkIsAndroidOWithDownload(updateInfo.forceUpdate == 1, updateInfo.downloadUrl);
                        })
                        .setNeutralButton("网页更新", (dialogInterface, i) -> {
                            if (updateInfo != null) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(updateInfo.downloadUrl));
                                getActivity().startActivity(intent);
                            }
                        })
                        .setPositiveButton("退出航天服务+", (dialogInterface, i) -> getActivity().finish())
                        .show();
            } else if (msg.what == 2) {
                if (updateInfo != null)
                    mView.showUpdateDialog(updateInfo);
            }
        }
    };

    private void getRoot() {
        // Counted before the request starts, so checkIsLoaded cannot see zero while the root
        // request is still in flight.
        httpCount++;
        IRequest<HttpRootDto> subscribe = mModel.requestRoot();
        // Registered with mRxManager and also kept in apiControll so that a failure can cancel
        // every request of this load.
        mRxManager.add(subscribe);
        subscribe.responseCallback(new MyHttpCallback<HttpRootDto>() {
            @Override
            public void _onFailed(String errorCode, String errorMessage, ServerException exception) {
                // Any failure cancels the whole load and shows the error layout with the error
                // code.
                cancelAllHttp();
                mView.showServerErrorLayout(errorCode);
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpRootDto> result) {
                // A response without data goes down the same failure path, so the counter is never
                // taken back down and no dialog or ad follows.
                if (result.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                splashAd = result.getData().splash;
                // Both values stay in fields: checkIsLoaded, the countdown and the update flow
                // read them later.
                updateInfo = result.getData().updateInfo;
                //记录服务器时间
                TimeUtil.saveServiceTime(getContext(), result.getTimestamp());
                //更新闪屏配置
                saveSplash(splashAd);
                //更新tabbar配置
                saveTabs(result.getData().tabbar);
                //版本更新
                saveUpdate(updateInfo);
                //保存本地权限
                saveActions(result.getData().actions);
            }
        });
        apiControll.add(subscribe);
    }

    private void checkIsLoaded() {
        // An update takes priority: the ad is shown only when the response carried no update info.
        if (httpCount == 0) {
            if (updateInfo != null)
                mView.showUpdateDialog(updateInfo);
            else
                mView.showSplashAdv(splashAd);
        }
    }

    private void navToLogin() {
        ARouter.getInstance().build("/account/login").navigation(getContext());
    }

    private void navToTabs() {
        ARouter.getInstance().build("/app/main").navigation(getContext());
    }

    private void saveActions(List<Action> data) {
        // Only the success callback lowers httpCount; a failed save leaves the load pending, so
        // neither the dialog nor the ad is shown.
        mModel.saveActions(getContext(), data).daoCallback(new DaoCallback<Long[]>() {
            @Override
            public void onSuccess(Long[] ids) {
                httpCount--;
                checkIsLoaded();
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }


    // 存储每个数据块
    private void saveUpdate(UpdateDto updateDto) {
        // Passed on even when null, unlike the splash data below.
        mModel.saveUpdateData(getContext(), updateDto);
    }

    private void saveSplash(SplashDto splashDto) {
        // A missing splash block leaves the stored splash data untouched.
        if (splashDto != null)
            mModel.saveSplashData(getContext(), splashDto);
    }


    private void saveTabs(List<TabDto> tabDtos) {
        mModel.saveTabsData(getContext(), tabDtos);
    }

    private void cancelAllHttp() {
        // Null entries are skipped; requests that have already finished are cancelled as well.
        for (IRequest iRequest : apiControll) {
            if (iRequest != null)
                iRequest.cancel();
        }
    }


    @Override
    public void jump() {
        // Stops the countdown first, which also sets isCancel, so the timer's onStop cannot start
        // a second jump.
        cancelAdv();
        mModel.isLogin(getContext()).daoCallback(new DaoCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {
                // b is unboxed here, so a null result from the DAO would throw.
                if (b) {
                    String account = mModel.getUserId(getContext());
                    if (ViewUtil.isNotEmpty(account)) {
                        // Binds the push account to the stored user id when both exist; the
                        // callbacks are empty and navigation does not wait for them.
                        CloudPushService pushService = PushServiceFactory.getCloudPushService();
                        if (pushService != null) {
                            pushService.bindAccount(account, new CommonCallback() {
                                @Override
                                public void onSuccess(String s) {

                                }

                                @Override
                                public void onFailed(String s, String s1) {

                                }
                            });
                            LogUtils.e("MyMessageReceiver", pushService.getDeviceId());
                        }
                    }
                    // Logged-in users go to the main route even when no user id is stored.
                    navToTabs();
                } else
                    navToLogin();
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    @Override
    public void getInitDataFromHttp() {
        mView.showContentLayout();
        start();
    }

    @Override
    public void advCountDown(int second) {
        // Later calls do nothing while a countdown exists, even with a different second value.
        if (timer != null) return;
        timer = new CountDownTimer(1000, 1000 * second) {
            @Override
            protected void onStart() {
                // The starting text is the skip prefix, when canPass is non-zero, followed by
                // showSeconds; with no splash data it is empty.
                String tip = "";
                if (splashAd != null) {
                    if (splashAd.canPass != 0) {
                        tip += "跳过\n";
                    }
                    tip += splashAd.showSeconds;
                }
                mView.progressCountDown(tip);
            }

            @Override
            protected void onProgress(long remain) {
                String tip = "";
                if (splashAd != null) {
                    if (splashAd.canPass != 0) {
                        tip += "跳过\n";
                    }
                }
                // Integer division truncates, so 3400 ms remaining shows as 3.
                tip += remain / 1000;
                mView.progressCountDown(tip);
            }

            @Override
            protected void onCancel() {

            }

            @Override
            protected void onStop() {
                // A natural finish calls jump; after cancelAdv this is skipped.
                if (!isCancel)
                    jump();
            }
        };
        timer.start();
    }

    @Override
    public void cancelAdv() {
        if (timer != null) {
            // isCancel is set before cancel so that an onStop fired by cancel does not navigate.
            isCancel = true;
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void showAdv() {
        mView.showSplashAdv(splashAd);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // Stops the countdown so it cannot navigate after the screen is gone.
        cancelAdv();
    }

    private void downloadApk(boolean forceUpgrade, String url) {
        // Posting to the handler runs the dialog and the bind on the handler's looper; the URL
        // travels in obj.
        Message message = Message.obtain();
        message.what = 0;
        message.obj = url;
        handler.sendMessage(message);
    }

    @Override
    public void start() {
        // Shows the content layout first; with no network it switches straight to the error layout
        // and no request is made.
        mView.showContentLayout();
        if (!NetWorkUtil.isNetConnected(getContext())) {
            KToast.error("请检查您的网络");
            mView.showServerErrorLayout();
            return;
        }
        // Clears the stored server time so only the timestamp from this response is kept.
        TimeUtil.cleanServiceTime(getContext());
        // Both are reset so a retry starts a fresh load and does not cancel requests from an
        // earlier one.
        httpCount = 0;
        apiControll.clear();
        getRoot();
    }

    @Override
    public void checkIsAndroidOWithDownload(boolean forceUpdate, String url) {
        // From Android O, installing an APK needs canRequestPackageInstalls; older versions
        // download at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getContext().getPackageManager().canRequestPackageInstalls();
            if (b) {
                downloadApk(forceUpdate, url);
            } else {
                // The permission subscription goes into mRxManager; its result is collected in
                // onNext and acted on in onCompleted.
                mRxManager.add(Observable.just(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                        .compose(RxPermissions.getInstance(getContext()).ensureEach(Manifest.permission.REQUEST_INSTALL_PACKAGES))
                        .subscribe(new Subscriber<Permission>() {
                            // Starts true and is cleared by any denied result, whichever branch in
                            // onNext applies.
                            private boolean isGranted = true;

                            @Override
                            public void onCompleted() {
                                if (isGranted) {
                                    // The granted path downloads through updateApp, which uses
                                    // updateInfo instead of the url argument.
                                    updateApp();
                                } else {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Opens the unknown-sources settings with the activity's
                                    // request code; the activity handles the result.
                                    getActivity().startActivityForResult(intent, SplashActivity.GET_UNKNOWN_APP_SOURCES);
                                    KToast.warning("请您授权安装，否则航天服务+升级将终止");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error shows its message, then opens the same settings screen
                                // as a denial.
                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivityForResult(intent, SplashActivity.GET_UNKNOWN_APP_SOURCES);
                                KToast.warning("请您授权安装，否则航天服务+升级将终止");
                            }

                            @Override
                            public void onNext(Permission permission) {
                                if (!permission.granted) {
                                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）
                                    if (permission.shouldShowRequestPermissionRationale) {
                                        isGranted = false;
                                    }
                                    // 用户拒绝了该权限，并且选中『不再询问』
                                    else {
                                        isGranted = false;
                                    }
                                }
                            }
                        }));
            }
        } else {
            downloadApk(forceUpdate, url);
        }
    }

    @Override
    public void checkIsAndroidOWithTips() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getContext().getPackageManager().canRequestPackageInstalls();
            if (b) {
                // With permission, or below O, the update goes ahead through updateApp.
                updateApp();
            } else {
                // Without permission, an optional update is dropped and the ad is shown; a forced
                // update (forceUpdate == 1) gets the blocking dialog from message 1.
                if (updateInfo == null || updateInfo.forceUpdate != 1) {
                    showAdv();
                    KToast.warning("您未通过安装授权，航天服务+升级将终止");
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        } else {
            updateApp();
        }
    }

    @Override
    public void updateApp() {
        // With no update info there is nothing to download, so the ad is shown instead.
        if (updateInfo != null)
            downloadApk(updateInfo.forceUpdate == 1, updateInfo.downloadUrl);
        else
            showAdv();
    }

    @Override
    public void updateAppInWeb(UpdateDto updateDto) {
        // Opens the download URL in a viewer; message 2 then brings the update dialog back.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateDto.downloadUrl));
        getActivity().startActivity(intent);
        handler.sendEmptyMessage(2);
    }

    @Override
    public void bindService(String url) {
        // 删除老版本
        removeOldApk();
        Intent intent = new Intent(getActivity(), DownloadService.class);
        // Extras passed to DownloadService as the URL plus the title, description and app name of
        // the download.
        intent.putExtra("download_url", url);
        intent.putExtra("download_title", "航天服务+更新");
        intent.putExtra("download_description", "下载完成后点击打开");
        intent.putExtra("download_app_name", "pluszzApp");
        // BIND_AUTO_CREATE creates the service if needed; false here means conn is never called
        // and the dialog stays open.
        isBindService = getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * In order to query downloaded apk, save downloadId in SharedPreferences is necessary.
     */
    public File queryDownloadedApk(Context context, long downloadId) {
        // Returns null when the id is -1, the query finds no successful row, or the stored URI is
        // empty.
        File targetApkFile = null;
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // Only successful downloads match, so failed or running ones are never returned.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        // COLUMN_LOCAL_URI is parsed as a URI and only its path is used to build
                        // the File.
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                // The cursor is closed whether or not a row was found.
                cur.close();
            }
        }
        return targetApkFile;
    }

    /**
     * download new version apk, we should remove old version apk.
     */
    private void removeOldApk() {
        // The previous download id is read from shared preferences under "download.path", with -1L
        // when it is missing, so no query runs.
        File targetApkFile = queryDownloadedApk(getContext(), SharedPreferencesUtil.getSharedPreferences(getContext(), "download.path", -1L));
        LogUtils.d(TAG, "老APK的存储id =" + SharedPreferencesUtil.getSharedPreferences(getContext(), "download.path", -1L));
        // Deletes only an existing regular file, never a directory.
        if (targetApkFile != null && targetApkFile.exists() && targetApkFile.isFile()) {
            targetApkFile.delete();
            LogUtils.d(TAG, "存储器内存在老APK，进行删除操作");
        }
    }

    @Override
    public boolean intentData(Activity activity) {
        // Fixed answers to the base presenter's hooks: true for an activity, false for a fragment
        // and for initIOC.
        return true;
    }

    @Override
    public boolean intentData(Fragment fragment) {
        return false;
    }

    @Override
    public boolean initIOC() {
        return false;
    }
}
