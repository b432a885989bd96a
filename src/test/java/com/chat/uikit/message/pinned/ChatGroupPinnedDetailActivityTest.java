/*
 * Exercises the pinned-message list of a group chat against a StandInServer holding the group and
 * its pins. Each test opens ChatActivity first so the chat loads the group. It then opens
 * ChatGroupPinnedDetailActivity, either from the chat's pinned bar or directly by intent, and
 * clears all pins through the confirmation dialog. Success must finish the list screen, empty the
 * server's pin list and hide the chat's pinned bar. Refusal must show the server's message and
 * keep both the screen and the pin.
 */
package com.chat.uikit.message.pinned;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.WKApiConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.msg.ChatAdapter;
import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.xinbida.wukongim.entity.WKChannelType;
import com.xinbida.wukongim.msgmodel.WKTextContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import standin.Looping;
import standin.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChatGroupPinnedDetailActivityTest {
    private StandInServer server;
    private StandInServer.User me;
    /**
     * Random per instance; JUnit 4 builds a new instance for each test, so every test gets its own
     * group.
     */
    private final String groupNo = "g" + UUID.randomUUID();
    /**
     * Key the server files the group's pins under: channel type, a slash, then the group number.
     */
    private final String pinnedKey = WKChannelType.GROUP + "/" + groupNo;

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

    private ChatActivity openChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("channelId", groupNo).putExtra("channelType", WKChannelType.GROUP);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * Taps the clear button, checks the dialog asks whether to clear all pinned messages, and
     * confirms with the positive button.
     */
    private void confirmClearAll(ChatGroupPinnedDetailActivity pinned) {
        pinned.findViewById(R.id.tvPinnedClear).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要清空所有置顶消息吗?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listsTheChatsPinnedMessagesAndClearAllEmptiesThem() throws Exception {
        // Three members including me, so the member count read below must be 3.
        server.addGroup(groupNo, "群", me.uid, "u2", "u3");
        server.pin(groupNo, WKChannelType.GROUP, "u2", new WKTextContent("置顶一").encodeMsg().toString());
        server.pin(groupNo, WKChannelType.GROUP, "u3", new WKTextContent("置顶二").encodeMsg().toString());
        ChatActivity chat = openChat();
        View pinnedLayout = chat.findViewById(R.id.pinnedLayout);
        // The pinned bar only becomes visible once the chat has fetched the pins.
        Looping.until(() -> pinnedLayout.getVisibility() == View.VISIBLE);
        // The member count is answered through EndpointManager, not read from the server directly.
        assertEquals(3, EndpointManager.getInstance().invoke("chat_group_get_member_count", null));

        pinnedLayout.performClick();
        // Under Robolectric, tapping the bar only records the start intent, so the detail screen
        // is built from that intent by hand.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        ChatGroupPinnedDetailActivity pinned = Robolectric.buildActivity(ChatGroupPinnedDetailActivity.class, intent).setup().get();
        // The title counts the two pins loaded.
        assertEquals("2条置顶消息", ((TextView) pinned.findViewById(com.chat.base.R.id.titleCenterTv)).getText().toString());
        ChatAdapter adapter = (ChatAdapter) ((RecyclerView) pinned.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(2, adapter.getData().size());
        // The second row is the second pin, so rows keep the order in which the pins were added.
        assertEquals("置顶二", adapter.getData().get(1).wkMsg.baseContentMsgModel.getDisplayContent());
        assertTrue(adapter.getData().get(0).isShowPinnedMessage);

        confirmClearAll(pinned);
        // Clearing goes to the server first, and the screen finishes only after the server accepts
        // it.
        Looping.until(pinned::isFinishing);
        assertTrue(pinned.isFinishing());
        assertNull(server.pinned.get(pinnedKey));
        // the chat was told, and found nothing pinned any more
        Looping.until(() -> pinnedLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, pinnedLayout.getVisibility());
    }

    @Test
    public void aRefusedClearAllShowsTheServersMessageAndStays() throws Exception {
        server.addGroup(groupNo, "群", "u2");
        server.pin(groupNo, WKChannelType.GROUP, "u2", new WKTextContent("置顶一").encodeMsg().toString());
        // Opened only so the chat loads the group; the returned activity is not used.
        openChat();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupPinnedDetailActivity.class)
                .putExtra("channelId", groupNo).putExtra("channelType", WKChannelType.GROUP);
        ChatGroupPinnedDetailActivity pinned = Robolectric.buildActivity(ChatGroupPinnedDetailActivity.class, intent).setup().get();
        // Opened directly by intent rather than from the bar, the title here counts 0 although the
        // server holds one pin.
        assertEquals("0条置顶消息", ((TextView) pinned.findViewById(com.chat.base.R.id.titleCenterTv)).getText().toString());

        confirmClearAll(pinned);
        Looping.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("你不是该群成员", ShadowToast.getTextOfLatestToast());
        assertFalse(pinned.isFinishing());
        // The single pin survives the refused request.
        assertEquals(1, server.pinned.get(pinnedKey).size());
    }
}
