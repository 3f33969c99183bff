/*
 * Maps the non-zero consume states of an order code to the integers the server sends.
 */
package com.zalnenix.commonmodule.comm;

/**
 * 描述：订单券码的消费状态（服务器字段 consumeStatus）。0（或缺省）为未消费，不在此列。
 */
public enum ConsumeStatus {
    /**
     * 已使用
     */
    USED(1),
    /**
     * 已过期
     */
    OVERTIME(2),
    /**
     * 已退款
     */
    REFUND(3);

    private final int value;

    ConsumeStatus(int value) {
        this.value = value;
    }

    /**
     * Returns the numeric code that is sent by the server.
     */
    public int getValue() {
        return value;
    }
}
