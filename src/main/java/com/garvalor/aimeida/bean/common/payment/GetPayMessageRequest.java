/*
 * Requests the payment message for one order, pairing a DeviceInfo with the order id and a payment
 * type code. All three are boxed, so each may be null, and the sole constructor stores them
 * unchecked.
 */
package com.garvalor.aimeida.bean.common.payment;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class GetPayMessageRequest {
    private DeviceInfo deviceInfo;
    private Long payOrderId;
    /**
     * The meaning of each code value is not defined in this class.
     */
    private Integer payType;

    public GetPayMessageRequest(DeviceInfo deviceInfo, Long payOrderId, Integer payType) {
        this.deviceInfo = deviceInfo;
        this.payOrderId = payOrderId;
        this.payType = payType;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Long getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(Long payOrderId) {
        this.payOrderId = payOrderId;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }
}
