/*
 * Request body for a page of an idol's followers, filled through setters because only the default
 * constructor exists. idolId and page are primitives, so an unset value reads as 0 rather than
 * null, unlike the boxed fields in Follow or GetComments.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 这个类里面装的是获取视频偶像粉丝列表的JSON字段信息，其字段描述：
 *          DeviceInfo：设备信息
 *          idolId：偶像id（long）
 *          page：当前页（int）
 *
 */
public class GetFollowers {
    private DeviceInfo deviceInfo;
    private long idolId;
    private int page;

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
