/*
 * Requests the fans of the user given by idolId using a single page number instead of a page size
 * and index, along with the caller's device info.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class QueryFansRequest {
    private DeviceInfo deviceInfo;
    private long idolId;
    private int page;

    /**
     * Both idolId and page are primitives, so a caller cannot leave either one null.
     */
    public QueryFansRequest(DeviceInfo deviceInfo, long idolId, int page) {
        this.deviceInfo = deviceInfo;
        this.idolId = idolId;
        this.page = page;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getIdolId() {
        return idolId;
    }

    public void setIdolId(long idolId) {
        this.idolId = idolId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
