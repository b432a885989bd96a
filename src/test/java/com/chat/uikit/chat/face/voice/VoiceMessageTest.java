/*
 * Drives hold-to-talk in a real ChatActivity from start to finish. setUp starts a local server and
 * points the API base URL at it. It grants the microphone and feeds the recorder a source whose
 * reads take as long as the audio they return. Tests press the voice button through the chat
 * window's decor view. They let real time and the main looper advance together with record, slide
 * onto the RecordFragment dialog's targets and lift the finger. They then check the dialog, the
 * WAV file on disk and the messages in the WKIM store. hold must open each gesture, because it
 * sets the downTime that every later event reuses.
 */
package com.chat.uikit.chat.face.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.asr.WKAsrApplication;
import com.chat.base.config.WKApiConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKTextContent;
import com.xinbida.wukongim.msgmodel.WKVoiceContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.Looping;
import standin.StandInServer;

/**
 * Hold-to-talk in a chat, with the microphone fed a 440 Hz tone in real time.
 */
@RunWith(RobolectricTestRunner.class)
// A phone: drawn natively where Robolectric can (pom), the input row's buttons have their real widths.
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VoiceMessageTest {
    /**
     * A fresh server per test, started in setUp and stopped in tearDown.
     */
    private StandInServer server;
    /**
     * A random channel id gives each test an empty message store, so stored() sees only what that
     * test sent.
     */
    private final String channelId = "u" + UUID.randomUUID();
    private ChatActivity activity;
    /**
     * Down time of the current gesture; every MOVE, UP and CANCEL built here carries it, so they
     * belong to the press that hold made.
     */
    private long downTime;
    /** What the microphone hears instead of the tone (16 kHz mono samples), then silence. */
    private ByteBuffer speech;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long sample;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i + 1 < sizeInBytes; i += 2) {
                    // The tone peaks at 8000 of 32767, about a quarter of full scale, which is
                    // where the 73..88 level range checked on the waveform comes from. When speech
                    // is set, its samples are used until fewer than 2 bytes remain, and then
                    // zeros.
                    short value = speech == null ? (short) (8000 * Math.sin(2 * Math.PI * 440 * sample++ / 16000))
                            : speech.remaining() > 1 ? speech.getShort() : 0;
                    // Low byte first, so each sample is little-endian 16-bit PCM. An odd trailing
                    // byte is left unwritten because the loop needs i + 1 inside the buffer.
                    audioData[offsetInBytes + i] = (byte) value;
                    audioData[offsetInBytes + i + 1] = (byte) (value >> 8);
                }
                try {
                    // Paces the reads like a real microphone: 32 bytes are 1 ms of 16 kHz mono, so
                    // a 3200-byte read takes 100 ms.
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    // An interrupted read returns 0 bytes instead of a full buffer.
                    return 0;
                }
                return sizeInBytes;
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("channelId", channelId).putExtra("channelType", (byte) 1);
        activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        // The ASR test sets this endpoint, so it is removed here so that the next test shows the
        // speech button again.
        EndpointManager.getInstance().remove("has_asr_modal");
        server.stop();
    }

    private static void idle() {
        // Runs the main-looper tasks that are already due, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets real time pass (the recorder counts it) while the screen's clock follows.
     */
    private static void record(long millis) throws InterruptedException {
        // Works in 100 ms steps, so a length that is not a multiple of 100 rounds up; for example,
        // 250 becomes 300 ms.
        for (long passed = 0; passed < millis; passed += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Presses hold-to-talk and waits until the recorder records.
     */
    private RecordFragment hold() {
        // Set before the DOWN so that the whole gesture shares it.
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, activity.findViewById(R.id.voiceBtn));
        // Advances the looper clock by 300 ms so that the posted work between the press and the
        // recording has run before the dialog is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return VoiceViewManagerV2.getInstance().getVoiceDialog();
    }

    /**
     * A touch of the press at the middle of the view, in screen coordinates, given to the chat's
     * window as the device does.
     */
    private void touch(int action, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The centre of the view: its screen position plus half its width and height.
        touchAt(action, location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
    }

    private void touchAt(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        // Sent to the chat's window even while the dialog shows, since the gesture began on the
        // voice button there. idle then runs what the touch posted.
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /**
     * Slides to the view and lets go there.
     */
    private void releaseOn(View view) {
        // The MOVE chooses the target first, so the UP is a release on it rather than a tap.
        touch(MotionEvent.ACTION_MOVE, view);
        touch(MotionEvent.ACTION_UP, view);
    }

    private static <T extends View> T view(RecordFragment fragment, int id) {
        // Looks the id up inside the dialog's window, not the activity's.
        return fragment.requireDialog().findViewById(id);
    }

    /**
     * The wave's bars as drawn: {height, colour} each.
     */
    private static List<int[]> bars(VoiceWaveView waveView) {
        List<int[]> bars = new ArrayList<>();
        // A Canvas subclass that records every drawRoundRect call, one per bar, and ignores all
        // other drawing. Height is bottom minus top, rounded to whole pixels.
        waveView.onDraw(new Canvas() {
            @Override
            public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
                bars.add(new int[]{Math.round(bottom - top), paint.getColor()});
            }
        });
        return bars;
    }

    private static int whiteBars(VoiceWaveView waveView) {
        int white = 0;
        // The review test reads the white bars as the part already played.
        for (int[] bar : bars(waveView)) if (bar[1] == Color.WHITE) white++;
        return white;
    }

    private List<WKMsg> stored() {
        return WKIM.getInstance().getMsgManager().getChannelMsgs(channelId, (byte) 1);
    }

    private WKMsg sent() throws InterruptedException {
        // Waits until the first stored message has left SENDING. The size check then rejects a
        // second message, so this helper fits only the first send of a test.
        Looping.until(() -> !stored().isEmpty() && stored().get(0).status != WKMsg.SENDING);
        assertEquals(1, stored().size());
        return stored().get(0);
    }

    private String shownText() {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Measures and lays out the list at exact sizes so that a view holder for position 0
        // exists without a full layout pass of the window.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
        TextView contentTv = recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contentTv);
        return contentTv.getText().toString();
    }

    /**
     * Each word shows whole; each target, drawn 1.5x when chosen, lies whole on the screen, off the
     * other targets and off every word but one on itself.
     */
    private static void assertTargetsClear(RecordFragment fragment) {
        // The dialog's own decor view gives the screen bounds that the chosen targets must stay
        // within.
        View root = fragment.requireDialog().getWindow().getDecorView();
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
        List<View> targets = new ArrayList<>();
        for (int id : new int[]{R.id.ivCancel, R.id.ivPreview, R.id.ivBottom, R.id.ivMic, R.id.ivOnnx}) targets.add(view(fragment, id));
        ArrayList<View> words = new ArrayList<>();
        // Gathers every view whose text contains one of the four target labels.
        for (String word : new String[]{"取消", "试听", "发送", "转文字"}) root.findViewsWithText(words, word, View.FIND_VIEWS_WITH_TEXT);
        words.remove(view(fragment, R.id.tv_record_tip)); // the tip a press on a target shows is no target's word
        // With the tip removed, exactly one label per labelled target must be left.
        assertEquals(4, words.size());
        Rect shown = new Rect();
        // A visible rectangle as tall as the view means that no part of the word is clipped.
        for (View word : words) assertTrue(word + " shows whole", word.getGlobalVisibleRect(shown) && shown.height() == word.getHeight());
        for (View target : targets) {
            Rect at = rect(target, 1), chosen = rect(target, 1.5f);
            assertTrue(target + " " + chosen, screen.contains(chosen));
            for (View other : targets) if (other != target) assertFalse(target + " on " + other, Rect.intersects(chosen, rect(other, 1)));
            // A word may meet a chosen target only if it lies inside that target's unscaled
            // bounds, which is the target's own label.
            for (View word : words) assertTrue(target + " on " + word, at.contains(rect(word, 1)) || !Rect.intersects(chosen, rect(word, 1)));
        }
    }

    /** The view's bounds on screen, unscaled, grown to the scale about its centre. */
    private static Rect rect(View view, float scale) {
        // The parent's screen position plus the view's layout offsets. Unlike the view's own
        // getLocationOnScreen, this leaves out any scaling applied to the view when it is chosen.
        int[] at = new int[2];
        ((View) view.getParent()).getLocationOnScreen(at);
        // Example: a 60 px wide view at scale 1.5 grows by 15 px on each side. The same
        // width-derived amount is used for the vertical edges.
        int grow = Math.round(view.getWidth() * (scale - 1) / 2);
        return new Rect(at[0] + view.getLeft() - grow, at[1] + view.getTop() - grow, at[0] + view.getRight() + grow, at[1] + view.getBottom() + grow);
    }

    private static boolean isIcon(ImageView imageView, int resId) {
        // Drawables loaded from one resource share a ConstantState, so equal states mean the same
        // icon.
        return imageView.getDrawable().getConstantState().equals(imageView.getContext().getDrawable(resId).getConstantState());
    }

    @Test
    public void holdingRecordsWhileTheTimerAndWaveMoveAndReleasingOnSendSendsTheVoice() throws Exception {
        // Wall time before the press, the upper bound for the recorded seconds.
        long pressed = System.currentTimeMillis();
        RecordFragment fragment = hold();
        Dialog dialog = fragment.requireDialog();
        assertTrue(dialog.isShowing());
        assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        View voiceBtn = activity.findViewById(R.id.voiceBtn);
        int[] press = new int[2];
        voiceBtn.getLocationOnScreen(press);
        // A move of 2 px from the press point.
        touchAt(MotionEvent.ACTION_MOVE, press[0] + voiceBtn.getWidth() / 2f + 2, press[1] + voiceBtn.getHeight() / 2f);
        assertTrue("a tremble is no slide: send stays chosen", view(fragment, R.id.ivBottom).isActivated());
        assertTargetsClear(fragment);
        // Releasing on the press point therefore sends, rather than choosing a target.
        assertFalse("the press lies on no target", Rect.intersects(rect(voiceBtn, 1), rect(view(fragment, R.id.rlyRecordBottom), 1)));
        record(1300);
        // After 1300 ms the timer shows at least one whole second.
        assertTrue(((TextView) view(fragment, R.id.tv_record_time)).getText().toString().matches("00:0[1-9]"));
        int tallest = 0;
        for (int[] bar : bars(view(fragment, R.id.voiceWaveView))) tallest = Math.max(tallest, bar[0]);
        assertTrue("the bars rise with the tone: " + tallest, tallest > 8);

        touch(MotionEvent.ACTION_UP, voiceBtn);
        long released = System.currentTimeMillis();
        assertFalse(dialog.isShowing());
        WKMsg msg = sent();
        assertEquals(4, msg.type);
        assertEquals(WKMsg.SEND_SUCCESS, msg.status);
        WKVoiceContent voice = (WKVoiceContent) msg.baseContentMsgModel;
        File file = new File(voice.localPath);
        assertEquals(fragment.audioFilePath, voice.localPath);
        // timeTrad is in seconds and must fit inside the wall time from press to release.
        assertTrue(voice.timeTrad >= 1 && voice.timeTrad * 1000L <= released - pressed);
        assertEquals(file.length(), voice.fileSize);
        try (RandomAccessFile wav = new RandomAccessFile(file, "r")) {
            wav.seek(40);
            // RandomAccessFile reads big-endian, so the little-endian WAV size field is
            // byte-reversed.
            assertEquals("the size in the header is the data's", file.length() - 44, Integer.reverseBytes(wav.readInt()));
        }
        byte[] levels = Base64.decode(voice.waveform, Base64.DEFAULT);
        assertTrue(levels.length >= 3);
        for (byte level : levels) assertTrue("a tone at a quarter of full scale: " + level, level > 73 && level < 88);
        // The URL path ends with the channel type, the channel id and the file's own name.
        assertTrue(voice.url, voice.url.endsWith("/1/" + channelId + "/" + file.getName()));
        // The chat row shows the voice message's summary text.
        assertEquals("[语音]", shownText());

        hold();
        record(300);
        // A 300 ms hold released on send is too short to send.
        releaseOn(view(VoiceViewManagerV2.getInstance().getVoiceDialog(), R.id.ivBottom));
        assertEquals("按键时间太短!", ShadowToast.getTextOfLatestToast());
        // Real and looper time for any delayed send to run before counting.
        Thread.sleep(300);
        idle();
        assertEquals(1, stored().size());
    }

    @Test
    public void releasingOnCancelOrOffEveryTargetSendsNothingAndDropsTheFile() throws Exception {
        RecordFragment fragment = hold();
        Dialog dialog = fragment.requireDialog();
        record(1200);
        touch(MotionEvent.ACTION_MOVE, view(fragment, R.id.ivCancel));
        assertEquals("松手取消发送", ((TextView) view(fragment, R.id.tv_record_tip)).getText().toString());
        // llyVolume is activated while cancel is chosen.
        assertTrue(view(fragment, R.id.llyVolume).isActivated());
        touch(MotionEvent.ACTION_UP, view(fragment, R.id.ivCancel));
        assertFalse(dialog.isShowing());
        // Cancelling deletes the recording, not just the dialog.
        assertFalse(new File(fragment.audioFilePath).exists());

        fragment = hold();
        dialog = fragment.requireDialog();
        record(1200);
        touch(MotionEvent.ACTION_MOVE, view(fragment, R.id.ivCancel));
        // A point near the screen's top-left, off every target, after leaving cancel.
        touchAt(MotionEvent.ACTION_MOVE, 160, 40);
        assertEquals(View.GONE, view(fragment, R.id.tv_record_tip).getVisibility());
        // Lifting off every target also cancels.
        touchAt(MotionEvent.ACTION_UP, 160, 40);
        assertFalse(dialog.isShowing());
        assertFalse(new File(fragment.audioFilePath).exists());

        Thread.sleep(300);
        idle();
        assertTrue(stored().isEmpty());
        // The manager lets go of the closed dialog.
        assertNull(VoiceViewManagerV2.getInstance().getVoiceDialog());
    }

    @Test
    public void withTheMorePanelOpenTheHoldStillSlidesToCancelAndSendsOnARelease() throws Exception {
        // Opening the more panel moves the input row, so the targets' layout is checked again.
        activity.findViewById(R.id.moreBtn).performClick();
        idle();
        RecordFragment fragment = hold();
        Dialog dialog = fragment.requireDialog();
        assertTargetsClear(fragment);
        record(1200);
        touch(MotionEvent.ACTION_MOVE, view(fragment, R.id.ivCancel));
        assertEquals("松手取消发送", ((TextView) view(fragment, R.id.tv_record_tip)).getText().toString());
        touch(MotionEvent.ACTION_UP, view(fragment, R.id.ivCancel));
        assertFalse(dialog.isShowing());
        assertFalse(new File(fragment.audioFilePath).exists());

        hold();
        record(1200);
        // Releasing on the voice button still sends with the panel open.
        touch(MotionEvent.ACTION_UP, activity.findViewById(R.id.voiceBtn));
        assertEquals(4, sent().type);
    }

    @Test
    public void theReviewPlaysAndPausesWithTheBarsFollowingAndConfirmSendsTheRecording() throws Exception {
        long pressed = System.currentTimeMillis();
        RecordFragment fragment = hold();
        record(1300);
        touch(MotionEvent.ACTION_MOVE, view(fragment, R.id.ivPreview));
        assertEquals("松手进入录音", ((TextView) view(fragment, R.id.tv_record_tip)).getText().toString());
        touch(MotionEvent.ACTION_UP, view(fragment, R.id.ivPreview));
        long released = System.currentTimeMillis();
        // Releasing on preview swaps the record row for the review actions.
        assertEquals(View.VISIBLE, view(fragment, R.id.rlyActions).getVisibility());
        assertEquals(View.GONE, view(fragment, R.id.rlyRecordBottom).getVisibility());
        File file = new File(fragment.audioFilePath);
        // 32 bytes per millisecond after the 44-byte header; for example, 41600 data bytes give
        // 1300 ms. The shadow player is given this length for the file.
        int durationMs = (int) ((file.length() - 44) / 32);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));

        ImageView ivPlay = view(fragment, R.id.ivPlay);
        VoiceWaveView waveView = view(fragment, R.id.voiceWaveView);
        ivPlay.performClick();
        assertTrue(isIcon(ivPlay, R.mipmap.record_icon_pause));
        // A quarter of the length played, then three quarters in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(durationMs / 4));
        int early = whiteBars(waveView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(durationMs / 2));
        int later = whiteBars(waveView);
        // The white count grows with playback, and less than 20 bars are white at three quarters.
        assertTrue(early + " then " + later, early > 1 && later > early && later < 20);
        ivPlay.performClick();
        assertTrue(isIcon(ivPlay, R.mipmap.record_icon_play));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(durationMs));
        // While paused, a whole length of looper time changes nothing.
        assertEquals("paused: the bars stay", later, whiteBars(waveView));

        // Real time spent in the review, which timeTrad must not include.
        Thread.sleep(2000);
        view(fragment, R.id.ivConfirm).performClick();
        WKVoiceContent voice = (WKVoiceContent) sent().baseContentMsgModel;
        assertEquals(file.getPath(), voice.localPath);
        assertTrue("the time spent reviewing is not counted: " + voice.timeTrad, voice.timeTrad >= 1 && voice.timeTrad * 1000L <= released - pressed);

        fragment = holdTo60s();
        assertEquals("01:00", ((TextView) view(fragment, R.id.tv_record_time)).getText().toString());
        DataSource recording = DataSource.toDataSource(fragment.audioFilePath);
        ShadowMediaPlayer.addMediaInfo(recording, new ShadowMediaPlayer.MediaInfo(200, 0));
        view(fragment, R.id.ivPlay).performClick();
        // The player is loaded with the newest recording's file.
        assertEquals("plays this recording", recording, shadowOf(VoiceViewManagerV2.getInstance().mediaPlayer).getDataSource());
        view(fragment, R.id.ivConfirm).performClick();
        Looping.until(() -> stored().size() == 2 && stored().get(1).status != WKMsg.SENDING);
        // A recording that hit the limit is sent as 60 seconds.
        assertEquals(60, ((WKVoiceContent) stored().get(1).baseContentMsgModel).timeTrad);

        fragment = holdTo60s();
        view(fragment, R.id.ivBack).performClick();
        assertFalse(fragment.requireDialog().isShowing());
        // Back closes the review and deletes its file.
        assertFalse("the recording is dropped", new File(fragment.audioFilePath).exists());
        assertEquals(2, stored().size());
    }

    /**
     * Holds until the 60 s limit opens the review, then slides and lifts the finger: the review
     * stays, nothing is sent.
     */
    private RecordFragment holdTo60s() throws Exception {
        RecordFragment fragment = hold();
        Field startTime = AudioRecordManagerV2.class.getDeclaredField("mStartTime");
        startTime.setAccessible(true);
        // Moves the manager's start time back 60 000 ms by reflection, so the next tick sees the
        // limit reached without waiting a minute.
        startTime.setLong(AudioRecordManagerV2.getInstance(), startTime.getLong(AudioRecordManagerV2.getInstance()) - 60_000);
        record(200);
        assertEquals("60 s open the review", View.VISIBLE, view(fragment, R.id.rlyActions).getVisibility());
        int sent = stored().size();
        touch(MotionEvent.ACTION_MOVE, view(fragment, R.id.ivCancel));
        // After the limit the recording has already stopped, so sliding to cancel and lifting on
        // the voice button neither cancels nor sends.
        touch(MotionEvent.ACTION_UP, activity.findViewById(R.id.voiceBtn));
        record(300);
        assertTrue("the review stays", fragment.requireDialog().isShowing());
        assertEquals(View.VISIBLE, view(fragment, R.id.rlyActions).getVisibility());
        assertEquals(sent, stored().size());
        return fragment;
    }

    @Test
    public void theSpeechPanelShowsOnlyWhenAsrIsThereAndWhatTheRecognizerHeardIsSentOnConfirm() throws Exception {
        try (InputStream wav = getClass().getResourceAsStream("speech.wav")) {
            // position(44) skips the WAV header, so the microphone plays the file's samples from
            // the first one.
            speech = ByteBuffer.wrap(wav.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN).position(44);
        }
        RecordFragment fragment = hold();
        // The speech button shows by default.
        assertEquals(View.VISIBLE, view(fragment, R.id.ivOnnx).getVisibility());
        record(1300);
        touch(MotionEvent.ACTION_MOVE, view(fragment, R.id.ivOnnx));
        assertEquals("松手转文字", ((TextView) view(fragment, R.id.tv_record_tip)).getText().toString());
        touch(MotionEvent.ACTION_UP, view(fragment, R.id.ivOnnx));
        // Releasing on the speech target opens the text panel and hides the volume view and the
        // play button.
        assertEquals(View.VISIBLE, view(fragment, R.id.rlyOnnx).getVisibility());
        assertEquals(View.GONE, view(fragment, R.id.llyVolume).getVisibility());
        assertEquals(View.GONE, view(fragment, R.id.ivPlay).getVisibility());

        TextView tvOnnx = view(fragment, R.id.tvOnnx);
        // The recognizing text appears only when the recognizer loaded.
        Looping.until(() -> tvOnnx.getText().toString().equals("识别中..."));
        assertEquals("the recognizer was ready", "识别中...", tvOnnx.getText().toString());
        // Running the recognizer on the same file gives the text that the panel should end with.
        String heard = WKAsrApplication.getInstance().recognize(fragment.audioFilePath);
        assertFalse(heard.isEmpty());
        Looping.until(() -> {
            // Each pass advances the looper so that the recognizer's result can be posted to the
            // view.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return tvOnnx.getText().toString().equals(heard);
        });
        assertEquals(heard, tvOnnx.getText().toString());
        view(fragment, R.id.ivConfirm).performClick();
        WKMsg msg = sent();
        // Confirming sends a text message (type 1), not a voice message.
        assertEquals(1, msg.type);
        assertEquals(heard, ((WKTextContent) msg.baseContentMsgModel).content);
        assertEquals(heard, shownText());

        // With the has_asr_modal endpoint answering "true", the next hold hides the speech button.
        EndpointManager.getInstance().setMethod("has_asr_modal", object -> "true");
        fragment = hold();
        assertEquals(View.GONE, view(fragment, R.id.ivOnnx).getVisibility());
        // Closes the dialog so that no recording outlives the test.
        view(fragment, R.id.ivCancel).performClick();
    }

    @Test
    public void closingTheRecorderBeforeItStartsRecordsNothing() throws Exception {
        downTime = SystemClock.uptimeMillis();
        // No 300 ms wait as in hold, so the cancel comes before the recording has begun.
        touch(MotionEvent.ACTION_DOWN, activity.findViewById(R.id.voiceBtn));
        RecordFragment fragment = VoiceViewManagerV2.getInstance().getVoiceDialog();
        view(fragment, R.id.ivCancel).performClick();
        // Looper time and real time long enough for any delayed start to run, which would have
        // created the file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(200);
        assertFalse(new File(fragment.audioFilePath).exists());
    }

    @Test
    public void aPressTakenAwayMidSlideLeavesNoSlideForTheNextTap() throws Exception {
        RecordFragment fragment = hold();
        Dialog dialog = fragment.requireDialog();
        touch(MotionEvent.ACTION_MOVE, view(fragment, R.id.ivCancel));
        // The system takes the press away while cancel is chosen.
        touch(MotionEvent.ACTION_CANCEL, view(fragment, R.id.ivCancel));
        int[] at = new int[2];
        view(fragment, R.id.rlyRecordBottom).getLocationOnScreen(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A tap 10 px inside the record row's top-left, dispatched to the dialog's own window.
            MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at[0] + 10, at[1] + 10, 0);
            dialog.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
        // The earlier slide must not turn this tap into a cancel release.
        assertTrue("a tap off the targets is no release of a slide", dialog.isShowing());
        view(fragment, R.id.ivCancel).performClick();
    }

    @Test
    public void eachReviewPlaysWithItsOwnPlayerAndReleasesItWhenDone() throws Exception {
        RecordFragment fragment = hold();
        releaseOn(view(fragment, R.id.ivPreview));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fragment.audioFilePath), new ShadowMediaPlayer.MediaInfo(200, 0));
        ImageView ivPlay = view(fragment, R.id.ivPlay);
        ivPlay.performClick();
        MediaPlayer played = VoiceViewManagerV2.getInstance().mediaPlayer;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A 200 ms clip played to its end leaves its player released.
        assertEquals("released once played", ShadowMediaPlayer.State.END, shadowOf(played).getState());
        ivPlay.performClick();
        ivPlay.performClick();
        // Play then pause, and then confirm. This hold ran no record, so the recording is too
        // short to send.
        view(fragment, R.id.ivConfirm).performClick();
        assertEquals("按键时间太短!", ShadowToast.getTextOfLatestToast());

        fragment = hold();
        releaseOn(view(fragment, R.id.ivPreview));
        // Makes loading the next review's file fail.
        ShadowMediaPlayer.addException(DataSource.toDataSource(fragment.audioFilePath), new IOException("unreadable"));
        view(fragment, R.id.ivPlay).performClick();
        // Pressing play releases the old player, and the one that failed to load is not kept
        // either.
        assertNull("neither the paused player of the last review nor one that failed to load stays", VoiceViewManagerV2.getInstance().mediaPlayer);
    }

    @Test
    public void withoutTheMicrophoneHoldToTalkAsksForItAndOpensNoRecorder() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        hold();
        // No recorder fragment was added.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        // The request shows the app's microphone rationale text.
        assertEquals("简语需要使用您的麦克风，以便录制并发送语音", ((TextView) asked.findViewById(android.R.id.message)).getText().toString());
    }
}
