/*
 * Receives VideoPresenter's like and cancel-like outcomes, each as a separate success or error
 * call.
 */
package com.garvalor.aimeida.presenter.video;

import com.garvalor.aimeida.base.LoadingDialogHost;

public interface LikeView extends LoadingDialogHost {
    void showLikeSuccess();

    void showLikeError();
    void showCancelLikeSuccess();
    void showCancelLikeError();

}
