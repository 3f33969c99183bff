/*
 * Regex checks on a string. Each method compiles its pattern on every call and uses matches(), so
 * the whole string must fit the pattern.
 */
package com.zalnenix.basereslib.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tool class of regular expression
 */
public class PatternUtil {

    /**
     * 功能描述:判断是否全为数字
     */
    public static boolean isNumber(String s){
        // The * makes the empty string count as a number; only ASCII digits count, so "-1" and
        // "1.5" fail, and a null s throws NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(s);//进行正则表达式的匹配
        if(isNum.matches()) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * 功能描述:判断是否为单个英文字母
     */
    public static boolean isEnglishWords(String s){
        // Exactly one ASCII letter matches; "ab" and "" both fail.
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        Matcher isEnglish= pattern.matcher(s);//进行正则表达式的匹配
        if(isEnglish.matches()) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * 功能描述:判断是否为单个中文字符
     */
    public static boolean isChineseWords(String s){
        // Exactly one character in the range U+4E00 to U+9FA5 matches; longer strings fail.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher isChinese= pattern.matcher(s);//进行正则表达式的匹配
        if(isChinese.matches()) {
            return true;
        }else{
            return false;
        }
    }

}
