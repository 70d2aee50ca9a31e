/*
 * Response wrapper whose data is the list of received likes; only data has a getter.
 */
package com.garvalor.aimeida.entity.responsedata;

import java.util.List;

/**
 * 别人对我的点赞列表的返回
 */
public class LikeMe {
    private int code;
    private String msg;
    private List<LikeMeData> data;

    public List<LikeMeData> getData() {
        return data;
    }
}
