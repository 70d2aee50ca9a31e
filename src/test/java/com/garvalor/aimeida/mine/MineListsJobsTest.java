/*
 * Robolectric tests that drive the app one step at a time through Device (taps, typing, back,
 * waits) and check both the screen dump and the records held by BackendServer. Each test starts
 * from a newly registered user or a seeded login. It builds state through the UI by collecting,
 * commenting or posting feedback, then checks lists with rows and acts inside a list row with
 * tapInRow. favorites keeps only one user's entries from the favorites table, so other users'
 * records cannot change its result.
 */
package com.garvalor.aimeida.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalor.aimeida.Flows;
import com.garvalor.aimeida.backend.BackendServer;
import com.garvalor.aimeida.driver.Device;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.HomeFashionNeedContentActivity;
import com.garvalor.aimeida.ui.home.HomePartyLearnContentActivity;
import com.garvalor.aimeida.ui.home.video.VideoDetailsActivity;
import com.garvalor.aimeida.ui.mine.MineCommentActivity;
import com.garvalor.aimeida.ui.mine.MineContentActivity;
import com.garvalor.aimeida.ui.mine.UserAgreementOurActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Mine lists and settings from the app's start: collections, my content and comments, my needs, feedback, settings, video history. */
@RunWith(RobolectricTestRunner.class)
public class MineListsJobsTest {

    private static Device newUser() {
        // The phone is "136" plus eight digits taken from the microsecond clock modulo 10^8, which
        // gives eleven digits. For example, a clock of 12_345_678_901_234 µs gives 78_901_234 and
        // the phone "13678901234". floorMod keeps the remainder non-negative.
        String phone = "136" + String.format("%08d", Math.floorMod(System.nanoTime() / 1000, 100_000_000L));
        return Flows.register(Flows.main(), phone, "abc12345");
    }

    private static String toast() {
        // A null latest-toast text becomes the string "null" through String.valueOf(Object), so
        // assertEquals always compares strings.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Data rows of an XListView (without its header and footer). */
    private static int rows(Device d, String list) {
        ListView lv = (ListView) d.find(list);
        // The adapter count includes the header and footer rows, so both are subtracted. For
        // example, 4 adapter items with one header and one footer give 2 data rows.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Taps the view with this id in the list's data row (0 = first), as a finger does. */
    private static void tapInRow(Device d, String list, int row, String id) {
        ListView lv = (ListView) d.find(list);
        // getChildAt indexes laid-out children, not adapter positions, so the adapter position
        // (headers + row) is shifted by the first visible position. With one header, row 1 and
        // nothing scrolled, this gives child 2. The row must be on screen, or there is no child to
        // click.
        View v = lv.getChildAt(lv.getHeaderViewsCount() + row - lv.getFirstVisiblePosition());
        // The id is resolved by name in the app's own package at run time, so callers pass the
        // layout id as a plain string.
        v.findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName())).performClick();
        // settle runs after the click so the caller sees the screen and backend state that the
        // click produced.
        d.settle();
    }

    private static void openCollections(Device d) {
        d.step("click homeLowMine");
        d.step("click mine_collection");
    }

