/*
 * Carries a paged request for the fans of the user given by idolId, with the page size, page
 * number and device info set together in the constructor.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class QueryFansFallsRequest {
    private DeviceInfo deviceInfo;

    private int pagesize;//单页显示数量
    private long idolId;
    private int index;//单页的第几页

    public QueryFansFallsRequest(DeviceInfo deviceInfo, long idolId, int pagesize, int index) {
        this.deviceInfo = deviceInfo;
        this.pagesize = pagesize;
        this.idolId = idolId;
        this.index = index;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    /**
     * idolId is stored as a primitive long; this getter boxes it into a Long and the setter
     * unboxes its Long argument, so setIdolId(null) throws a NullPointerException.
     */
    public Long getIdolId() {
        return idolId;
    }

    public void setIdolId(Long idolId) {
        this.idolId = idolId;
    }
}
