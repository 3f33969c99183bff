/*
 * Shows a purchase-success dialog with a message and a countdown label, then dismisses itself when
 * the timer stops. The message lives in a field so it can be set before or after onCreate, which
 * is when the text views are looked up. show() starts the timer, and destroy() is how a caller
 * cancels it early.
 */
package com.zalnenix.zz.shopcart.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.widget.TextView;

import com.zalnenix.basereslib.utils.timer.CountDownTimer;
import com.zalnenix.zz.R;

/**
 * 支付成功
 */
public class PaySuccessCountDownDialog extends AlertDialog {

    /**
     * The default text used by the one-argument constructor; the other two constructors replace it
     * with their argument.
     */
    private CharSequence message = "购买成功\n即将跳转到订单列表";

    private TextView tips_msg;
    private TextView tv_count_down;


    public PaySuccessCountDownDialog(Context context) {
        super(context);
    }

    public PaySuccessCountDownDialog(Context context, @StyleRes int themeResId, String message) {
        super(context, themeResId);
        this.message = message;
    }

    public PaySuccessCountDownDialog(Context context, String message) {
        super(context);
        this.message = message;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopcart_dialog_pay_success);
        tv_count_down = findViewById(R.id.tv_count_down);
        tips_msg = findViewById(R.id.tips_msg);
        // Applies a message that was stored before the view existed, such as one from a
        // constructor or an early setMessage call.
        tips_msg.setText(message);
    }


    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        // Before onCreate runs, tips_msg is still null, so the text is only stored here and
        // onCreate shows it later.
        if (tips_msg != null) {
            tips_msg.setText(this.message);
        }
    }

    // -------------倒计时---------------

    @Override
    public void show() {
        // The countdown starts once the dialog is shown (its views exist only after onCreate), and
        // it restarts on every call to show().
        super.show();
        countDown();
    }

    private CountDownTimer countDownTimer;

    private void countDown() {

        // Only the latest timer is kept in the field, so after repeated show() calls destroy()
        // cancels just the one stored last.
        countDownTimer = new CountDownTimer(1000, 5000) {
            @Override
            protected void onStart() {
                tv_count_down.setText("5");
            }

            @Override
            protected void onProgress(long ms) {
                // Integer division truncates the milliseconds, so 4999 is shown as "4".
                tv_count_down.setText(String.format("%d", ms / 1000));
            }

            @Override
            protected void onStop() {
                // The dialog closes itself when the timer stops, with no action from the caller.
                dismiss();
            }

            @Override
            protected void onCancel() {

            }
        };

        countDownTimer.start();
    }

    /**
     * Nothing in this class calls destroy(), so the owner must call it to stop a running
     * countdown. It does nothing if show() was never called.
     */
    public void destroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
