package com.garvalor.aimeida.message;

import com.tencent.TIMMessage;

import java.util.List;

/**
 * Receives incoming messages one at a time or as a batch, plus refresh signals and a reload of
 * the latest page.
 */
public interface MessageListener {
    void onNewMessage(TIMMessage msg);

    void onNewMessages(List<TIMMessage> list);

    void onRefresh();

    void onMessageUpdated();

    void reloadLatestMessage();
}
