/*
 * Null-tolerant string checks: emptiness, blankness after trimming, and anchored regex matches for
 * phone numbers and two password rules. The regex checks return false for null, while isEmpty and
 * isBlank return true for it.
 */
package com.garvalor.aimeida.utils;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtils2 {
    // 手机号: 1开头的11位数字
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    // 登录密码: 6至16位数字或字母
    private static final Pattern LOGIN_PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    // 注册密码: 6至20位数字和字母
    private static final Pattern REGISTER_PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Whitespace-only text such as "  " counts as blank but not as empty.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * Alias of isMobileNumber: "1" followed by exactly ten digits passes, while a string of 10 or
     * 12 digits fails.
     */
    public static boolean isMobile(String phone) {
        return isMobileNumber(phone);
    }

    public static boolean isValidPassword(String password) {
        return password != null && LOGIN_PASSWORD.matcher(password).matches();
    }

    /**
     * Any 6 to 20 ASCII letters or digits match, including all-letter or all-digit text. The only
     * difference from isValidPassword is the upper limit of 20.
     */
    public static boolean isPassword(String password) {
        return password != null && REGISTER_PASSWORD.matcher(password).matches();
    }
}
