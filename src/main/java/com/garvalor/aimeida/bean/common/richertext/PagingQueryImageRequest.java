/*
 * Holds the filters for an article query that names one page; the constructor copies each argument
 * into its field and no method changes them afterwards.
 */
package com.garvalor.aimeida.bean.common.richertext;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Article query by a single page number.
 */
public class PagingQueryImageRequest {
    private DeviceInfo deviceInfo;
    /**
     * Boxed, so a caller may pass null here; creatorId, articleType and status are primitive and
     * always carry a number.
     */
    private Long userId;
    private String title;
    private long creatorId;
    private long articleType;
    private long status;
    private int page;

    public PagingQueryImageRequest(DeviceInfo deviceInfo, Long userId, String title, long creatorId, long articleType, long status, int page) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.title = title;
        this.creatorId = creatorId;
        this.articleType = articleType;
        this.status = status;
        this.page = page;
    }
}
