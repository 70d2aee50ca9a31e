/*
 * Callbacks a screen implements to receive one page of likes, comments, followers or payments,
 * each with the index passed to the presenter, or an error state.
 */
package com.garvalor.aimeida.message;

import com.garvalor.aimeida.base.LoadingDialogHost;
import com.garvalor.aimeida.entity.responsedata.CommentMeData;
import com.garvalor.aimeida.entity.responsedata.FollowMeData;
import com.garvalor.aimeida.entity.responsedata.LikeMeData;
import com.garvalor.aimeida.entity.responsedata.PayMeData;

import java.util.List;

public interface NotifyView extends LoadingDialogHost {
    void showError();

    void showLikes(int index, List<LikeMeData> data);

    void showComments(int index, List<CommentMeData> data);

    void showFollows(int index, List<FollowMeData> data);

    void showPayments(int index, List<PayMeData> data);
}
