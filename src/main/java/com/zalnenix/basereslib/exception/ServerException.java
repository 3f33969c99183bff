/*
 * Checked exception carrying the server's system and API status codes alongside the message, plus
 * an optional exception code.
 */
package com.zalnenix.basereslib.exception;

public class ServerException extends Exception {

    public int apiStatus;
    public int sysStatus;
    public int exceptionCode;

	/**
	 * exceptionCode stays 0 with this constructor.
	 */
	public ServerException(String message, int sysStatus, int apiStatus) {
        super(message);
        this.apiStatus = apiStatus;
        this.sysStatus = sysStatus;
    }

    public ServerException(String message, int sysStatus, int apiStatus,
                            int exceptionCode) {
        super(message);
        this.apiStatus = apiStatus;
        this.sysStatus = sysStatus;
        this.exceptionCode = exceptionCode;
    }
	
	/**
	 * Same rule as BaseHttpResponse.isApiSuccess: true only when both codes are 0.
	 */
	public boolean isSuccess(){
		return sysStatus == 0 && apiStatus == 0;
	};
}
