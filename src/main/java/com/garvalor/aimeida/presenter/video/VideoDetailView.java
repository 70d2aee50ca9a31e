/*
 * Receives VideoDetailPresenter's results: the video's details, and success or error for adding
 * and removing a favorite.
 */
package com.garvalor.aimeida.presenter.video;

import com.garvalor.aimeida.base.LoadingDialogHost;
import com.garvalor.aimeida.entity.responsedata.VideoInfo;

public interface VideoDetailView extends LoadingDialogHost {
    void showVideoDetail(VideoInfo videoInfo);

    void showVideoDetailError();

    void showFavoriteSuccess();

    void showFavoriteError();

    void showUnfavoriteSuccess();

    void showUnfavoriteError();
}
