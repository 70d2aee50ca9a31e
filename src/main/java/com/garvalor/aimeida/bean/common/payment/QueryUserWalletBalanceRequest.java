/*
 * Request body asking for one user's wallet balance. userId is a primitive, so an unset id is sent
 * as 0.
 */
package com.garvalor.aimeida.bean.common.payment;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for one user's wallet balance.
 */
public class QueryUserWalletBalanceRequest {
    private DeviceInfo deviceInfo;
    private long userId;

    public QueryUserWalletBalanceRequest(DeviceInfo deviceInfo, long userId) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
    }
}
