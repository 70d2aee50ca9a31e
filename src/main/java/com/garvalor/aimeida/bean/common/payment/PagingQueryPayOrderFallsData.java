/*
 * Envelope for one page of orders. Only msg and data can be read, and data holds one
 * PagingQueryPayOrderFallsDataData per order.
 */
package com.garvalor.aimeida.bean.common.payment;

import java.util.List;

/**
 * data holds one page of orders.
 */
public class PagingQueryPayOrderFallsData {
    private int code;
    private String msg;
    private List<PagingQueryPayOrderFallsDataData> data;

    public String getMsg() {
        return msg;
    }

    public List<PagingQueryPayOrderFallsDataData> getData() {
        return data;
    }
}
