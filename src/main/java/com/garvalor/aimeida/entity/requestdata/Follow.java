/*
 * Request body that pairs device info with an idol id and paging values, all taken by the one
 * constructor and exposed through plain getters and setters. Every field is a boxed type, so any
 * of them may be null, and nothing here checks the page size or index range.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 请求的字段描述：
 *      DeviceInfo：设备信息
 *      idolId：偶像id（Long）
 *      pagesize：每页显示的条数（Integer）
 *      index：当前页（Integer）
 *
 *
 */
public class Follow {
    private DeviceInfo deviceInfo;
    private Long idolId;
    private Integer pagesize;
    private Integer index;

    /**
     * Stores the arguments exactly as given, with no defaults or range checks; deviceInfo is kept
     * by reference.
     */
    public Follow(DeviceInfo deviceInfo,
                  Long idolId,
                  Integer pagesize,
                  Integer index) {
        this.deviceInfo = deviceInfo;
        this.idolId = idolId;
        this.pagesize = pagesize;
        this.index = index;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Long getIdolId() {
        return idolId;
    }

    public void setIdolId(Long idolId) {
        this.idolId = idolId;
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
