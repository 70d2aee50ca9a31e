/*
 * Callbacks for the outcome of sending a left message.
 */
package com.garvalor.aimeida.cooperation;

import com.garvalor.aimeida.base.LoadingDialogHost;

/**
 * @typename: MessageLeftView
 */

public interface MessageLeftView extends LoadingDialogHost{
    void showSendFailure();

    void showSendSuccess();
}
