package com.garvalor.aimeida.bean.common.circlefriends;

import java.util.List;

/**
 * data holds one page of one user's circle entries.
 */
public class QueryMineCircleFallsData {
    private int code;
    private String msg;
    private List<QueryMineCircleFallsDataData> data;

    public String getMsg() {
        return msg;
    }

    public List<QueryMineCircleFallsDataData> getData() {
        return data;
    }
}
