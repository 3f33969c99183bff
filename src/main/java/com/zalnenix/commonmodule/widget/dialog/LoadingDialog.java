/*
 * Shows a loading layout with one message line inside an AlertDialog. The message is kept in a
 * field, so setMessage works at any time: before onCreate it is applied when the layout is
 * inflated, and afterwards the TextView updates at once.
 */
package com.zalnenix.commonmodule.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.widget.TextView;

import com.zalnenix.commonmodule.R;

public class LoadingDialog extends AlertDialog {

    private TextView tips_loading_msg;

    /**
     * Kept only by the one-argument constructor; the other constructors overwrite it with whatever
     * they receive.
     */
    private CharSequence message = "加载中";

    public LoadingDialog(Context context, @StyleRes int themeResId, String message) {
        super(context, themeResId);
        this.message = message;
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_loading);

        tips_loading_msg = (TextView) findViewById(R.id.tips_loading_msg);
        tips_loading_msg.setText(message);
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        // The view is null until onCreate runs, so earlier calls only store the text.
        if (tips_loading_msg != null) {
            tips_loading_msg.setText(this.message);
        }
    }

    public void setMessage(int resId) {
        // Resolves the string resource, then goes through the CharSequence overload.
        setMessage(getContext().getResources().getString(resId));
    }
}
