/*
 * Callbacks a screen implements to show an incoming IM message or a list of conversations, and to
 * end a refresh.
 */
package com.garvalor.aimeida.message;

import com.garvalor.aimeida.base.LoadingDialogHost;
import com.tencent.TIMConversation;
import com.tencent.TIMMessage;

import java.util.List;

public interface ConversationView extends LoadingDialogHost {

    void showNewMessage(TIMMessage msg);

    void showConversations(List<TIMConversation> list);

    void hideRefresh();
}
