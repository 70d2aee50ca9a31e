/*
 * Exercises the home tab's features through the scripted Device, each test starting from the app's
 * main screen either anonymously or logged in as a seeded account. The features covered are search
 * by area and by tag, banners, notice writing, fashion needs, party-learn and party-play lists,
 * and expert and enterprise lists. Checks combine the current activity class, the text dump from
 * screen(), row counts of XListViews and, for writes, the local BackendServer's JSON records
 * looked up by title. Accounts differ by role, so the phone used decides whether a test sees
 * writing controls or refusal toasts.
 */
package com.garvalor.aimeida.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.garvalor.aimeida.Flows;
import com.garvalor.aimeida.backend.BackendServer;
import com.garvalor.aimeida.driver.Device;
import com.garvalor.aimeida.ui.home.HomeBannerActivity;
import com.garvalor.aimeida.ui.home.HomeFashionNeedContentActivity;
import com.garvalor.aimeida.ui.home.HomeMoreFashionNeedActivity;
import com.garvalor.aimeida.ui.home.HomeNoticePreviewActivity;
import com.garvalor.aimeida.ui.home.HomePartyLearnCommitActivity;
import com.garvalor.aimeida.ui.home.HomePartyLearnContentActivity;
import com.garvalor.aimeida.ui.home.HomePartyLearnFragment;
import com.garvalor.aimeida.ui.home.HomeSearchActivity;
import com.garvalor.aimeida.ui.home.MainActivity;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home pages' jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** Rows of an XListView without its header and footer. */
    private static int rows(Device d, String list) {
        // getCount includes the header and footer views, so two are subtracted: a list showing
        // three items reports five.
        return ((ListView) d.find(list)).getCount() - 2;
    }

    private static JsonObject article(String title) {
        for (JsonElement e : new JsonParser().parse(BackendServer.records("articles")).getAsJsonArray()) {
            // Returns the first article with exactly this title, or null; the notice refusal test
            // relies on null before the final save.
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void searchByAreaAndByTagOpensThePersonsPage() {
        Device d = Flows.main();
        d.step("click first_page_search");
        d.step("type first_page_search1 北京市");
        // The enter key submits the typed area.
        d.step("enter first_page_search1");
        assertEquals(HomeSearchActivity.class, d.current().getClass());
        String s = d.screen();
        // The area search must return exactly two data rows, and both expected seeded names must
        // be in the dump.
        assertTrue(s, rows(d, "search_listView") == 2 && s.contains("赵敏") && s.contains("悦发沙龙"));
        d.step("back");
        // start_search opens the same search page without any keyword typed here.
        d.step("click start_search");
        assertEquals(HomeSearchActivity.class, d.current().getClass());
        d.step("back");
        // Clicking a tag label runs a tag search, which must also yield exactly two rows.
        d.step("click 化妆礼仪");
        s = d.screen();
        assertTrue(s, rows(d, "search_listView") == 2 && s.contains("丽人美业学院") && s.contains("赵敏"));
        // Clicking a result's name opens that person's page, whose name field appears in the dump.
        d.step("click 赵敏");
        assertEquals(PersonalMessageActivity.class, d.current().getClass());
        assertTrue(d.screen().contains("person_message_name: 赵敏"));
    }

    @Test
    public void bannerOpensThePageOfTheBannerShown() {
        Device d = Flows.main();
        // Expected URLs are built from the port the server reports.
        String base = "http://127.0.0.1:" + BackendServer.port();
        d.step("click home_page_banner");
        assertEquals(HomeBannerActivity.class, d.current().getClass());
        // The first banner click loads the share page of article 101.
        assertEquals(base + "/share/article/101", shadowOf((WebView) d.find("home_banner_webView")).getLastLoadedUrl());
        d.step("click toolbar_left_iv_rl");
        // After three seconds, the second click must open the banner shown at that moment, article
        // 201.
        d.step("wait 3");
        d.step("click home_page_banner");
        assertEquals(base + "/share/article/201", shadowOf((WebView) d.find("home_banner_webView")).getLastLoadedUrl());
    }

    @Test
    public void expertPublishesANoticeWithCoverTextAndPictures() throws Exception {
        Device d = Flows.loggedIn("13800000002", "abc12345");
        // Puts a picture in the media store for the pick steps below.
        Flows.addPhoto();
        d.step("click homeLowFirstPage");
        d.step("click pagePartyLearn");
        d.step("click learn_write");
        assertEquals(HomeNoticePreviewActivity.class, d.current().getClass());
        d.step("type notice_preview_title 夏季盘发公开课");
        d.step("click notice_preview_edit_cover");
        // Picking the first picture for the cover uploads it at once, which the toast confirms.
        d.step("pick 0");
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
        d.step("type richEditor 七月开课，名额二十人。");
        // button1 inserts a picked picture and button2 a camera picture into the rich editor,
        // giving two inline images after the text.
        d.step("click button1");
        d.step("pick 0");
        d.step("click button2");
        d.step("camera 0");
        d.step("click toolbar_right_iv_rl");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(HomePartyLearnFragment.class, d.current().getClass());
        JsonObject a = article("夏季盘发公开课");
        String files = "http://127.0.0.1:" + BackendServer.port() + "/files/aimeida_article_10002_";
        // The saved article has type 1 and the expert's id, and its cover is served from the files
        // path carrying that id.
        assertEquals(1, a.get("articleType").getAsInt());
        assertEquals(10002, a.get("creatorId").getAsLong());
        assertTrue(a.get("img").getAsString().startsWith(files));
        String content = a.get("content").getAsString();
        // Splitting on the image prefix gives three parts only when exactly two inline images
        // follow the text: the text, then the tail of each image.
        assertTrue(content, content.startsWith("七月开课，名额二十人。<img src=\"" + files) && content.split("<img src=\"" + files).length == 3);
        // The cover URL must serve at least one byte.
        try (InputStream in = new URL(a.get("img").getAsString()).openStream()) {
            assertTrue(in.read() >= 0);
        }
        d.step("back");
        d.step("click pagePartyLearn");
        // After returning, the party-learn tab lists the new notice once its list has loaded.
        d.step("click 聚会学");
        d.step("wait 1");
        assertTrue(d.screen(), d.screen().contains("夏季盘发公开课"));
    }

    @Test
    public void fashionNeedsLoadMoreThenLikeAndComment() {
        Device d = Flows.loggedIn("13800000007", "abc12345");
        d.step("click homeLowFirstPage");
        d.step("click moreNotice");
        assertEquals(HomeMoreFashionNeedActivity.class, d.current().getClass());
        // The first page holds ten rows; loading more must add at least two after a wait of just
        // over two seconds.
        assertEquals(10, rows(d, "moreFashionNeedListView"));
        d.step("click 加载更多");
        d.step("wait 2.1");
        assertTrue(rows(d, "moreFashionNeedListView") >= 12);
        d.step("click 寻找门店装修设计");
        assertEquals(HomeFashionNeedContentActivity.class, d.current().getClass());
        // A like shows a toast and sets the counter to 1.
        d.step("click fashion_need_praise");
        assertEquals("已赞！", ShadowToast.getTextOfLatestToast());
        assertTrue(d.screen().contains("fashionNeedContentPrise: 1"));
        d.step("type fashion_need_content_comment 我们可以提供设计方案");
        d.step("click fashion_seed_content_send");
        // After the send and wait, the comment list holds one row, prefixed with the commenter's
        // display name.
        d.step("wait 2.1");
        assertEquals(1, rows(d, "homeFashionNeedContentListView"));
        assertTrue(d.screen().contains("花漾美容 | "));
        d.step("back");
        d.step("click 寻找染发剂供应商");
        // Going back and picking another need opens that need's own content.
        assertTrue(d.screen().contains("fashion_need_content_title: 寻找染发剂供应商"));
    }

    @Test
    public void partyLearnListsOpenContentFavouriteAndComment() {
        Device d = Flows.loggedIn("13800000001", "abc12345");
        d.step("click homeLowFirstPage");
        d.step("click pagePartyLearn");
        // The recommend list shows three rows before any tab switch.
        assertEquals(3, rows(d, "recommend_listView"));
        d.step("click 聚会学");
        // Switching to the study tab loads its list after a short wait.
        d.step("wait 1");
        String s = d.screen();
        assertTrue(s, s.contains("study_listView") && s.contains("门店顾客沟通话术") && rows(d, "study_listView") >= 3);
        d.step("click 门店顾客沟通话术");
        assertEquals(HomePartyLearnContentActivity.class, d.current().getClass());
        assertTrue(d.screen().contains("party_learn_content_title: 门店顾客沟通话术"));
        d.step("click party_learn_praise_img");
        assertTrue(d.screen().contains("party_learn_content_prise: 1"));
        d.step("back");
        d.step("click 门店顾客沟通话术");
        // The like survives leaving and reopening the article, and a second click takes it back to
        // 0.
        assertTrue(d.screen().contains("party_learn_content_prise: 1"));
        d.step("click party_learn_praise_img");
        assertTrue(d.screen().contains("party_learn_content_prise: 0"));
        // After the unlike, no favour row for article 105 and user 10001 remains; this substring
        // check depends on the exact field order in the server's JSON.
        assertFalse(BackendServer.records("favours").contains("\"kind\":\"article\",\"relId\":105,\"userId\":10001"));
        d.step("click party_learn_content_collection");
        assertEquals("已收藏！", ShadowToast.getTextOfLatestToast());
        // Favourites are a separate table from likes, and this article favourite is stored with
        // favoriteType 2.
        assertTrue(BackendServer.records("favorites").contains("\"userId\":10001,\"relId\":105,\"favoriteType\":2"));
        d.step("click party_learn_commit_img");
        assertEquals(HomePartyLearnCommitActivity.class, d.current().getClass());
        d.step("type party_learn_commit_input 话术很实用，已经用在门店里");
        d.step("click party_learn_commit_send");
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        s = d.screen();
        // The new comment appears under the commenter's name.
        assertTrue(s, s.contains("小美 | ") && s.contains("话术很实用，已经用在门店里"));
    }

    @Test
    public void partyPlayShowsRecommendAndEmployLists() {
        Device d = Flows.main();
        d.step("click pagePartyPlay");
        String s = d.screen();
        // Recommended play rows show without a tab switch.
        assertTrue(s, s.contains("雅黛新品彩妆线下体验会") && s.contains("丽人学院春季美甲班招生公告"));
        d.step("click 聚会玩");
        d.step("wait 1");
        s = d.screen();
        // The play tab lists at least three rows after a wait, and a row opens in the same content
        // layout that party learn uses.
        assertTrue(s, s.contains("PartyPlayListView") && s.contains("悦发沙龙招聘发型师助理") && rows(d, "PartyPlayListView") >= 3);
        d.step("click 悦发沙龙招聘发型师助理");
        assertTrue(d.screen().contains("party_learn_content_title: 悦发沙龙招聘发型师助理"));
    }

    @Test
    public void moreExpertsAndEnterprisesOpenTheirPages() {
        Device d = Flows.main();
        d.step("click moreExpert");
        String s = d.screen();
        // At least four experts are listed; clicking one opens their page, and two backs return to
        // the main screen.
        assertTrue(s, rows(d, "moreExpertListView") >= 4 && s.contains("刘洋") && s.contains("陈静"));
        d.step("click 陈静");
        assertEquals(PersonalMessageActivity.class, d.current().getClass());
        d.step("back");
        d.step("back");
        d.step("click moreEnterprise");
        s = d.screen();
        // The enterprise list must also hold at least four rows, and a row opens that enterprise's
        // page.
        assertTrue(s, rows(d, "moreEnterpriseListView") >= 4 && s.contains("悦发沙龙") && s.contains("丽人美业学院"));
        d.step("click 悦发沙龙");
        assertTrue(d.screen().contains("person_message_name: 悦发沙龙"));
    }

    @Test
    public void emptySearchShowsTheCodesMessage() {
        Device d = Flows.main();
        d.step("click first_page_search");
        d.step("enter first_page_search1");
        // An empty keyword is refused with a toast, and no search page opens.
        assertEquals("关键字不能为空!", ShadowToast.getTextOfLatestToast());
        assertFalse(d.current() instanceof HomeSearchActivity);
    }

    @Test
    public void noticeWithoutContentIsRefusedThenPublishedOnce() {
        Device d = Flows.loggedIn("13800000003", "abc12345");
        d.step("click homeLowFirstPage");
        d.step("click pagePartyLearn");
        d.step("click learn_write");
        d.step("type notice_preview_title 皮肤管理沙龙");
        d.step("click toolbar_right_iv_rl");
        // A title without content is refused and nothing is saved.
        assertEquals("公告内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, article("皮肤管理沙龙"));
        d.step("type richEditor 周末沙龙");
        // A type step with no text clears the title, so the next save is refused for the missing
        // title.
        d.step("type notice_preview_title");
        d.step("click toolbar_right_iv_rl");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        d.step("type notice_preview_title 皮肤管理沙龙");
        d.step("click toolbar_right_iv_rl");
        // Only the final save stores the notice, with the content as typed.
        assertEquals("周末沙龙", article("皮肤管理沙龙").get("content").getAsString());
    }

    @Test
    public void ordinaryUserMayNotSeeNeedsNorWriteNotices() {
        Device d = Flows.loggedIn("13800000001", "abc12345");
        d.step("click homeLowFirstPage");
        d.step("click moreNotice");
        // A plain user cannot open the needs list: a toast shows and the main screen stays.
        assertEquals("请申请成为企业或机构!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, d.current().getClass());
        d.step("click pagePartyLearn");
        // The write control is gone for this account.
        assertEquals(View.GONE, d.find("learn_write").getVisibility());
    }

    @Test
    public void emptyCommentIsNotPosted() {
        Device d = Flows.loggedIn("13800000004", "abc12345");
        d.step("click homeLowFirstPage");
        d.step("click pagePartyLearn");
        d.step("click party_learn_commit");
        // The row count is kept from before sending, to show that the empty send adds no row.
        int before = rows(d, "party_learn_commit_ListView");
        d.step("click party_learn_commit_send");
        assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, rows(d, "party_learn_commit_ListView"));
    }
}
