package com.garvalor.aimeida.driver;

import com.garvalor.aimeida.backend.BackendServer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.OutputStream;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The README's start command: starts the backend stand-in and the app from its launcher, prints
 * the screen, then follows the steps file named by -Dsteps (one step a line, # for comments),
 * printing the screen after each step. -Dphotos names a folder whose pictures the phone holds.
 * Pictures are real ones (native graphics), as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {

    @Test
    public void run() throws Exception {
        BackendServer.start();
        Device device = new Device().start();
        // -Dphotos=<dir>: the pictures on the phone, put into its media store
        String photos = System.getProperty("photos", "");
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        for (File f : photos.isEmpty() ? new File[0] : new File(photos).listFiles()) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
            try (OutputStream out = cr.openOutputStream(cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v))) {
                out.write(Files.readAllBytes(f.toPath()));
            }
        }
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
