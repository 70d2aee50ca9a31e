/*
 * Holds a user's profile, account state, membership and social counts in one object. Most fields
 * have both a getter and a setter, so the object can be filled from a response and then edited in
 * place. genderText, type and followed have only getters, so code here cannot set them. Several
 * values come as a code plus its display text, such as userType and userTypeText or status and
 * statusText, and nothing in the class keeps the two halves in step.
 */
package com.garvalor.aimeida.bean.start;

import java.io.Serializable;
import java.util.List;

/**
 * The user's own data, as sent by the server and as kept by AccountPrefs.
 * Serializable because it is put into a Bundle.
 */
public class LoginDataUserDetail implements Serializable {
    private long userId;
    private String phone;
    private String username;
    private String nickname;
    private String head;
    private String email;
    /**
     * A String here, while SaveUserMessageRequest takes gender as an Integer, so values moving
     * between the two need a conversion; genderText is its display form and has no setter.
     */
    private String gender;
    private String genderText;
    /**
     * A long with no unit stated in this class; createTime and memberExpireTime are stored the
     * same way.
     */
    private long birthday;
    private String province;
    private String city;
    /**
     * The reference is stored as given; under Java serialization the list object itself must be
     * serializable, or writing this object fails.
     */
    private List<String> labels;
    private String selfIntroduction;
    /**
     * Kept as text, not a number, so no arithmetic is done on it here.
     */
    private String workYears;
    private String contact;
    private String category;
    private String card;
    private String license;
    /**
     * A separate int from userType that has only a getter, so it keeps whatever value it was
     * filled with.
     */
    private int type;
    private int userType;// 1 个人 2 专家 3 企业
    private String userTypeText;
    /**
     * status and statusText, like the other code and text pairs, are set independently; updating
     * one does not update the other.
     */
    private int status;
    private String statusText;
    /**
     * A String, unlike the int status above.
     */
    private String applyStatus;
    private int member;// 0 非会员 1 会员
    private String memberText;
    /**
     * Kept apart from member; the class neither compares it with the current time nor changes
     * member when it passes.
     */
    private long memberExpireTime;
    /**
     * attentions and fans are plain counts whose setters let a caller adjust them locally:
     * setFans(getFans() + 1) turns 10 into 11 in place, with no new response.
     */
    private int attentions;
    private int fans;
    /**
     * Primitive boolean with no setter, so it reads false unless whatever fills the object sets
     * it.
     */
    private boolean followed;
    private int releaseZone;
    private String releaseZoneText;
    private long createTime;
    /**
     * A separate String; setting createTime does not refresh it.
     */
    private String createTimeText;

    public long getUserId() {
        return userId;
    }

    /**
     * Every setter assigns its argument directly, with no validation, so null strings and lists
     * are accepted.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGenderText() {
        return genderText;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public String getWorkYears() {
        return workYears;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public int getType() {
        return type;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserTypeText() {
        return userTypeText;
    }

    public void setUserTypeText(String userTypeText) {
        this.userTypeText = userTypeText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public String getMemberText() {
        return memberText;
    }

    public void setMemberText(String memberText) {
        this.memberText = memberText;
    }

    public long getMemberExpireTime() {
        return memberExpireTime;
    }

    public void setMemberExpireTime(long memberExpireTime) {
        this.memberExpireTime = memberExpireTime;
    }

    public int getAttentions() {
        return attentions;
    }

    public void setAttentions(int attentions) {
        this.attentions = attentions;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public boolean isFollowed() {
        return followed;
    }

    public int getReleaseZone() {
        return releaseZone;
    }

    public void setReleaseZone(int releaseZone) {
        this.releaseZone = releaseZone;
    }

    public String getReleaseZoneText() {
        return releaseZoneText;
    }

    public void setReleaseZoneText(String releaseZoneText) {
        this.releaseZoneText = releaseZoneText;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeText() {
        return createTimeText;
    }

    public void setCreateTimeText(String createTimeText) {
        this.createTimeText = createTimeText;
    }
}
