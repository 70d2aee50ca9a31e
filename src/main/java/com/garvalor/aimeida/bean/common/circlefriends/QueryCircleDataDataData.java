package com.garvalor.aimeida.bean.common.circlefriends;

/**
 * One image of a circle entry, shaped like PagingQueryCircleFallsDataDataData.
 */
public class QueryCircleDataDataData {
    private String url;
}
