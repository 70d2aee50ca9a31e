/*
 * Holds one entry of a list result: nickname and head, text, images, counters, flags, timestamps,
 * status and user type, plus whether the entry is favoured and followed. Each field is a plain
 * value with a getter and setter and no checks. The class has only the implicit no-argument
 * constructor, so an instance starts with null objects, zero numbers and false flags until
 * something fills it.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import java.util.List;

public class QueryCircleDataData {
    private boolean favoured;
    /**
     * followed is carried only by this type. The paged entry type in this package has favoured but
     * no followed, and instead adds username, shareUrl and text forms of time and status.
     */
    private boolean followed;
    private int viewedCount;
    private int assessedCount;
    private int favourFlag;
    private long creatorId;
    private String content;
    private int favouredCount;
    private String head;
    private int assessFlag;
    /**
     * createTime and doneTime are stored as raw longs with no formatted text field beside them, so
     * any display form has to be built from these values.
     */
    private long createTime;
    private String nickname;
    private long doneTime;
    private long id;
    private int status;
    private int userType;
    /**
     * The list is kept by reference, so callers holding the returned list see and make the same
     * changes; a null list stays null.
     */
    private List<QueryCircleDataDataData> imgs;

    public int getViewedCount() {
        return viewedCount;
    }

    public void setViewedCount(int viewedCount) {
        this.viewedCount = viewedCount;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isFavoured() {
        return favoured;
    }

    public void setFavoured(boolean favoured) {
        this.favoured = favoured;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getAssessedCount() {
        return assessedCount;
    }

    public void setAssessedCount(int assessedCount) {
        this.assessedCount = assessedCount;
    }

    public int getFavourFlag() {
        return favourFlag;
    }

    public void setFavourFlag(int favourFlag) {
        this.favourFlag = favourFlag;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFavouredCount() {
        return favouredCount;
    }

    public void setFavouredCount(int favouredCount) {
        this.favouredCount = favouredCount;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getAssessFlag() {
        return assessFlag;
    }

    public void setAssessFlag(int assessFlag) {
        this.assessFlag = assessFlag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(long doneTime) {
        this.doneTime = doneTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<QueryCircleDataDataData> getImgs() {
        return imgs;
    }

    public void setImgs(List<QueryCircleDataDataData> imgs) {
        this.imgs = imgs;
    }
}
