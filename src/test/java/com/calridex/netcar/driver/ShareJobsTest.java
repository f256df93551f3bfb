package com.calridex.netcar.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J34–J37: invite passengers and recruit drivers; the QR poster; the invite records. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private static String text(Device device, String id) {
        return device.find(id, TextView.class).getText().toString();
    }

    /** The invitee opens the shared link and accepts with their phone. */
    private static String accept(Device device, String phone) throws Exception {
        device.click("ewm_btn");
        String url = device.current().getIntent().getStringExtra("url");
        try (InputStream in = new URL(url + "&phone=" + phone).openStream()) {
            while (in.read() != -1) { }
        }
        device.back();
        device.back();
        return url;
    }

    @Test
    public void invitePassengersCountsSharesAndRecords() throws Exception {
        Backend.driver("13823300011", "0");
        Device device = new Device();
        Backend.login(device, "13823300011");
        device.open("ShareActivity1");
        device.waitFor(1);
        assertEquals("0人", text(device, "yyq_count"));
        assertTrue(accept(device, "13923300011").contains("/getCoupon.jsp?"));
        device.open("ShareActivity1");
        device.waitFor(1);
        assertEquals("1人", text(device, "yyq_count"));
        assertEquals("0人", text(device, "cgyq_count"));
        device.click("pyq_btn");
        assertTrue(device.toast().contains("分享成功"));
        device.click("qq_btn");
        assertTrue(device.toast().contains("分享成功"));
        device.click("wx_btn");
        device.click("hdgz_tv");
        assertTrue(device.screen().contains("dialog:"));
        device.click("cancel_button");
        assertTrue(!device.screen().contains("dialog:"));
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
        assertTrue(accept(device, "13823300013").contains("/drvSignUp/"));
        Backend.driver("13823300013", "0");
        device.open("ShareActivity2");
        device.waitFor(1);
        assertEquals("1人", text(device, "yyq_count"));
        assertEquals("1人", text(device, "cgyq_count"));
        device.click("wx_btn");
        assertTrue(device.toast().contains("分享成功"));
        device.click("yqjl_tv");
        device.waitFor(1);
        String records = device.screen();
        assertTrue(records, records.contains("13823300013") && records.contains("已注册"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrPosterShowsAddressAndSaves() throws Exception {
        String url = "http://127.0.0.1/getCoupon.jsp?userFlag=1&invitePhone=13823300014";
        Device device = new Device();
        device.open("QrCodeActivity", "url=" + url);
        device.waitFor(0.5);
        Bitmap qr = ((BitmapDrawable) device.find("qr_image", ImageView.class).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        device.click("save_btn");
        device.waitFor(0.5);
        assertTrue(device.toast().contains("图片保存成功"));
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shareImage.jpg").length() > 0);
    }
}
