/*
 * Screen contract for the cooperation list: a failure notice and the loaded entries, where flag
 * echoes the type the presenter was called with.
 */
package com.garvalor.aimeida.cooperation;

import com.garvalor.aimeida.base.LoadingDialogHost;
import com.garvalor.aimeida.entity.responsedata.CooperationConfigData;

import java.util.List;

/**
 * @typename: CooperationListView
 */

public interface CooperationListView extends LoadingDialogHost {
    void showLoadFailure();

    void showCooperationConfig(int flag, List<CooperationConfigData> cooperationConfig);
}
