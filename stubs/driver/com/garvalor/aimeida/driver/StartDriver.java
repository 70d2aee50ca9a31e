package com.garvalor.aimeida.driver;

import com.garvalor.aimeida.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The README's start command: starts the backend stand-in and the app from its launcher, prints
 * the screen, then follows the steps file named by -Dsteps (one step a line, # for comments),
 * printing the screen after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDriver {

    @Test
    public void run() throws Exception {
        BackendServer.start();
        Device device = new Device().start();
        System.out.println(device.screen());
        String steps = System.getProperty("steps", "");
        if (steps.isEmpty()) return;
        for (String line : Files.readAllLines(Paths.get(steps))) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            System.out.println("> " + line.trim());
            if (!device.step(line)) System.out.println("(unknown step)");
            System.out.println(device.screen());
        }
    }
}
