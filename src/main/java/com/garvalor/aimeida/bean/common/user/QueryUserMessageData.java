/*
 * Response envelope whose data reuses LoginDataUserDetail, the same type that holds the user's own
 * data.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.bean.start.LoginDataUserDetail;

/**
 * data holds the user asked for.
 */
public class QueryUserMessageData {
    private int code;
    private String msg;
    /**
     * Null when unset.
     */
    private LoginDataUserDetail data;

    public String getMsg() {
        return msg;
    }

    public LoginDataUserDetail getData() {
        return data;
    }
}
