package com.garvalor.aimeida;

import com.garvalor.aimeida.backend.BackendServer;
import com.garvalor.aimeida.driver.Device;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Steps that many tests begin with, carried out through the app's own screens. */
public final class Flows {

    private Flows() {
    }

    /** A first start: splash, tutorial, then the main frame. */
    public static Device main() {
        BackendServer.start();
        Device d = new Device().start();
        d.step("wait 3.2");
        d.step("click tutorialStartButton");
        return d;
    }

    /** Logs in from the mine tab; the seeded user is 13800000001 / abc12345. */
    public static Device loggedIn(String phone, String password) {
        Device d = main();
        d.step("click homeLowMine");
        d.step("click MineHead");
        d.step("type login_phone " + phone);
        d.step("type login_password " + password);
        d.step("click login_button");
        return d;
    }

    /** Puts a new photo on the phone, as its camera would; the picker lists it first. */
    public static void addPhoto() throws java.io.IOException {
        android.content.ContentResolver cr = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        android.net.Uri uri = cr.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new android.content.ContentValues());
        try (java.io.OutputStream out = cr.openOutputStream(uri)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs one step and returns the SMS code that the step made the phone receive. */
    public static String smsCode(Device d, String step) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            d.step(step);
        } finally {
            System.setOut(out);
        }
        out.print(buf);
        Matcher m = Pattern.compile("SMS code for \\d+: (\\d+)").matcher(buf.toString());
        return m.find() ? m.group(1) : null;
    }

    /**
     * Registers a new user through the app's screens (login -> register with the SMS code -> set
     * the password -> first basic data) and logs in with it; returns at MainActivity, logged in.
     */
    public static Device register(Device d, String phone, String password) {
        d.step("click homeLowMine");
        d.step("click MineHead");
        d.step("click login_register");
        d.step("type register_phone_number " + phone);
        String code = smsCode(d, "click register_verification");
        d.step("type register_verification_Code " + code);
        d.step("click register_register");
        d.step("type register_confirm_password " + password);
        d.step("type register_confirm_password_again " + password);
        d.step("click register_confirm_sign");
        d.step("type start_basic_nickName 用户" + phone.substring(7));
        d.step("click birthday_select");
        d.step("click 确定");
        d.step("click start_basic_finish");
        d.step("type login_phone " + phone);
        d.step("type login_password " + password);
        d.step("click login_button");
        return d;
    }
}
