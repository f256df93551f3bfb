/*
 * Drives face enrolment and face login through the app's screens, and uses HTTP calls to the face
 * API both to set up faces and to check them. Each test creates a driver through Backend and turns
 * the face switch on with stub.setFace. It then logs in on a fresh Device and hands a PNG to the
 * liveness screen's completion callback. faceOff switches face recognition off again after every
 * test. The image, enrol and token helpers all go through the single post method, and token uses
 * the key pair set in the static block.
 */
package com.calridex.netcar.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.calridex.netcar.driver.config.ServerConfig;
import com.calridex.netcar.driver.ui.FaceLivenDiscernActivity;
import com.calridex.netcar.driver.ui.MainActivity;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J7/J8: face login and face enrolment with face recognition switched on. The SDK's licence check
 * stops live capture, so the liveness result is handed to the screen as the SDK's callback would.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceJobsTest {

    static {
        // A configured installation: the app and the stand-in face API share one key pair.
        System.setProperty("netcar.face.apiKey", "face-test-key");
        System.setProperty("netcar.face.secretKey", "face-test-secret");
    }

    /**
     * Runs after every test even when an assertion fails, so the face switch a test turned on does
     * not stay on for later tests.
     */
    @After
    public void faceOff() throws Exception {
        Backend.call("stub.setFace", "on", "0");
    }

    @Test
    public void enrolmentUploadsTheCapturedFaceAndOpensMainScreen() throws Exception {
        String phone = "13800018201";
        String drvId = Backend.driver(phone, "0");
        // Switches face recognition on after the driver exists but before login, so the login runs
        // with the face check active.
        Backend.call("stub.setFace", "on", "1");
        Device device = new Device();
        Backend.login(device, phone);
        // Gives the asynchronous login replies a second to land before the screen is checked.
        device.waitFor(1);
        assertEquals(MainActivity.class, device.current().getClass());
        device.click("确定录入");
        // The white image is the captured face, and the MD5 check below compares against exactly
        // these bytes.
        String face = image(Color.WHITE);
        liveness(device, face);
        assertEquals("[toast_text] 人脸采集成功", device.toast());
        // The face API now holds the captured face for this driver.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(Base64.getDecoder().decode(face));
        // %032x over a BigInteger with signum 1 gives 32 lower-case hex digits and keeps leading
        // zeros. For example, a digest whose first byte is 0x0a prints as "0a…" rather than "a…",
        // and a first byte of 0x80 or more never makes the value negative.
        assertTrue(post(ServerConfig.FACE_API_URL + "/rest/2.0/face/v3/faceset/face/getlist?access_token=" + token(),
                "{\"group_id\":\"driver\",\"user_id\":\"" + drvId + "\"}").contains(String.format("%032x", new BigInteger(1, md5))));
        // A successful capture leaves the driver on the main screen.
        assertEquals(MainActivity.class, device.current().getClass());
    }

    @Test
    public void faceLoginScoresTheCaptureAgainstTheEnrolledFace() throws Exception {
        String phone = "13800018202";
        String drvId = Backend.driver(phone, "0");
        Backend.call("stub.setFace", "on", "1");
        // Enrols the white image straight through the face API, so this test exercises only the
        // login comparison.
        enrol(drvId, image(Color.WHITE));
        Device device = new Device();
        Backend.login(device, phone);
        device.waitFor(1);
        // A black capture does not match the enrolled white face, so the failure toast appears;
        // the test then logs in again before the second attempt.
        liveness(device, image(Color.BLACK));
        assertEquals("[toast_text] 识别认证失败", device.toast());
        Backend.login(device, phone);
        device.waitFor(1);
        // The same white image as the enrolled one is scored as a match and opens the main screen.
        liveness(device, image(Color.WHITE));
        assertEquals("[toast_text] 识别认证成功", device.toast());
        assertEquals(MainActivity.class, device.current().getClass());
    }

    /** The SDK's liveness callback with its best image. */
    private static void liveness(Device device, String image) throws Exception {
        // Builds the callback's image map the way the SDK delivers it: one best frame under
        // bestImage0, held as Base64 PNG text.
        HashMap<String, String> images = new HashMap<>();
        images.put("bestImage0", image);
        ((FaceLivenDiscernActivity) device.current()).onLivenessCompletion(FaceStatusEnum.OK, "", images);
        // Waits two seconds for the upload or compare request and the toast that follows it.
        device.waitFor(2);
    }

    private static String image(Color color) throws Exception {
        // A 64×64 RGB image filled with one colour, so two colours give different bytes and
        // therefore two distinct faces for the face API.
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        // Releases the graphics context before the image is encoded.
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        // Base64 without line breaks, the form the face requests send with image_type BASE64.
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /** A face enrolled earlier for the driver (the face API's own user/add). */
    private static void enrol(String drvId, String image) throws Exception {
        // The JSON body is built by concatenation, which is fine for the image because Base64
        // output contains no quotes or backslashes that would need escaping.
        post(ServerConfig.FACE_API_URL + "/rest/2.0/face/v3/faceset/user/add?access_token=" + token(),
                "{\"image\":\"" + image + "\",\"image_type\":\"BASE64\",\"group_id\":\"driver\",\"user_id\":\"" + drvId + "\"}");
    }

    /**
     * Fetches a new token on every call, with no caching, so each helper that needs a token makes
     * two HTTP requests.
     */
    private static String token() throws Exception {
        return new JsonParser().parse(post(ServerConfig.FACE_API_URL + "/oauth/2.0/token",
                "grant_type=client_credentials&client_id=face-test-key&client_secret=face-test-secret"))
                .getAsJsonObject().get("access_token").getAsString();
    }

    /**
     * Sends a POST and returns the whole response body as one string.
     */
    private static String post(String url, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setDoOutput(true);
        // Chooses the content type from the body's first character: JSON bodies start with '{',
        // while the token request is form-encoded.
        http.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, so a failed face API call
        // fails the test instead of returning an error body.
        try (InputStream in = http.getInputStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the entire
            // stream as one token; an empty body throws NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
