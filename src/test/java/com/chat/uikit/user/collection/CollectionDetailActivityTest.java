/*
 * Tests CollectionDetailActivity for each kind of collection against a fresh server per test. It
 * covers text and time display, voice playback through ShadowMediaPlayer with the play and pause
 * icons, a failed voice download, and opening a file in FileDetailActivity. Through the title menu
 * it also covers forwarding to a chat, saving an image and deleting. The helpers open the screen
 * with the entity as a Serializable "entity" extra, open the menu and tap sheet rows by text. The
 * delete test registers a "collection_delete_finish" endpoint that stop() removes again.
 */
package com.chat.uikit.user.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.base.endpoint.EndpointManager;
import com.chat.jianyu.file.FileDetailActivity;
import com.chat.uikit.R;
import com.chat.uikit.net.ChannelInfoModel;
import com.chat.uikit.view.WKPlayVoiceUtils;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKMsgSetting;
import com.xinbida.wukongim.msgmodel.WKImageContent;
import com.xinbida.wukongim.msgmodel.WKTextContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import standin.Looping;

@RunWith(RobolectricTestRunner.class)
public class CollectionDetailActivityTest {
    private Collected collected;

    @Before
    public void start() throws Exception {
        collected = new Collected();
    }

    @After
    public void stop() {
        collected.server.stop();
        // EndpointManager is a shared instance, so a handler set in one test would otherwise stay
        // registered for later tests.
        EndpointManager.getInstance().remove("collection_delete_finish");
    }