    private static String favorites(long userId) {
        StringBuilder sb = new StringBuilder();
        // The table comes back as a JSON array text. Each entry whose userId equals the given id
        // is kept as one line, and no match gives an empty string.
        for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(BackendServer.records("favorites")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) sb.append(e).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void videoCollectionsMadeInTheRunOpenAndDelete() {
        Device d = newUser();
        // This is read right after registration, so it is the new user's id.
        long me = AccountPrefs.getInstance().getUserId();
        d.step("click homeLowFirstPage");
        d.step("click moreSelectVideo");
        d.step("click 生活妆十分钟速成");
        d.step("click video_details_collect");
        d.step("back");
        d.step("click 皮肤管理实操课");
        d.step("click video_details_collect");
        d.step("back");
        d.step("back");
        openCollections(d);
        String s = d.screen();
        // The screen dump is the assertion message, so a failing count shows what was listed.
        assertEquals(s, 2, rows(d, "mine_collection_screen_listView"));
        assertTrue(s, s.contains("皮肤管理实操课") && s.contains("生活妆十分钟速成"));
        // Row 1 holds the video collected first, so the list shows the newest collection at the
        // top.
        tapInRow(d, "mine_collection_screen_listView", 1, "mine_collection_screen_img");
        assertEquals(VideoDetailsActivity.class, d.current().getClass());
        assertTrue(d.screen().contains("video_details_title: 生活妆十分钟速成"));
        d.step("back");
        // Row 0 is 皮肤管理实操课, the last one collected. The final asserts tie relId 502 to it and
        // relId 503 to the video that stays.
        tapInRow(d, "mine_collection_screen_listView", 0, "mine_collection_screen_delete");
        assertEquals("删除成功！", toast());
        s = d.screen();
        assertEquals(s, 1, rows(d, "mine_collection_screen_listView"));
        assertFalse(s, s.contains("皮肤管理实操课"));
        assertFalse(favorites(me).contains("\"relId\":502"));
        assertTrue(favorites(me).contains("\"relId\":503"));
    }

    @Test
    public void courseAndActivityCollectionsFromTheHomePages() {
        Device d = newUser();
        d.step("click homeLowFirstPage");
        d.step("click pagePartyLearn");
        for (String title : new String[]{"新娘妆容持久定妆技巧", "敏感肌日常护理七步法"}) {
            d.step("click " + title);
            // Each course is collected from its own content page, and the toast confirms the save
            // before going back.
            d.step("click party_learn_content_collection");
            assertEquals("已收藏！", toast());
            d.step("back");
        }
        d.step("back");
        d.step("click pagePartyPlay");
        d.step("click 雅黛新品彩妆线下体验会");
        d.step("click party_learn_content_collection");
        d.step("back");
        d.step("back");
        openCollections(d);
        d.step("click 课程");
        // The tab's list fills only after the wait, so rows is read afterwards.
        d.step("wait 1");
        String s = d.screen();
        assertEquals(s, 2, rows(d, "mine_collection_course_listView"));
        assertTrue(s, s.contains("新娘妆容持久定妆技巧") && s.contains("敏感肌日常护理七步法"));
        tapInRow(d, "mine_collection_course_listView", 0, "collection_fashion_content_img");
        assertEquals(HomePartyLearnContentActivity.class, d.current().getClass());
        d.step("back");
        // The delete control lives inside the row layout, so it is tapped through tapInRow rather
        // than by screen text.
        tapInRow(d, "mine_collection_course_listView", 0, "mine_collection_article_delete_linearLayout");
        assertEquals(1, rows(d, "mine_collection_course_listView"));
        d.step("click 活动");
        d.step("wait 1");
        s = d.screen();
        // Activities collected from the party-play page appear under their own tab and list id,
        // apart from courses.
        assertEquals(s, 1, rows(d, "mine_collection_article_listView"));
        assertTrue(s, s.contains("雅黛新品彩妆线下体验会"));
    }

    @Test
    public void courseCollectionsLoadASecondPage() {
        Device d = newUser();
        long me = AccountPrefs.getInstance().getUserId();
        // Twelve course favorites are written straight into the backend, skipping the UI, to
        // exceed one page.
        for (int i = 0; i < 12; i++) BackendServer.add("favorites", "{\"userId\":" + me + ",\"relId\":101,\"favoriteType\":2}");
        openCollections(d);
        d.step("click 课程");
        d.step("wait 1");
        // The first load shows 10 rows, which is one page. The remaining 2 arrive only through the
        // footer.
        assertEquals(10, rows(d, "mine_collection_course_listView"));
        // the tab's own "加载更多" footer: the pager holds the other tabs' lists too
        ListView lv = (ListView) d.find("mine_collection_course_listView");
        ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0).performClick();
        // After the second page loads, the total is 10 + 2 = 12, so the next page was appended
        // rather than replacing the first.
        d.step("wait 2.1");
        assertEquals(12, rows(d, "mine_collection_course_listView"));
    }

