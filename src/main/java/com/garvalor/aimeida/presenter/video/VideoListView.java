/*
 * Receives VideoListPresenter's results: a page of videos tagged with its page number, or an error
 * signal.
 */
package com.garvalor.aimeida.presenter.video;

import com.garvalor.aimeida.base.LoadingDialogHost;
import com.garvalor.aimeida.entity.responsedata.VideoInfo;

import java.util.List;

public interface VideoListView extends LoadingDialogHost {
    void showVideos(int page, List<VideoInfo> listVideos);

    void showVideosError();

}
