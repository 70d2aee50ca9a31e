/*
 * Receives VideoPresenter's outcomes for posting and deleting comments, one success and one error
 * call each.
 */
package com.garvalor.aimeida.presenter.video;

import com.garvalor.aimeida.base.LoadingDialogHost;

public interface CommentView extends LoadingDialogHost {

    void showCommentSuccess();

    void showCommentError();

    void showDeleteCommentSuccess();

    void showDeleteCommentError();
}
