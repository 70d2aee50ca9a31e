/*
 * Callbacks for the query results: the list of items, plus error, success and failure messages.
 */
package com.garvalor.aimeida.screen;

import com.garvalor.aimeida.bean.common.screen.PagingQueryScreenDataData;

import java.util.List;

/**
 * @typename: ScreenView
 */

public interface ScreenView {

    void showScreenData(List<PagingQueryScreenDataData> payOrderFalls);

    void showError(String message);

    void showSuccess(String message);

    void showFailure(String message);
}
