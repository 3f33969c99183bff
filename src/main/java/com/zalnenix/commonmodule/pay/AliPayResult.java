/*
 * Pulls the three known entries out of the Alipay SDK's raw result map. Keys that are absent leave
 * their fields null.
 */
package com.zalnenix.commonmodule.pay;

import java.util.Map;

/**
 * 描述：支付宝 PayTask.payV2 返回结果的封装（resultStatus、result、memo）
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    /**
     * 结果码，如 9000 成功、6001 取消
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Includes memo, which has no getter, so the message text still shows up in logs.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
