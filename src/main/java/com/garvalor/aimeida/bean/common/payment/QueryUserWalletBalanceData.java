/*
 * Envelope for the balance query. data stays null if the response carries none, so check it before
 * calling getBalance.
 */
package com.garvalor.aimeida.bean.common.payment;

/**
 * data holds the balance.
 */
public class QueryUserWalletBalanceData {
    private int code;
    private String msg;
    private QueryUserWalletBalanceDataData data;

    public String getMsg() {
        return msg;
    }

    public QueryUserWalletBalanceDataData getData() {
        return data;
    }
}
