/*
 * Response wrapper whose data is the list of followers; only data has a getter.
 */
package com.garvalor.aimeida.entity.responsedata;

import java.util.List;

/**
 * 关注我的人列表的返回
 */
public class FollowMe {
    private int code;
    private String msg;
    private List<FollowMeData> data;

    public List<FollowMeData> getData() {
        return data;
    }
}
