/*
 * Receives download service callbacks and mirrors them on the presenter's progress dialog,
 * reaching the presenter through the owning connection. On success it stores the download's URI
 * and id on the presenter and enables the install button. It then unbinds the service and clears
 * the bind flag.
 */
package com.zalnenix.zz.app.presenter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.zalnenix.basereslib.app.BaseApplication;
import com.zalnenix.basereslib.service.DownloadService;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.logger.LogUtils;

class DownloadProgressListener implements DownloadService.OnProgressListener {
    final DownloadConnection connection;

    DownloadProgressListener(DownloadConnection downloadConnection) {
        this.connection = downloadConnection;
    }

    @Override
    public void onProgress(float fraction) {
        LogUtils.d("MainTabsPresenter", "下载进度：" + fraction);
        // A fraction from 0.0 to 1.0 becomes a whole percent; for example 0.457 gives 45, because
        // the cast truncates.
        connection.presenter.dialog.setProgress((int) (fraction * 100));
    }


    @Override
    public void downloadSuccess(Context context, Uri uri, long downloadId) {
        // Completion is ignored while isBindService is false, and the flag is cleared below, so
        // one binding gets one completion.
        if (connection.presenter.isBindService) {
            connection.presenter.queryURI = uri;
            connection.presenter.downloadId = downloadId;

            connection.presenter.dialog.setProgress(100);
            connection.presenter.dialog.setDesc("下载完成，请查看顶部状态栏，点击安装");
            connection.presenter.dialog.setInstallVisibility(View.VISIBLE);
            connection.presenter.dialog.setInstallOnClick(() -> {
                if (connection.presenter.queryURI != null && connection.presenter.downloadId != -1) {
                    DownloadService.installApk(BaseApplication.getAppContext(), connection.presenter.queryURI, connection.presenter.downloadId);
                }
            });


            connection.presenter.getActivity().unbindService(connection.presenter.conn);
            connection.presenter.isBindService = false;
            KToast.success("下载完成！");

        }
    }
}
