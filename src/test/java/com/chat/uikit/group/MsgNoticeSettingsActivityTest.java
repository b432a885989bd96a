/*
 * Drives MsgNoticeSettingsActivity under Robolectric against a StandInServer that start launches
 * before each test and stop shuts down after it, with the API base URL pointed at that server and
 * a signed-in user. Tests open the screen through open and flip switches through touch. They then
 * wait with Looping.until for the server's settings, the IM channel cache or a toast to show the
 * result. The group test opens ChatActivity first and waits for its title, so the channel is
 * fetched before the settings screen reads its starting switch states.
 */
package com.chat.uikit.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.chat.base.config.WKApiConfig;
import com.chat.base.ui.components.SwitchView;
import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.net.ChannelInfoModel;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannelExtras;
import com.xinbida.wukongim.entity.WKChannelType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.UUID;

import standin.Looping;
import standin.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MsgNoticeSettingsActivityTest {
    private StandInServer server;
    private StandInServer.User me;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
        me = SignedIn.as(server, "我");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * setup() runs create, start and resume before returning. The type extra is added only when
     * non-null, so the group test, which passes null, relies on whatever type the activity assumes
     * when the extra is absent.
     */
    private MsgNoticeSettingsActivity open(String channelID, Byte channelType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgNoticeSettingsActivity.class).putExtra("channelID", channelID);
        if (channelType != null) intent.putExtra("chanelType", channelType);
        return Robolectric.buildActivity(MsgNoticeSettingsActivity.class, intent).setup().get();
    }

    /**
     * Sets the pressed state around performClick, so the click looks like a user tap to any code
     * that checks isPressed before acting on a change.
     */
    private static void touch(SwitchView switchView) {
        switchView.setPressed(true);
        switchView.performClick();
        switchView.setPressed(false);
    }

    @Test
    public void groupSwitchesStartFromTheChannelTheChatFetchedAndFlipBackWhenRefused() throws Exception {
        // A random group number means no state left under another channel ID can match this group.
        String groupNo = "g" + UUID.randomUUID();
        // On the server, screenshot starts at 1 and revokeRemind is unset, which the switches must
        // mirror as on and off.
        server.addGroup(groupNo, "群", me.uid).settings.put("screenshot", 1);
        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("channelId", groupNo).putExtra("channelType", WKChannelType.GROUP);
        TextView chatTitle = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get().wkVBinding.topLayout.titleCenterTv;
        // Waiting for the title shows the chat has fetched the channel, whose data the settings
        // screen reads when it opens.
        Looping.until(() -> chatTitle.getText().toString().equals("群"));
        assertEquals("群", chatTitle.getText().toString());

        MsgNoticeSettingsActivity activity = open(groupNo, null);
        SwitchView screenshot = activity.findViewById(R.id.screenShotSwitchView);
        SwitchView revokeRemind = activity.findViewById(R.id.revokeRemindSwitchView);
        assertTrue(screenshot.isChecked());
        assertFalse(revokeRemind.isChecked());

        touch(revokeRemind);
        Map<String, Integer> settings = server.groups.get(groupNo).settings;
        // Waits on the local channel's remote extras rather than the server map, because the cache
        // is updated only after the request returns. By then the server already holds 1.
        Looping.until(() -> Integer.valueOf(1).equals(WKIM.getInstance().getChannelManager()
                .getChannel(groupNo, WKChannelType.GROUP).remoteExtraMap.get(WKChannelExtras.revokeRemind)));
        assertEquals(Integer.valueOf(1), settings.get(WKChannelExtras.revokeRemind));
        assertTrue(revokeRemind.isChecked());

        // changed elsewhere: the next refresh of the channel moves the switch
        settings.put("screenshot", 0);
        // Refetches the channel from the server. The open screen must follow the refreshed cache,
        // turning screenshot off while revokeRemind stays on.
        ChannelInfoModel.getInstance().refreshChannel(groupNo, WKChannelType.GROUP);
        Looping.until(() -> !screenshot.isChecked());
        assertFalse(screenshot.isChecked());
        assertTrue(revokeRemind.isChecked());

        // With me no longer a member, the server refuses the next change.
        server.groups.get(groupNo).members.remove(me.uid);
        touch(screenshot);
        // The switch flips at once, before the request is answered.
        assertTrue(screenshot.isChecked());
        Looping.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("你不是该群成员", ShadowToast.getTextOfLatestToast());
        // After the refusal toast the switch reverts, and the server value stays 0.
        assertFalse("flipped back", screenshot.isChecked());
        assertEquals(Integer.valueOf(0), settings.get("screenshot"));
    }

    @Test
    public void personChatChangesAreKeptAndARefusedOneFlipsBackWithTheServersMessage() throws Exception {
        StandInServer.User friend = server.addUser("13900000000", "secret1", "朋友");
        MsgNoticeSettingsActivity activity = open(friend.uid, WKChannelType.PERSONAL);
        SwitchView screenshot = activity.findViewById(R.id.screenShotSwitchView);

        touch(screenshot);
        // Personal settings are stored per pair under "my uid/friend uid". getOrDefault with an
        // empty map keeps the wait from hitting null before the first write.
        Looping.until(() -> server.userSettings.getOrDefault(me.uid + "/" + friend.uid, Map.of()).containsKey("screenshot"));
        assertEquals(Integer.valueOf(1), server.userSettings.get(me.uid + "/" + friend.uid).get("screenshot"));
        assertTrue(screenshot.isChecked());

        // Once the friend is gone, the server answers the next change with its error.
        server.users.remove(friend.uid);
        touch(screenshot);
        // The second tap turns screenshot off locally at once. The refusal then restores it to on,
        // and the server keeps 1.
        assertFalse(screenshot.isChecked());
        Looping.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertTrue("flipped back", screenshot.isChecked());
        assertEquals(Integer.valueOf(1), server.userSettings.get(me.uid + "/" + friend.uid).get("screenshot"));
    }
}
