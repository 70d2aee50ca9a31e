/*
 * Request body asking for the IM login signature of one user, sent along with device info.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 获取登录IM用的SIG
 */
public class GetUserSig {
    private DeviceInfo deviceInfo;
    private Long userId;

    public GetUserSig(DeviceInfo deviceInfo, Long userId) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
    }
}
