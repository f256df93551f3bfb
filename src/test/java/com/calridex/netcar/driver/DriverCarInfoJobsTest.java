/*
 * Exercises the driver-side registration screens end to end under Robolectric: each test seeds the
 * backend through Backend, logs a Device in, drives widgets by id name, then checks the toast, the
 * activity in front and the record the backend now holds. Which screen follows login depends on
 * what was seeded: nothing leads to the type chooser, driver info alone leads to the matching car
 * form, and driver plus car info leads to AuditActivity. Every test uses its own phone number, so
 * records made by one test never feed another.
 */
package com.calridex.netcar.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calridex.netcar.driver.ui.AuditActivity;
import com.calridex.netcar.driver.ui.NetCarDriverInfoActivity;
import com.calridex.netcar.driver.ui.NetCarDriverInfoRegisterActivity;
import com.calridex.netcar.driver.ui.NetCarInfoActivity;
import com.calridex.netcar.driver.ui.NetCarInfoRegisterActivity;
import com.calridex.netcar.driver.ui.TaxiDriverInfoActivity;
import com.calridex.netcar.driver.ui.TaxiInfoActivity;
import com.calridex.netcar.driver.ui.TaxiInfoRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import qdx.indexbarlayout.IndexBar;
import qdx.indexbarlayout.IndexLayout;

/** J9-J14: driver and car information, from a registered driver who has submitted nothing yet. */
@RunWith(RobolectricTestRunner.class)
public class DriverCarInfoJobsTest {

    /**
     * Returns the device as left by Backend.login, so the caller's first assertion sees whichever
     * screen the backend state picked for that phone.
     */
    private static Device login(String phone) throws Exception {
        Device device = new Device();
        Backend.login(device, phone);
        return device;
    }

    /** Taps the photo and answers the content picker with a small image. */
    private static void pickPhoto(Device device, String idName) throws Exception {
        // The tap must make the app send an outgoing intent; the last entry of device.outside is
        // taken as that request and must be a content pick.
        device.click(idName);
        Intent request = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // An 8 by 8 ARGB PNG is written to a temp file so the app receives real, decodable image
        // bytes through device.pick.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        device.pick(file.getPath());
        // Half a second lets the upload finish before the success toast is read; a missing or
        // failed upload fails the assertion below.
        device.waitFor(0.5);
        assertTrue(device.toast().contains("上传图片成功"));
    }

    private static String text(Device device, String idName) {
        // Reads the widget's current text, which for the edit and detail screens is what the app
        // filled in from the backend.
        return device.find(idName, TextView.class).getText().toString();
    }

    private static String driverInfo(String field) throws Exception {
        // Queries the backend directly with the token stored in prefs by login, so it reflects
        // what the app really submitted; Gson returns null for an absent field and the chained
        // getAsString then throws.
        return Backend.call("driver.getDriverInfo", "tokenId", AppContext.getInstance().getPrefs().getTokenId())
                .getAsJsonObject("response").get(field).getAsString();
    }

    private static String carInfo(String field) throws Exception {
        // Same as driverInfo but for the car record, also keyed by the logged-in token.
        return Backend.call("car.getCarInfo", "tokenId", AppContext.getInstance().getPrefs().getTokenId())
                .getAsJsonObject("response").get(field).getAsString();
    }

