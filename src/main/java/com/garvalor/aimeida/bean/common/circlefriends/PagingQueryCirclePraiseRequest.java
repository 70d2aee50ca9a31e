package com.garvalor.aimeida.bean.common.circlefriends;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Like query by a single page number, with no page size.
 */
public class PagingQueryCirclePraiseRequest {
    private DeviceInfo deviceInfo;
    private long zoneId;
    private long userId;
    private int page;

    public PagingQueryCirclePraiseRequest(DeviceInfo deviceInfo, long zoneId, long userId, int page) {
        this.deviceInfo = deviceInfo;
        this.zoneId = zoneId;
        this.userId = userId;
        this.page = page;
    }
}
