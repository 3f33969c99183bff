/*
 * Drives the main tab screen and the in-app update flow. Tabs are read from the model in
 * intentData and handed to the view in start. On Android 8.0 and later an update first checks that
 * the app may install packages, and requests that or opens settings when it may not. It then sends
 * the download URL to the handler, which shows a progress dialog and binds the download service.
 * The handler, connection and listener classes share this presenter's package-private fields.
 */
package com.zalnenix.zz.app.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnenix.basereslib.app.AppManager;
import com.zalnenix.basereslib.interfaze.IVersionUpdate;
import com.zalnenix.basereslib.service.DownloadService;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.SharedPreferencesUtil;
import com.zalnenix.commonmodule.permission.Permission;
import com.zalnenix.commonmodule.permission.RxPermissions;
import com.zalnenix.commonmodule.widget.dialog.UpdateProgressDialog;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.contract.MainTabsContract;
import com.zalnenix.zz.dto.app.UpdateDto;
import com.zalnenix.zz.dto.tabs.TabDto;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 首页TAB  Presenter
 */
public class MainTabsPresenter extends MainTabsContract.Presenter implements IVersionUpdate {
    private static final String TAG = "MainTabsPresenter";
    private List<TabDto> tabs;
    /**
     * -1 means no completed download; the install button checks for it before installing.
     */
    long downloadId = -1;

    Uri queryURI;
    UpdateDto updateInfo;
    /**
     * Holds the result of bindService and is cleared when a successful download unbinds; the
     * listener ignores completion while it is false.
     */
    boolean isBindService;
    UpdateProgressDialog dialog;

    /**
     * One connection instance is kept so the object passed to bindService is the same one later
     * passed to unbindService.
     */
    ServiceConnection conn = new DownloadConnection(this);

    /**
     * Runs on the constructing thread's looper; messages 0, 1 and 2 start a download, prompt for
     * install permission, and reopen the update dialog.
     */
    private Handler handler = new UpdateHandler(this, Looper.myLooper());

    @Override
    public boolean initIOC() {
        return false;
    }

    @Override
    public void getInitDataFromHttp() {

    }

    @Override
    public void start() {
        //初始化
        mView.loadUI(tabs);
    }