    @Test
    public void netCarDriverInfoIsSubmittedThenCarRegistrationOpens() throws Exception {
        // Registered with nothing submitted, so login shows the chooser and net_car_lin picks the
        // net-car driver form.
        Backend.register("13900190001");
        Device device = login("13900190001");
        device.click("net_car_lin");
        device.type("driver_name", "李师傅");
        device.type("driver_identity_card", "110101199003074514");
        device.type("driver_address", "深圳市南山区");
        pickPhoto(device, "id_card_zm_image");
        pickPhoto(device, "id_card_fm_image");
        device.click("jszxx_title_lin");
        device.type("jsz_code", "440301199003074514");
        device.click("jsz_date_lin");
        // button1 is the platform id of a dialog's positive button, so this accepts the date
        // picker's preset value.
        device.click("button1");
        pickPhoto(device, "jsz_image");
        device.click("wyczxx_title_lin");
        device.type("wycz_code", "WYC123456");
        pickPhoto(device, "wycz_image");
        device.click("btn_next");
        device.waitFor(1);
        assertTrue(device.toast().contains("已将司机信息提交审核"));
        // After driver info is accepted the flow moves straight on to the net-car vehicle form.
        assertEquals(NetCarInfoRegisterActivity.class, device.current().getClass());
        assertEquals("深圳市南山区", driverInfo("addrCommt"));
        // The stored licence image is a server path containing /files/, showing the picked file
        // was uploaded rather than its local path saved.
        assertTrue(driverInfo("drvLicenseImg").contains("/files/"));
    }

    @Test
    public void invalidIdNumberIsRefusedWithTheFormMessage() throws Exception {
        // No login: the form is opened directly with type=0, since the check under test happens
        // before anything is sent.
        Device device = new Device();
        device.open("NetCarDriverInfoRegisterActivity", "type=0");
        device.type("driver_name", "李师傅");
        device.type("driver_address", "深圳市南山区");
        // Differs from the number accepted in the other tests only in its last character, which is
        // enough for the form to reject it.
        device.type("driver_identity_card", "110101199003074515");
        device.click("jszxx_title_lin");
        device.click("jsz_date_lin");
        device.click("button1");
        device.click("btn_next");
        assertTrue(device.toast().contains("身份证号码格式不对"));
        // A refused form stays where it is instead of moving to the car step.
        assertEquals(NetCarDriverInfoRegisterActivity.class, device.current().getClass());
    }

    @Test
    public void auditScreenEditsStoredDriverInfo() throws Exception {
        String drvId = Backend.register("13900190002");
        // Seeding both driver (type 0) and car records makes login land on AuditActivity rather
        // than any registration form.
        Backend.call("driver.driverInfoCommit", "drvId", drvId, "drvType", "0", "name", "王师傅", "numIdentity", "110101199003074514",
                "addrCommt", "深圳市福田区", "drvLicenseNum", "440301199003074514", "drvLicenseFstDate", "2010-05-01",
                "licenseNum", "WYC2", "imgIdentityPros", "a.png", "imgIdentityCons", "b.png", "drvLicenseImg", "c.png", "licenseImg", "d.png");
        Backend.call("car.carInfoCommit", "drvId", drvId, "plateNum", "粤B22222", "carNat", "0");
        Device device = login("13900190002");
        assertEquals(AuditActivity.class, device.current().getClass());
        device.click("update_driver_info");
        device.waitFor(1);
        // The edit form is pre-filled from the stored record, so only the address needs retyping.
        assertEquals("王师傅", text(device, "driver_name"));
        assertEquals("110101199003074514", text(device, "driver_identity_card"));
        device.type("driver_address", "深圳市罗湖区");
        device.click("btn_next");
        device.waitFor(1);
        assertTrue(device.toast().contains("已将司机信息提交审核"));
        // When editing from the audit screen, submitting returns to AuditActivity instead of
        // opening car registration.
        assertEquals(AuditActivity.class, device.current().getClass());
        assertEquals("深圳市罗湖区", driverInfo("addrCommt"));
    }

