/*
 * Login request body in which all five fields are set through one constructor, so callers pass
 * null for whatever the chosen login mode does not use.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 登录，密码登录时verifyCode和deviceType为null
 */
public class Login {
    private DeviceInfo deviceInfo;
    private String phone;
    private String password;
    private String verifyCode;
    private Integer deviceType;

    public Login(DeviceInfo deviceInfo, String phone, String password, String verifyCode, Integer deviceType) {
        this.deviceInfo = deviceInfo;
        this.phone = phone;
        this.password = password;
        this.verifyCode = verifyCode;
        this.deviceType = deviceType;
    }
}
