/*
 * Callbacks a screen implements to receive a page of history videos or an error state.
 */
package com.garvalor.aimeida.history;

import com.garvalor.aimeida.base.LoadingDialogHost;
import com.garvalor.aimeida.entity.responsedata.VideoInfo;

import java.util.List;

public interface HistoryView extends LoadingDialogHost {
    void showVideos(int index, List<VideoInfo> videos);

    void showError();
}
