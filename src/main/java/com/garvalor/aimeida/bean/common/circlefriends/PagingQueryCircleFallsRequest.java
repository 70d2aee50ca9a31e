/*
 * Holds the values for a paged list query: device details, a user id, a zone type, a status, a
 * page size and an index, all given to the single constructor.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class PagingQueryCircleFallsRequest {
    private DeviceInfo deviceInfo;
    private long userId;
    private int status;
    private int zoneType;
    /**
     * These are primitive ints, so neither can be absent, and the constructor requires both.
     */
    private int pagesize;
    private int index;


    /**
     * The parameter order is zoneType then status, the reverse of the field order. Both are ints,
     * so passing them swapped compiles and silently stores each value in the other field.
     */
    public PagingQueryCircleFallsRequest(DeviceInfo deviceInfo, long userId, int zoneType, int status, int pagesize, int index) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.zoneType = zoneType;
        this.status = status;
        this.pagesize = pagesize;
        this.index = index;
    }

    public int getZoneType() {
        return zoneType;
    }

    public void setZoneType(int zoneType) {
        this.zoneType = zoneType;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
