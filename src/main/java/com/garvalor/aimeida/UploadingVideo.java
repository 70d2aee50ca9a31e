/*
 * Holds one row of the UPLOADING_VIDEO table, describing a video upload: its title, intro and
 * price, the paths and keys of the cover and the video file, and its progress state.
 * UploadingVideoDao reads rows through the full constructor in column order and writes them
 * through the getters. The class is Serializable, so instances can be written with Java
 * serialization. Fields use boxed types so that SQL NULL maps to Java null.
 */
package com.garvalor.aimeida;

import java.io.Serializable;

public class UploadingVideo implements Serializable {

    /**
     * Null until the row is inserted; a null id lets SQLite assign the key, and the DAO then
     * writes it back through setId.
     */
    private Long id;
    /**
     * title through uploadFilePath map to NOT NULL columns and are bound without null checks, so
     * all six must be set before an insert or update.
     */
    private String title;
    private String intro;
    private String price;
    private String videoCoverPath;
    private String videoCoverKey;
    private String uploadFilePath;
    /**
     * This field and every field after it are nullable, and the DAO leaves null fields unbound.
     */
    private String uploadFileKey;
    /**
     * Stored in an INTEGER column; it stays null until a value is set.
     */
    private Integer uploadProgress;
    private String uploadSpeed;
    /**
     * The last-time-point, offset and length values are stored as TEXT, so any numeric use needs
     * the caller to parse them.
     */
    private String uploadLastTimePoint;
    private String uploadLastOffset;
    private String uploadFileLength;
    private String uploadStatus;

    /**
     * Leaves every field null, including the six required ones.
     */
    public UploadingVideo() {
    }

    /**
     * Sets only the key; the other fields stay null.
     */
    public UploadingVideo(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches columns 0 to 13, which UploadingVideoDao.readEntity relies on.
     */
    public UploadingVideo(Long id, String title, String intro, String price, String videoCoverPath, String videoCoverKey, String uploadFilePath, String uploadFileKey, Integer uploadProgress, String uploadSpeed, String uploadLastTimePoint, String uploadLastOffset, String uploadFileLength, String uploadStatus) {
        this.id = id;
        this.title = title;
        this.intro = intro;
        this.price = price;
        this.videoCoverPath = videoCoverPath;
        this.videoCoverKey = videoCoverKey;
        this.uploadFilePath = uploadFilePath;
        this.uploadFileKey = uploadFileKey;
        this.uploadProgress = uploadProgress;
        this.uploadSpeed = uploadSpeed;
        this.uploadLastTimePoint = uploadLastTimePoint;
        this.uploadLastOffset = uploadLastOffset;
        this.uploadFileLength = uploadFileLength;
        this.uploadStatus = uploadStatus;
    }

    public Long getId() {
        return id;
    }

    /**
     * The DAO also calls this after an insert, passing the new row id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVideoCoverPath() {
        return videoCoverPath;
    }

    public void setVideoCoverPath(String videoCoverPath) {
        this.videoCoverPath = videoCoverPath;
    }

    public String getVideoCoverKey() {
        return videoCoverKey;
    }

    public void setVideoCoverKey(String videoCoverKey) {
        this.videoCoverKey = videoCoverKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }

    public String getUploadFileKey() {
        return uploadFileKey;
    }

    public void setUploadFileKey(String uploadFileKey) {
        this.uploadFileKey = uploadFileKey;
    }

    /**
     * Returns null when the column was NULL.
     */
    public Integer getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(Integer uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public String getUploadSpeed() {
        return uploadSpeed;
    }

    public void setUploadSpeed(String uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public String getUploadLastTimePoint() {
        return uploadLastTimePoint;
    }

    public void setUploadLastTimePoint(String uploadLastTimePoint) {
        this.uploadLastTimePoint = uploadLastTimePoint;
    }

    public String getUploadLastOffset() {
        return uploadLastOffset;
    }

    public void setUploadLastOffset(String uploadLastOffset) {
        this.uploadLastOffset = uploadLastOffset;
    }

    public String getUploadFileLength() {
        return uploadFileLength;
    }

    public void setUploadFileLength(String uploadFileLength) {
        this.uploadFileLength = uploadFileLength;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

}
