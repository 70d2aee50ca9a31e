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
}
