package com.garvalor.aimeida.bean.common.circlefriends;

/**
 * One image of a circle entry.
 */
public class QueryMineCircleFallsDataDataData {
    private String url;

    public String getUrl() {
        return url;
    }
}
