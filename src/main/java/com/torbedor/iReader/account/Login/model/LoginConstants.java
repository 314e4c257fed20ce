/*
 * Shared regex patterns, request parameter names and numeric error codes for the login model.
 */
package com.torbedor.iReader.account.Login.model;

public class LoginConstants {


    public final static String PATTERN_ALPHANUMERIC = "^[A-Za-z0-9]+$";
    /**
     * Requires one or more ASCII letters, digits or underscores across the whole string, so an
     * empty string does not match.
     */
    public final static String PATTERN_USERNAME = "^[0-9a-zA-Z_]{1,}$"; // 用户名规则
    /**
     * Unanchored pattern for one character in the range U+4E00 to U+9FA5.
     */
    public final static String PATTERN_CHINESE_CHAR = "[\\u4e00-\\u9fa5]";
    public final static String PARAM_PHONE = "phone";
    public final static String PARAM_VCODE = "vcode";
    public final static String PARAM_FORMAT_JSON = "json";


    public static final int ERROR_CODE_10001 = 10001;
    public static final int ERROR_CODE_10002 = 10002;
    public static final int ERROR_CODE_10003 = 10003;
    public static final int ERROR_CODE_10004 = 10004;
    public static final int ERROR_CODE_10005 = 10005;
    public static final int ERROR_CODE_30054 = 30054;
    public static final int ERROR_CODE_30055 = 30055;
    public static final int ERROR_CODE_31014 = 31014;
    public static final int ERROR_CODE_31020 = 31020;
    public static final int ERROR_CODE_33014 = 33014;

    public static final int ERROR_CODE_MINUS_ONE = -1;
    public static final int ERROR_CODE_MINUS_TWO = -2;
    /**
     * Equals Integer.MIN_VALUE, since shifting 1 left by 31 sets only the sign bit;
     * LoginErrorRunnable reports it as its code.
     */
    public static final int ERROR_UNSPECIFIED = -1 << 31;

    public LoginConstants() {
    }

}
