/*
 * Works out the app's storage paths once, when the class loads. The root is the package name under
 * external storage, or under the data directory when no card is mounted, with Image, DownloadAPK
 * and Cache folders beneath it. A private "plus" directory and a cache directory back
 * getCacheFilePath and getCacheDir. Every static field reads BaseApplication's context, so that
 * context must exist before this class is first touched.
 */
package com.zalnenix.commonmodule.comm;

import android.content.Context;
import android.os.Environment;

import com.zalnenix.basereslib.app.BaseApplication;
import com.zalnenix.basereslib.utils.FileUtil;

import java.io.File;

public class FileComm {

    private static String pathDiv = "/";
    public static final String cacheMainPath = FileComm.getSDPath()+ File.separator+ BaseApplication.getAppContext().getPackageName();
    /**
     * Context.getDir creates the directory if needed; its name on disk carries Android's "app_"
     * prefix.
     */
    public static final String plusDir = BaseApplication.getAppContext().getDir("plus",Context.MODE_PRIVATE).getAbsolutePath();
    public static final String PHOTOCACHEPIC = cacheMainPath+"/Image";

    public static final String DOWNLOADAPK = cacheMainPath+"/DownloadAPK";

    public static final String CACHETEMP = cacheMainPath+"/Cache";




    /**
     * 获得SD卡的路径
     */
    public static String getSDPath() {
        //判断SD卡
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);

        File sdDir = null;
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        } else {
            sdDir = Environment.getDataDirectory();
        }

        return sdDir.getAbsolutePath();

    }

    /**
     * Uses internal files storage when external storage is not writable, and the external cache
     * directory otherwise.
     */
    private static File cacheDir = !FileUtil.isExternalStorageWritable() ?
            BaseApplication.getAppContext().getFilesDir()
            : BaseApplication.getAppContext().getExternalCacheDir();

    public static String getCacheFilePath(String fileName){
        return cacheDir.getAbsolutePath() + pathDiv + fileName;
    }

    public static String getCacheDir(){
        // The normal result ends with "/", while the CACHETEMP fallback for a null cacheDir does
        // not.
        return cacheDir == null ? CACHETEMP : cacheDir.getAbsolutePath() + pathDiv;
    }


}
