/*
 * Holds filter and paging values for a paged user query; the constructor sets all seven fields and
 * no method changes them.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Paged query of users by type. area and category may be null.
 */
public class QueryAllInformationFallsRequest {
    private DeviceInfo deviceInfo;
    private String area;
    private String category;
    private int userType;
    private int status;
    /**
     * pagesize and index pick the page, unlike QueryAllInformationRequest, which takes a single
     * page number instead.
     */
    private int pagesize;
    private int index;

    public QueryAllInformationFallsRequest(DeviceInfo deviceInfo, String area, String category, int userType, int status, int pagesize, int index) {
        this.deviceInfo = deviceInfo;
        this.area = area;
        this.category = category;
        this.userType = userType;
        this.status = status;
        this.pagesize = pagesize;
        this.index = index;
    }
}
