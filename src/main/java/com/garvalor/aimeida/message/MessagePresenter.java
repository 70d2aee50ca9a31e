/*
 * Drives one chat screen for a single conversation, which the IM SDK looks up by type and peer id.
 * loadMessages pages through history with an asynchronous callback. update passes on only the new
 * messages that belong to this conversation and asks the view to reload after a sync. Unlike
 * ConversationPresenter, listening begins only in start, and stop must be paired with it.
 */
package com.garvalor.aimeida.message;

import android.util.Log;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 一个会话的消息: 分页读取, 并把这个会话的新消息告诉界面
 */
public class MessagePresenter implements Observer {

    private static final String TAG = "MessagePresenter";
    private static final int PAGE_SIZE = 20;

    private MessageListener view;
    private TIMConversation conversation;

    public MessagePresenter(MessageListener view, String identify, TIMConversationType type) {
        this.view = view;
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    /**
     * 开始接收新消息和会话同步
     */
    public void start() {
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
    }

    /**
     * 停止接收新消息和会话同步
     */
    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    /**
     * 读取lastMessage之前的一页消息, null时读最新的一页; 新的在前
     */
    public void loadMessages(TIMMessage lastMessage) {
        // Passing the oldest message already shown fetches the page before it, at most PAGE_SIZE
        // (20) messages, so repeated calls walk back through history.
        conversation.getMessage(PAGE_SIZE, lastMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                // Failures are only logged, and the view receives no callback for them.
                Log.e(TAG, "get message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                // Runs when the SDK answers, after loadMessages has already returned.
                view.onNewMessages(messages);
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageEvent) {
            TIMMessage msg = (TIMMessage) data;
            // Both the type and the peer must match, because a peer id alone does not tell a
            // single chat from a group chat with the same id.
            if (msg.getConversation().getType() == conversation.getType()
                    && msg.getConversation().getPeer().equals(conversation.getPeer())) {
                view.onNewMessage(msg);
            }
        } else if (observable instanceof RefreshEvent) {
            // A sync can change stored history, so the view reloads the latest page instead of
            // appending.
            view.reloadLatestMessage();
        }
    }
}
