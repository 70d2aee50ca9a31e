/*
 * Collects an applicant's profile, contact details and labels for review; the constructor copies
 * all ten arguments into fields and nothing reassigns them afterwards.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

import java.util.List;

/**
 * Request body for applying to become an expert (userType 2) or an enterprise (userType 3).
 */
public class ApplyToExamineRequest {
    private DeviceInfo deviceInfo;
    private long userId;
    /**
     * Stored as given; nothing here limits it to the two values the class comment names.
     */
    private int userType;
    private String username;
    private String contact;
    private String email;
    private String province;
    private String city;
    private String selfIntroduction;
    /**
     * The list reference is stored, not copied, so later changes the caller makes to that list
     * show up here.
     */
    private List<String> labels;

    public ApplyToExamineRequest(DeviceInfo deviceInfo, long userId, int userType, String username, String contact, String email, String province, String city, String selfIntroduction, List<String> labels) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.userType = userType;
        this.username = username;
        this.contact = contact;
        this.email = email;
        this.province = province;
        this.city = city;
        this.selfIntroduction = selfIntroduction;
        this.labels = labels;
    }
}
