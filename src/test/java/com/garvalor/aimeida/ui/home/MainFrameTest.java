/*
 * Drives the main screen through a Device under Robolectric, switching tabs by their id names and
 * checking what each tab shows: the home content, the paged feed, an empty follow feed, the
 * cooperation list, and the mine tab before and after logging in. Each test gets its own Device
 * from Flows and reads views either directly or from the text dump that screen() builds.
 */
package com.garvalor.aimeida.ui.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalor.aimeida.Flows;
import com.garvalor.aimeida.driver.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {

    /**
     * Device.find tries the id name first and then visible text, searching an open dialog first;
     * the cast fails if the match is not a TextView.
     */
    private static String text(Device d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void homeTabShowsSeededExpertsAndEnterprises() {
        Device d = Flows.main();
        assertEquals(MainActivity.class, d.current().getClass());
        String screen = d.screen();
        assertTrue(screen, screen.contains("点评专家") && screen.contains("刘洋") && screen.contains("赵敏"));
    }

    @Test
    public void circleTabPagesTheNewFeed() {
        Device d = Flows.main();
        d.step("click homeLowCircle");
        ListView list = (ListView) d.find("newListView");
        // ListView.getCount also counts header and footer views, so the test subtracts 2 and
        // expects 10 feed rows on the first page.
        assertEquals(10, list.getCount() - 2);
        // With 12 rows, position 11 is the last one; Device.item gives a footer position without
        // its own listener to the first visible view inside it that has a click listener.
        d.step("item newListView 11");
        d.step("wait 2.1");
        // The page that arrives after the 2.1 s wait adds two rows, so 10 becomes 12.
        assertEquals(12, list.getCount() - 2);
    }

    @Test
    public void followFeedOfAUserWhoFollowsNobodyShowsTheEmptyImage() {
        Device other = Flows.loggedIn("13800000005", "abc12345");
        other.step("click homeLowCircle");
        // No id is named "关注", so find matches the tab by its text and climbs to its nearest
        // clickable parent.
        other.step("click 关注");
        assertEquals(View.VISIBLE, other.find("follow_fragment_null").getVisibility());
    }

    @Test
    public void cooperationTabListsTheConfig() {
        Device d = Flows.main();
        d.step("click homeLowCooperation");
        String screen = d.screen();
        assertTrue(screen, screen.contains("项目合作") && screen.contains("关于我们"));
    }

    @Test
    public void mineTabShowsLoggedOutThenAUserWithoutMembership() {
        Device d = Flows.main();
        d.step("click homeLowMine");
        assertEquals("登录", text(d, "mine_name"));
        // The login steps run in the screen that MineHead opens; settle then drops that screen
        // once it finishes, which leaves MainActivity on top.
        d.step("click MineHead");
        d.step("type login_phone 13800000002");
        d.step("type login_password abc12345");
        d.step("click login_button");
        assertEquals(MainActivity.class, d.current().getClass());
        assertEquals("开通会员", text(d, "mine_open_member"));
    }
}
