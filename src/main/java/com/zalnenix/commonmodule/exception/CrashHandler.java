/*
 * Catches uncaught exceptions for the whole process as a single shared instance. init() stores the
 * application context and the previous default handler, then installs this one. Each crash is
 * logged, written to its own file under files/crash and then passed on to the earlier handler.
 * init() must run before any crash, because saveToFile reads the context.
 */
package com.zalnenix.commonmodule.exception;

import android.content.Context;

import com.zalnenix.basereslib.utils.logger.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：应用崩溃监控。未捕获的异常写入日志和 files/crash 目录下的文件，再交给系统默认的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    /**
     * Created eagerly once; getInstance always returns this object.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept so no activity is held for the life of the process.
        this.context = context.getApplicationContext();
        // The previous handler is read before this one is installed; otherwise the chain would
        // point back to this object.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The timestamp has no colons or slashes, so it is also safe as a file name. Two crashes
        // in the same second share a name, and the later file replaces the earlier one.
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date());
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        String log = "time: " + time + "\nthread: " + thread.getName() + "\n" + writer.toString();
        LogUtils.e(TAG, log);
        saveToFile(time, log);
        // Passing the crash on lets the earlier handler finish it as it normally would. When there
        // was none, this method just returns after saving.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveToFile(String time, String log) {
        File dir = new File(context.getFilesDir(), "crash");
        // If the folder cannot be created, the crash is still in the log, only the file is
        // skipped.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(new File(dir, "crash_" + time + ".log"));
            fileWriter.write(log);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer is closed in finally so it is released even when write() fails.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
