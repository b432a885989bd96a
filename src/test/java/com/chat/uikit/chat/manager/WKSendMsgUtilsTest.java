/*
 * Sends messages with WKSendMsgUtils into a random group channel (type 2) and reads the results
 * back from the WKIM message store, waiting with Looping.until until sending has settled. The two
 * file tests point the API at a local server. One stops that server before sending so the upload
 * fails, and the other keeps it up until the message has settled.
 */
package com.chat.uikit.chat.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.chat.base.config.WKApiConfig;
import com.chat.jianyu.file.JYFileContent;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKTextContent;
import com.xinbida.wukongim.msgmodel.WKVideoContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import standin.Looping;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WKSendMsgUtilsTest {
    /**
     * A random id gives each test an empty channel.
     */
    private final WKChannel channel = new WKChannel("g" + UUID.randomUUID(), (byte) 2);

    private List<WKMsg> stored() {
        return WKIM.getInstance().getMsgManager().getChannelMsgs(channel.channelID, channel.channelType);
    }

    private SendMsgEntity item(WKMessageContent content) {
        SendMsgEntity entity = new SendMsgEntity();
        entity.wkChannel = channel;
        entity.messageContent = content;
        return entity;
    }

    @Test
    public void aBatchGoesOutInListOrder() throws Exception {
        List<SendMsgEntity> list = new ArrayList<>();
        // The three contents are added in a known order so the check can compare the stored order
        // with it.
        for (String text : new String[]{"一", "二", "三"}) list.add(item(new WKTextContent(text)));
        WKSendMsgUtils.getInstance().sendMessages(list);
        // Waits until the third message is stored as sent; the check then assumes the first two
        // are already stored too.
        Looping.until(() -> stored().size() == 3 && stored().get(2).status == WKMsg.SEND_SUCCESS);

        List<String> sent = new ArrayList<>();
        for (WKMsg msg : stored()) sent.add(((WKTextContent) msg.baseContentMsgModel).content);
        // The store returns them in the order sendMessages was given.
        assertEquals(List.of("一", "二", "三"), sent);
    }

    @Test
    public void anEmptyBatchSendsNothing() throws Exception {
        WKSendMsgUtils.getInstance().sendMessages(Collections.emptyList());
        // The wait gives any send time to appear.
        Thread.sleep(300);
        assertTrue(stored().isEmpty());
    }

    @Test
    public void aFileWhoseUploadFailsIsLeftFailedWithoutUrl() throws Exception {
        StandInServer server = StandInServer.start();
        // The base URL is set first and the server stopped next, so the upload goes to an address
        // where nothing listens.
        WKApiConfig.initBaseURL(server.url());
        server.stop();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.txt");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        SendMsgEntity entity = item(new JYFileContent("a.txt", file.getAbsolutePath(), 3));
        WKMsg msg = new WKMsg();
        msg.channelID = channel.channelID;
        msg.channelType = channel.channelType;
        // Type 8 is the type this test uses for a file message.
        msg.type = 8;
        msg.baseContentMsgModel = entity.messageContent;
        WKSendMsgUtils.getInstance().sendMessage(msg);
        Looping.until(() -> !stored().isEmpty() && stored().get(0).status != WKMsg.SENDING);

        assertEquals(WKMsg.SEND_FAIL, stored().get(0).status);
        // A failed upload fills in no url.
        assertNull(((JYFileContent) stored().get(0).baseContentMsgModel).url);
    }

    @Test
    public void aVideoWhoseCoverIsUpAlreadyUploadsTheVideoAndIsSent() throws Exception {
        StandInServer server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        WKVideoContent video = new WKVideoContent();
        // A cover that is already a server path, so only the video file itself is uploaded.
        video.cover = "/5/cover.jpg";
        video.localPath = file.getAbsolutePath();
        WKMsg msg = new WKMsg();
        msg.channelID = channel.channelID;
        msg.channelType = channel.channelType;
        // Type 5 is the type this test uses for a video message.
        msg.type = 5;
        msg.baseContentMsgModel = video;
        WKSendMsgUtils.getInstance().sendMessage(msg);
        Looping.until(() -> !stored().isEmpty() && stored().get(0).status != WKMsg.SENDING);
        // Stopped only once the message has settled, so the upload could reach it.
        server.stop();

        assertEquals(WKMsg.SEND_SUCCESS, stored().get(0).status);
        // The url ends with the local file's name.
        assertTrue(((WKVideoContent) stored().get(0).baseContentMsgModel).url.endsWith("/v.mp4"));
    }
}
