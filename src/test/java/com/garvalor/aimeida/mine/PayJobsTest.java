/*
 * Tests of buying membership. Each registers a user, picks plans on the become-member screen and
 * goes through the pay screen, where confirming leads to a 支付已取消 toast. Orders are read back from
 * BackendServer for that user, and BackendServer.markPaid marks an order paid from outside the
 * app. That paid state is then checked in the wallet, on the member screen, after a restart, and
 * on a pay screen that was opened before the order was paid.
 */
package com.garvalor.aimeida.mine;

import com.garvalor.aimeida.Flows;
import com.garvalor.aimeida.backend.BackendServer;
import com.garvalor.aimeida.driver.Device;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.mine.BecomeMemberActivity;
import com.garvalor.aimeida.ui.mine.MineMemberDescriptionActivity;
import com.garvalor.aimeida.ui.mine.MineWalletActivity;
import com.garvalor.aimeida.ui.mine.pay.PayActivity;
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

/** Become member, the pay screen (billing answers unpaid) and the wallet's orders. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * This counter is seeded from the clock and incremented for each new user, so users registered
     * in one run get different phones. For example, next = 4321 gives "13780004321".
     */
    private static int next = (int) (System.nanoTime() % 100000);

    /** A user registered in this run, at the mine tab. */
    private static Device newUser() {
        Device d = Flows.register(Flows.main(), "1378" + String.format("%07d", next++ % 10000000), "abc12345");
        d.step("click homeLowMine");
        return d;
    }

    /** Picks a plan on the become-member screen and runs the pay step; back at that screen. */
    private static void buyPlan(Device d, String button) {
        d.step("click " + button);
        assertEquals(PayActivity.class, d.current().getClass());
        d.step("click pay_confirm");
        // Each confirm ends with this toast, and the order it created stays unpaid.
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        // Going back returns to the become-member screen, so buyPlan can be called again for
        // another plan.
        d.step("back");
    }

    private static List<JsonObject> orders(long userId) {
        // Orders are kept in the backend's record order, and the tests rely on index 0 being the
        // first order created.
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(BackendServer.records("orders")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) mine.add(e.getAsJsonObject());
        }
        return mine;
    }

    @Test
    public void becomeMemberListsPlansAndOpensDescription() {
        Device d = newUser();
        d.step("click mineMember");
        assertEquals(BecomeMemberActivity.class, d.current().getClass());
        String s = d.screen();
        assertTrue(s, s.contains("一个月会员") && s.contains("30.00") && s.contains("三个月会员") && s.contains("88.00")
                && s.contains("一年会员") && s.contains("298.00") && s.contains("mineBecomeMemberOne: 开通"));
        d.step("click mineBecomeMemberDescription");
        assertEquals(MineMemberDescriptionActivity.class, d.current().getClass());
    }

    @Test
    public void twoPlansMakeUnpaidOrdersAndNoMembership() {
        Device d = newUser();
        long me = AccountPrefs.getInstance().getUserId();
        d.step("click mineMember");
        // Opening the pay screen and leaving without confirming creates no order, because only the
        // two buyPlan calls below count toward the 2 orders.
        d.step("click mineBecomeMemberOne");
        assertTrue(d.screen().contains("pay_price: 30.00"));
        d.step("back");
        buyPlan(d, "mineBecomeMemberOne");
        buyPlan(d, "mineBecomeMemberOpenHalf");
        List<JsonObject> orders = orders(me);
        assertEquals(2, orders.size());
        assertEquals(30.0, orders.get(0).get("totalAmount").getAsDouble(), 0.001);
        assertEquals(88.0, orders.get(1).get("totalAmount").getAsDouble(), 0.001);
        // Status 1 is what an unconfirmed order keeps, and the wallet shows it as 支付中.
        for (JsonObject o : orders) assertEquals(1, o.get("status").getAsInt());
        d.step("back");
        assertTrue(d.screen(), d.screen().contains("mine_open_member: 开通会员"));
        // Unpaid orders leave the member flag at 0 and the mine tab still offering 开通会员.
        assertEquals(0, AccountPrefs.getInstance().getMember());
    }

    @Test
    public void walletListsUnpaidOrderAndReopensPay() {
        Device d = newUser();
        d.step("click mineMember");
        buyPlan(d, "mineBecomeMemberSixMonthButton");
        d.step("back");
        d.step("click myWallet");
        assertEquals(MineWalletActivity.class, d.current().getClass());
        String s = d.screen();
        // Wallet rows are dumped as type, state, amount and action joined by " | ". This plan's
        // order shows 168.0.
        assertTrue(s, s.contains("会员充值 | ") && s.contains("支付中 | 168.0 | 去支付"));
        d.step("click mine_wallet_pay");
        assertEquals(PayActivity.class, d.current().getClass());
        assertTrue(d.screen().contains("pay_price: 168.0"));
        d.step("click pay_confirm");
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        // Reopening pay from the wallet and cancelling again leaves the same order at status 1.
        assertEquals(1, orders(AccountPrefs.getInstance().getUserId()).get(0).get("status").getAsInt());
    }

    @Test
    public void paidOrderIsNotReopenedAndMakesMember() {
        Device d = newUser();
        long me = AccountPrefs.getInstance().getUserId();
        d.step("click mineMember");
        buyPlan(d, "mineBecomeMemberOne");
        // markPaid returns true here because the order was still unpaid.
        assertTrue(BackendServer.markPaid(orders(me).get(0).get("id").getAsLong()));
        d.step("back");
        d.step("click myWallet");
        assertTrue(d.screen(), d.screen().contains("支付成功 | 30.0"));
        d.step("click mine_wallet_pay");
        // A paid order is not reopened: the wallet stays on screen and shows a toast.
        assertEquals(MineWalletActivity.class, d.current().getClass());
        assertEquals("已完成支付,请勿重复!", ShadowToast.getTextOfLatestToast());
        d.step("back");
        d.step("click mineMember");
        d.step("back");
        d.step("click mineMember");
        assertTrue(d.screen(), d.screen().contains("mineBecomeMemberOne: 已开通"));
        String expiry = ((android.widget.TextView) d.find("mineBecomeMemberExpiryDate")).getText().toString();
        // The expiry date is shown as yyyy-MM-dd with a year starting with 20.
        assertTrue(expiry, expiry.matches("20\\d\\d-\\d\\d-\\d\\d"));
        d.step("restart");
        // After restart the app needs the wait before the mine tab can be clicked. The day count
        // must start with a digit from 1 to 9.
        d.step("wait 3.2");
        d.step("click homeLowMine");
        assertTrue(d.screen(), d.screen().matches("(?s).*mine_open_member: 已开通.*mine_member_day: [1-9].*"));
    }

    @Test
    public void orderPaidMeanwhileIsRefusedByPayScreen() {
        Device d = newUser();
        long me = AccountPrefs.getInstance().getUserId();
        d.step("click mineMember");
        buyPlan(d, "mineBecomeMemberOne");
        d.step("back");
        d.step("click myWallet");
        // The wallet already listed the order as unpaid when it is marked paid, so the pay screen
        // opens on data that is now out of date.
        assertTrue(BackendServer.markPaid(orders(me).get(0).get("id").getAsLong()));
        d.step("click mine_wallet_pay");
        assertEquals(PayActivity.class, d.current().getClass());
        d.step("click pay_confirm");
        assertEquals("订单已支付", ShadowToast.getTextOfLatestToast());
        // A second markPaid on the same order returns false, so the earlier confirm did not reset
        // it.
        assertFalse(BackendServer.markPaid(orders(me).get(0).get("id").getAsLong()));
    }
}
