/*
 * A ServerException subtype with the same two constructor forms, each passing every argument
 * straight to the parent.
 */
package com.zalnenix.basereslib.exception;

//需要重新加载数据
public class NeedReloadException extends ServerException {
	public NeedReloadException(String info, int sysStatus, int apiStatus) {
		super(info,sysStatus,apiStatus );
	}
	public NeedReloadException(String message, int sysStatus, int apiStatus,
                                int exceptionCode) {
		super(message, sysStatus, apiStatus, exceptionCode);
	}

}
