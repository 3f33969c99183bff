/*
 * Bridges the bound download service back to the presenter: on connection it registers a progress
 * listener that drives the presenter's dialog and download fields. Disconnection takes no action.
 */
package com.zalnenix.zz.app.presenter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalnenix.basereslib.service.DownloadService;

class DownloadConnection implements ServiceConnection {
    final MainTabsPresenter presenter;

    DownloadConnection(MainTabsPresenter mainTabsPresenter) {
        this.presenter = mainTabsPresenter;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast only succeeds when the service hands back its own binder type.
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
        DownloadService downloadService = binder.getService();
        //接口回调，下载进度
        downloadService.setOnProgressListener(new DownloadProgressListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