    @Test
    public void needCollectionsOfAnEnterpriseOpenAndDelete() {
        // A seeded account is used here, so the need pages it visits come from existing data.
        Device d = Flows.loggedIn("13800000009", "abc12345");
        d.step("click homeLowFirstPage");
        d.step("click moreNotice");
        for (String title : new String[]{"招募新娘跟妆合作伙伴", "寻找美甲贴片工厂"}) {
            d.step("click " + title);
            d.step("click fashion_need_collection");
            d.step("back");
        }
        d.step("back");
        openCollections(d);
        d.step("click 需求榜");
        d.step("wait 1");
        assertEquals(d.screen(), 2, rows(d, "mine_collection_need_listView"));
        tapInRow(d, "mine_collection_need_listView", 0, "collection_need_linearLayout");
        assertEquals(HomeFashionNeedContentActivity.class, d.current().getClass());
        // Row 0 is the need collected second, which is again newest first.
        assertTrue(d.screen().contains("fashion_need_content_title: 寻找美甲贴片工厂"));
        d.step("back");
        tapInRow(d, "mine_collection_need_listView", 0, "collection_need_delete");
        String s = d.screen();
        assertEquals(s, 1, rows(d, "mine_collection_need_listView"));
        assertTrue(s, s.contains("招募新娘跟妆合作伙伴") && !s.contains("寻找美甲贴片工厂"));
    }

    @Test
    public void myContentAndItsCommentsFromTheProfile() {
        Device d = Flows.loggedIn("13800000004", "abc12345");
        d.step("click MineHead");
        d.step("click 动态");
        d.step("wait 1");
        d.step("click new_fragment_into_commit");
        assertEquals(MineContentActivity.class, d.current().getClass());
        assertTrue(d.screen().contains("circle_content_content: 分享一组最近的新娘妆作品。"));
        d.step("click circle_content_commitNumber");
        assertEquals(MineCommentActivity.class, d.current().getClass());
        // The count is taken before posting, so the check holds for whatever comments the seeded
        // post already has.
        int before = rows(d, "circle_comment_listView");
        d.step("type circle_comment_input 谢谢喜欢");
        d.step("click circle_comment_send");
        assertEquals("评论成功！", toast());
        d.step("type circle_comment_input 欢迎预约");
        d.step("click circle_comment_send");
        // each post reloads the first page: the earlier comments are not listed twice
        String s = d.screen();
        assertEquals(s, before + 2, rows(d, "circle_comment_listView"));
        assertTrue(s, s.contains("谢谢喜欢") && s.contains("欢迎预约"));
        // Comments are stored in the backend table named assesses.
        assertTrue(BackendServer.records("assesses").contains("欢迎预约"));
    }

