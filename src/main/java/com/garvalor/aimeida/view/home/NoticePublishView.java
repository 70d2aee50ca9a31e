package com.garvalor.aimeida.view.home;

/**
 * 公告编辑界面, 由 ArticlePresenter 回调
 */
public interface NoticePublishView {
    String getHtml();

    /**
     * Receives the HTML after local image paths are replaced by uploaded URLs.
     */
    void setArticleHtml(String html);

    void onPreviewReady();

    void dismissLoading();

    void onPublishResult(String result);

    void onUploadFailed(String failed);

    void onUploadSuccess(String success);

    /**
     * Receives the storage key of the uploaded cover.
     */
    void onHeadUploaded(String uploaded);

    /**
     * Receives the URL of an uploaded body image.
     */
    void onInsertImage(String uri);
}
