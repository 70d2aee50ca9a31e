/*
 * Response wrapper whose data is a single CooperationConfig object rather than a list.
 */
package com.garvalor.aimeida.entity.responsedata;

/**
 * 合作配置的返回
 */
public class CooperationConfigList {
    private int code;
    private String msg;
    private CooperationConfig data;

    public CooperationConfig getData() {
        return data;
    }
}
