/*
 * Carries a paged praise-list request for one article: a DeviceInfo, the article id, an account id
 * and a page number. Both ids are primitive longs, so neither can be null.
 */
package com.garvalor.aimeida.bean.common.richertext;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class PagingQueryPraiseRequest {
    private DeviceInfo deviceInfo;
    private long articleId;
    private long accountId;
    /**
     * A page number only, with no page size field, so the request itself carries no size; no range
     * check is made on the value.
     */
    private int page;

    public PagingQueryPraiseRequest(DeviceInfo deviceInfo, long articleId, long accountId, int page) {
        this.deviceInfo = deviceInfo;
        this.articleId = articleId;
        this.accountId = accountId;
        this.page = page;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
