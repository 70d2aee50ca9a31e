/*
 * Packages a phone number to look up user data by, the id of the operator making the request, and
 * the device info, all set through the constructor.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class PhoneQueryUserMessageRequest {
    private DeviceInfo deviceInfo;
    private String phone;
    private Long opId;// 操作者id

    /**
     * opId is a boxed Long, so it may be passed and stored as null, unlike the primitive id fields
     * in the neighbouring request classes.
     */
    public PhoneQueryUserMessageRequest(DeviceInfo deviceInfo, String phone, Long opId) {
        this.deviceInfo = deviceInfo;
        this.phone = phone;
        this.opId = opId;
    }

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

    public Long getOpId() {
        return opId;
    }

    public void setOpId(Long opId) {
        this.opId = opId;
    }
}
