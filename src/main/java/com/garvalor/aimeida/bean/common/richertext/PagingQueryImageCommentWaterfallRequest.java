/*
 * The article counterpart of PagingQueryCircleCommentFallsRequest: one page of comments on an
 * article, chosen by pagesize and index.
 */
package com.garvalor.aimeida.bean.common.richertext;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Paged comment query for one article. userId is boxed and may be null.
 */
public class PagingQueryImageCommentWaterfallRequest {
    private DeviceInfo deviceInfo;
    private long articleId;
    /**
     * Boxed so the body can carry null when no user is given; a primitive long would force 0.
     */
    private Long userId;
    private int status;
    private int pagesize;
    private int index;

    public PagingQueryImageCommentWaterfallRequest(DeviceInfo deviceInfo, long articleId, Long userId, int status, int pagesize, int index) {
        this.deviceInfo = deviceInfo;
        this.articleId = articleId;
        this.userId = userId;
        this.status = status;
        this.pagesize = pagesize;
        this.index = index;
    }
}
