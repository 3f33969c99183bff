/*
 * Starts a payment for a given Activity; AbstractPay implements it.
 */
package com.zalnenix.basereslib.interfaze;

import android.app.Activity;

public interface IPay<T> {
    void pay(Activity mContext, Object data, Object data1, T payInfo);
}