    @Test
    public void myNeedsMarkDoneAndDelete() {
        // Needs are seeded before logging in so the list loads them on first open. The first id is
        // kept for the final check.
        long first = BackendServer.add("articles", "{\"creatorId\":10009,\"articleType\":3,\"status\":1,\"onlineStatus\":1,\"title\":\"求购美甲灯两台\",\"content\":\"九成新即可\"}");
        BackendServer.add("articles", "{\"creatorId\":10009,\"articleType\":3,\"status\":1,\"onlineStatus\":1,\"title\":\"寻找洗发床供应商\",\"content\":\"量大\"}");
        Device d = Flows.loggedIn("13800000009", "abc12345");
        d.step("click homeLowMine");
        d.step("click my_need");
        String s = d.screen();
        // Each row is dumped as title, state and buttons joined by " | "; an open need shows both
        // 确定完成 and 删除.
        assertTrue(s, s.contains("寻找洗发床供应商 | 待完成 | 确定完成 | 删除") && s.contains("求购美甲灯两台 | 待完成"));
        int n = rows(d, "mine_need_listView");
        // Row 1 is 求购美甲灯两台. Marking it done drops it from the list on screen, yet reopening the
        // screen shows it as 已完成.
        tapInRow(d, "mine_need_listView", 1, "mine_need_sure");
        assertEquals(n - 1, rows(d, "mine_need_listView"));
        tapInRow(d, "mine_need_listView", 0, "mine_need_delete");
        assertEquals("删除成功！", toast());
        assertEquals(n - 2, rows(d, "mine_need_listView"));
        d.step("back");
        d.step("click my_need");
        s = d.screen();
        assertTrue(s, s.contains("求购美甲灯两台 | 已完成 | 删除") && !s.contains("寻找洗发床供应商"));
        tapInRow(d, "mine_need_listView", 0, "mine_need_delete");
        // The comma after the id keeps, for example, id 5 from matching a record whose id is 50.
        assertFalse(BackendServer.records("articles").contains("\"id\":" + first + ","));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        Device d = Flows.loggedIn("13800000001", "abc12345");
        d.step("click feedBack");
        // Submitting with an empty input is refused with a toast and writes nothing.
        d.step("click toolbar_right_tv_rl");
        assertEquals("留言内容不能为空", toast());
        // This snapshot proves the later text was added by this submit and was not already stored.
        String before = BackendServer.records("messagesLeft");
        d.step("type feedbackInput 希望增加夜间模式");
        d.step("click 提交");
        assertEquals("留言成功", toast());
        assertFalse(before.contains("希望增加夜间模式"));
        assertTrue(BackendServer.records("messagesLeft").contains("\"content\":\"希望增加夜间模式\""));
    }

    @Test
    public void settingsClearCacheVersionAndAgreement() throws Exception {
        Device d = Flows.loggedIn("13800000001", "abc12345");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        // Writing 2048 zero bytes into the cache directory makes the cache size non-zero before
        // the settings screen opens.
        Files.write(cached.toPath(), new byte[2048]);
        d.step("click MineSetting");
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 0).versionName, ((TextView) d.find("version")).getText().toString());
        assertFalse("0B".equals(((TextView) d.find("setting_cache_size")).getText().toString()));
        d.step("click settingClearCache");
        assertTrue(d.screen().contains("确认清除缓存?"));
        d.step("click 清除");
        // After the confirm dialog's 清除, the size reads "0B" and the written file is gone.
        assertEquals("0B", ((TextView) d.find("setting_cache_size")).getText().toString());
        assertFalse(cached.exists());
        d.step("click settingUserAgreement");
        assertEquals(UserAgreementOurActivity.class, d.current().getClass());
        assertTrue(d.screen().contains("用户协议"));
    }

    @Test
    public void videoHistoryListsViewedVideosAndOpensOne() {
        Device d = newUser();
        d.step("click homeLowMine");
        d.step("click myScreen");
        // The history list is a RecyclerView with a BaseQuickAdapter, whose data list must be
        // empty for a new user.
        assertTrue(((com.chad.library.adapter.base.BaseQuickAdapter<?>) ((android.support.v7.widget.RecyclerView) d.find("video_history_list")).getAdapter()).getData().isEmpty());
        d.step("back");
        d.step("click homeLowFirstPage");
        d.step("click moreFashion");
        d.step("click 聊聊敏感肌的误区");
        d.step("back");
        d.step("click 新娘妆流行趋势");
        d.step("back");
        d.step("back");
        d.step("click homeLowMine");
        d.step("click myScreen");
        String s = d.screen();
        // The video viewed last is at index 0, so history is listed newest first.
        assertTrue(s, s.contains("0: 新娘妆流行趋势") && s.contains("1: 聊聊敏感肌的误区"));
        // Item 1 is the earlier view, 聊聊敏感肌的误区, which opens its details page.
        d.step("item video_history_list 1");
        assertEquals(VideoDetailsActivity.class, d.current().getClass());
        assertTrue(d.screen().contains("video_details_title: 聊聊敏感肌的误区"));
    }
}
