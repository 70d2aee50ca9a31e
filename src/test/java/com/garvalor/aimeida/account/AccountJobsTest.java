/*
 * Robolectric tests that drive the app's screens with Device steps and check account behaviour
 * from registration to log-out. Each test begins at a fresh first start via Flows and uses a newly
 * made phone number, so registrations do not clash. Results are read from the latest toast,
 * on-screen texts, AccountPrefs and the IM login user. SMS codes are taken from what a step
 * prints, captured by Flows.smsCode. A wrong code is made by adding one to the real code modulo
 * 10000.
 */
package com.garvalor.aimeida.account;

import android.widget.TextView;

import com.garvalor.aimeida.Flows;
import com.garvalor.aimeida.driver.Device;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.MainActivity;
import com.garvalor.aimeida.ui.mine.UserAgreementOurActivity;
import com.garvalor.aimeida.ui.start.ForgetPasswordActivity;
import com.garvalor.aimeida.ui.start.LoginActivity;
import com.garvalor.aimeida.ui.start.RegisterActivity;
import com.garvalor.aimeida.ui.start.RegisterConfirmActivity;
import com.garvalor.aimeida.ui.start.SplashActivity;
import com.garvalor.aimeida.ui.start.StartBasicDataActivity;
import com.tencent.qcloud.presentation.business.LoginBusiness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Account jobs from the app's start: register, first basic data, log in, auto-login, forgot password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** A phone number no other test uses. */
    private static String phone() {
        // Microseconds from nanoTime are folded into eight digits after "137". floorMod keeps the
        // remainder non-negative, and %08d pads it, so a remainder of 42 becomes 00000042.
        return "137" + String.format("%08d", Math.floorMod(System.nanoTime() / 1000, 100_000_000L));
    }

    @After
    public void dropSmsListeners() {
        // a screen that a test leaves open keeps its SMS listener in the stand-in
        SMSSDK.unregisterAllEventHandler();
    }

    private static String toast() {
        // String.valueOf lets a null text compare as "null" instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Device d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    private static void assertScreen(Class<?> screen, Device d) {
        // Compares the exact class of the foreground activity, so a subclass would not match.
        assertEquals(screen, d.current().getClass());
    }

    /** From the mine tab to the register screen with a new phone; returns the SMS code sent. */
    private static String toRegister(Device d, String phone) {
        d.step("click homeLowMine");
        d.step("click MineHead");
        d.step("click login_register");
        assertScreen(RegisterActivity.class, d);
        d.step("type register_phone_number " + phone);
        String code = Flows.smsCode(d, "click register_verification");
        // A null here means the step printed no SMS code line.
        assertNotNull(code);
        return code;
    }

    private static void logOut(Device d) {
        d.step("click homeLowMine");
        d.step("click MineExitAccount");
        // Log-out must land on the login screen, which later steps type into.
        assertScreen(LoginActivity.class, d);
    }

    private static void logIn(Device d, String phone, String password) {
        d.step("type login_phone " + phone);
        d.step("type login_password " + password);
        d.step("click login_button");
    }

    private static void assertMineLoggedIn(Device d, String name) {
        assertScreen(MainActivity.class, d);
        d.step("click homeLowMine");
        assertEquals(name, text(d, "mine_name"));
        assertEquals("退出登录", text(d, "MineExitAccount"));
        // The IM login user must equal the saved user id as text, which ties the app login to the
        // IM login.
        assertEquals(String.valueOf(AccountPrefs.getInstance().getUserId()), LoginBusiness.getLoginUser());
    }

    @Test
    public void registerWithSmsCodeThenBasicDataThenLogIn() throws Exception {
        String phone = phone();
        Device d = Flows.main();
        String code = toRegister(d, phone);
        // Opens the agreement and returns through the toolbar's back area. The later steps then
        // expect the typed phone and the registration flow to carry on unchanged.
        d.step("click register_user_agreement");
        assertScreen(UserAgreementOurActivity.class, d);
        assertEquals("用户协议", text(d, "toolbar_center_iv"));
        d.step("click toolbar_left_iv_rl");
        d.step("type register_verification_Code " + code);
        d.step("click register_register");
        assertScreen(RegisterConfirmActivity.class, d);
        d.step("type register_confirm_password pass1234");
        d.step("type register_confirm_password_again pass1234");
        d.step("click register_confirm_sign");
        assertScreen(StartBasicDataActivity.class, d);
        assertEquals("注册成功", toast());
        // Finishing with an empty nickname must be refused with a toast.
        d.step("click start_basic_finish");
        assertEquals("信息不能为空!", toast());
        d.step("type start_basic_nickName 小新");
        d.step("click start_basic_finish");
        // With a nickname but no head photo or birthday, finishing still leaves this screen open.
        assertScreen(StartBasicDataActivity.class, d);
        // The photo is inserted before the picker opens, so pick 0 selects it.
        Flows.addPhoto();
        d.step("click start_basic_head");
        d.step("pick 0");
        assertEquals("上传成功!", toast());
        d.step("click birthday_select");
        d.step("click 确定");
        // Confirming the birthday dialog without changes shows its default date, with month and
        // day unpadded.
        assertEquals("1991-7-5", text(d, "start_basic_birthDay"));
        d.step("click start_basic_finish");
        assertScreen(LoginActivity.class, d);
        logIn(d, phone, "pass1234");
        assertMineLoggedIn(d, "小新");
        assertEquals(phone, AccountPrefs.getInstance().getPhone());
    }

    @Test
    public void logInSavesAccountAndLogsInToIm() {
        String phone = phone();
        // Flows.register ends logged in, so the test logs out first to check a fresh login.
        Device d = Flows.register(Flows.main(), phone, "word5678");
        logOut(d);
        logIn(d, phone, "word5678");
        assertMineLoggedIn(d, "用户" + phone.substring(7));
        assertEquals(phone, AccountPrefs.getInstance().getUserAccount());
    }

    @Test
    public void autoLogInAtStartWithSavedAccount() {
        String phone = phone();
        Flows.register(Flows.main(), phone, "auto1234");
        // A second Device start with the account saved by registration must pass the splash and
        // end logged in without any typing.
        Device d = new Device().start();
        assertScreen(SplashActivity.class, d);
        d.step("wait 3.2");
        assertMineLoggedIn(d, "用户" + phone.substring(7));
    }

    @Test
    public void forgotPasswordResetsItThenLogsInWithTheNewOne() {
        String phone = phone();
        Device d = Flows.register(Flows.main(), phone, "old12345");
        logOut(d);
        d.step("click login_forget_password");
        assertScreen(ForgetPasswordActivity.class, d);
        d.step("type forget_phone " + phone);
        String code = Flows.smsCode(d, "click forget_get_code");
        d.step("type forget_password new12345");
        // Adding one modulo 10000 gives a different code of at least four digits; for example 9999
        // becomes 0000.
        d.step("type forget_code " + String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        d.step("click forget_submit");
        assertEquals("验证码错误!", toast());
        d.step("type forget_code " + code);
        d.step("click forget_submit");
        assertScreen(LoginActivity.class, d);
        assertEquals("密码修改成功", toast());
        // After the reset, the old password must be refused.
        logIn(d, phone, "old12345");
        assertEquals("密码错误", toast());
        logIn(d, phone, "new12345");
        assertMineLoggedIn(d, "用户" + phone.substring(7));
    }

    @Test
    public void logOutClearsAccountAndImLogin() {
        Device d = Flows.register(Flows.main(), phone(), "bye12345");
        logOut(d);
        // Log-out resets the user id to 0 and sets the password and the IM user to empty strings.
        assertEquals(0L, AccountPrefs.getInstance().getUserId());
        assertEquals("", AccountPrefs.getInstance().getPassword());
        assertEquals("", LoginBusiness.getLoginUser());
        // Back from the login screen returns to MainActivity, whose mine tab then shows the
        // logged-out label.
        d.step("back");
        assertScreen(MainActivity.class, d);
        assertEquals("登录", text(d, "mine_name"));
    }

    @Test
    public void logInRefusesEmptyFieldsAndWrongPassword() {
        Device d = Flows.main();
        d.step("click homeLowMine");
        d.step("click MineHead");
        // Each login attempt changes one field: an empty phone fails the format check, then an
        // empty password fails the password rule.
        logIn(d, "", "abc12345");
        assertEquals("手机号码不符合格式", toast());
        logIn(d, "13800000001", "");
        assertEquals("密码应为6至16位数字或字母", toast());
        // A well-formed but wrong password keeps the login screen and saves no user id.
        logIn(d, "13800000001", "wrong123");
        assertEquals("密码错误", toast());
        assertScreen(LoginActivity.class, d);
        assertEquals(0L, AccountPrefs.getInstance().getUserId());
    }

    @Test
    public void registerRefusesWrongSmsCode() {
        Device d = Flows.main();
        String code = toRegister(d, phone());
        d.step("type register_verification_Code " + String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        d.step("click register_register");
        assertEquals("验证码错误!", toast());
        assertScreen(RegisterActivity.class, d);
    }

    @Test
    public void registerRefusesBadPasswordsAndASecondRegisterOfThePhone() {
        String phone = phone();
        Device d = Flows.register(Flows.main(), phone, "first123");
        logOut(d);
        d.step("back");
        String code = toRegister(d, phone);
        // Asking for a code for an already registered phone shows this toast, yet a code still
        // arrives and the flow reaches the confirm screen.
        assertTrue(ShadowToast.showedToast("该手机号已注册"));
        d.step("type register_verification_Code " + code);
        d.step("click register_register");
        assertScreen(RegisterConfirmActivity.class, d);
        d.step("click register_confirm_sign");
        assertEquals("密码输入不能为空!", toast());
        d.step("type register_confirm_password abc12345");
        d.step("type register_confirm_password_again abc12346");
        d.step("click register_confirm_sign");
        assertEquals("两次输入的密码不相同,请重新输入!", toast());
        // "ab-12" is too short and holds a character outside letters and digits.
        d.step("type register_confirm_password ab-12");
        d.step("type register_confirm_password_again ab-12");
        d.step("click register_confirm_sign");
        assertEquals("密码应为6至20位数字和字母", toast());
        // Matching valid passwords pass the local checks and reach the final step, which refuses
        // the duplicate phone.
        d.step("type register_confirm_password second12");
        d.step("type register_confirm_password_again second12");
        d.step("click register_confirm_sign");
        assertEquals("该手机号已注册", toast());
        assertScreen(RegisterConfirmActivity.class, d);
    }
}
