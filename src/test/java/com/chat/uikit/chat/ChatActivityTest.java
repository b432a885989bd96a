/*
 * Robolectric tests of ChatActivity, each on a new random channel, with a StandInServer started
 * before each test and WKApiConfig pointed at it. They cover: the message list; sending text
 * through WKIM; masking of the server's prohibited words in received text; the input row's layout
 * at narrow widths; blank text sending nothing; the file toolbar from picker to uploaded
 * attachment; refused file permissions opening no picker; and the order and labels of the toolbar
 * menus in the more panel. shownTexts lays the list out at a fixed size and reads each row's
 * contentTv, and stored reads the channel's WKIM messages with type 1.
 */
package com.chat.uikit.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.WKApiConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatToolBarMenu;
import com.chat.jianyu.file.JYFileContent;
import com.chat.uikit.R;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKSendOptions;
import com.xinbida.wukongim.msgmodel.WKTextContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import standin.Looping;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * These are the exact permissions, in this order, that the file menu requests; the
     * refused-permission test compares whole arrays, so the order matters.
     */
    private static final String[] FILE_PERMISSIONS = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
    private StandInServer server;
    /**
     * A UUID channel keeps messages stored by one test out of another test's channel.
     */
    private final String channelId = "u" + UUID.randomUUID();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ChatActivity open() {
        // Channel type 1 is the type stored() reads; the group case passes 2 instead.
        return open((byte) 1);
    }

    private ChatActivity open(byte channelType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("channelId", channelId).putExtra("channelType", channelType);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Idling runs the work the activity posted, so its list is filled before the activity is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private List<WKMsg> stored() {
        return WKIM.getInstance().getMsgManager().getChannelMsgs(channelId, (byte) 1);
    }

    private static List<String> shownTexts(ChatActivity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Until it is measured and laid out, the RecyclerView has no view holders, so
        // findViewHolderForAdapterPosition would return null. A height of 2000px gives room for
        // every row these tests create.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            TextView contentTv = recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.contentTv);
            texts.add(contentTv.getText().toString());
        }
        return texts;
    }

    @Test
    public void listsTheChannelsMessagesAndShowsATypedTextOnceSent() throws Exception {
        // The message is sent before the screen opens, so it has to be loaded from storage when
        // the screen opens.
        WKIM.getInstance().getMsgManager().sendWithOptions(new WKTextContent("早上好"), new WKChannel(channelId, (byte) 1), new WKSendOptions());
        ChatActivity activity = open();
        assertEquals(List.of("早上好"), shownTexts(activity));

        EditText editText = activity.findViewById(R.id.chatEt);
        editText.setText("你好");
        activity.findViewById(R.id.sendBtn).performClick();
        // The test waits on the stored count, then checks that the list shows both messages in
        // send order.
        Looping.until(() -> stored().size() == 2);

        assertEquals(List.of("早上好", "你好"), shownTexts(activity));
        WKMsg sent = stored().get(1);
        assertEquals(1, sent.type);
        assertEquals(WKMsg.SEND_SUCCESS, sent.status);
        assertEquals("你好", ((WKTextContent) sent.baseContentMsgModel).content);
        // After a successful send, the input field is cleared.
        assertEquals("", editText.getText().toString());
    }

    @Test
    public void aReceivedTextShowsTheServersSensitiveWordsMasked() throws Exception {
        // The prohibited word is added before the activity opens.
        server.prohibitWords.add("赌博");
        ChatActivity activity = open();
        WKMsg msg = new WKMsg();
        msg.messageID = UUID.randomUUID().toString();
        msg.channelID = channelId;
        msg.channelType = 1;
        msg.fromUID = "u2";
        msg.type = 1;
        msg.content = "{\"type\":1,\"content\":\"今晚 赌博 吗\"}";
        WKIM.getInstance().getMsgManager().receive(msg);
        // The two-character word 赌博 becomes **, one star per character, and the surrounding spaces
        // are kept.
        Looping.until(() -> shownTexts(activity).equals(List.of("今晚 ** 吗")));
        assertEquals(List.of("今晚 ** 吗"), shownTexts(activity));
    }

    @Test
    public void theInputRowLeavesRoomToTypeWithEveryButtonOnScreen() {
        for (String width : new String[]{"w320dp", "w360dp"}) {
            // The + appends a width qualifier to the current configuration, and each pass opens a
            // new activity at that width.
            RuntimeEnvironment.setQualifiers("+" + width);
            ViewGroup row = open().findViewById(R.id.chat_input_panel);
            // The edit field must take at least a third of the row; for example, a 960px row needs
            // chatEt to be at least 320px wide.
            assertTrue(width, row.findViewById(R.id.chatEt).getWidth() * 3 >= row.getWidth());
            // No child's right edge may pass the row's width, so no button is pushed off screen.
            for (int i = 0; i < row.getChildCount(); i++) assertTrue(width, row.getChildAt(i).getRight() <= row.getWidth());
        }
    }

    @Test
    public void aBlankTextSendsNothing() {
        ChatActivity activity = open();
        EditText editText = activity.findViewById(R.id.chatEt);
        editText.setText("  ");
        activity.findViewById(R.id.sendBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored().isEmpty());
        // Blank input is neither sent nor cleared.
        assertEquals("  ", editText.getText().toString());
    }

    @Test
    public void theFileMenuSendsAPickedFileWithItsUploadedUrl() throws Exception {
        // Granting the permissions up front lets the file menu go straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FILE_PERMISSIONS);
        ChatActivity activity = open();
        View morePanel = activity.findViewById(R.id.more_panel);
        activity.findViewById(R.id.moreBtn).performClick();
        assertEquals(View.VISIBLE, morePanel.getVisibility());

        morePanel.findViewWithTag("jy_chat_toolbar_file").performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "报告.pdf");
        byte[] bytes = "%PDF-1.4 季度报告".getBytes(StandardCharsets.UTF_8);
        Files.write(picked.toPath(), bytes);
        // The picked file's Uri is returned as the picker's result, as a chooser would do.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits until the message exists and has left SENDING, whether it ended in success or
        // failure.
        Looping.until(() -> !stored().isEmpty() && stored().get(0).status != WKMsg.SENDING);

        WKMsg msg = stored().get(0);
        assertEquals(8, msg.type);
        assertEquals(WKMsg.SEND_SUCCESS, msg.status);
        JYFileContent content = (JYFileContent) msg.baseContentMsgModel;
        assertEquals("报告.pdf", content.fileName);
        assertEquals(bytes.length, content.fileSize);
        // The url is relative: it starts with chat/ and ends with the channel id and the local
        // copy's file name.
        assertTrue(content.url, content.url.startsWith("chat/") && content.url.endsWith("/1/" + channelId + "/" + new File(content.localPath).getName()));
        // The local copy must match the picked file byte for byte.
        assertArrayEquals(bytes, Files.readAllBytes(new File(content.localPath).toPath()));
        // getAttachmentShowUrl turns the relative url into a URL on the server, and reading from
        // it completes the upload round trip.
        try (InputStream in = new URL(WKApiConfig.getAttachmentShowUrl(content.url, content.fileSize)).openStream()) {
            assertArrayEquals("the server serves what was uploaded", bytes, in.readAllBytes());
        }
    }

    @Test
    public void aRefusedFilePermissionOpensNoPicker() {
        ChatActivity activity = open();
        activity.findViewById(R.id.more_panel).findViewWithTag("jy_chat_toolbar_file").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(FILE_PERMISSIONS, request.requestedPermissions);
        // A new int[] is full of 0, which equals PERMISSION_GRANTED, so the array has to be filled
        // with PERMISSION_DENIED.
        int[] denied = new int[FILE_PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started;
        // Drains every activity started for a result, and none of them may be the content picker.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            assertNotEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        }
        assertTrue(stored().isEmpty());
    }

    @Test
    public void theMorePanelListsTheToolBarMenusHighestSortFirstWithTheirWords() {
        // The entry registered at priority 96 comes before the built-in items, and its label reads
        // as empty in the words checked below.
        EndpointManager.getInstance().setMethod("test_tool_bar", "wk_chat_tool_bar", 96,
                object -> new ChatToolBarMenu("test_tool_bar", R.mipmap.msg_download, -1, null, (inputEnable, context) -> {
                }));
        // The entry at priority 10 returns null, so it adds no child to the panel.
        EndpointManager.getInstance().setMethod("test_tool_bar_low", "wk_chat_tool_bar", 10, object -> null);
        try {
            ViewGroup morePanel = open().findViewById(R.id.more_panel);
            // The five children are the test entry plus the four built-in items.
            assertEquals(5, morePanel.getChildCount());
            assertEquals("test_tool_bar", morePanel.getChildAt(0).getTag());
            assertEquals("jy_chat_toolbar_file", morePanel.getChildAt(1).getTag());
            assertEquals("jy_chat_toolbar_video", morePanel.getChildAt(2).getTag());
            assertEquals("jy_chat_toolbar_audio", morePanel.getChildAt(3).getTag());
            assertEquals("jy_chat_toolbar_transfer", morePanel.getChildAt(4).getTag());
            List<String> words = new ArrayList<>();
            for (int i = 0; i < 5; i++) words.add(((TextView) morePanel.getChildAt(i)).getText().toString());
            assertEquals(List.of("", "文件", "视频通话", "语音通话", "转账"), words);

            // no transfer in a group chat: its payee would be the group
            ViewGroup groupPanel = open((byte) 2).findViewById(R.id.more_panel);
            assertEquals(4, groupPanel.getChildCount());
            assertNull(groupPanel.findViewWithTag("jy_chat_toolbar_transfer"));
        } finally {
            // The registrations are removed in finally because EndpointManager is one shared
            // instance, and they would otherwise reach later tests.
            EndpointManager.getInstance().remove("test_tool_bar");
            EndpointManager.getInstance().remove("test_tool_bar_low");
        }
    }
}
