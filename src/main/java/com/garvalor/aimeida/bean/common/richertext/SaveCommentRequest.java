/*
 * Pairs device data with an article id, a user id and the comment text; the constructor sets all
 * four and no method changes them.
 */
package com.garvalor.aimeida.bean.common.richertext;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for a comment on one article.
 */
public class SaveCommentRequest {
    private DeviceInfo deviceInfo;
    private long articleId;
    private long userId;
    private String content;

    public SaveCommentRequest(DeviceInfo deviceInfo, long articleId, long userId, String content) {
        this.deviceInfo = deviceInfo;
        this.articleId = articleId;
        this.userId = userId;
        this.content = content;
    }
}
