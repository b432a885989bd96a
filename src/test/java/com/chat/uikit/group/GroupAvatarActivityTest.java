/*
 * Tests the group avatar screen: picking, cropping and saving a new image, a save the server
 * refuses, and saving the group's current avatar to the device. Setup starts a server, signs in,
 * sets a company code, stores the group channel locally with avatarCacheKey "old", and grants
 * camera and image permissions before opening the screen for the group number. Avatar changes go
 * through a bottom sheet opened by tapping the avatar, chosen by row text in chooseSheetRow. The
 * tests then check whether that cache key was replaced, which tells a successful upload from a
 * refused one.
 */
package com.chat.uikit.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.base.act.WKCropImageActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.uikit.R;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import javax.imageio.ImageIO;

import standin.Looping;
import standin.Picker;
import standin.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GroupAvatarActivityTest {
    private StandInServer server;
    private StandInServer.User me;
    /**
     * JUnit builds a new instance per test, so every test works on a new group.
     */
    private final String groupNo = "g" + UUID.randomUUID();
    private GroupAvatarActivity activity;

    @Before
    public void open() throws Exception {
        server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
        me = SignedIn.as(server, "我");
        WKConfig.getInstance().setCompanyCode("ent1");
        WKChannel channel = new WKChannel(groupNo, WKChannelType.GROUP);
        // A known starting key lets the tests tell whether a save renewed it.
        channel.avatarCacheKey = "old";
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(channel);
        // Camera and image permissions are granted first, so the sheet's actions do not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAvatarActivity.class).putExtra("groupNo", groupNo);
        activity = Robolectric.buildActivity(GroupAvatarActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Tapping the avatar opens the sheet as a dialog, and the row is found by its text. The result
     * of clickText is ignored, so a missing row only shows up in later assertions.
     */
    private void chooseSheetRow(int textRes) {
        activity.findViewById(R.id.avatarIv).performClick();
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        String text = activity.getString(textRes);
        clickText(sheet, text);
    }

    /**
     * Searches the tree depth first in child order and clicks the first TextView whose text equals
     * the given string. It returns that click's result, or false when no view matches.
     */
    private static boolean clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child.performClick();
            if (child instanceof ViewGroup && clickText((ViewGroup) child, text)) return true;
        }
        return false;
    }

    /** Picks an image in the system picker, crops it, and hands the crop back: the save button is then on. */
    private byte[] pickAndCrop() throws Exception {
        Picker.forgetLastOpen();
        chooseSheetRow(R.string.update_avatar);
        assertFalse("the picker is another screen: leaving for it is no disconnect", com.chat.base.WKBaseApplication.getInstance().disconnect);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // An 80×60 image for the picker to hand back.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", picked);
        Picker.pick(activity, picked);

        // After the pick, the screen starts the crop screen for a result; the recorded request is
        // checked, then built and confirmed.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WKCropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        WKCropImageActivity cropActivity = Robolectric.buildActivity(WKCropImageActivity.class, crop.intent).setup().get();
        cropActivity.findViewById(com.chat.base.R.id.titleRightBtn).performClick();
        Intent cropped = shadowOf(cropActivity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        // Passing the crop result back to the screen is what turns the save button on.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        assertTrue(activity.findViewById(R.id.saveBtn).isEnabled());
        // Returns the cropped file's bytes so the caller can compare them with what the server
        // stored.
        return Files.readAllBytes(new File(cropped.getStringExtra("path")).toPath());
    }

    @Test
    public void savingTheCroppedImageUploadsItAndRenewsTheAvatarKey() throws Exception {
        // The group is created with the user's uid, which lets the upload through; the refusal
        // test creates it without the uid.
        server.addGroup(groupNo, "群", me.uid);
        byte[] cropped = pickAndCrop();
        activity.findViewById(R.id.saveBtn).performClick();
        // Saving is asynchronous, and the first toast marks its end.
        Looping.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("更新成功!", ShadowToast.getTextOfLatestToast());
        // The server holds exactly the cropped bytes, and the local channel's key is replaced by a
        // new 32-character value.
        assertArrayEquals(cropped, server.groups.get(groupNo).avatar);
        String key = WKIM.getInstance().getChannelManager().getChannel(groupNo, WKChannelType.GROUP).avatarCacheKey;
        assertNotEquals("old", key);
        assertEquals(32, key.length());
    }

    @Test
    public void aRefusedUploadSaysItFailedAndKeepsTheAvatar() throws Exception {
        // Without the user's uid on the group, the server refuses the upload.
        server.addGroup(groupNo, "群");
        pickAndCrop();
        activity.findViewById(R.id.saveBtn).performClick();
        Looping.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("更新失败!", ShadowToast.getTextOfLatestToast());
        // A refused upload stores nothing on the server and leaves the local cache key at "old".
        assertEquals(null, server.groups.get(groupNo).avatar);
        assertEquals("old", WKIM.getInstance().getChannelManager().getChannel(groupNo, WKChannelType.GROUP).avatarCacheKey);
    }

    @Test
    public void saveImageStoresTheGroupsAvatarNotTheUsers() throws Exception {
        // A 30×20 PNG is set as the group's avatar on the server, so the saved file's width shows
        // which image was stored.
        ByteArrayOutputStream avatar = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", avatar);
        server.addGroup(groupNo, "群", me.uid).avatar = avatar.toByteArray();
        chooseSheetRow(R.string.save_img);
        Looping.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.saved_album), ShadowToast.getTextOfLatestToast());
        // The image is looked for in the app's external Pictures directory; the first file there
        // must be 30 pixels wide, the group avatar's width.
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(30, ImageIO.read(saved[0]).getWidth());
    }
}