    private static CollectionDetailActivity open(CollectionEntity entity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionDetailActivity.class).putExtra("entity", entity);
        return Robolectric.buildActivity(CollectionDetailActivity.class, intent).setup().get();
    }

    /** Opens the menu and taps its row with that text. */
    private static void menu(CollectionDetailActivity activity, String text) {
        activity.findViewById(R.id.titleRightIv).performClick();
        tap(text);
    }

    /** Taps the row with that text in the sheet in front. */
    private static void tap(String text) {
        ArrayList<View> rows = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
    }

    /**
     * The resource id the drawable was created from, so icons can be compared with R.mipmap ids.
     */
    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachTypeShowsItsContentVoicePlaysAndAFileOpens() throws Exception {
        CollectionEntity text = collected.text();
        CollectionDetailActivity textDetail = open(text);
        assertEquals("你好", ((TextView) textDetail.findViewById(R.id.tvDetail)).getText().toString());
        assertEquals("收藏于 " + text.created_at, ((TextView) textDetail.findViewById(R.id.tvTime)).getText().toString());

        File clip = File.createTempFile("voice", ".amr");
        // ShadowMediaPlayer plays only sources registered this way; this gives the clip a length
        // of 3000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        CollectionDetailActivity voice = open(collected.voice(clip.getAbsolutePath()));
        assertEquals("3 S", ((TextView) voice.findViewById(R.id.voiceTimeTv)).getText().toString());
        ImageView playBtn = voice.findViewById(R.id.playBtn);
        playBtn.performClick();
        // After one second the clip is playing and the button shows pause; three more seconds pass
        // its 3000 ms end, so playback stops and the play icon returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(WKPlayVoiceUtils.getInstance().isPlaying());
        assertEquals(R.mipmap.record_icon_pause, iconOf(playBtn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(WKPlayVoiceUtils.getInstance().isPlaying());
        assertEquals(R.mipmap.record_icon_play, iconOf(playBtn));

        CollectionDetailActivity file = open(collected.file());
        assertEquals("报告.pdf", ((TextView) file.findViewById(R.id.tvFileName)).getText().toString());
        assertTrue("the kind's colour shows around the icon", file.findViewById(R.id.ivFileType).getWidth() < file.findViewById(R.id.fryFileType).getWidth());
        file.findViewById(R.id.llyFileCollectionDetail).performClick();
        Intent started = shadowOf(file).getNextStartedActivity();
        assertEquals(FileDetailActivity.class.getName(), started.getComponent().getClassName());
        // Both extras come from the file payload's url and fileSize.
        assertEquals("f/1.pdf", started.getStringExtra("url"));
        assertEquals(2048, started.getLongExtra("fileSize", 0));
    }

    @Test
    public void aFailedVoiceDownloadIsToldAndShowsPlayAgain() throws Exception {
        // No file exists at this path, and the test expects a failed download whose toast carries
        // a 404 status.
        CollectionDetailActivity voice = open(collected.voice("/nowhere.amr"));
        ImageView playBtn = voice.findViewById(R.id.playBtn);
        playBtn.performClick();
        Looping.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败(404)", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.record_icon_play, iconOf(playBtn));
    }

    /** A text from one user to another, as the server pushes it. */
    private static void receive(String fromUid, String toUid) {
        WKMsg msg = new WKMsg();
        msg.messageID = UUID.randomUUID().toString();
        msg.channelID = toUid;
        msg.channelType = 1;
        msg.fromUID = fromUid;
        msg.type = 1;
        msg.content = "{\"type\":1,\"content\":\"早\"}";
        WKIM.getInstance().getMsgManager().receive(msg);
    }

    /** The rows of the sheet in front, less its title and cancel. */
    private static Set<String> sheetRows() {
        ArrayList<View> cancel = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(cancel, "取消", View.FIND_VIEWS_WITH_TEXT);
        ViewGroup rows = (ViewGroup) cancel.get(0).getParent();
        Set<String> texts = new HashSet<>();
        for (int i = 1; i < rows.getChildCount() - 1; i++) texts.add(((TextView) rows.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void theMenuForwardsSavesAnImageAndDeletes() throws Exception {
        // the sender started the chat, the payee wrote in a group; two others' chat is not hers
        String sender = collected.users.sender.uid, group = "g" + UUID.randomUUID();
        receive(sender, collected.users.payee.uid);
        // Random ids on both sides give a chat the payee is not in, which the forward sheet must
        // leave out.
        receive("u" + UUID.randomUUID(), "u" + UUID.randomUUID());
        WKIM.getInstance().getMsgManager().sendMessage(new WKTextContent("好"), new WKMsgSetting(), group, (byte) 2);
        // The sheet labels the sender's chat by its channel name, so that channel is loaded and
        // awaited first; the group shows its id.
        ChannelInfoModel.getInstance().refreshChannel(sender, (byte) 1);
        Looping.until(() -> WKIM.getInstance().getChannelManager().getChannel(sender, (byte) 1) != null);
        CollectionEntity text = collected.text();
        CollectionDetailActivity textDetail = open(text);
        menu(textDetail, "转发");
        assertEquals(Set.of("张三", group), sheetRows());
        tap("张三");
        // The forwarded copy is the newest message in the sender's person channel.
        List<WKMsg> sent = WKIM.getInstance().getMsgManager().getChannelMsgs(collected.users.sender.uid, (byte) 1);
        assertEquals("你好", ((WKTextContent) sent.get(sent.size() - 1).baseContentMsgModel).content);

        CollectionDetailActivity imageDetail = open(collected.image());
        menu(imageDetail, "转发");
        tap("张三");
        sent = WKIM.getInstance().getMsgManager().getChannelMsgs(collected.users.sender.uid, (byte) 1);
        assertEquals(collected.png, ((WKImageContent) sent.get(sent.size() - 1).baseContentMsgModel).url);
        menu(imageDetail, "保存图片");
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // Exactly one image must be in the app's external pictures folder.
        File[] saved = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);

        Object[] finished = {null};
        // Captures whatever the screen passes to this endpoint on delete.
        EndpointManager.getInstance().setMethod("collection_delete_finish", entity -> finished[0] = entity);
        menu(textDetail, "删除");
        Looping.until(textDetail::isFinishing);
        assertTrue(textDetail.isFinishing());
        assertEquals(text.unique_key, ((CollectionEntity) finished[0]).unique_key);
        // Text and image were added; deleting the text leaves one on the server.
        assertEquals(1, collected.server.collections(collected.users.payee.uid).size());
    }
}
