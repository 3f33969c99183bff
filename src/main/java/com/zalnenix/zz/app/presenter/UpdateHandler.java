/*
 * Runs update UI steps for MainTabsPresenter on its looper, chosen by message code. Code 0 opens a
 * non-cancelable progress dialog and binds the download service with the URL in msg.obj. Code 1
 * shows a blocking prompt when install permission is missing. Code 2 reopens the view's update
 * dialog. The handler reads and writes the presenter's package-private fields directly.
 */
package com.zalnenix.zz.app.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;

import com.zalnenix.commonmodule.widget.dialog.UpdateProgressDialog;

@SuppressLint("HandlerLeak")
class UpdateHandler extends Handler {
    final MainTabsPresenter presenter;

    UpdateHandler(MainTabsPresenter mainTabsPresenter, Looper looper) {
        super(looper);
        this.presenter = mainTabsPresenter;
    }

    @Override
    public void handleMessage( Message msg) {
        if (msg.what == 0) {
            //普通更新，下载app

            //显示进度条
            presenter.dialog = new UpdateProgressDialog();
            // Non-cancelable, so the user cannot dismiss the progress dialog while the service is
            // bound.
            presenter.dialog.setCancelable(false);
            presenter.dialog.show(presenter.getActivity().getSupportFragmentManager(), "");
            // The dialog is assigned before binding, so it already exists when the progress
            // listener first writes to it.
            presenter.bindService((String) msg.obj);
        } else if (msg.what == 1) { //android 8.0 需要授权安装
            new AlertDialog.Builder(presenter.getContext())
                    .setCancelable(false)
                    .setTitle("系统提示")
                    .setMessage("您未通过安装授权，请退出航天服务+")
                    .setNegativeButton("授权更新", (dialog, which) -> {
                        if (presenter.updateInfo != null) {
                            // Retries the permission flow from the stored update info; with no
                            // stored info the button does nothing.
                            presenter.checkIsAndroidOWithDownload(presenter.updateInfo.forceUpdate == 1, presenter.updateInfo.downloadUrl);
                        }
                    })
                    .setNeutralButton("网页更新", (dialog, which) -> {
                        //网页升级
                        if (presenter.updateInfo != null) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(presenter.updateInfo.downloadUrl));
                            presenter.getActivity().startActivity(intent);
                        }
                    })
                    .setPositiveButton("", (dialog, which) -> {
                    })
                    .show();


        } else if (msg.what == 2) {
            //强制网页更新
            if (presenter.updateInfo != null) {
                presenter.mView.showUpdateDialog(presenter.updateInfo);
            }
        }
    }
}
