/*
 * Holds the filters for a user query that names one page; all six fields are set in the
 * constructor and stay fixed.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Query of users by type and a single page number.
 */
public class QueryAllInformationRequest {
    private DeviceInfo deviceInfo;
    /**
     * area and category are String and may be passed as null; the int fields cannot be.
     */
    private String area;
    private String category;
    private int userType;
    private int status;
    private int page;

    public QueryAllInformationRequest(DeviceInfo deviceInfo, String area, String category, int userType, int status, int page) {
        this.deviceInfo = deviceInfo;
        this.area = area;
        this.category = category;
        this.userType = userType;
        this.status = status;
        this.page = page;
    }
}