    @Test
    public void auditScreenResubmitsTaxiDriverThenCarUnchanged() throws Exception {
        String drvId = Backend.register("13900190008");
        // Type 1 makes this a taxi driver, so the resubmission walks the taxi driver form and then
        // the taxi car form.
        Backend.call("driver.driverInfoCommit", "drvId", drvId, "drvType", "1", "name", "周师傅", "numIdentity", "110101199003074514",
                "licenseNum", "CYZG008", "licenseImg", "a.png", "imgIdentityPros", "b.png", "imgIdentityCons", "c.png");
        Backend.call("car.carInfoCommit", "drvId", drvId, "carNat", "1", "plateNum", "粤B33333", "brand", "丰田", "carModel", "卡罗拉",
                "licenseNum", "YYZ008", "drvCertNum", "XSZ008", "licenseImg", "d.png", "drvCertImg", "e.png");
        Device device = login("13900190008");
        device.click("update_all_info");
        device.waitFor(1);
        // The first btn_next resubmits the pre-filled driver form unchanged and moves on to the
        // car form.
        device.click("btn_next");
        device.waitFor(1);
        assertEquals(TaxiInfoRegisterActivity.class, device.current().getClass());
        // The car form arrives pre-filled with the seeded brand.
        assertEquals("丰田", text(device, "car_brand"));
        device.click("btn_next");
        device.waitFor(1);
        assertEquals(AuditActivity.class, device.current().getClass());
        // Submitting the car form unchanged keeps the seeded plate on the backend.
        assertEquals("粤B33333", carInfo("plateNum"));
    }

    @Test
    public void taxiDriverInfoIsSubmittedThenTaxiCarRegistrationOpens() throws Exception {
        Backend.register("13900190003");
        Device device = login("13900190003");
        // taxi_lin picks the taxi path, whose driver form has a service certificate instead of the
        // net-car licence sections.
        device.click("taxi_lin");
        device.type("driver_name", "赵师傅");
        device.type("driver_identity_card", "110101199003074514");
        device.type("service_certification_code", "CYZG001");
        pickPhoto(device, "cyzgz_image");
        pickPhoto(device, "id_card_zm_image");
        pickPhoto(device, "id_card_fm_image");
        device.click("btn_next");
        device.waitFor(1);
        assertTrue(device.toast().contains("已将司机信息提交审核"));
        assertEquals(TaxiInfoRegisterActivity.class, device.current().getClass());
        assertEquals("CYZG001", driverInfo("licenseNum"));
    }

    @Test
    public void taxiCarInfoIsSubmittedThenAuditScreenOpens() throws Exception {
        String drvId = Backend.register("13900190004");
        // Driver info with no car record makes login open the taxi car form directly.
        Backend.call("driver.driverInfoCommit", "drvId", drvId, "drvType", "1", "name", "钱师傅", "numIdentity", "110101199003074514");
        Device device = login("13900190004");
        assertEquals(TaxiInfoRegisterActivity.class, device.current().getClass());
        device.click("car_license_province");
        // Accepts the province dialog's preset choice; the typed number follows it, which is why
        // the stored plate is only checked with endsWith.
        device.click("button1");
        device.type("car_license_number", "T1234");
        device.click("car_brand_lin");
        // Brand rows are clicked by their visible text, which closes the list and fills car_brand.
        device.click("奥迪");
        device.type("car_type", "A6L");
        device.type("czcyyz_code", "YYZ001");
        device.type("driving_license_number", "XSZ001");
        pickPhoto(device, "xsz_image");
        pickPhoto(device, "czcyyz_image");
        device.click("btn_next");
        device.waitFor(1);
        assertTrue(device.toast().contains("保存成功，已将车辆信息提交审核"));
        assertEquals(AuditActivity.class, device.current().getClass());
        // The car status line on the audit screen shows the pending-review text right after
        // submission.
        assertEquals("审核中", text(device, "audit_car_status"));
        assertEquals("奥迪", carInfo("brand"));
        assertTrue(carInfo("plateNum").endsWith("T1234"));
    }

