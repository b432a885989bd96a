/*
 * Tests the screen that creates a discover entry: saving with the name or address missing only
 * shows a toast, and a full save after picking an icon uploads the icon and adds one entry on the
 * server. Each test starts a server, points the API base at it and signs in through SignedIn
 * before building the activity.
 */
package com.chat.uikit.find;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.chat.base.config.WKApiConfig;
import com.chat.uikit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import standin.Looping;
import standin.Picker;
import standin.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CreateFindActivityTest {
    private StandInServer server;
    private StandInServer.User me;
    /**
     * Built fresh in open() for every test.
     */
    private CreateFindActivity activity;

    @Before
    public void open() throws Exception {
        server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
        me = SignedIn.as(server, "我");
        activity = Robolectric.buildActivity(CreateFindActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void fill(String name, String address) {
        ((EditText) activity.findViewById(R.id.nameET)).setText(name);
        ((EditText) activity.findViewById(R.id.addressET)).setText(address);
        activity.findViewById(R.id.saveBtn).performClick();
    }

    @Test
    public void nameAndAddressAreRequiredInTurn() {
        // The checks run in order: with both fields empty only the name message shows, and the
        // address message shows only once a name is given.
        fill("", "");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        fill("文档", "");
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        // A rejected save keeps the screen open and sends nothing to the server.
        assertFalse(activity.isFinishing());
        assertTrue(server.discovers.isEmpty());
    }

    @Test
    public void aPickedIconIsUploadedAndSaveCreatesTheEntry() throws Exception {
        // The media permissions are granted first, so tapping the image button does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        Picker.forgetLastOpen();
        activity.findViewById(R.id.addImageIV).performClick();
        File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon.png");
        // The content is compared byte for byte after the upload, so any three bytes will do.
        Files.write(icon.toPath(), new byte[]{7, 8, 9});
        Picker.pick(activity, icon);
        // uploadUrl is set once the upload finishes; its path starts with discover/ and ends with
        // the user's uid and the picked file name.
        Looping.until(() -> activity.uploadUrl != null);
        assertTrue(activity.uploadUrl, activity.uploadUrl.startsWith("discover/") && activity.uploadUrl.endsWith("/" + me.uid + "/icon.png"));
        // getShowUrl turns the stored path into a downloadable URL on the server.
        try (InputStream in = new URL(WKApiConfig.getShowUrl(activity.uploadUrl)).openStream()) {
            assertArrayEquals(new byte[]{7, 8, 9}, in.readAllBytes());
        }

        fill("文档", "https://docs.example/");
        // Saving is asynchronous; the screen finishes after the server has created the entry.
        Looping.until(activity::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.discovers.size());
        StandInServer.Discover discover = server.discovers.get(0);
        assertEquals("文档", discover.name);
        assertEquals("https://docs.example/", discover.url);
        // The entry stores the icon as the uploaded path, not as a full URL.
        assertEquals(activity.uploadUrl, discover.icon);
    }
}
