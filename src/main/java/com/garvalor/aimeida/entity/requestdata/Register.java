/*
 * Request body of device info, phone and password, all set in the constructor and never changed
 * afterwards.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 注册、获取验证码、重置密码共用
 */
public class Register {
    private DeviceInfo deviceInfo;
    private String phone;
    private String password;

    public Register(DeviceInfo deviceInfo, String phone, String password) {
        this.deviceInfo = deviceInfo;
        this.phone = phone;
        this.password = password;
    }
}
