/*
 * Checks the two invite screens, the QR poster and the invite records against the backend.
 * accept() plays the invitee by reading the shared link from the QR screen's Intent and fetching
 * it with a phone appended. The counts on the invite screen then come back from the server. The
 * share buttons are checked through the last message logged under the ShareSDK tag. The poster
 * test reads the saved picture back and decodes its QR code to compare the link.
 */
package com.calridex.netcar.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.calridex.netcar.driver.config.ServerConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** J34–J37: invite passengers and recruit drivers; the QR poster; the invite records. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private static String text(Device device, String id) {
        return device.find(id, TextView.class).getText().toString();
    }

    /** The invitee opens the shared link and accepts with their phone. */
    private static String accept(Device device, String phone) throws Exception {
        // The QR screen receives the link as its url extra. Fetching it with &phone= added
        // registers that phone as having accepted, and the stream is read to its end so the
        // request completes.
        device.click("ewm_btn");
        String url = device.current().getIntent().getStringExtra("url");
        try (InputStream in = new URL(url + "&phone=" + phone).openStream()) {
            while (in.read() != -1) { }
        }
        // Two backs leave the QR screen and the invite screen, so the caller reopens the invite
        // screen to make it reload the counts.
        device.back();
        device.back();
        return url;
    }

    /** What the app last handed to a share (the ShareSDK stand-in logs it). */
    private static String shared() {
        // Takes the last message under this tag. With nothing logged, get(-1) throws
        // IndexOutOfBoundsException.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareSDK");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void invitePassengersCountsSharesAndRecords() throws Exception {
        Backend.driver("13823300011", "0");
        Device device = new Device();
        Backend.login(device, "13823300011");
        device.open("ShareActivity1");
        device.waitFor(1);
        assertEquals("0人", text(device, "yyq_count"));
        String url = accept(device, "13923300011");
        // The link carries the inviting driver's phone. The trailing & shows that more parameters
        // follow.
        assertTrue(url, url.startsWith(ServerConfig.BASE_URL + "/getCoupon.jsp?userFlag=1&invitePhone=13823300011&"));
        device.open("ShareActivity1");
        device.waitFor(1);
        assertEquals("1人", text(device, "yyq_count"));
        // The passenger accepted but has not finished a first order, so only the invited count
        // rises. The records list shows the reason as 未完成首单.
        assertEquals("0人", text(device, "cgyq_count"));
        device.click("pyq_btn");
        assertTrue(shared(), shared().startsWith("WechatMoments would share ") && shared().contains(", url " + url + ","));
        device.click("qq_btn");
        assertTrue(shared(), shared().startsWith("QQ would share ") && shared().contains(", title url " + url + ","));
        device.click("yqjl_tv");
        device.waitFor(1);
        String records = device.screen();
        assertTrue(records, records.contains("13923300011") && records.contains("未完成首单"));
    }

    @Test
    public void recruitDriversCountsRegisteredInvitee() throws Exception {
        Backend.driver("13823300012", "0");
        Device device = new Device();
        Backend.login(device, "13823300012");
        device.open("ShareActivity2");
        device.waitFor(1);
        String url = accept(device, "13823300013");
        assertEquals(ServerConfig.BASE_URL + "/drvSignUp/drvSignUp.shtml?inviteMobile=13823300012", url);
        // Registering the invitee as a driver is what moves the success count from 0 to 1 on the
        // next load.
        Backend.driver("13823300013", "0");
        device.open("ShareActivity2");
        device.waitFor(1);
        assertEquals("1人", text(device, "yyq_count"));
        assertEquals("1人", text(device, "cgyq_count"));
        device.click("wx_btn");
        assertTrue(shared(), shared().startsWith("Wechat would share ") && shared().contains(", url " + url + ","));
        device.click("yqjl_tv");
        device.waitFor(1);
        String records = device.screen();
        assertTrue(records, records.contains("13823300013") && records.contains("已注册"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrPosterShowsAddressAndSaves() throws Exception {
        Backend.driver("13823300014", "0");
        Device device = new Device();
        Backend.login(device, "13823300014");
        device.open("ShareActivity1");
        device.waitFor(1);
        device.click("ewm_btn");
        // Glide puts the code into qr_image from its own thread; the poster is saved once the code shows.
        for (int i = 0; i < 50 && device.find("qr_image", ImageView.class).getDrawable() == null; i++) device.waitFor(0.1);
        device.click("save_btn");
        device.waitFor(0.5);
        BufferedImage saved = ImageIO.read(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shareImage.jpg"));
        int[] pixels = saved.getRGB(0, 0, saved.getWidth(), saved.getHeight(), null, 0, saved.getWidth());
        // The saved JPEG's pixels are read row by row as ARGB ints and handed with the picture's
        // size to Device.qrText, which returns the text in the code.
        String link = Device.qrText(saved.getWidth(), saved.getHeight(), pixels);
        assertTrue(link, link.startsWith(ServerConfig.BASE_URL + "/getCoupon.jsp?userFlag=1&invitePhone=13823300014&"));
    }
}
