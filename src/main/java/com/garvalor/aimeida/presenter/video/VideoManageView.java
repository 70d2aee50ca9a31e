/*
 * Receives video management outcomes; VideoPresenter's deleteVideo reports through
 * showDeleteSuccess or showDeleteFailure.
 */
package com.garvalor.aimeida.presenter.video;

import com.garvalor.aimeida.base.LoadingDialogHost;

public interface VideoManageView extends LoadingDialogHost {
    void showSuccess();

    void showFailure();

    void showDeleteSuccess();

    void showDeleteFailure();
}
