/*
 * Minimal response that carries only a status code and a message, both read through getters.
 */
package com.garvalor.aimeida.entity.responsedata;

/**
 * 只有code和msg的返回，code为1表示成功，0表示错误
 */
public class BaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
