/*
 * A cancellable data operation that reports its outcome to a DaoCallback.
 */
package com.zalnenix.basereslib.database;

import com.zalnenix.basereslib.interfaze.IAccessData;

public interface IExcute<T> extends IAccessData {

	/**
	 * 回调
	 */
	void daoCallback(DaoCallback<T> callback);
	

}
