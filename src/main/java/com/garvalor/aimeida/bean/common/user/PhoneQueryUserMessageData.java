package com.garvalor.aimeida.bean.common.user;

/**
 * Response of the query by phone. Only msg is read.
 */
public class PhoneQueryUserMessageData {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
