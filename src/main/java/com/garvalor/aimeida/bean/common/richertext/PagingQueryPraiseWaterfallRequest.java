/*
 * Holds the values of a paged like query; the constructor copies each argument into its field and
 * the object offers no way to change them later.
 */
package com.garvalor.aimeida.bean.common.richertext;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Paged like query for one article.
 */
public class PagingQueryPraiseWaterfallRequest {
    private DeviceInfo deviceInfo;
    private long articleId;
    private long accountId;
    private int status;
    /**
     * pagesize and index together choose the page; both are int and are stored as given, without
     * checks.
     */
    private int pagesize;
    private int index;

    public PagingQueryPraiseWaterfallRequest(DeviceInfo deviceInfo, long articleId, long accountId, int status, int pagesize, int index) {
        this.deviceInfo = deviceInfo;
        this.articleId = articleId;
        this.accountId = accountId;
        this.status = status;
        this.pagesize = pagesize;
        this.index = index;
    }
}
