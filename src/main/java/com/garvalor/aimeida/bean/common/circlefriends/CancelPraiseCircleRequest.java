package com.garvalor.aimeida.bean.common.circlefriends;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for taking back a like on one circle entry.
 */
public class CancelPraiseCircleRequest {
    private DeviceInfo deviceInfo;
    private long zoneId;
    private long userId;

    public CancelPraiseCircleRequest(DeviceInfo deviceInfo, long zoneId, long userId) {
        this.deviceInfo = deviceInfo;
        this.zoneId = zoneId;
        this.userId = userId;
    }
}
