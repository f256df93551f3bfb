/*
 * Logs a driver in and submits feedback twice: first empty, to trigger the validation toast, then
 * with text and a picked photo. It then checks through stub.state that the server stored the text
 * and the URL of the uploaded file.
 */
package com.calridex.netcar.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.calridex.netcar.driver.ui.MainActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J39: feedback text and an uploaded photo reach the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    @Test
    public void feedbackWithPhotoIsSentAndThanked() throws Exception {
        Backend.driver("13823300021", "0");
        Device device = new Device();
        Backend.login(device, "13823300021");
        device.click("idea_feedback");
        // Commits before any text is typed to hit the empty-content check.
        device.click("btn_commit");
        assertEquals("请输入您的宝贵意见", device.toast());
        device.type("ider_tv", "导航偶尔不准");
        device.click("image");
        // Writes a real 8×8 PNG into the app cache, so the picker result points at a file that can
        // be decoded.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file path back as the picker's result; the screen uploads it right away, hence
        // the wait and the upload toast.
        device.pick(photo.getPath());
        device.waitFor(1);
        assertTrue(device.toast().contains("上传图片成功"));
        device.click("btn_commit");
        device.waitFor(1);
        assertTrue(device.toast().contains("感谢您的宝贵意见！"));
        assertEquals(MainActivity.class, device.current().getClass());
        // Reads the first stored feedback entry, which relies on this test's submission being the
        // only one in the stub's state.
        JsonObject sent = Backend.call("stub.state").getAsJsonObject("response").getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("导航偶尔不准", sent.get("content").getAsString());
        // The image field holds the server path of the upload, not the local cache path.
        assertTrue(sent.get("image").getAsString().contains("/files/"));
    }
}
