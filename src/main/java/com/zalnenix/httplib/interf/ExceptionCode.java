/*
 * Custom error codes; relogin and the invalid code share seven.
 */
package com.zalnenix.httplib.interf;

/**
 * 描述：自定义返回的错误型码
 */
public interface ExceptionCode
{

	int SKPT_INVALID_EXCEPTION = 7;//重新登录
	int RELOGIN_EXCEPTION = SKPT_INVALID_EXCEPTION;
	int DATAMAPPER_EXCEPTION = 6;//本地解析错误
}
