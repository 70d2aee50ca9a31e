/*
 * Asks for a page of lector data for the organization given by orgId, with the page size, page
 * number and device info filled in by the constructor.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class QueryLectorMessageRequest {
    private DeviceInfo deviceInfo;
    private long orgId;
    private Integer pagesize;//单页显示内容数量
    private Integer index;//页码

    /**
     * orgId is a primitive long and cannot be null, while pagesize and index are boxed Integers
     * that a caller may pass as null; unboxing a null one into an int throws a
     * NullPointerException.
     */
    public QueryLectorMessageRequest(DeviceInfo deviceInfo, long orgId, Integer pagesize, Integer index) {
        this.deviceInfo = deviceInfo;
        this.orgId = orgId;
        this.pagesize = pagesize;
        this.index = index;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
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
