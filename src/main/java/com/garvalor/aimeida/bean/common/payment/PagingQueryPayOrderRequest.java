/*
 * Order query by keyword, with both a page number and a page size. status and sortOrder are
 * primitives, so an unset value is sent as 0.
 */
package com.garvalor.aimeida.bean.common.payment;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Order query by keyword and a page number.
 */
public class PagingQueryPayOrderRequest {
    private DeviceInfo deviceInfo;
    private String keyword;
    private int page;
    private int pagesize;
    private int status;
    private int sortOrder;

    /**
     * The four int parameters follow the order page, pagesize, status, sortOrder; swapping any two
     * still compiles.
     */
    public PagingQueryPayOrderRequest(DeviceInfo deviceInfo, String keyword, int page, int pagesize, int status, int sortOrder) {
        this.deviceInfo = deviceInfo;
        this.keyword = keyword;
        this.page = page;
        this.pagesize = pagesize;
        this.status = status;
        this.sortOrder = sortOrder;
    }
}
