/*
 * Receives MechanismPresenter's results: message and list on code 1, failure on code 0, error on
 * network failure.
 */
package com.garvalor.aimeida.article;

import com.garvalor.aimeida.bean.home.QueryMechanismDataData;

import java.util.List;

public interface MechanismView {
    void showMessage(String expertDetailsMsg);

    void showMechanisms(List<QueryMechanismDataData> data);

    void showError(String err);

    void showFailure(String msg);
}
