package com.taobao.sophix.listener;

/**
 * Stand-in for the Aliyun hot-fix (Sophix) SDK: receives the outcome of a patch query or load.
 */
public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlerMode);
}
