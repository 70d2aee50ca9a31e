/*
 * Collects a user's editable profile for saving; the constructor copies all thirteen arguments
 * into fields and nothing changes them afterwards.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

import java.util.List;

/**
 * Request body for saving a user's own data. gender is boxed and may be null; so may labels.
 */
public class SaveUserMessageRequest {
    private DeviceInfo deviceInfo;
    private long userId;
    private String username;
    private String nickname;
    private String email;
    /**
     * Integer here, while LoginDataUserDetail keeps gender as a String, so a value read from there
     * must be converted before it is passed in.
     */
    private Integer gender;
    /**
     * Primitive long, so it cannot be null; a caller with no birthday must still pass a number.
     */
    private long birthday;
    private String head;
    /**
     * The list reference is stored, not copied.
     */
    private List<String> labels;
    private String contact;
    private String province;
    private String city;
    private String selfIntroduction;

    public SaveUserMessageRequest(DeviceInfo deviceInfo, long userId, String username, String nickname, String email, Integer gender, long birthday, String head, List<String> labels, String contact, String province, String city, String selfIntroduction) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.username = username;
        this.nickname = nickname;
        this.email = email;
        this.gender = gender;
        this.birthday = birthday;
        this.head = head;
        this.labels = labels;
        this.contact = contact;
        this.province = province;
        this.city = city;
        this.selfIntroduction = selfIntroduction;
    }
}
