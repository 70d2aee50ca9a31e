/*
 * Request body that names one order to delete by payOrderId, alongside the device info; both
 * fields are set once in the constructor.
 */
package com.garvalor.aimeida.bean.common.payment;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for deleting one order.
 */
public class DeletePaymentOrderRequest {
    private DeviceInfo deviceInfo;
    private long payOrderId;

    public DeletePaymentOrderRequest(DeviceInfo deviceInfo, long payOrderId) {
        this.deviceInfo = deviceInfo;
        this.payOrderId = payOrderId;
    }
}
