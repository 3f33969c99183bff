package com.zalnenix.httplib.interf;

/**
 * 描述：请求方式的常量定义
 */
public interface HttpMethod {
	/**
	 * Strings are upper case, matching HTTP method tokens.
	 */
	String GET = "GET";
	//提交
	String POST = "POST";
	//更新
	String PUT = "PUT";
	//删除
	String DELETE = "DELETE";
}
