package com.garvalor.aimeida.utils;

import java.net.URLEncoder;

/**
 * 请求体编码: UTF-8 百分号编码, 之后由 CipherUtil 加密
 */
public class TextEncoder {

    public static String encode(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }
}
