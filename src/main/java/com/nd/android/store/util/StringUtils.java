/*
 * Static text helpers for the store: two-decimal and whole-number price strings, a word count, and
 * two digit-only checks for phone input.
 */
package com.nd.android.store.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.ContentUtils;

/**
 * 字符串处理类
 *
 */
public class StringUtils {

    /**
     * double 转字符串
     */
    public static String formatMoney(double money) {
        // new BigDecimal keeps the exact binary value, so 1.005 prints "1.00". NaN or infinity
        // throws there and returns the "0.00" fallback.
        DecimalFormat df = new DecimalFormat("0.00");
        String s = "0.00";
        try {
            s = df.format(new BigDecimal(money));
        }catch (Exception e){

        }
        return s;
    }

    /**
     * 虚拟币价格处理
     */
    public static String formatVirtualPrice(double money) {
        // Rounding is half-even, so 2.5 gives "2" and 3.5 gives "4"; NaN or infinity gives "0".
        DecimalFormat df = new DecimalFormat("0");
        String s = "0";
        try {
            s = df.format(new BigDecimal(money));
        }catch (Exception e){

        }
        return s;
    }



    /**
     * 获取字数，140字
     */
    public static float getWordCount(String content){
        float[] result = ContentUtils.getWordCount(content, false, 140);
        return result[0];
    }

    /**
     * 判断手机号码
     */
    public static boolean isPhoneNumber(String inputNum){
        // Exactly eleven digits; no plus sign, spaces or dashes.
        String regExp = "^\\d{11}$";

        Pattern p = Pattern.compile(regExp);

        Matcher m = p.matcher(inputNum);

        return m.matches();
    }

    /**
     * 判断手机或电话号码
     */
    public static boolean isMobileNumber(String inputNum){
        // One to sixteen digits; an empty string fails.
        String regExp = "^\\d{1,16}$";

        Pattern p = Pattern.compile(regExp);

        Matcher m = p.matcher(inputNum);

        return m.matches();
    }
}
