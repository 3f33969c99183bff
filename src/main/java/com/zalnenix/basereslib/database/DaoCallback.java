/*
 * Carries a data-access outcome: the T result, or the failure's Throwable.
 */
package com.zalnenix.basereslib.database;

public interface DaoCallback<T> {
	
	/**
	 * 成功的回调
	 */
	void onSuccess(T result);

	/**
	 * 失败的回调
	 */
	void onFailed(Throwable throwable);

}
