package com.garvalor.aimeida.base;

/**
 * App-wide settings. The backend's address comes from the system property aimeida.api.port, the
 * port of the server on this machine's loopback address.
 */
public class AppConfig {
    public static final String API_BASE_URL = "http://127.0.0.1:" + System.getProperty("aimeida.api.port", "18765");

    /** 七牛上传地址：本机后端的上传入口 */
    public static final String UPLOAD_URL = API_BASE_URL + "/qiniu";

    /** The SMS service's app key and secret. */
    public static final String API_APP_KEY = "YOUR_SMS_APP_KEY";
    public static final String API_APP_SECRET = "YOUR_SMS_APP_SECRET";

    public static final String NETWORK_ERROR_MESSAGE = "网络连接失败，请稍后重试";

    public static final long BYTES_PER_KB = 1024;
}
