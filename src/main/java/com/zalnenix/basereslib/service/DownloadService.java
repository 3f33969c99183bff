/*
 * Downloads an apk through the system DownloadManager when a client binds, and reports progress
 * and completion to one listener. onBind starts the download, and the client reaches this instance
 * through DownloadBinder to attach an OnProgressListener. A ContentObserver on the downloads
 * provider drives progress reports by querying the row for the current downloadId. A broadcast
 * receiver calls downloadSuccess when that id completes successfully. Both registrations are
 * undone in onDestroy. installApk is a static helper that takes the uri and id the success
 * callback delivers.
 */
package com.zalnenix.basereslib.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zalnenix.basereslib.utils.SharedPreferencesUtil;

/**
 * describe for：绑定式下载服务，用系统DownloadManager下载更新包
 * <p>
 * Bind with the extras download_url, download_title, download_description (shown in the system
 * notification) and download_app_name (the apk file name). The download id is saved under
 * "download.path" so the next update can find and delete the old apk.
 */
public class DownloadService extends Service {

    /**
     * Despite the name, the key stores the numeric download id as a long.
     */
    private static final String SP_DOWNLOAD_ID = "download.path";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    // The system downloads provider notifies this uri whenever a download row changes.
    private static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    private final DownloadBinder binder = new DownloadBinder();
    private DownloadManager downloadManager;
    /**
     * Stays -1 until downloadApk enqueues a request; the observer and receiver read whatever value
     * is current when they run.
     */
    private long downloadId = -1;
    /**
     * May be null, or set only after the download has started; every callback checks it first, so
     * earlier events are dropped.
     */
    private OnProgressListener onProgressListener;
    private ContentObserver progressObserver;
    private BroadcastReceiver completeReceiver;

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public interface OnProgressListener {
        /**
         * @param fraction 已下载比例 0~1
         */
        void onProgress(float fraction);

        void downloadSuccess(Context context, Uri uri, long downloadId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is what starts the download; the returned binder then lets the client attach a
        // listener.
        downloadApk(intent.getStringExtra("download_url"),
                intent.getStringExtra("download_title"),
                intent.getStringExtra("download_description"),
                intent.getStringExtra("download_app_name"));
        return binder;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    private void downloadApk(String url, String title, String description, String appName) {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType(APK_MIME_TYPE);
        // The system notification is shown while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The app's own external files dir needs no storage permission.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        // enqueue returns the id the system uses for this download; it is persisted so a later run
        // can look up the old apk.
        downloadId = downloadManager.enqueue(request);
        SharedPreferencesUtil.setEditor(this, SP_DOWNLOAD_ID, downloadId);

        // A handler on the main looper makes onChange, and so the listener's onProgress, run on
        // the main thread.
        progressObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                updateProgress();
            }
        };
        // notifyForDescendants is true, so a change to any row under this uri triggers
        // updateProgress, which then reads only downloadId's row.
        getContentResolver().registerContentObserver(DOWNLOADS_URI, true, progressObserver);

        completeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Defaults to -1 when the broadcast carries no id.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The broadcast also comes for failed downloads, so the status is checked.
                if (id == downloadId && getStatus() == DownloadManager.STATUS_SUCCESSFUL
                        && onProgressListener != null) {
                    // getUriForDownloadedFile gives a content uri for the finished file, which
                    // installApk uses as-is on Android 7.0 and later.
                    onProgressListener.downloadSuccess(context, downloadManager.getUriForDownloadedFile(id), id);
                }
            }
        };
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void updateProgress() {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return;
        }
        try {
            // No row means the system no longer knows this id; nothing is reported then.
            if (cursor.moveToFirst()) {
                long downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // The total is -1 until the server has sent the length.
                if (total > 0 && onProgressListener != null) {
                    // Example: 3,000,000 of 12,000,000 bytes gives onProgress(0.25).
                    onProgressListener.onProgress((float) downloaded / total);
                }
            }
        } finally {
            // Closed in finally so the cursor is released even if a column read throws.
            cursor.close();
        }
    }

    /**
     * Returns one of DownloadManager's STATUS_ constants, or -1 when the row cannot be read.
     */
    private int getStatus() {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        int status = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
            cursor.close();
        }
        return status;
    }

    /**
     * Unbinding stops only the progress reports; the system keeps downloading.
     */
    @Override
    public void onDestroy() {
        if (progressObserver != null) {
            getContentResolver().unregisterContentObserver(progressObserver);
        }
        if (completeReceiver != null) {
            unregisterReceiver(completeReceiver);
        }
        onProgressListener = null;
        super.onDestroy();
    }

    /**
     * 功能描述:打开系统安装界面安装下载好的apk
     *
     * @param uri        DownloadManager给出的content uri（Android 7.0起使用）
     * @param downloadId 下载id，7.0以下用它查出文件路径（旧安装器只接受file uri）
     */
    public static void installApk(Context context, Uri uri, long downloadId) {
        Uri apkUri = uri;
        // Below Android 7.0 the content uri is replaced by the file uri from COLUMN_LOCAL_URI; if
        // the row is missing, the passed uri is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    apkUri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                }
                cursor.close();
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, APK_MIME_TYPE);
        // NEW_TASK lets a non-activity context start the installer; the read grant lets the
        // installer open a content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
