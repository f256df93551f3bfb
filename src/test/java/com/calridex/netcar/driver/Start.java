/*
 * Runs the app interactively under Robolectric. main hands the single test to JUnit, prints any
 * failure traces and exits 0 or 1. run() launches the app on a Device, reads action lines on a
 * separate thread into a queue, and carries them out on the test thread one at a time. While no
 * line is waiting, the test thread keeps the app's main loop moving.
 */
package com.calridex.netcar.driver;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in its host, Robolectric, as a phone would (the Application from the
 * manifest, then the launcher screen) and carries out the user's actions, one per line, read from
 * the file named by -Dactions or from standard input. See README "Starting the app". The phone has
 * a common phone's screen and a front camera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = Device.FrontCamera.class)
public class Start {

    /**
     * Exits 1 when the run fails, so a calling script can tell a failed session from a finished
     * one.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String file = System.getProperty("actions");
        Device device = new Device().launch();
        // An unset or empty actions property means the lines come from standard input.
        BufferedReader in = new BufferedReader(file == null || file.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(file));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // Reading happens on its own thread so that a blocked readLine never stops the test thread
        // from settling the app. If reading fails, the thread ends and the loop stops once the
        // queue is empty.
        Thread reader = new Thread(() -> {
            try (BufferedReader actions = in) {
                String line;
                while ((line = actions.readLine()) != null) lines.add(line);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        reader.start();
        // The loop only ends when the reader is done and every queued line has been carried out.
        // Polling every 50 ms gives the app regular turns between actions.
        while (reader.isAlive() || !lines.isEmpty()) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                // While the user takes their time, the phone's main thread runs what reaches it (replies, pushes, ticks).
                device.settle();
            } else {
                System.out.println("> " + line);
                device.run(line);
            }
        }
    }
}
