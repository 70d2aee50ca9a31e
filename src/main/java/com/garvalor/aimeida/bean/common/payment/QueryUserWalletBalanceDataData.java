package com.garvalor.aimeida.bean.common.payment;

/**
 * Wallet balance of one user.
 */
public class QueryUserWalletBalanceDataData {
    private float balance;

    public float getBalance() {
        return balance;
    }
}
