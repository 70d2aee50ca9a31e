/*
 * Exercises the video screens: the two home lists, the detail screen and its player, favourites,
 * and the watch history. Each test drives a Device, then checks both the screen text and the rows
 * that BackendServer holds. Helpers create an account on the spot, read the latest toast, and find
 * a backend record by user and video. The favourite test uses a new account, so its add, remove
 * and re-add steps start from an account made inside the test.
 */
package com.garvalor.aimeida.video;

import android.support.v7.widget.RecyclerView;

import com.garvalor.aimeida.Flows;
import com.garvalor.aimeida.backend.BackendServer;
import com.garvalor.aimeida.driver.Device;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.video.VideoDetailsActivity;
import com.garvalor.aimeida.ui.home.video.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Videos from the app's start: the lists, the detail with its player, favourite, history. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    private static Device newUser() {
        // "135" plus eight zero-padded digits taken from the clock in microseconds, modulo 10^8,
        // gives 11 digits in all. For example, 123456789012 µs becomes 56789012 and then
        // "13556789012". floorMod keeps the value non-negative.
        String phone = "135" + String.format("%08d", Math.floorMod(System.nanoTime() / 1000, 100_000_000L));
        return Flows.register(Flows.main(), phone, "abc12345");
    }

    private static String toast() {
        // String.valueOf turns "no toast yet" into the text "null", so the asserts compare strings
        // and do not throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String record(String table, long userId, long relId) {
        for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(BackendServer.records(table)).getAsJsonArray()) {
            // The history table names the video "videoId"; the other tables use "relId". The first
            // matching row is returned as JSON text, or null if there is none.
            if (e.getAsJsonObject().get("userId").getAsLong() == userId && e.getAsJsonObject().get(table.equals("history") ? "videoId" : "relId").getAsLong() == relId) return e.toString();
        }
        return null;
    }

    @Test
    public void bothHomeListsShowTheirVideos() {
        Device d = Flows.main();
        d.step("click moreFashion");
        assertEquals(VideoListActivity.class, d.current().getClass());
        String s = d.screen();
        // screen() writes "idname: text" lines and joins a row's texts with " | ", so a title
        // followed by " | " matches a list row.
        assertTrue(s, s.contains("toolbar_center_iv: 贤说时尚") && s.contains("陈老师说：今年流行的短发 | "));
        // This counts the adapter's items, not the rows laid out on screen.
        assertTrue(((RecyclerView) d.find("live_list")).getAdapter().getItemCount() >= 4);
        d.step("back");
        d.step("click moreSelectVideo");
        s = d.screen();
        // The second list must show its own priced course and none of the first list's rows.
        assertTrue(s, s.contains("toolbar_center_iv: 精彩视频课") && s.contains("法式美甲进阶课 | ") && s.contains("| 49.0 |")
                && !s.contains("陈老师说"));
    }

    @Test
    public void detailPlaysThroughThePlayerAndIsRecordedForTheHistory() {
        Device d = Flows.loggedIn("13800000005", "abc12345");
        d.step("click homeLowFirstPage");
        d.step("click moreFashion");
        // For a RecyclerView, item scrolls to the position, lays the list out again, and clicks
        // that row's itemView.
        d.step("item live_list 1");
        assertEquals(VideoDetailsActivity.class, d.current().getClass());
        String s = d.screen();
        assertTrue(s, s.contains("video_details_title: 新娘妆流行趋势") && s.contains("video_details_intro: 从妆面到发型，看今年的新娘流行什么。"));
        JCVideoPlayer player = (JCVideoPlayer) d.find("video");
        String url = player.url;
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/files/seed/v403.mp4"));
        d.step("click start");
        // not on Wi-Fi: the player asks first (the setting "play on Wi-Fi only" is on)
        assertTrue(d.screen().contains("[dialog]"));
        // find searches the open dialog first, so "Resume" matches the dialog's button by its
        // text.
        d.step("click Resume");
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertEquals(url, JCMediaManager.CURRENT_PLAYING_URL);
        // History rows are matched on videoId, so this checks user 10005 against video 403.
        assertTrue(record("history", 10005, 403) != null);
        d.step("back");
        assertEquals(VideoListActivity.class, d.current().getClass());
    }

    @Test
    public void favouriteOnTheDetailAndUnfavouriteThroughCollections() {
        Device d = newUser();
        long me = AccountPrefs.getInstance().getUserId();
        d.step("click homeLowFirstPage");
        d.step("click moreFashion");
        d.step("click 美甲配色的小心机");
        d.step("click video_details_collect");
        assertEquals("收藏成功", toast());
        assertTrue(record("favorites", me, 404) != null);
        // the detail screen only adds: a second tap says it is already a favourite
        d.step("click video_details_collect");
        assertEquals("已收藏", toast());
        d.step("back");
        // Two backs leave the detail screen and then the list, which returns to the home screen.
        d.step("back");
        d.step("click homeLowMine");
        d.step("click mine_collection");
        assertTrue(d.screen().contains("美甲配色的小心机"));
        d.step("click mine_collection_screen_delete");
        assertEquals("删除成功！", toast());
        assertEquals(null, record("favorites", me, 404));
        d.step("back");
        d.step("click homeLowFirstPage");
        d.step("click moreFashion");
        d.step("click 美甲配色的小心机");
        // After the delete, the detail screen can add the same video again.
        d.step("click video_details_collect");
        assertEquals("收藏成功", toast());
    }

    @Test
    public void loggedOutFavouriteIsRefused() {
        Device d = Flows.main();
        d.step("click moreFashion");
        d.step("click 聊聊敏感肌的误区");
        // The raw JSON text is kept before the tap, so the equal text after it shows that nothing
        // was written.
        String before = BackendServer.records("favorites");
        d.step("click video_details_collect");
        assertEquals("请先登录", toast());
        assertEquals(before, BackendServer.records("favorites"));
    }

    @Test
    public void pricedVideoOfAnotherCreatorOffersToPay() {
        Device d = Flows.loggedIn("13800000005", "abc12345");
        d.step("click homeLowFirstPage");
        d.step("click moreSelectVideo");
        d.step("click 皮肤管理实操课");
        assertTrue(d.screen().contains("购买观看"));
        d.step("back");
        // 10005 made this priced one: its creator is not asked to pay
        d.step("click 法式美甲进阶课");
        assertTrue(d.screen().contains("video_details_price: 49.0"));
        assertFalse(d.screen().contains("购买观看"));
    }
}
