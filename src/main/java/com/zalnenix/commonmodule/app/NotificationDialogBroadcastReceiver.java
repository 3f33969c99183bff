package com.zalnenix.commonmodule.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

/**
 * Shows a system notice (action custom.sysNotice, extras title and message) in a dialog.
 * A dialog needs an activity window, so it is shown only when the receiver was registered by an
 * activity (MainTabActivity registers it on itself, which makes that activity the context here).
 * Delivered through the manifest entry, the context is the application and the notice is dropped.
 */
public class NotificationDialogBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Showing a dialog from a non-activity context has no window to attach to and fails.
        if (!(context instanceof Activity)) {
            return;
        }
        // Missing extras leave the title or message empty. The button has no listener and only
        // dismisses.
        new AlertDialog.Builder(context)
                .setTitle(intent.getStringExtra("title"))
                .setMessage(intent.getStringExtra("message"))
                .setPositiveButton("确定", null)
                .show();
    }
}
