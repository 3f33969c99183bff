package com.zalnenix.basereslib.exception;

/**
 * 本地的错误代码 ， 主要和服务器错误代码 不冲突
 */
public interface NetErrorCode {

    //没有网络错误
    int NO_NET_ERROR_CODE = -11;

    //本地内部网络错误 （逻辑错误）
    int LOCAL_ERROR_CODE = -12;

    //解析http request 出错
    int JSON_ERROR_CODE = -13;

    //http 网络错误
    int NET_ERROR_CODE = -14;
}