    @Test
    public void netCarCarInfoIsSubmittedThenAuditScreenOpens() throws Exception {
        String drvId = Backend.register("13900190005");
        // Type 0 driver info only, so login opens the net-car vehicle form with its longer set of
        // sections.
        Backend.call("driver.driverInfoCommit", "drvId", drvId, "drvType", "0", "name", "孙师傅", "numIdentity", "110101199003074514");
        Device device = login("13900190005");
        assertEquals(NetCarInfoRegisterActivity.class, device.current().getClass());
        device.type("car_owner_name", "孙某");
        device.click("car_license_province");
        device.click("button1");
        device.type("car_license_number", "N5678");
        device.click("car_brand_lin");
        device.click("奥迪");
        device.type("car_type", "A4L");
        device.click("car_color_lin");
        // Colour, registration date and the dates below each open a dialog whose preset value is
        // accepted with button1.
        device.click("button1");
        device.click("car_plate_date_lin");
        device.click("button1");
        device.type("car_vin_code", "LVIN0001");
        device.type("car_engine_num", "ENG0001");
        device.type("driving_license_number", "XSZ002");
        pickPhoto(device, "xsz_image");
        device.click("cldjz_title_lin");
        pickPhoto(device, "cldjz_image");
        device.click("wycyyz_title_lin");
        device.type("wycyyz_code", "YYZ002");
        device.click("wycyyz_date_lin");
        device.click("button1");
        pickPhoto(device, "wycyyz_image");
        device.click("bxd_title_lin");
        device.type("bxd_code", "BX002");
        device.click("bxd_date_lin");
        device.click("button1");
        pickPhoto(device, "bxd_image");
        device.click("btn_next");
        device.waitFor(1);
        assertTrue(device.toast().contains("保存成功，已将车辆信息提交审核"));
        assertEquals(AuditActivity.class, device.current().getClass());
        // The owner name typed into car_owner_name is stored in the car record's name field.
        assertEquals("孙某", carInfo("name"));
        assertTrue(carInfo("plateNum").endsWith("N5678"));
    }

    @Test
    public void brandListJumpsToLetterAndTapReturnsBrand() throws Exception {
        Device device = new Device();
        // Opened without login; only the brand list and its index bar are under test.
        device.open("TaxiInfoRegisterActivity");
        device.click("car_brand_lin");
        // Before jumping, this brand is not in the displayed part of the list, so the later click
        // proves the index bar moved it.
        assertNull(device.find("现代", TextView.class));
        IndexBar bar = ((IndexLayout) device.find("index_layout", IndexLayout.class)).getIndexBar();
        // Touches the middle of the last of nine equal bands of the bar; for a 900 px bar that is
        // y = 850.
        float y = bar.getHeight() * 8.5f / 9;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, make one tap at the horizontal centre
        // of the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Lets the list finish scrolling to the chosen letter before the brand row is looked up.
        device.settle();
        device.click("现代");
        assertEquals(TaxiInfoRegisterActivity.class, device.current().getClass());
        assertEquals("现代", text(device, "car_brand"));
    }

    @Test
    public void settingsShowNetCarDriverAndCar() throws Exception {
        // Backend.driver seeds a full net-car driver (type 0); the expected name and brand below
        // are the ones that seed stores.
        Backend.driver("13900190006", "0");
        Device device = login("13900190006");
        device.open("SetActivity");
        device.click("personal_info_re");
        device.waitFor(1);
        assertEquals(NetCarDriverInfoActivity.class, device.current().getClass());
        assertEquals("张师傅", text(device, "driver_name"));
        assertEquals("110101199003074514", text(device, "driver_identity_card"));
        // Back returns to the settings screen so the car entry can be opened next.
        device.back();
        device.click("car_info_re");
        device.waitFor(1);
        assertEquals(NetCarInfoActivity.class, device.current().getClass());
        assertEquals("比亚迪", text(device, "car_brand"));
    }

    @Test
    public void settingsShowTaxiDriverAndCar() throws Exception {
        // Same seed with type 1, so settings must open the taxi detail screens instead of the
        // net-car ones.
        Backend.driver("13900190007", "1");
        Device device = login("13900190007");
        device.open("SetActivity");
        device.click("personal_info_re");
        device.waitFor(1);
        assertEquals(TaxiDriverInfoActivity.class, device.current().getClass());
        assertEquals("张师傅", text(device, "driver_name"));
        device.back();
        device.click("car_info_re");
        device.waitFor(1);
        assertEquals(TaxiInfoActivity.class, device.current().getClass());
        assertEquals("比亚迪", text(device, "car_brand"));
    }
}
