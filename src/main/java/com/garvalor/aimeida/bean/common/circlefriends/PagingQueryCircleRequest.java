/*
 * Holds a page request made of device details, a user id, a zone type, a status and a single page
 * number, with no separate page size.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class PagingQueryCircleRequest {
    private DeviceInfo deviceInfo;
    private long userId;
    private int zoneType;
    /**
     * status is a long here, unlike the int status of the other requests in this package. An int
     * status copied in widens automatically, while copying this one into an int needs an explicit
     * cast.
     */
    private long status;
    private int page;

    public PagingQueryCircleRequest(DeviceInfo deviceInfo, long userId, int zoneType, long status, int page) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.zoneType = zoneType;
        this.status = status;
        this.page = page;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getZoneType() {
        return zoneType;
    }

    public void setZoneType(int zoneType) {
        this.zoneType = zoneType;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
