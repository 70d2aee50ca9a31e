/*
 * Callbacks a user-related screen implements. Three carry text: messages, warnings and errors. One
 * shows a user's detail. Five take lists of server data items, covering lector messages,
 * collections, fans, followed objects and all information.
 */
package com.garvalor.aimeida.network.user;

import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;

import java.util.List;

/**
 * @typename: UserView
 */

public interface UserView {
    void showMessage(String message);

    void showWarning(String message);

    void showLectorMessages(List<QueryLectorMessageDataData> message);

    void showUserDetail(LoginDataUserDetail userDetail);
    void showCollections(List<QueryCollectionDataData> collections);

    void showFans(List<QueryFansFallsDataData> fans);

    void showFollowObjects(List<QueryFollowObjectFallsDataData> followObjects);

    void showAllInformation(List<QueryAllInformationDataData> allInformation);
    void showError(String message);
}
