/*
 * Checks the first launch with the backend running: a new Device opens on the splash screen,
 * reaches the tutorial after 3.2 s of looper time, and the tutorial's start button clears the
 * first-start flag.
 */
package com.garvalor.aimeida.ui.start;

import com.garvalor.aimeida.backend.BackendServer;
import com.garvalor.aimeida.driver.Device;
import com.garvalor.aimeida.session.AccountPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTutorialAfterSplash() {
        BackendServer.start();
        // Device.start clears the AccountPrefs singleton by reflection, so the flag is read
        // through a new instance.
        Device device = new Device().start();
        assertEquals(SplashActivity.class, device.current().getClass());
        device.step("wait 3.2");
        assertEquals(TutorialActivity.class, device.current().getClass());
        device.step("click tutorialStartButton");
        assertFalse(AccountPrefs.getInstance().isFirstStart());
    }
}
