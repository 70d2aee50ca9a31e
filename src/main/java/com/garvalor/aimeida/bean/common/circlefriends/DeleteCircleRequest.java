package com.garvalor.aimeida.bean.common.circlefriends;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for deleting one circle entry, named by zoneId.
 */
public class DeleteCircleRequest {
    private DeviceInfo deviceInfo;
    private long zoneId;

    public DeleteCircleRequest(DeviceInfo deviceInfo, long zoneId) {
        this.deviceInfo = deviceInfo;
        this.zoneId = zoneId;
    }
}
