/*
 * Holds the values for a paged query by user, with device details, a status, a page size and an
 * index, all given to the single constructor.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class QueryMineCircleFallsRequest {
    private DeviceInfo deviceInfo;
    /**
     * These fields are boxed types, so each can be null, unlike the primitive fields of the
     * sibling requests. Unboxing a null into an int or long throws NullPointerException.
     */
    private Long userId;
    private Integer status;
    private Integer pagesize;
    private Integer index;


    public QueryMineCircleFallsRequest(DeviceInfo deviceInfo, Long userId, Integer status, Integer pagesize, Integer index) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.status = status;
        this.pagesize = pagesize;
        this.index = index;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPagesize() {
        return pagesize;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
