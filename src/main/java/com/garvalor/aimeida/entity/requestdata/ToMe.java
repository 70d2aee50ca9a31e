/*
 * Paged request keyed by user id for records others made toward the user; page size and page index
 * are boxed, so either may be left null.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 查询别人对我的点赞、评论、支付
 *      pagesize：每页显示的条数（Integer）
 *      index：当前页（Integer）
 */
public class ToMe {
    private DeviceInfo deviceInfo;
    private Long userId;
    private Integer pagesize;
    private Integer index;

    public ToMe(DeviceInfo deviceInfo, Long userId, Integer pagesize, Integer index) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.pagesize = pagesize;
        this.index = index;
    }
}
