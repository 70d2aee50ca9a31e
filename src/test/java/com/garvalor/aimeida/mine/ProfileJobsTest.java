/*
 * Profile tests that start from the app's launch. They edit basic data through dialogs, upload
 * pictures through the picture picker, submit expert and enterprise applications, add teachers,
 * and open personal pages to follow and unfollow. Users are either registered fresh with newUser
 * or logged in from seeded accounts. The results are checked on screen, in AccountPrefs and in
 * backend records found with record. After each test, every SMSSDK event handler is unregistered
 * so none carries into the next test.
 */
package com.garvalor.aimeida.mine;

import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalor.aimeida.Flows;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.backend.BackendServer;
import com.garvalor.aimeida.driver.Device;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.MainActivity;
import com.garvalor.aimeida.ui.mine.BasicDataActivity;
import com.garvalor.aimeida.ui.mine.BecomeEnterpriseActivity;
import com.garvalor.aimeida.ui.mine.BecomeExpertActivity;
import com.garvalor.aimeida.ui.mine.MineExpertDetailActivity;
import com.garvalor.aimeida.ui.mine.MineMoreTeacherActivity;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivity;
import com.garvalor.aimeida.ui.mine.PersonalMessageFollowActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mine profile jobs from the app's start: basic data, introduction, card, apply, teachers, personal page, follow. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @After
    public void dropSmsListeners() {
        SMSSDK.unregisterAllEventHandler();
    }

    /** A new user made through the register screens, logged in, at the mine tab. */
    private static Device newUser(String[] phoneOut) {
        // The phone is "136" plus eight digits from the microsecond clock modulo 10^8, for an
        // eleven-digit number.
        String phone = "136" + String.format("%08d", Math.floorMod(System.nanoTime() / 1000, 100_000_000L));
        // phoneOut is a one-element out-array that returns the phone to the caller, and null is
        // accepted when the phone is not needed.
        if (phoneOut != null) phoneOut[0] = phone;
        Device d = Flows.register(Flows.main(), phone, "pw123456");
        d.step("click homeLowMine");
        return d;
    }

    private static JsonObject record(String table, String key, String value) {
        for (JsonElement e : new JsonParser().parse(BackendServer.records(table)).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            // Values are compared through getAsString, so a numeric field such as followerId 10009
            // matches the string "10009". The first match wins, and no match returns null.
            if (o.has(key) && value.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }

    private static String text(Device d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A new photo on the phone, picked in its picture picker; the screen's crop step follows. */
    private static void pickPicture(Device d) throws Exception {
        Flows.addPhoto();
        // The picker step picks item 0 after a new photo has been added.
        d.step("pick 0");
    }

    private static void pickArea(Device d, String row) {
        d.step("click " + row);
        d.step("click id_province");
        d.step("click id_province");
        d.step("click id_city");
        // The area dialog's confirm button is labelled either 确定 or 确认, so whichever one is on
        // screen is clicked.
        d.step(d.find("确定") != null ? "click 确定" : "click 确认");
    }

    /** Name, phone, e-mail and area of an apply form, each through its dialog. */
    private static void fillApplyForm(Device d, String form, String nameRow, String name, String phone) {
        for (String[] f : new String[][]{{nameRow, "editText_dialog", name}, {"_phone", "editText_dialog_number", phone},
                {"_email", "editText_dialog", "a@b.cn"}}) {
            d.step("click " + form + f[0]);
            d.step("type " + f[1] + " " + f[2]);
            d.step("click 确认");
        }
        pickArea(d, form + "_area");
    }

    @Test
    public void basicDataEditsNameGenderBirthdayAndAreaAndSaves() {
        String[] phone = new String[1];
        Device d = newUser(phone);
        d.step("click basicData");
        d.step("click mineBasicDataNickName");
        d.step("type editText_dialog 新昵称");
        d.step("click 确定");
        d.step("click mineBasicDataGender");
        d.step("click 女");
        d.step("click 确认");
        d.step("click mineBasicDataBirthDay");
        // The birthday dialog is confirmed without changes, so its preset date, 1991-7-5, is what
        // gets saved.
        d.step("click 确定");
        pickArea(d, "mine_basic_position");
        assertEquals("女", text(d, "mine_basic_gender"));
        assertEquals("1991-7-5", text(d, "mine_basic_birthday"));
        assertEquals("广东省-深圳市", text(d, "mineBasicDataPosition"));
        d.step("click toolbar_right_iv");
        assertEquals("保存成功!", toast());
        JsonObject u = record("users", "phone", phone[0]);
        assertEquals("新昵称", u.get("nickname").getAsString());
        // Choosing 女 is stored as gender 2.
        assertEquals(2, u.get("gender").getAsInt());
        assertEquals("深圳市", u.get("city").getAsString());
        // The province is checked in AccountPrefs, while the user record is checked for the city.
        assertEquals("广东省", AccountPrefs.getInstance().getProvince());
        assertEquals("深圳市", AccountPrefs.getInstance().getCity());
        assertTrue(u.get("birthday").getAsLong() != 0);
    }

    @Test
    public void headImageIsCroppedUploadedAndKeptOnTheUser() throws Exception {
        String[] phone = new String[1];
        Device d = newUser(phone);
        File others = new File(Environment.getExternalStorageDirectory(), "Temp/others.jpg");
        others.getParentFile().mkdirs();
        // A file is put in Temp beforehand so the test can show that the upload and crop leave
        // other files in that folder alone.
        others.createNewFile();
        d.step("click basicData");
        d.step("click basic_data_head");
        pickPicture(d);
        assertEquals("上传成功!", toast());
        d.step("back");
        assertTrue(others.exists());
        String head = record("users", "phone", phone[0]).get("head").getAsString();
        assertTrue(head, head.contains("/files/aimeida_user_"));
        // The stored head is a URL that the backend serves; reading at least one byte shows the
        // uploaded file is not empty.
        try (InputStream in = new URL(head).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void introductionIsWrittenAndSavedWithBasicData() {
        String[] phone = new String[1];
        Device d = newUser(phone);
        d.step("click basicData");
        d.step("click mineBasicDataPersonalIntroduce");
        d.step("type personal_introduction_text 喜欢新娘妆");
        d.step("click 保存");
        assertEquals(BasicDataActivity.class, d.current().getClass());
        assertEquals("喜欢新娘妆", text(d, "basic_data_words"));
        d.step("click mineBasicDataGender");
        d.step("click 确认");
        pickArea(d, "mine_basic_position");
        d.step("click toolbar_right_iv");
        assertEquals("喜欢新娘妆", record("users", "phone", phone[0]).get("selfIntroduction").getAsString());
    }

    @Test
    public void expertUploadsBusinessCard() throws Exception {
        Device d = Flows.loggedIn("13800000003", "abc12345");
        d.step("click homeLowMine");
        d.step("click basicData");
        d.step("click mineBasicDataBusinessCard");
        d.step("click basic_data_business_card");
        pickPicture(d);
        assertEquals("上传成功!", toast());
        // The card file name carries the user's id, 10003 for this seeded account.
        assertTrue(record("users", "phone", "13800000003").get("card").getAsString().contains("/files/aimeida_user_10003_"));
    }

    @Test
    public void becomeExpertAppliesAndTheMineTabShowsTheApplication() {
        String[] phone = new String[1];
        Device d = newUser(phone);
        d.step("click applyBecomeMentor");
        fillApplyForm(d, "become_expert", "_realName", "美丽工作室", phone[0]);
        d.step("type becomeExpertEIntroduce 专注美甲十年");
        d.step("click 化妆礼仪");
        d.step("click 生活美学");
        d.step("click becomeExpertSubmitAudit");
        assertEquals("操作成功！", toast());
        JsonObject a = record("applies", "contact", phone[0]);
        assertEquals(2, a.get("userType").getAsInt());
        // The two tapped labels are stored as a JSON array in the order they were tapped.
        assertEquals("[\"化妆礼仪\",\"生活美学\"]", a.get("labels").toString());
        d.step("back");
        d.step("click basicData");
        d.step("back");
        d.step("click applyBecomeMentor");
        // While the application is under review, tapping apply again shows this toast and does not
        // leave MainActivity.
        assertEquals("正在审核中!", toast());
        assertEquals(MainActivity.class, d.current().getClass());
    }

    /** Native graphics: the form puts the picture file into the media store through ImageDecoder. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void becomeEnterpriseAppliesWithLicense() throws Exception {
        String[] phone = new String[1];
        Device d = newUser(phone);
        d.step("click applyBecomeBusiness");
        fillApplyForm(d, "become_enterprise", "_name", "花开美业", phone[0]);
        d.step("type becomeEnterpriseIntroduce 连锁美容");
        d.step("click becomeEnterpriseClickUpload");
        pickPicture(d);
        d.step("click becomeEnterpriseSubmitAudit");
        JsonObject a = record("applies", "contact", phone[0]);
        // An enterprise application is stored with userType 3, compared with 2 for an expert.
        assertEquals(3, a.get("userType").getAsInt());
        assertEquals("花开美业", a.get("username").getAsString());
        assertNotNull(record("users", "phone", phone[0]).get("license"));
    }

    @Test
    public void expertAddsTeacherSeenInMoreTeachersAndDetail() throws Exception {
        Device d = Flows.loggedIn("13800000002", "abc12345");
        d.step("click homeLowMine");
        d.step("click basicData");
        d.step("click basic_data_add_button");
        // The add-teacher screen gets the logged-in expert's id, 10002, as its orgId extra.
        assertEquals(10002, d.current().getIntent().getLongExtra("orgId", 0));
        d.step("click expert_introduce_head");
        pickPicture(d);
        d.step("type expert_introduce_name 孙老师");
        d.step("type expert_introduce_input 美睫讲师");
        d.step("click toolbar_right_tv_rl");
        assertEquals("保存成功！", toast());
        // Saving returns to basic data, which lists the new teacher by name.
        assertEquals(BasicDataActivity.class, d.current().getClass());
        assertEquals("孙老师", text(d, "basic_data_add_expert_name"));
        d.step("back");
        d.step("click MineHead");
        d.step("click moreTeacher");
        assertEquals(MineMoreTeacherActivity.class, d.current().getClass());
        assertTrue(d.screen().contains("孙老师"));
        d.step("click 孙老师");
        assertEquals(MineExpertDetailActivity.class, d.current().getClass());
        assertEquals("美睫讲师", text(d, "expert_detail_introduce"));
    }

    @Test
    public void personalPageOfOneselfAndOfAnExpertWithTabs() {
        String[] phone = new String[1];
        Device d = newUser(phone);
        d.step("click MineHead");
        assertEquals(PersonalMessageActivity.class, d.current().getClass());
        // A new user's default nickname is "用户" plus the last four digits of the phone, so
        // 13678901234 gives "用户1234".
        assertEquals("用户" + phone[0].substring(7), text(d, "person_message_name"));
        assertEquals("0", text(d, "person_message_follow"));
        // One's own page has no follow button.
        assertTrue(d.screen().indexOf("person_message_follow_button") < 0);
        d.step("back");
        d.step("click homeLowFirstPage");
        d.step("click expert_four_head_image");
        assertEquals("陈静", text(d, "person_message_name"));
        assertTrue(d.screen().contains("二十年发型设计经验"));
        d.step("click 动态");
        d.step("wait 1");
        // The introduction appears only on the first tab, so after switching to 动态 it is gone from
        // the screen.
        assertTrue(d.screen().indexOf("二十年发型设计经验") < 0);
    }

    @Test
    public void followAndUnfollowChangeTheFollowListAndCount() {
        Device d = newUser(null);
        d.step("click homeLowFirstPage");
        d.step("click expert_four_head_image");
        assertEquals("关注", text(d, "person_message_follow_button"));
        d.step("click person_message_follow_button");
        assertEquals("关注成功！", toast());
        d.step("back");
        d.step("click homeLowMine");
        d.step("click MineHead");
        // The follow count on one's own page goes from 0 to 1 after one follow.
        assertEquals("1", text(d, "person_message_follow"));
        d.step("click person_message_follow_text");
        assertEquals(PersonalMessageFollowActivity.class, d.current().getClass());
        assertTrue(d.screen().contains("陈静"));
        d.step("click fans_head");
        // Opening the followed expert from the follow list shows the button as 已关注, and tapping it
        // unfollows.
        assertEquals("已关注", text(d, "person_message_follow_button"));
        d.step("click person_message_follow_button");
        assertEquals("已取消关注！", toast());
        for (int i = 0; i < 3; i++) d.step("back");
        d.step("click MineHead");
        assertEquals("0", text(d, "person_message_follow"));
    }

    @Test
    public void eachTappedRowOfTheFollowListIsUnfollowed() {
        Device d = newUser(null);
        d.step("click homeLowFirstPage");
        for (String head : new String[]{"expert_three_head_image", "expert_four_head_image"}) {
            d.step("click " + head);
            d.step("click person_message_follow_button");
            d.step("back");
        }
        d.step("click homeLowMine");
        d.step("click MineHead");
        d.step("click person_message_follow_text");
        ListView list = (ListView) d.find("follow_listView");
        for (int row = 0; row < 2; row++) {
            // The child index is headers + row with no scroll offset, which holds while both rows
            // are on screen.
            TextView follow = (TextView) list.getChildAt(list.getHeaderViewsCount() + row).findViewById(R.id.fans_follow);
            follow.performClick();
            d.settle();
            assertEquals("关注", follow.getText().toString());
        }
        // Once both rows are tapped, no follows record has this user as follower.
        assertNull(record("follows", "followerId", String.valueOf(AccountPrefs.getInstance().getUserId())));
    }

    @Test
    public void basicDataWithoutAreaIsRefused() {
        String[] phone = new String[1];
        Device d = newUser(phone);
        d.step("click basicData");
        d.step("click mineBasicDataNickName");
        d.step("type editText_dialog 不保存");
        d.step("click 确定");
        // A new user has no area set, so saving is refused even though the nickname was changed.
        d.step("click toolbar_right_iv");
        assertEquals("数据不能为空!", toast());
        // The refused save leaves the default nickname in the user record.
        assertEquals("用户" + phone[0].substring(7), record("users", "phone", phone[0]).get("nickname").getAsString());
    }

    @Test
    public void applyFormsRefuseEmptyFields() {
        String[] phone = new String[1];
        Device d = newUser(phone);
        d.step("click applyBecomeMentor");
        d.step("type becomeExpertEIntroduce 只写了介绍");
        d.step("click becomeExpertSubmitAudit");
        assertEquals("有内容为空,请输入后再提交!", toast());
        assertEquals(BecomeExpertActivity.class, d.current().getClass());
        d.step("back");
        d.step("click applyBecomeBusiness");
        d.step("click become_enterprise_name");
        d.step("type editText_dialog 无执照");
        d.step("click 确认");
        d.step("type becomeEnterpriseIntroduce 没有上传营业执照");
        d.step("click becomeEnterpriseSubmitAudit");
        // The enterprise form is refused while the license picture is missing, even with a name
        // and introduction filled in.
        assertEquals("输入内容和着营业执照不能为空!", toast());
        assertEquals(BecomeEnterpriseActivity.class, d.current().getClass());
        // Neither refused form wrote an application for this phone.
        assertNull(record("applies", "contact", phone[0]));
    }

    @Test
    public void leavingAnExpertPageBeforeItsDelayedRefreshDoesNotCrash() {
        // No one is logged in here; the expert page is opened straight from the home page.
        Device d = Flows.main();
        d.step("click expert_four_head_image");
        assertEquals(PersonalMessageActivity.class, d.current().getClass());
        d.step("back");
        // The wait lets the page's delayed refresh come due after the page has closed, and the app
        // must still be on MainActivity.
        d.step("wait 3");
        assertEquals(MainActivity.class, d.current().getClass());
    }

    @Test
    public void teacherWithoutHeadImageIsRefused() {
        Device d = Flows.loggedIn("13800000002", "abc12345");
        d.step("click homeLowMine");
        d.step("click basicData");
        d.step("click basic_data_add_button");
        d.step("type expert_introduce_name 没头像");
        d.step("type expert_introduce_input 介绍");
        d.step("click toolbar_right_tv_rl");
        // A teacher without a head image is refused, and no teachers record is written for the
        // name.
        assertEquals("内容为空,请检查!", toast());
        assertNull(record("teachers", "name", "没头像"));
    }
}
