/*
 * Receives CommentListPresenter's results: one page of comments with its page number, or an error
 * signal.
 */
package com.garvalor.aimeida.presenter.video;

import com.garvalor.aimeida.base.LoadingDialogHost;
import com.garvalor.aimeida.entity.responsedata.VideoComment;

import java.util.List;

public interface CommentListView extends LoadingDialogHost {
    void showComments(int page, List<VideoComment> listComments);

    void showCommentsError();

}
