/*
 * Request body holding device info and a phone number, both set through setters after default
 * construction. Each stays null until it is set, and the phone string is stored as given, with no
 * format check.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 这个类里面装的是完成通过电话号码获取用户手机相关信息的JSON字段信息，其字段描述：
 *          DeviceInfo：设备信息
 *          phone：电话号码（String）
 */
public class GetUserInfoByPhone {
    private DeviceInfo deviceInfo;
    private String phone;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
