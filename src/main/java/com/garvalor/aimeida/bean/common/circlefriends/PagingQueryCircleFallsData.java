/*
 * Envelope for one page of circle entries. Only msg and data can be read, and data holds one
 * PagingQueryCircleFallsDataData per entry.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import java.util.List;

/**
 * data holds one page of circle entries.
 */
public class PagingQueryCircleFallsData {
    private int code;
    private String msg;
    private List<PagingQueryCircleFallsDataData> data;

    public String getMsg() {
        return msg;
    }

    public List<PagingQueryCircleFallsDataData> getData() {
        return data;
    }
}
