/*
 * Permission helpers. openSettingActivity shows a dialog that leads to this app's system settings
 * page.
 */
package com.zalnenix.commonmodule.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * 描述：权限相关工具
 */
public class PermissionsTool {

    /**
     * 提示 message，确定后打开本应用的系统设置页
     */
    public static void openSettingActivity(final Context context, String message) {
        // Building the dialog needs a context that can show a window, in practice an activity.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI selects this app's own details page in system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // NEW_TASK lets startActivity work even when context is not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
