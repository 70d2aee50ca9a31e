/*
 * Shows the system notifications received in the one-to-one conversation with the peer "admin".
 * ConversationPresenter feeds conversations and new messages through the ConversationView
 * callbacks, which keep only admin C2C conversations; hideRefresh then sorts them, starts a
 * MessagePresenter for the first one and asks it to load messages. Loaded messages arrive through
 * onNewMessages and are shown in a RecyclerView. Both presenters are stopped in onDestroy.
 */
package com.garvalor.aimeida.ui.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter.SystemMessageAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.entity.im.Conversation;
import com.garvalor.aimeida.entity.im.Message;
import com.garvalor.aimeida.entity.im.MessageFactory;
import com.garvalor.aimeida.entity.im.NormalConversation;
import com.garvalor.aimeida.message.ConversationPresenter;
import com.garvalor.aimeida.message.ConversationView;
import com.garvalor.aimeida.message.MessageListener;
import com.garvalor.aimeida.message.MessagePresenter;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MessageSystemActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MessageListener, ConversationView {

    private RelativeLayout backLayout;

    private SystemMessageAdapter adapter;
    private View emptyView;
    private TIMConversation conversation;

    /**
     * Filled only with admin C2C conversations; hideRefresh sorts it and picks its first element.
     */
    private List<Conversation> conversations = new LinkedList<>();

    private List<Message> messages = new ArrayList<>();
    private List<TIMMessage> timMessages = new ArrayList<>();

    private RecyclerView messageList;

    private SwipeRefreshLayout refreshLayout;

    private ConversationPresenter conversationPresenter;
    /**
     * Created in hideRefresh, so it stays null until an admin conversation is known.
     */
    private MessagePresenter messagePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_pay);
        conversationPresenter = new ConversationPresenter(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        conversationPresenter.stop();
        if (messagePresenter != null) messagePresenter.stop();
        super.onDestroy();
    }

    private void initViews() {

        //设置标题
        ((TextView)findViewById(R.id.toolbar_center_iv)).setText("系统通知");

        backLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(this);

        messageList = (RecyclerView) findViewById(R.id.message_pay_list);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        refreshLayout.setOnRefreshListener(this);

        messageList.setLayoutManager(new LinearLayoutManager(this));

        conversationPresenter.loadConversations();
    }

    /**
     * Each call replaces the adapter, so the list shows only the latest batch from onNewMessages;
     * the empty view is attached to every new adapter.
     */
    private void showMessages(List<TIMMessage> list) {
        adapter = new SystemMessageAdapter(getApplicationContext(), list);
        adapter.openLoadAnimation();
        messageList.setAdapter(adapter);
        View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) messageList.getParent(), false);
        adapter.setEmptyView(view);
    }

    @Override
    public void onNewMessage(TIMMessage msg) {

    }

    @Override
    public void onNewMessages(List<TIMMessage> msgs) {
        showMessages(msgs);
    }

    @Override
    public void onMessageUpdated() {

    }

    @Override
    public void reloadLatestMessage() {
        messageList.post(new Runnable() {
            @Override
            public void run() {
                // Posting to the RecyclerView's queue runs the reload on the UI thread after the
                // current work; the first stored message is the anchor, or null when there is
                // none.
                messagePresenter.loadMessages(timMessages.size() > 0 ? timMessages.get(0) : null);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded before a MessagePresenter exists, and the spinner is cleared right
        // away instead of waiting for the load.
        if (messagePresenter != null) messagePresenter.loadMessages(timMessages.size() > 0 ? timMessages.get(0) : null);
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void showConversations(List<TIMConversation> conversations) {
        // Rebuilt from scratch on each call, so conversations that no longer come back are
        // dropped.
        this.conversations.clear();

        // keep only the C2C conversation with "admin"
        for (TIMConversation conversation : conversations) {
            switch (conversation.getType()) {
                case C2C:
                    if (conversation.getPeer().equals("admin")) {
                        this.conversations.add(new NormalConversation(conversation));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showNewMessage(TIMMessage message) {
        if (message.getConversation().getType() == TIMConversationType.C2C && message.getConversation().getPeer().equals("admin")) {
            NormalConversation conversation = new NormalConversation(message.getConversation());
            // An equal conversation already in the list is reused and removed, then added back
            // with the new last message, so the peer does not appear twice; with no match the new
            // wrapper is added.
            for (Iterator<Conversation> it = conversations.iterator(); it.hasNext(); ) {
                Conversation item = it.next();
                if (conversation.equals(item)) {
                    conversation = (NormalConversation) item;
                    it.remove();
                    break;
                }
            }
            conversation.setLastMessage(MessageFactory.getMessage(message));
            conversations.add(conversation);
        }
        // Runs for every incoming message, even ones not from admin, so each one re-sorts the list
        // and restarts the MessagePresenter.
        hideRefresh();
    }

    @Override
    public void hideRefresh() {
        Collections.sort(conversations);

        if (conversations.size() >0) {
            Conversation conversationItem = conversations.get(0);

            String identify = conversationItem.getIdentify();

            if (conversationItem != null) {
                // Any older presenter is stopped before the new C2C one for the chosen peer
                // starts, so only one is active.
                if (messagePresenter != null) messagePresenter.stop();
                messagePresenter = new MessagePresenter(this, identify, TIMConversationType.C2C);
                messagePresenter.start();
                messagePresenter.loadMessages(timMessages.size() > 0 ? timMessages.get(0) : null);
            }
        }
    }


    @Override
    public void initView() {
        showCustomDialog();
    }

    @Override
    public void initData() {
        dismissCustomDialog();
    }
}
