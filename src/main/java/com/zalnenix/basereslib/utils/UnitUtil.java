package com.zalnenix.basereslib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * describe for：金额格式化，保留两位小数（四舍五入）
 */
public class UnitUtil {

    /**
     * 功能描述:保留两位小数，如 12.5f -> 12.50
     */
    public static BigDecimal decimalFormat00(float value) {
        // Float.toString gives the shortest decimal form, so 0.1f becomes 0.1 and not 0.100000001.
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * 功能描述:保留两位小数的字符串，如 12.5f -> "12.50"
     */
    public static String decimalFormat00Str(float value) {
        // Always keeps two decimals and never uses exponent notation, e.g. 3f gives "3.00".
        return decimalFormat00(value).toPlainString();
    }
}
