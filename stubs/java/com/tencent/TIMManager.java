// Stand-in for TIMManager (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

import android.util.Log;

import com.garvalor.aimeida.api.ApiUrls;
import com.garvalor.aimeida.base.AppConfig;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Keeps every user's conversations in memory for the run (a message sent to a peer is stored for
 * both); login checks the user signature with the backend stand-in, whose "admin" messages to the
 * user are then stored in the user's "admin" conversation.
 */
public class TIMManager {
    /**
     * Serves conversations and messages from memory rather than from Tencent's IM servers: a
     * message sent through a conversation is added at once to the peer's own conversation, and
     * nothing goes over the network. Login succeeds only when the backend answers code 1 for the
     * signature. It then completes only after the fetch of admin messages returns.
     */
    static final String TAG = "TIMManager";
    static final int ERR_SIG = 70001;
    static final int ERR_NETWORK = 6012;
    static final String ADMIN = "admin";

    private static final TIMManager instance = new TIMManager();

    // 各用户的会话: identifier -> (peer -> conversation)
    private final Map<String, Map<String, TIMConversation>> store = new HashMap<String, Map<String, TIMConversation>>();
    private final Map<String, TIMUserProfile> profiles = new HashMap<String, TIMUserProfile>();
    private String loginUser = "";
    private int logLevel = TIMLogLevel.DEBUG.ordinal();
    private TIMOfflinePushListener offlinePushListener;

    public static TIMManager getInstance() {
        return instance;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /** Kept only: device push never arrives here. */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    /** The signed-in identifier, "" when none. */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMUserProfile getProfile(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }

    public List<TIMConversation> getConversationList() {
        Map<String, TIMConversation> own = store.get(loginUser);
        return own == null ? new ArrayList<TIMConversation>() : new ArrayList<TIMConversation>(own.values());
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(loginUser, type, peer);
    }

    public void login(final String identifier, String userSig, final TIMCallBack cb) {
        JSONObject body = new JSONObject();
        try {
            body.put("identifier", identifier);
            body.put("userSig", userSig);
        } catch (Exception e) {
            cb.onError(ERR_SIG, e.toString());
            return;
        }
        OkHttpUtils.postString().url(ApiUrls.verifyUserSigUrl).content(body.toString()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cb.onError(ERR_NETWORK, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            if (result.optInt("code") != 1) {
                                cb.onError(ERR_SIG, result.optString("msg"));
                                return;
                            }
                        } catch (Exception e) {
                            cb.onError(ERR_NETWORK, e.toString());
                            return;
                        }
                        loginUser = identifier;
                        log(TIMLogLevel.INFO, "login " + identifier);
                        syncSystemMessages(identifier, cb);
                    }
                });
    }

    public void logout(TIMCallBack cb) {
        log(TIMLogLevel.INFO, "logout " + loginUser);
        loginUser = "";
        cb.onSuccess();
    }

    /** Stores the backend's "admin" messages to this user, then reports the login done. */
    private void syncSystemMessages(final String identifier, final TIMCallBack cb) {
        JSONObject body = new JSONObject();
        try {
            body.put("identifier", identifier);
        } catch (Exception e) {
            // put never fails for a string
        }
        OkHttpUtils.postString().url(AppConfig.API_BASE_URL + "/common/getSystemMessages")
                .content(body.toString()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed fetch still completes the login: the caller gets onSuccess with
                        // no admin messages stored, and no RefreshEvent is fired.
                        log(TIMLogLevel.WARN, "system messages not fetched: " + e);
                        cb.onSuccess();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            JSONArray data = result.optJSONArray("data");
                            if (result.optInt("code") == 1 && data != null) {
                                TIMConversation conversation = conversation(identifier, TIMConversationType.C2C, ADMIN);
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject item = data.getJSONObject(i);
                                    TIMMessage msg = new TIMMessage(ADMIN, item.optLong("time"));
                                    TIMTextElem text = new TIMTextElem();
                                    text.setText(item.optString("text"));
                                    msg.addElement(text);
                                    // 再次登录时已存的系统消息不重复加入
                                    if (!hasText(conversation, msg)) add(conversation, msg);
                                }
                            }
                        } catch (Exception e) {
                            log(TIMLogLevel.WARN, "system messages not read: " + e);
                        }
                        RefreshEvent.getInstance().onRefresh();
                        cb.onSuccess();
                    }
                });
    }

    TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> own = store.get(owner);
        if (own == null) {
            own = new LinkedHashMap<String, TIMConversation>();
            store.put(owner, own);
        }
        TIMConversation conversation = own.get(peer);
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            own.put(peer, conversation);
        }
        return conversation;
    }

    /** Adds in time order; the signed-in user's observers hear of a received one. */
    void add(TIMConversation conversation, TIMMessage msg) {
        List<TIMMessage> messages = conversation.messages;
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).timestamp() > msg.timestamp()) i--;
        messages.add(i, msg);
        msg.setConversation(conversation);
        if (conversation.getOwner().equals(loginUser) && !msg.isSelf()) {
            MessageEvent.getInstance().onNewMessage(msg);
        }
    }

    private static boolean hasText(TIMConversation conversation, TIMMessage msg) {
        String text = ((TIMTextElem) msg.getElement(0)).getText();
        for (TIMMessage old : conversation.messages) {
            if (old.timestamp() == msg.timestamp() && old.getSender().equals(msg.getSender())
                    && old.getElementCount() > 0 && old.getElement(0) instanceof TIMTextElem
                    && ((TIMTextElem) old.getElement(0)).getText().equals(text)) return true;
        }
        return false;
    }

    void log(TIMLogLevel level, String text) {
        if (level.ordinal() <= logLevel) Log.println(level == TIMLogLevel.INFO ? Log.INFO : Log.WARN, TAG, text);
    }
}
