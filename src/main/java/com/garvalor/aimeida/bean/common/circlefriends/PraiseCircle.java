package com.garvalor.aimeida.bean.common.circlefriends;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for liking one circle entry. Same shape as CancelPraiseCircleRequest.
 */
public class PraiseCircle {
    private DeviceInfo deviceInfo;
    private long zoneId;
    private long userId;

    public PraiseCircle(DeviceInfo deviceInfo, long zoneId, long userId) {
        this.deviceInfo = deviceInfo;
        this.zoneId = zoneId;
        this.userId = userId;
    }
}
