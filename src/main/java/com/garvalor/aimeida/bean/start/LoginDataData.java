/*
 * Holds the data part of a login result: an openId String, an int channel and a nested
 * LoginDataUserDetail, each behind a plain getter and setter.
 */
package com.garvalor.aimeida.bean.start;

public class LoginDataData {
    private String openId;
    private int channel;
    /**
     * Null until setUserDetail is called, so callers must check it before reading nested fields.
     */
    private LoginDataUserDetail userDetail;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public LoginDataUserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(LoginDataUserDetail userDetail) {
        this.userDetail = userDetail;
    }
}
