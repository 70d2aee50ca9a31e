package com.garvalor.aimeida.bean.start;

/**
 * Response of the registration: code, msg and the new user in data.
 */
public class RegisterConfirmData {
    private int code;
    private String msg;
    private LoginDataUserDetail data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginDataUserDetail getData() {
        return data;
    }
}
