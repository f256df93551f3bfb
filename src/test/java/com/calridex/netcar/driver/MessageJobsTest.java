/*
 * Checks that a message the server sent to a new driver shows in the message list, that swiping
 * its title left slides the row open to reveal a delete button, and that tapping that button
 * removes the message from the screen and from the server.
 */
package com.calridex.netcar.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J33: the driver's messages from the server, deleted by a swipe. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Test
    public void swipeDeletesMessageOnServer() throws Exception {
        Backend.driver("13823300001", "0");
        Device device = new Device();
        Backend.login(device, "13823300001");
        device.click("message");
        device.waitFor(1);
        assertTrue(device.screen().contains("您的资料已审核通过"));
        device.swipe("message_title", "left");
        // The row counts as opened only when the delete button's parent has scrolled sideways, so
        // a scroll offset of zero means the swipe never took.
        assertTrue(((View) device.find("message_delete", View.class).getParent()).getScrollX() > 0);
        device.click("message_delete");
        device.waitFor(1);
        assertFalse(device.screen().contains("您的资料已审核通过"));
        // The server is asked again with the app's stored token, so a message hidden only on the
        // screen would still be counted in the total.
        assertEquals(0, Backend.call("message.getMessageList", "tokenId", AppContext.getInstance().getPrefs().getTokenId())
                .getAsJsonObject("response").get("total").getAsInt());
    }
}
