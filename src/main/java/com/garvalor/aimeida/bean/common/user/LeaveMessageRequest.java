/*
 * Holds device data, a user id and a phone number, all set in the constructor; the phone text is
 * stored as given, without checks.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for leaving a phone number.
 */
public class LeaveMessageRequest {
    private DeviceInfo deviceInfo;
    private long userId;
    private String phone;

    public LeaveMessageRequest(DeviceInfo deviceInfo, long userId, String phone) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.phone = phone;
    }
}
