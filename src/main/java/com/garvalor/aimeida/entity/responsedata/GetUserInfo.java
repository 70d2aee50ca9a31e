/*
 * User detail response whose data uses the same LoginDataUserDetail type as the registration
 * result.
 */
package com.garvalor.aimeida.entity.responsedata;

import com.garvalor.aimeida.bean.start.LoginDataUserDetail;

/**
 * 用户详情的返回
 */
public class GetUserInfo {
    private int code;
    private String msg;
    private LoginDataUserDetail data;

    public LoginDataUserDetail getData() {
        return data;
    }
}
