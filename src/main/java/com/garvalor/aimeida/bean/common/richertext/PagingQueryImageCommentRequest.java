/*
 * The article counterpart of PagingQueryCircleCommentRequest: the article is named by articleId
 * and the page by one number. The primitive userId always carries a value, 0 if unset.
 */
package com.garvalor.aimeida.bean.common.richertext;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Comment query by a single page number, with no page size.
 */
public class PagingQueryImageCommentRequest {
    private DeviceInfo deviceInfo;
    private long articleId;
    private long userId;
    private int status;
    private int page;

    public PagingQueryImageCommentRequest(DeviceInfo deviceInfo, long articleId, long userId, int status, int page) {
        this.deviceInfo = deviceInfo;
        this.articleId = articleId;
        this.userId = userId;
        this.status = status;
        this.page = page;
    }
}
