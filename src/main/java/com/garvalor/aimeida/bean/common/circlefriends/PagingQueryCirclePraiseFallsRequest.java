/*
 * Holds the values for a paged query tied to one zone id and one user id, together with device
 * details, a page size and an index.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class PagingQueryCirclePraiseFallsRequest {
    private DeviceInfo deviceInfo;
    private long zoneId;
    private long userId;
    private int pagesize;
    private int  index;


    /**
     * zoneId comes before userId here and both are longs, so swapped arguments compile and land in
     * the wrong fields. The order of assignments inside the body does not matter.
     */
    public PagingQueryCirclePraiseFallsRequest(DeviceInfo deviceInfo, long zoneId, long userId, int pagesize, int index) {
        this.deviceInfo = deviceInfo;
        this.pagesize = pagesize;
        this.userId = userId;
        this.zoneId = zoneId;
        this.index = index;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getZoneId() {
        return zoneId;
    }

    public void setZoneId(long zoneId) {
        this.zoneId = zoneId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
