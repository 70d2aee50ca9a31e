/*
 * Wraps one boxed Long, memberExpireDays, in a Serializable holder. The value may be null, and the
 * constructor stores it without checks.
 */
package com.garvalor.aimeida.bean.common.payment;

import java.io.Serializable;

public class CreatePayAdditionalParams implements Serializable {
    private Long memberExpireDays;

    public CreatePayAdditionalParams(Long memberExpireDays) {
        this.memberExpireDays = memberExpireDays;
    }

    public Long getMemberExpireDays() {
        return memberExpireDays;
    }

    public void setMemberExpireDays(Long memberExpireDays) {
        this.memberExpireDays = memberExpireDays;
    }
}