    /**
     * forceUpdate and downloadUrl are not read here; downloadApk takes the URL from the stored
     * update info or the model.
     */
    @Override
    public void checkIsAndroidOWithDownload(boolean forceUpdate, String downloadUrl) {

        // Android 8.0 added a per-app permission to install packages; older versions go straight
        // to the download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b1 = getContext().getPackageManager().canRequestPackageInstalls();
            if (b1) {
                downloadApk();
            } else {
                //请求安装未知应用来源的权限
                mRxManager.add(Observable
                        .just(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                        .compose(RxPermissions.getInstance(getContext()).ensureEach(Manifest.permission.REQUEST_INSTALL_PACKAGES))
                        .subscribe(new Subscriber<Permission>() {
                            // Starts true, so if no Permission result is emitted, completion still
                            // downloads; any non-granted result turns it false.
                            private boolean isGranted = true;

                            @Override
                            public void onCompleted() {
                                if (isGranted) {
                                    downloadApk();
                                } else {
                                    // When not granted, the unknown-sources settings screen is
                                    // opened for a result that the activity receives under
                                    // GET_UNKNOWN_APP_SOURCES.
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getActivity().startActivityForResult(intent, MainTabActivity.GET_UNKNOWN_APP_SOURCES);
                                    KToast.warning("请您授权安装，否则航天服务+升级将终止");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A stream error is shown and then handled like a refusal.
                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivityForResult(intent, MainTabActivity.GET_UNKNOWN_APP_SOURCES);
                                KToast.warning("请您授权安装，否则航天服务+升级将终止");
                            }

                            @Override
                            public void onNext(Permission perm) {
                                if (!perm.granted) {
                                    if (perm.shouldShowRequestPermissionRationale) {
                                        isGranted = false;
                                    } else {
                                        isGranted = false;
                                    }
                                }

                            }
                        }));

            }
        } else {
            downloadApk();
        }
    }

    @Override
    public void updateAppInWeb(UpdateDto updateDto) {
        //网页升级
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(updateDto.downloadUrl));
        getActivity().startActivity(intent);
        // Message 2 reopens the update dialog after the browser is launched, if update info is
        // stored.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void checkIsAndroidOWithTips() {

        // This method does not request the permission; when it is missing, a forced update
        // (forceUpdate == 1) gets the blocking prompt and any other update only gets a warning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b1 = getContext().getPackageManager().canRequestPackageInstalls();
            if (b1) {
                downloadApk();
            } else {
                if (updateInfo != null && updateInfo.forceUpdate == 1) {
                    //强制升级
                    handler.sendEmptyMessage(1);
                } else {
                    //普通升级
                    KToast.warning("您未通过安装授权，航天服务+升级将终止");
                }

            }
        } else {
            downloadApk();
        }
    }

    @Override
    public void downloadApk() {
        UpdateDto updateDto;
        // Stored update info wins over the model's copy; null from both means there is nothing to
        // install.
        if (this.updateInfo != null) {
            updateDto = this.updateInfo;
        } else {
            updateDto = mModel.getUpdateData(getContext());
        }


        if (updateDto == null) {
            KToast.success("已经是最新版本了~");
        } else {
            //下载
            Message message = Message.obtain();
            // The download itself is started from the handler as message 0, with the URL carried
            // in obj.
            message.what = 0;
            message.obj = updateDto.downloadUrl;
            handler.sendMessage(message);
        }
    }

    @Override
    public void saveUpdateInfo(UpdateDto updateDto) {
        updateInfo = updateDto;
        // Kept both in memory and in the model; downloadApk falls back to the model when the field
        // is null.
        mModel.saveUpdateData(getContext(), updateDto);
    }

    /**
     * Looks up a download by id, limited to successful status, and returns the file at its local
     * URI; the result is null for id -1, for no matching row, or for an empty URI.
     */
    public File queryDownloadedApk(Context context, long downloadApkId) {
        File targetApkFile=null;
        if(downloadApkId != -1){
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadApkId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cur = manager.query(query);
            if(cur != null){
                if(cur.moveToFirst()){
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if(!TextUtils.isEmpty(uriString)){
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetApkFile;
    }

    private void removeOldApk(){
        // The id is read from shared preferences under download.path with -1 as the default, so a
        // missing entry deletes nothing.
        File queryFile = queryDownloadedApk(getContext(),SharedPreferencesUtil.getSharedPreferences(getContext(),"download.path",-1L));
        if(queryFile != null && queryFile.exists() && queryFile.isFile()){
            queryFile.delete();
        }
    }

    @Override
    public void bindService(String url) {
        //移除旧的apk
        removeOldApk();
        //开启服务
        Intent intent = new Intent(getActivity(), DownloadService.class);
        intent.putExtra("download_url", url);
        intent.putExtra("download_title", "航天服务+更新");
        intent.putExtra("download_description", "下载完成后点击打开");
        intent.putExtra("download_app_name", "jjjyApp");
        // Extras pass the URL and notification text to the service; BIND_AUTO_CREATE creates the
        // service if it is not running.
        isBindService = getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void finishSplash() {
        //  关闭闪屏页面
        new Handler(Looper.myLooper()).postDelayed(() -> AppManager.getAppManager().finishAllActivityExceptLast(), 700);
    }

    @Override
    public boolean intentData(Activity activity) {
        //在这获取界面跳转、意图数据
        tabs = mModel.getTabsData(getContext());
        return true;
    }

    @Override
    public boolean intentData(Fragment fragment) {
        return true;
    }
}
