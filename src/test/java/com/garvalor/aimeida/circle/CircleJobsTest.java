/*
 * Drives the circle feed end to end through a scripted Device. Each test reaches the circle tab
 * either as a freshly registered plain user or as the seeded expert, issues textual steps such as
 * clicks, typing, picks and waits, then checks both the visible rows and the JSON records held by
 * the local BackendServer. Posts a test needs are saved straight through the server's save
 * endpoint rather than through the UI, and helpers filter the server's record tables by post text
 * or by post id. Texts get a suffix from a shared counter, because zone() returns the first record
 * whose content matches and repeated text would find an older post.
 */
package com.garvalor.aimeida.circle;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalor.aimeida.Flows;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.backend.BackendServer;
import com.garvalor.aimeida.driver.Device;
import com.garvalor.aimeida.ui.circle.CircleCommentActivity;
import com.garvalor.aimeida.ui.circle.CircleContentActivity;
import com.garvalor.aimeida.ui.circle.PictureDisplayActivity;
import com.garvalor.aimeida.ui.home.MainActivity;
import com.garvalor.aimeida.ui.plus.DynamicReleaseActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The circle: publish with camera and album pictures, like, comments, detail and pictures, delete. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    /** 陈老师, a seeded expert: the circle's write button shows for experts, not for plain users. */
    private static final String EXPERT = "13800000002";
    /**
     * Server-side id of the expert account: post() writes it as creatorId, and uploaded picture
     * names are expected to contain it.
     */
    private static final long EXPERT_ID = 10002;
    /**
     * Seeded from the clock modulo 1000000 so values vary between runs; unique() and
     * newUserAtCircle() both advance it, so each call within a run gets a value no earlier call
     * got.
     */
    private static int next = (int) (System.nanoTime() % 1000000);

    private static String unique(String prefix) {
        // Post-increment: with the counter at 4217 this returns the prefix followed by 4217, and
        // the counter moves to 4218.
        return prefix + (next++);
    }

    /** A plain user registered in this run, logged in, at the circle tab. */
    private static Device newUserAtCircle() {
        // The phone is 1366 plus the counter modulo 10^7, zero-padded to seven digits. For
        // example, counter 4217 gives 0004217, an eleven-digit number that differs from every
        // other call in the run.
        Device d = Flows.register(Flows.main(), "1366" + String.format("%07d", next++ % 10000000), "abc12345");
        // Both user helpers end on the circle tab, so every test starts with the feed shown.
        d.step("click homeLowCircle");
        return d;
    }

    private static Device expertAtCircle() {
        Device d = Flows.loggedIn(EXPERT, "abc12345");
        d.step("click homeLowCircle");
        return d;
    }

    /** A post of the expert with two pictures, as his own phone published it. */
    private static void post(String text) throws Exception {
        // The server must be running before a post can be sent; the URL uses the port it reports.
        BackendServer.start();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.port() + "/zone/save").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The JSON body is built by concatenation, so the text must contain no quote or
            // backslash, and the unique() prefixes used here contain neither. Each post carries
            // two image names, which the detail test counts.
            out.write(("{\"creatorId\":" + EXPERT_ID + ",\"content\":\"" + text + "\",\"imgs\":[\"a.jpg\",\"b.jpg\"]}").getBytes(StandardCharsets.UTF_8));
        }
        // Only the status is checked here; the saved record is found later by its content through
        // zone().
        assertEquals(200, c.getResponseCode());
    }

    /** A picture the phone holds, put into its media store. */
    private static void photo(int color) {
        // A small solid-colour bitmap is enough, and the callers pass different colours so each
        // one is a separate album entry.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // insertImage returns the new entry's URI string, or null on failure, so a failed insert
        // stops the test before the album is opened.
        assertNotNull(MediaStore.Images.Media.insertImage(RuntimeEnvironment.getApplication().getContentResolver(), b, "photo", null));
    }

    private static JsonObject zone(String text) {
        // records() yields the table as a JSON array. The first zone whose content equals the text
        // is returned, and null means there is no such post, which the delete and refusal tests
        // assert.
        for (JsonElement e : new JsonParser().parse(BackendServer.records("zones")).getAsJsonArray()) {
            if (text.equals(e.getAsJsonObject().get("content").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static int count(String table, long zoneId) {
        int n = 0;
        for (JsonElement e : new JsonParser().parse(BackendServer.records(table)).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            // A row counts only if its kind is zone and its relId is the post id, so likes or
            // comments on other kinds of record with the same id are left out.
            if ("zone".equals(o.get("kind").getAsString()) && o.get("relId").getAsLong() == zoneId) n++;
        }
        return n;
    }

    /** The first post row of the new feed (the row that click steps by id reach). */
    private static View firstRow(Device d) {
        // getChildAt walks the rows currently laid out, not the adapter's items.
        ListView list = (ListView) d.find("newListView");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a user_comment view are skipped, so a header is never returned; the
            // result is null if no post row is laid out.
            if (list.getChildAt(i).findViewById(R.id.user_comment) != null) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text null, so the comparison fails with a
        // readable value instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads one byte at a time until read() returns -1; callers only need the length.
            for (int c; (c = in.read()) >= 0; ) out.write(c);
            return out.toByteArray();
        }
    }

    @Test
    public void publishesPostWithACameraAndAnAlbumPicture() throws Exception {
        Device d = expertAtCircle();
        photo(Color.RED);
        photo(Color.BLUE);
        // Only the expert sees the write button; plainUserGetsNoWriteButton checks the other side.
        assertTrue(d.find("circle_write").isShown());
        d.step("click circle_write");
        // Item 0 of the empty picture grid opens the picker popup, and the camera choice then
        // fills the first picture.
        d.step("item noScrollgridview 0");
        d.step("click item_popupwindows_camera");
        d.step("camera 0");
        // The grid holds the pictures plus one trailing add slot, so one picture gives 2 items,
        // and later two pictures give 3.
        assertEquals(2, ((AdapterView<?>) d.find("noScrollgridview")).getCount());
        String text = unique("两张图片的动态");
        d.step("type dynamic_release_input " + text);
        // After the camera picture, item 1 is the add slot.
        d.step("item noScrollgridview 1");
        d.step("click item_popupwindows_Photo");
        // Ticking album item 1 shows 2/9 because the camera picture already counts toward the
        // nine-picture limit.
        d.step("item album_grid 1");
        assertEquals("完成(2/9)", text(d.current().getWindow().getDecorView(), R.id.album_done));
        d.step("click album_done");
        assertEquals(3, ((AdapterView<?>) d.find("noScrollgridview")).getCount());
        // The typed text must survive the trip to the album and back.
        assertEquals(text, text(d.current().getWindow().getDecorView(), R.id.dynamic_release_input));
        d.step("click toolbar_right_iv");
        // Publishing returns to the main screen asynchronously, so the test polls up to 20 times
        // at half a second, about ten seconds, before the class check below fails.
        for (int i = 0; i < 20 && !(d.current() instanceof MainActivity); i++) d.step("wait 0.5");
        assertEquals(MainActivity.class, d.current().getClass());
        assertEquals(text, text(firstRow(d), R.id.user_comment));
        JsonObject z = zone(text);
        assertEquals(EXPERT_ID, z.get("creatorId").getAsLong());
        assertEquals(2, z.getAsJsonArray("imgs").size());
        for (JsonElement img : z.getAsJsonArray("imgs")) {
            String url = img.getAsJsonObject().get("url").getAsString();
            // Each stored picture is served under the files path with a name that carries the
            // creator's id.
            assertTrue(url, url.contains("/files/aimeida_zone_" + EXPERT_ID + "_"));
            // Each picture must actually download and have at least one byte.
            assertTrue(download(url).length > 0);
        }
    }

    @Test
    public void likesAndUnlikesPostInTheFeed() throws Exception {
        String text = unique("点赞的动态");
        post(text);
        Device d = newUserAtCircle();
        // The post's id keys the favours counts below.
        long id = zone(text).get("id").getAsLong();
        assertEquals(text, text(firstRow(d), R.id.user_comment));
        // A new post starts at zero likes, and each click toggles: three clicks go 1, 0, 1, both
        // on screen and in the favours table.
        assertEquals("0", text(firstRow(d), R.id.praiseNum));
        d.step("click new_fragment_praise");
        assertEquals("1", text(firstRow(d), R.id.praiseNum));
        assertEquals(1, count("favours", id));
        d.step("click new_fragment_praise");
        assertEquals("0", text(firstRow(d), R.id.praiseNum));
        assertEquals(0, count("favours", id));
        d.step("click new_fragment_praise");
        assertEquals("1", text(firstRow(d), R.id.praiseNum));
    }

    @Test
    public void opensDetailAndItsPictures() throws Exception {
        String text = unique("看详情的动态");
        post(text);
        Device d = newUserAtCircle();
        // The first row's comment entry opens that post's detail page.
        d.step("click new_fragment_into_commit");
        assertEquals(CircleContentActivity.class, d.current().getClass());
        assertEquals(text, ((TextView) d.find("circle_content_content")).getText().toString());
        // The two grid items match the two image names post() saved.
        assertEquals(2, ((AdapterView<?>) d.find("circle_content_gridView")).getCount());
        d.step("click circle_content_priseImage");
        assertEquals("1", ((TextView) d.find("circle_content_priseNum")).getText().toString());
        d.step("item circle_content_gridView 1");
        assertEquals(PictureDisplayActivity.class, d.current().getClass());
        ViewPager pager = (ViewPager) d.find("picture_display_pager");
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping item 1 opens the viewer on that picture, so the pager sits at index 1 of 2.
        assertEquals(1, pager.getCurrentItem());
        d.step("back");
        assertEquals(CircleContentActivity.class, d.current().getClass());
    }

    @Test
    public void commentsTwiceOnPost() throws Exception {
        String text = unique("评论的动态");
        post(text);
        Device d = newUserAtCircle();
        d.step("click new_fragment_into_commit");
        // The comment count on the detail page opens the comment screen.
        d.step("click circle_content_commitNumber");
        assertEquals(CircleCommentActivity.class, d.current().getClass());
        for (String c : new String[]{"第一条评论", "第二条评论"}) {
            d.step("type circle_comment_input " + c);
            d.step("click circle_comment_send");
            assertEquals("评论成功！", toast());
            // The wait lets the list reload after each send before the next comment is typed.
            d.step("wait 2");
        }
        String shown = d.screen();
        // The newer comment must be listed above the first, and indexOf greater than 0 also
        // requires it to appear at all.
        assertTrue(shown, shown.indexOf("第二条评论") > 0 && shown.indexOf("第二条评论") < shown.indexOf("第一条评论"));
        assertEquals(2, count("assesses", zone(text).get("id").getAsLong()));
    }

    @Test
    public void deletesOwnPostFromTheFeed() throws Exception {
        String text = unique("要删除的动态");
        post(text);
        Device d = expertAtCircle();
        // The expert's own post is first in the feed, so its delete control shows.
        assertEquals(text, text(firstRow(d), R.id.user_comment));
        assertTrue(firstRow(d).findViewById(R.id.new_fragment_delete_linearLayout).isShown());
        d.step("click new_fragment_delete_linearLayout");
        assertTrue(d.screen().contains("确定要删除吗？"));
        // The dialog is confirmed by its button text.
        d.step("click 确认");
        assertEquals("删除成功！", toast());
        assertNull(zone(text));
        // Once the post is removed, the first row holds a different post.
        assertFalse(text.equals(text(firstRow(d), R.id.user_comment)));
    }

    @Test
    public void emptyPostTextOrNoPictureIsRefused() {
        Device d = expertAtCircle();
        d.step("click circle_write");
        // Publishing with neither text nor picture is refused.
        d.step("click toolbar_right_iv");
        assertEquals("输入内容不能为空或图片选择不能为空!", toast());
        String text = unique("没有图片");
        d.step("type dynamic_release_input " + text);
        // Text without a picture is refused as well; the screen stays on the release page and
        // nothing is saved.
        d.step("click toolbar_right_iv");
        assertEquals("输入内容不能为空或图片选择不能为空!", toast());
        assertEquals(DynamicReleaseActivity.class, d.current().getClass());
        assertNull(zone(text));
    }

    @Test
    public void plainUserGetsNoWriteButton() {
        Device d = newUserAtCircle();
        assertFalse(d.find("circle_write").isShown());
    }

    @Test
    public void othersPostShowsNoDelete() throws Exception {
        String text = unique("别人的动态");
        post(text);
        Device d = newUserAtCircle();
        assertEquals(text, text(firstRow(d), R.id.user_comment));
        assertFalse(firstRow(d).findViewById(R.id.new_fragment_delete_linearLayout).isShown());
    }

    @Test
    public void likeAfterDeleteGoesToTheRowShown() throws Exception {
        String older = unique("留下的动态");
        post(older);
        // The second post is newer, so it is the first row, and that is the row the delete click
        // reaches; afterwards the older post moves up.
        post(unique("删掉的动态"));
        Device d = expertAtCircle();
        d.step("click new_fragment_delete_linearLayout");
        d.step("click 确认");
        assertEquals(older, text(firstRow(d), R.id.user_comment));
        // The like must reach the row now shown, so the favour is recorded against the older
        // post's id.
        d.step("click new_fragment_praise");
        assertEquals(1, count("favours", zone(older).get("id").getAsLong()));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        String text = unique("空评论的动态");
        post(text);
        Device d = newUserAtCircle();
        d.step("click new_fragment_into_commit");
        d.step("click circle_content_commitNumber");
        // Sending with an empty input shows a toast and stores no comment.
        d.step("click circle_comment_send");
        assertEquals("输入内容不能为空!", toast());
        assertEquals(0, count("assesses", zone(text).get("id").getAsLong()));
    }

    @Test
    public void untickedPictureIsNotPicked() {
        Device d = expertAtCircle();
        photo(Color.GREEN);
        d.step("click circle_write");
        d.step("item noScrollgridview 0");
        d.step("click item_popupwindows_Photo");
        // Ticking the same album item twice unticks it, so the counter reads 0/9 and the grid
        // keeps only its add slot.
        d.step("item album_grid 0");
        d.step("item album_grid 0");
        assertEquals("完成(0/9)", text(d.current().getWindow().getDecorView(), R.id.album_done));
        d.step("click album_done");
        assertEquals(1, ((AdapterView<?>) d.find("noScrollgridview")).getCount());
        // Leaves the release page without publishing.
        d.step("click toolbar_left_iv");
    }
}
