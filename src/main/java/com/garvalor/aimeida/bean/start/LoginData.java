package com.garvalor.aimeida.bean.start;

/**
 * data holds the account and its user detail.
 */
public class LoginData {
    private int code;
    private String msg;
    private LoginDataData data;

    public String getMsg() {
        return msg;
    }

    public LoginDataData getData() {
        return data;
    }
}
