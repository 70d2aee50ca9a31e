/*
 * Request body for a page of one user's orders, chosen by pagesize and index.
 */
package com.garvalor.aimeida.bean.common.payment;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Paged order query for one user. The boxed filters may be null.
 */
public class PagingQueryPayOrderFallsRequest {
    private DeviceInfo deviceInfo;
    private long userId;
    /**
     * status, sortOrder and sortRule are boxed, so each can be left null instead of being forced
     * to 0, unlike the primitive fields of PagingQueryPayOrderRequest.
     */
    private Integer status;
    private Integer sortOrder;
    private Integer sortRule;
    private int pagesize;
    private int index;

    public PagingQueryPayOrderFallsRequest(DeviceInfo deviceInfo, long userId, Integer status, Integer sortOrder, Integer sortRule, int pagesize, int index) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.status = status;
        this.sortOrder = sortOrder;
        this.sortRule = sortRule;
        this.pagesize = pagesize;
        this.index = index;
    }
}
