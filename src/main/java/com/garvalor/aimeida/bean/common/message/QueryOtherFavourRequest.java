/*
 * Holds a paged favour-list request: a DeviceInfo, a user id, a page size and an index. All four
 * are set through the single all-arguments constructor and can be changed later through setters.
 */
package com.garvalor.aimeida.bean.common.message;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class QueryOtherFavourRequest {
    private DeviceInfo deviceInfo;
    private long userId;
    private int pagesize;
    private int index;

    /**
     * No argument is checked. A null DeviceInfo, or a zero or negative pagesize or index, is
     * stored as given, and userId, being a primitive long, can never be null.
     */
    public QueryOtherFavourRequest(DeviceInfo deviceInfo, long userId, int pagesize, int index) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.pagesize = pagesize;
        this.index = index;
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
