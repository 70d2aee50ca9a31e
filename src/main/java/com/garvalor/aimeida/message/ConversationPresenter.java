/*
 * Feeds a ConversationView with data from the IM SDK. loadConversations pushes the SDK's current
 * conversation list and hides the refresh indicator. The observer callback forwards each new
 * message as it arrives and reloads the whole list on a sync event. The constructor registers with
 * both event singletons at once, so stop must be called when the view goes away, or the singletons
 * keep calling a dead view.
 */
package com.garvalor.aimeida.message;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * 会话列表: 读取登录用户的会话, 收到新消息或会话同步后告诉界面
 */
public class ConversationPresenter implements Observer {

    private ConversationView view;

    public ConversationPresenter(ConversationView view) {
        this.view = view;
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    public void loadConversations() {
        view.showConversations(TIMManager.getInstance().getConversationList());
        view.hideRefresh();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Each event source puts a different payload in data, so the source is checked before data
        // is cast.
        if (observable instanceof MessageEvent) {
            view.showNewMessage((TIMMessage) data);
        } else if (observable instanceof RefreshEvent) {
            loadConversations();
        }
    }
}
