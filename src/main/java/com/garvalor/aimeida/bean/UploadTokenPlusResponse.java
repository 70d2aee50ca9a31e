package com.garvalor.aimeida.bean;

/**
 * Upload token response: code, msg and the token in data.
 */
public class UploadTokenPlusResponse {
    private int code;
    private String msg;
    private UploadTokenPlusResponseData data;

    public String getMsg() {
        return msg;
    }

    public UploadTokenPlusResponseData getData() {
        return data;
    }
}
