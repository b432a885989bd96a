/*
 * Runs the voice-recording dialog of a conversation as one shared instance. showVoiceDialog
 * creates a RecordFragment and gives it a listener that turns the dialog's events into calls on
 * AudioRecordManagerV2, a MediaPlayer for review, the speech recognizer, or a message sent through
 * the conversation context. The dialog reference, the current file path, the main-thread Handler
 * and the player are fields shared by these callbacks and by dismissVoiceDialog, which clears
 * them. Each prepare records to a new WAV file in the app cache, and a commit sends that file as a
 * voice message or sends the given text instead.
 */
package com.chat.uikit.chat.face.voice;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.chat.asr.WKAsrApplication;
import com.chat.base.msg.IConversationContext;
import com.chat.base.utils.WKCommonUtils;
import com.chat.base.utils.WKFileUtils;
import com.chat.base.utils.WKToastUtils;
import com.chat.uikit.WKUIKitApplication;
import com.chat.uikit.view.voice.ThreadPool;
import com.xinbida.wukongim.msgmodel.WKTextContent;
import com.xinbida.wukongim.msgmodel.WKVoiceContent;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class VoiceViewManagerV2 {
    private VoiceViewManagerV2() {
    }

    /**
     * Holder whose static field is created once, when getInstance first loads this class, so every
     * caller shares one manager.
     */
    public static class VoiceManagerBinder {
        final static VoiceViewManagerV2 manager = new VoiceViewManagerV2();
    }

    public static VoiceViewManagerV2 getInstance() {
        return VoiceManagerBinder.manager;
    }

    private long recordTotalTime = 0;
    /**
     * Recording limit in milliseconds, 60000; getRecordDuration signals the dialog once the
     * recorder's duration reaches it.
     */
    private final long maxRecordTime = 60 * 1000;
    /**
     * Commits shorter than 1000 ms are rejected with a toast; the dialog has already closed, as it
     * closes before it commits.
     */
    private final long minRecordTime = 1000;

    /**
     * Dialog now on screen; null before the first show and after dismissVoiceDialog.
     */
    private RecordFragment mRecordDialog;
    /**
     * Full path of the latest recording, set in onRecordPrepare and read by playback, commit and
     * deletion.
     */
    private String audioFileName;
    /**
     * Main-looper handler that carries the 200 ms playback progress updates; created in
     * showVoiceDialog and set to null on dismiss.
     */
    private Handler handler;
    /**
     * Review player for the recorded file; it stays set while a review is loaded or paused and is
     * released on completion, on a load error and on dismiss.
     */
    MediaPlayer mediaPlayer;

    /**
     * 显示录音弹窗
     *
     * @param conversationContext 会话上下文
     */
    public RecordFragment showVoiceDialog(IConversationContext conversationContext,
                                          TextView recordingTimeTV) {
        // A dialog that ended without a send or cancel (too short, back key) leaves its player.
        dismissVoiceDialog();
        mRecordDialog = RecordFragment.newInstance();
        mRecordDialog.setOnRecordListener(new IRecordListener() {
            @Override
            public String onRecordPrepare() {
                // Each prepare picks a new path in the cache directory, stores it for the later
                // callbacks and also returns it to the dialog.
                audioFileName = WKUIKitApplication.getInstance().getContext().getCacheDir() + File.separator + createAudioName();
                AudioRecordManagerV2.getInstance().prepare(audioFileName);
                return audioFileName;
            }

            @Override
            public void onRecordStart() {
                AudioRecordManagerV2.getInstance().startRecord();
            }

            @Override
            public void onRecordStop() {
                AudioRecordManagerV2.getInstance().stopRecord();
            }

            @Override
            public void onRecordCancel() {
                AudioRecordManagerV2.getInstance().cancelRecord();
                // The recording has stopped by now, so cancelRecord leaves the file: delete it here.
                deleteTempFile();
                dismissVoiceDialog();
            }

            @Override
            public void onRecordAsr() {
                // The recording has stopped (the file is whole); the recognizer hears it off the
                // main thread and its words go to this dialog.
                RecordFragment recordDialog = mRecordDialog;
                String recording = audioFileName;
                ThreadPool.getInstance().getCachedPools().execute(new Runnable() {
                    @Override
                    public void run() {

                        // The pooled task only starts a plain thread; recognize runs on that
                        // thread and onAsrText is called from it, not from the main thread.
                        Thread recognizerThread = new Thread() {
                            public void run() {
                                recordDialog.onAsrText(WKAsrApplication.getInstance().recognize(recording));
                            }
                        };
                        recognizerThread.start();

                    }

                });

            }

            @Override
            public void onRecordPlay() {
                try {
                    File file = new File(audioFileName);
                    if (!file.exists()) return;
                    // Reposts itself every 200 ms while the player is playing and stops once the
                    // player is paused, finished or null; the position is scaled to 1..20 by
                    // convertToProgressRange.
                    Runnable progressRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                int currentPos = mediaPlayer.getCurrentPosition();
                                int duration = mediaPlayer.getDuration();
                                int progress = convertToProgressRange(currentPos, duration);
                                mRecordDialog.setPlayingProgress(progress);
                                handler.postDelayed(this, 200);
                            }
                        }
                    };
                    // A player is created only when none exists, so a paused player resumes from
                    // its position. After completion it is released and set to null and the next
                    // play reloads the file.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(file.getPath());
                        mediaPlayer.prepare();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // 播放完成时停止UI动画
                                if (mRecordDialog != null) {
                                    mRecordDialog.onMediaPlayCompleted();
                                    mRecordDialog.setPlayingProgress(-1); // 重置进度
                                }
                                mp.release();
                                mediaPlayer = null;
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                            }
                        });
                    }
                    mediaPlayer.start();
                    // Posted after start() so that the runnable's first isPlaying check passes.
                    handler.post(progressRunnable);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Not prepared: dropped, so the next play loads the file again.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }

            @Override
            public void onRecordPause() {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Removing the callbacks halts the progress loop; the paused player itself is
                    // kept.
                    mediaPlayer.pause();
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }

            @Override
            public void onRecordCommit(String content) {
                // Null content means send the recording; any other string is sent as a text
                // message instead.
                if (content == null) {
                    long recordAudioLength = AudioRecordManagerV2.getInstance().getRecordDuration();
                    if (recordAudioLength < minRecordTime) {
                        WKToastUtils.getInstance().showToast("按键时间太短!");
                        return;
                    }
                    // Whole seconds, truncated: 2900 ms gives 2.
                    int length = (int) (recordAudioLength / 1000);
                    WKVoiceContent voiceContent = new WKVoiceContent(audioFileName, length, WKFileUtils.getInstance().getFileSize(audioFileName));
                    byte[] waves = AudioRecordManagerV2.getInstance().getDbs();
                    // The recorder's levels are used only when present and their first byte is
                    // positive; otherwise the fixed base64 waveform below is sent.
                    if (waves != null && waves.length > 0 && waves[0] > 0) {
                        voiceContent.waveform = WKCommonUtils.getInstance().base64Encode(waves);
                    } else {
                        voiceContent.waveform = "AlFWWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWg==";
                    }
                    conversationContext.sendMessage(voiceContent);
                } else {
                    conversationContext.sendMessage(new WKTextContent(content));
                }
                // Reached only after a send; the too-short path returns above and leaves the
                // dialog fields set.
                dismissVoiceDialog();
            }

            @Override
            public long getRecordDuration() {
                long recordDuration = AudioRecordManagerV2.getInstance().getRecordDuration();
                // Checked on every call, so onRecord2Max is signalled again on each call past
                // 60000 ms.
                if (recordDuration >= maxRecordTime) {
                    mRecordDialog.onRecord2Max();
                }
                return recordDuration;
            }

            @Override
            public int getVolume() {
                return AudioRecordManagerV2.getInstance().getVolume();
            }

        });
        mRecordDialog.show(conversationContext.getChatActivity().getSupportFragmentManager(), "RecordFragment");
        // Assigned after show; onRecordPlay posts to this handler and dismissVoiceDialog clears
        // it.
        handler = new Handler(Looper.getMainLooper());
        return mRecordDialog;
    }

    /**
     * Drops the dialog reference, every pending progress update and the review player, so the next
     * dialog does not resume this recording. The recorded file is not deleted here.
     */
    public void dismissVoiceDialog() {
        if (mRecordDialog != null) {
            mRecordDialog = null;
            // The handler is cleared only when a dialog was set; without one, any handler stays.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public RecordFragment getVoiceDialog() {
        return mRecordDialog;
    }

    /**
     * Maps a playback position to a step from 1 to 20: 1 for a zero or unknown duration or
     * position, 20 at or past the end; for example 5000 of 10000 ms gives ratio 0.5, (int) 9.5 =
     * 9, plus 1 = 10.
     */
    public int convertToProgressRange(int currentPosition, int totalDuration) {
        if (totalDuration <= 0) return 1;
        if (currentPosition <= 0) return 1;
        if (currentPosition >= totalDuration) return 20;
        float ratio = (float) currentPosition / totalDuration;

        return Math.max(1, Math.min(20, (int) (ratio * 19) + 1));
    }

    /**
     * The result of delete is ignored; a null path or a missing file does nothing.
     */
    private void deleteTempFile() {
        if (audioFileName != null) {
            File file = new File(audioFileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Random UUID without hyphens, 32 hex characters, plus .wav.
     */
    private String createAudioName() {
        String name = UUID.randomUUID().toString().replaceAll("-", "");
        return name + ".wav";
    }

}
