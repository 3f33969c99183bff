/*
 * Cancellable work; RxManager.clear calls cancel on each one added to it.
 */
package com.zalnenix.basereslib.interfaze;

public interface IAccessData {
    // 取消
    void cancel();
}
