/*
 * Holds one entry of a paged list: author fields, text, images, counters, flags, timestamps and
 * status, each kept as an independent value with a getter and setter. Gson reads and writes the
 * fields by name, and two of them are pinned to explicit JSON keys. The entry can be built empty
 * and filled through setters, or mostly filled at once through the long constructor. Nothing in
 * the class keeps related fields in step, such as a time and its text form.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PagingQueryCircleFallsDataData implements Serializable {
    private String username;
    private String shareUrl;
    /**
     * favoured is a boolean kept apart from the int favourFlag and the int favouredCount; the
     * class does not tie them together.
     */
    private boolean favoured;
    /**
     * The annotation fixes the JSON key independently of the Java field name, so renaming this
     * field still reads and writes the same key. The same holds for favourFlag below.
     */
    @SerializedName("assessedCount")
    private int assessedCount;
    @SerializedName("favourFlag")
    private int favourFlag;
    private long creatorId;
    private String content;
    private int favouredCount;
    private String head;
    private int assessFlag;
    /**
     * createTime and doneTime are raw longs, while createTimeText and statusText are separate
     * strings; setting one never recomputes the other.
     */
    private long createTime;
    private String nickname;
    private long doneTime;
    private long id;
    private int status;
    private int userType;
    /**
     * Holds the list reference as given, and getImgs returns that same list, so changes made
     * through it show up in this object.
     */
    private List<PagingQueryCircleFallsDataDataData> imgs;
    private int viewedCount;
    private String statusText;
    private String createTimeText;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getViewedCount() {
        return viewedCount;
    }

    public void setViewedCount(int viewedCount) {
        this.viewedCount = viewedCount;
    }

    public boolean isFavoured() {
        return favoured;
    }

    public void setFavoured(boolean favoured) {
        this.favoured = favoured;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * The empty constructor leaves object fields null, numbers 0 and favoured false until setters
     * or deserialization fill them.
     */
    public PagingQueryCircleFallsDataData() {
    }

    /**
     * Sets fifteen fields, but username, shareUrl, favoured, userType and viewedCount are not
     * among its parameters. After this call they keep their defaults (null, null, false, 0, 0)
     * until they are set separately.
     */
    public PagingQueryCircleFallsDataData(int assessedCount, int favourFlag, long creatorId, String content, int favouredCount, String head, int assessFlag, long createTime, String nickname, long doneTime, long id, int status, List<PagingQueryCircleFallsDataDataData> imgs, String createTimeText, String statusText) {
        this.assessedCount = assessedCount;
        this.favourFlag = favourFlag;
        this.creatorId = creatorId;
        this.content = content;
        this.favouredCount = favouredCount;
        this.head = head;
        this.assessFlag = assessFlag;
        this.createTime = createTime;
        this.nickname = nickname;
        this.doneTime = doneTime;
        this.id = id;
        this.status = status;
        this.imgs = imgs;
        this.createTimeText = createTimeText;
        this.statusText = statusText;
    }

    public List<PagingQueryCircleFallsDataDataData> getImgs() {
        return imgs;
    }

    public void setImgs(List<PagingQueryCircleFallsDataDataData> imgs) {
        this.imgs = imgs;
    }


    public int getAssessedCount() {
        return assessedCount;
    }

    public String getCreateTimeText() {
        return createTimeText;
    }

    public void setCreateTimeText(String createTimeText) {
        this.createTimeText = createTimeText;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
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
}
