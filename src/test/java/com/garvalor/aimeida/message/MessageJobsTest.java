/*
 * Covers the message and cooperation screens with registered or anonymous sessions, checking
 * screen dumps and the BackendServer's stored messages. System messages are injected on the server
 * for the new user's id and checked after a logout and fresh login. Left messages are found by
 * receiverId, so each test registers a fresh phone to start with none.
 */
package com.garvalor.aimeida.message;

import android.webkit.WebView;

import com.garvalor.aimeida.Flows;
import com.garvalor.aimeida.backend.BackendServer;
import com.garvalor.aimeida.driver.Device;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.cooperation.AboutUsActivity;
import com.garvalor.aimeida.ui.cooperation.CooperationActivity;
import com.garvalor.aimeida.ui.message.MessageSystemActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System messages, about us, cooperation and leaving a message. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * A clock-seeded counter, so each phone() call gives a number not used earlier in the run.
     */
    private static int next = (int) (System.nanoTime() % 100000);

    private static String phone() {
        // The phone is 1379 plus seven zero-padded digits: with the counter at 42, the digits are
        // 0000042.
        return "1379" + String.format("%07d", next++ % 10000000);
    }

    private static List<JsonObject> messagesLeft(long userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(BackendServer.records("messagesLeft")).getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            // Rows without a receiverId are skipped, and only rows for the given user are kept.
            if (m.has("receiverId") && m.get("receiverId").getAsLong() == userId) mine.add(m);
        }
        return mine;
    }

    @Test
    public void systemMessagesOfTheUserAreListed() {
        String phone = phone();
        Device d = Flows.register(Flows.main(), phone, "abc12345");
        // The id is read from the session right after registration.
        long me = AccountPrefs.getInstance().getUserId();
        BackendServer.addSystemMessage(me, "资料审核通过");
        BackendServer.addSystemMessage(me, "会员即将到期");
        // A message for another id must not be listed.
        BackendServer.addSystemMessage(me + 100000, "别人的通知");
        // messages held for the user arrive at the next login
        d.step("click homeLowMine");
        d.step("click MineExitAccount");
        d.step("type login_phone " + phone);
        d.step("type login_password abc12345");
        d.step("click login_button");
        d.step("click homeLowMine");
        d.step("click system_notification");
        assertEquals(MessageSystemActivity.class, d.current().getClass());
        String s = d.screen();
        // Two rows, newest first: the message added second is row 0.
        assertTrue(s, s.contains("[list message_pay_list] 2 rows") && s.contains("0: 会员即将到期 |")
                && s.contains("1: 资料审核通过 |"));
        assertFalse(s.contains("别人的通知"));
    }

    @Test
    public void aboutUsOpensFromFirstCooperationRow() {
        Device d = Flows.main();
        d.step("click homeLowCooperation");
        assertTrue(d.screen(), d.screen().contains("0: 关于我们"));
        d.step("item cooperation_list 0");
        assertEquals(AboutUsActivity.class, d.current().getClass());
        String url = shadowOf((WebView) d.find("webView")).getLastLoadedUrl();
        // Row 0 opens the about page, which loads the share URL.
        assertTrue(url, url.endsWith("/share/about"));
    }

    @Test
    public void leftMessageIsStored() {
        Device d = Flows.register(Flows.main(), phone(), "abc12345");
        long me = AccountPrefs.getInstance().getUserId();
        d.step("click homeLowCooperation");
        d.step("item cooperation_list 1");
        assertEquals(CooperationActivity.class, d.current().getClass());
        assertTrue(d.screen(), d.screen().contains("toolbar_center_iv: 项目合作"));
        d.step("type cooperation_content 想在广州合作开店");
        // The stored record keeps the text, along with type 1 and location 2, from the choices
        // made on this screen.
        d.step("click radio_fast");
        d.step("click submit");
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> left = messagesLeft(me);
        // Exactly one message exists for this fresh user.
        assertEquals(1, left.size());
        assertEquals("想在广州合作开店", left.get(0).get("content").getAsString());
        assertEquals(1, left.get(0).get("type").getAsInt());
        assertEquals(2, left.get(0).get("location").getAsInt());
    }

    @Test
    public void emptyMessageIsRefused() {
        Device d = Flows.register(Flows.main(), phone(), "abc12345");
        long me = AccountPrefs.getInstance().getUserId();
        d.step("click homeLowCooperation");
        d.step("item cooperation_list 2");
        d.step("click submit");
        assertEquals("留言内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty submit stores nothing for the user.
        assertTrue(messagesLeft(me).isEmpty());
    }
}
