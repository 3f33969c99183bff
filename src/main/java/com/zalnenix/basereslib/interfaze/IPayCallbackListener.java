/*
 * Reports a payment's success, or failure with an error string.
 */
package com.zalnenix.basereslib.interfaze;

public interface IPayCallbackListener {
	void onSuccess();
	void onFailed(String error);
}
