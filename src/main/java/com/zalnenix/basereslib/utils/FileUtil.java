/*
 * Storage helpers: a check for mounted external storage, and a routine that copies an image Glide
 * fetched into the public DCIM folder and asks the media scanner to index it. The copy goes from
 * the Glide download through the directory check and a byte copy to the scan broadcast. Any
 * exception along the way is logged and turns into a null result.
 */
package com.zalnenix.basereslib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * describe for：文件工具
 */
public class FileUtil {

    /**
     * 功能描述:外部存储是否可写
     */
    public static boolean isExternalStorageWritable() {
        // Mounted means readable and writable; a read-only mount reports a different state.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 功能描述:把网络图片保存到相册目录(DCIM)并通知媒体库
     * <p>
     * Blocks while Glide fetches the image (from its cache when it was shown before), so it must
     * run off the main thread.
     *
     * @return 保存后文件的uri，失败返回null
     */
    public static Uri saveImageToDCIM(Context context, String url) {
        try {
            // The application context ties the request to the app rather than a screen; get()
            // waits until the file is ready.
            File source = Glide.with(context.getApplicationContext()).load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // mkdirs runs only when the folder is missing; failing to create it ends with null.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // The timestamp keeps names unique for calls at least a millisecond apart; the
            // extension is jpg whatever the source format.
            File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            InputStream in = new FileInputStream(source);
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
            Uri uri = Uri.fromFile(target);
            // The scan request makes the new file appear in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
