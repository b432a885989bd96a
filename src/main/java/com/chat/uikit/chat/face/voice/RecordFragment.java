/*
 * Shows a full-screen dialog for recording voice messages and drives a recording through
 * IRecordListener. onStart asks the listener for a file path and starts recording 300 ms later. A
 * handler loop then refreshes the elapsed time and volume every 100 ms until stopRecord removes
 * all its callbacks. Touches on the bottom bar go to an AdvancedSwipeListener that selects and
 * activates target icons. An activated icon has its click handler run, so each icon's click
 * defines its action: cancel, send, review, or the ivOnnx path calling onRecordAsr. Hosts can
 * forward touches in through dispatchExternalTouchEvent.
 */
package com.chat.uikit.chat.face.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.chat.base.WKBaseApplication;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.utils.AndroidUtilities;
import com.chat.uikit.R;
import com.chat.uikit.view.SuperTextView;

public class RecordFragment  extends DialogFragment {
    private TextView mTvRecordTime;
    ImageView ivPreview;
    ImageView ivMic;
    ImageView ivPlay;
    ImageView ivBottom;
    ImageView ivOnnx;
    VoiceWaveView voiceWaveView;

    private LinearLayout llyVolume;
    private RelativeLayout rlyBottom;
    private RelativeLayout rlyActions;
    private RelativeLayout rlyOnnx;
    private Handler mHandler;
    private IRecordListener mListener;
    String audioFilePath;
    private TextView tvRecordTip;
    AdvancedSwipeListener advancedSwipeListener;
    private SuperTextView tvOnnx;
    private TouchEventCallback touchEventCallback;
    private View touchView; // 需要处理事件的外部组件
    /**
     * Tracks the play/pause icon; ivPlay flips it and onMediaPlayCompleted clears it.
     */
    private boolean isPlaying = false;


    public RecordFragment() {
    }

    public static RecordFragment newInstance() {
        return new RecordFragment();
    }
    /**
     * Touches voiceWaveView directly, so call it on the UI thread after onCreateView.
     */
    public void setPlayingProgress(int progress) {
        voiceWaveView.setProgress(progress);
    }
    /**
     * True from startRecord until stopRecord; updateTime stops rescheduling once it is false.
     */
    private boolean mIsRecording;
    /**
     * Routes touches that reach the dialog from outside; onStart installs a default only when none
     * was set.
     */
    public interface TouchEventCallback {
        boolean onDispatchTouchEvent(MotionEvent event);
    }

    public void setTouchEventCallback(TouchEventCallback callback) {
        this.touchEventCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.RecordDialogStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_record, container, false);

        boolean hasAsrModal = false;
        Object object = EndpointManager.getInstance().invoke("has_asr_modal",null);
        // The ivOnnx option shows only if the endpoint returns a Boolean true; null or any other
        // type counts as absent.
        if(object!=null && object instanceof Boolean){
            hasAsrModal = (boolean)object;
        }
        mTvRecordTime = root.findViewById(R.id.tv_record_time);
        rlyBottom = root.findViewById(R.id.rlyRecordBottom);
        rlyActions = root.findViewById(R.id.rlyActions);
        // The same view as rlyBottom, so forwarded touches reach the swipe listener set on it.
        touchView = root.findViewById(R.id.rlyRecordBottom); // 初始化 touchView
        rlyOnnx = root.findViewById(R.id.rlyOnnx);
        llyVolume = root.findViewById(R.id.llyVolume);
        tvRecordTip = root.findViewById(R.id.tv_record_tip);
        tvOnnx = root.findViewById(R.id.tvOnnx);
        tvOnnx.setDynamicStyle(SuperTextView.DynamicStyle.TYPEWRITING);
        voiceWaveView = root.findViewById(R.id.voiceWaveView);
        ivPreview = root.findViewById(R.id.ivPreview);
        ImageView ivCancel = root.findViewById(R.id.ivCancel);
        ivBottom = root.findViewById(R.id.ivBottom);
        ivMic = root.findViewById(R.id.ivMic);
        ivOnnx = root.findViewById(R.id.ivOnnx);
        // Views added here are the targets the swipe listener can select; ivOnnx joins them only
        // when the option is available.
        advancedSwipeListener = new AdvancedSwipeListener(rlyBottom);
        advancedSwipeListener.addTargetView(ivCancel);
        advancedSwipeListener.addTargetView(ivPreview);
        advancedSwipeListener.addTargetView(ivBottom);
        advancedSwipeListener.addTargetView(ivMic);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)ivPreview.getLayoutParams();
        // With the option, the preview icon is centred horizontally with a 102 dp bottom margin;
        // without it, it is aligned to the end with 42 dp, and ivOnnx and its label are hidden.
        if(hasAsrModal){
            advancedSwipeListener.addTargetView(ivOnnx);
            ivOnnx.setVisibility(View.VISIBLE);

            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.bottomMargin = AndroidUtilities.dp2px(getContext(),102);

        }else{
            ivOnnx.setVisibility(View.GONE);
            root.findViewById(R.id.tvOnnxWord).setVisibility(View.GONE);
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.bottomMargin =  AndroidUtilities.dp2px(getContext(),42);
            ivPreview.setLayoutParams(layoutParams);
        }


        // The text changes only if the rlyOnnx panel is already open. The change is posted to the
        // UI thread, so the callback can come from any thread.
        EndpointManager.getInstance().setMethod("asr_modal_init_finished", param -> {
            if (rlyOnnx.getVisibility() == View.VISIBLE){
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        tvOnnx.setText("识别中...");
                    }
                });
            }

            return null;
        });

        advancedSwipeListener.setOnViewSelectedListener(new AdvancedSwipeListener.OnViewSelectedListener() {
            @Override
            public void onViewSelected(View view) {
                // llyVolume's activated state marks cancel mode; while it is set, the preview and
                // ivOnnx tips are not shown over the cancel tip.
                if (view.getId() == R.id.ivCancel) {
                    if (!llyVolume.isActivated()) {
                        llyVolume.setActivated(true);
                        tvRecordTip.setVisibility(View.VISIBLE);
                        mTvRecordTime.setVisibility(View.GONE);
                        tvRecordTip.setText("松手取消发送");
                    }
                }
                if (view.getId() == R.id.ivPreview) {
                    if (!llyVolume.isActivated()) {
                        tvRecordTip.setVisibility(View.VISIBLE);
                        mTvRecordTime.setVisibility(View.GONE);
                        tvRecordTip.setText("松手进入录音");
                    }
                }
                if (view.getId() == R.id.ivOnnx) {
                    if (!llyVolume.isActivated()) {
                        tvRecordTip.setVisibility(View.VISIBLE);
                        mTvRecordTime.setVisibility(View.GONE);
                        tvRecordTip.setText("松手转文字");
                    }
                }
                llyVolume.refreshDrawableState();
                llyVolume.postInvalidate();
                if (!view.isActivated()) {
                    view.setActivated(true);
                    view.refreshDrawableState();

                }
            }

            @Override
            public void onViewUnselected(View view) {
                if (view.getId() == R.id.ivCancel) {
                    // Cancel mode ends only when the cancel icon itself is left; leaving the other
                    // icons just restores the timer.
                    if (llyVolume.isActivated()) {
                        llyVolume.setActivated(false);
                        llyVolume.refreshDrawableState();
                        llyVolume.postInvalidate();
                        tvRecordTip.setVisibility(View.GONE);
                        mTvRecordTime.setVisibility(View.VISIBLE);
                    }
                }
                if (view.getId() == R.id.ivPreview) {
                    tvRecordTip.setVisibility(View.GONE);
                    mTvRecordTime.setVisibility(View.VISIBLE);
                }
                if (view.getId() == R.id.ivOnnx) {
                    tvRecordTip.setVisibility(View.GONE);
                    mTvRecordTime.setVisibility(View.VISIBLE);
                }

                if (view.isActivated()) {
                    view.setActivated(false);
                    view.refreshDrawableState();
                }
            }

            @Override
            public void onViewActivated(View view) {
                // Running the click handler keeps each icon's click listener as the single place
                // that defines its action.
                view.performClick();
            }

            @Override
            public void onCancel() {
                // Same steps as the cancel icon: dismiss, stop, report a cancel.
                RecordFragment.this.dismiss();
                stopRecord();
                mListener.onRecordCancel();
            }
        });
        rlyBottom.setOnTouchListener(advancedSwipeListener);

        ivCancel.setOnClickListener(v -> {
            RecordFragment.this.dismiss();
            stopRecord();
            mListener.onRecordCancel();
        });
        // Stops recording but keeps the file, swapping the bottom bar for the review bar;
        // onRecord2Max reuses this handler.
        ivPreview.setOnClickListener(v -> {
            rlyActions.setVisibility(View.VISIBLE);
            rlyBottom.setVisibility(View.GONE);

            tvRecordTip.setVisibility(View.GONE);
            mTvRecordTime.setVisibility(View.VISIBLE);
            voiceWaveView.setProgress(-1);
            stopRecord();
        });
        // Opens the review bar with the rlyOnnx panel instead of playback, and calls onRecordAsr
        // only after stopRecord has sent onRecordStop.
        ivOnnx.setOnClickListener(v -> {
            rlyActions.setVisibility(View.VISIBLE);
            rlyBottom.setVisibility(View.GONE);
            llyVolume.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            root.findViewById(R.id.tvPlayWord).setVisibility(View.GONE);
            rlyOnnx.setVisibility(View.VISIBLE);
            voiceWaveView.setProgress(-1);
            stopRecord();
            mListener.onRecordAsr();
        });
        ImageView ivBack = root.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> {
            RecordFragment.this.dismiss();
            stopRecord();
            mListener.onRecordCancel();
        });
        ivPlay = root.findViewById(R.id.ivPlay);
        // The icon shows the next action, so while playing it shows pause.
        ivPlay.setOnClickListener(v -> {
            if (isPlaying) {
                ivPlay.setImageResource(R.mipmap.record_icon_play);
                mListener.onRecordPause();
                isPlaying = false;
            } else {
                ivPlay.setImageResource(R.mipmap.record_icon_pause);
                mListener.onRecordPlay();
                isPlaying = true;
            }

        });

        ImageView ivConfirm = root.findViewById(R.id.ivConfirm);
        // When the ASR panel is visible, the recognized text is committed with the recording. Here
        // the recording has already stopped, since the review bar shows only after a stop.
        ivConfirm.setOnClickListener(v -> {
            RecordFragment.this.dismiss();
            if(rlyOnnx.getVisibility() == View.VISIBLE){
                mListener.onRecordCommit(tvOnnx.getText().toString());
            }else {
                mListener.onRecordCommit(null);
            }

        });

        // Stops before committing, so the file sent is complete, with its header sizes written.
        ivBottom.setOnClickListener(v -> {
            RecordFragment.this.dismiss();
            stopRecord();
            mListener.onRecordCommit(null);
        });
        // Created on the thread running onCreateView, the main thread for fragments, so posted
        // updates run there.
        mHandler = new Handler();
        return root;
    }
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // FLAG_NOT_TOUCH_MODAL lets touches outside the window pass to windows behind it;
            // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen bounds.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        }
        if (touchEventCallback == null) {
            setTouchEventCallback(event -> {
                // Treats the event's coordinates as screen coordinates and shifts them into
                // touchView's space: a touch at (540, 1900) with touchView at (0, 1800) on screen
                // arrives at (540, 100). The copy is recycled after dispatch.
                if (touchView != null) {
                    MotionEvent offsetEvent = MotionEvent.obtain(event);
                    int[] location = new int[2];
                    touchView.getLocationOnScreen(location);
                    offsetEvent.offsetLocation(-location[0], -location[1]);
                    boolean dispatch = touchView.dispatchTouchEvent(offsetEvent);
                    offsetEvent.recycle();
                    return dispatch;
                }
                return false;
            });
        }
        // The file path is obtained before recording starts 300 ms later through safeStartRecord,
        // once: a start after the app comes back keeps the recording under way or in review.
        if (audioFilePath == null) {
            audioFilePath = mListener.onRecordPrepare();
            safeStartRecord();
        }
    }

    /**
     * May be called from any thread. The text is shown, with the TYPEWRITING style set in
     * onCreateView, only while tvOnnx is visible; otherwise it is dropped.
     */
    public  void onAsrText(String text){
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(tvOnnx.getVisibility() == View.VISIBLE){
                    tvOnnx.setDynamicText(text);
                    tvOnnx.start();
                }

            }
        });
    }

    /**
     * Ends recording the same way as the preview icon, opening the review bar.
     */
    public void onRecord2Max(){
        ivPreview.performClick();
    }
    /**
     * Resets the play button so the next tap plays again.
     */
    public void onMediaPlayCompleted(){
        voiceWaveView.setProgress(20);
        ivPlay.setImageResource(R.mipmap.record_icon_play);
        isPlaying = false;
    }

    /**
     * Returns false while no callback is set, which is the case before the first onStart.
     */
    public boolean dispatchExternalTouchEvent(MotionEvent event) {
        return touchEventCallback != null && touchEventCallback.onDispatchTouchEvent(event);
    }


    /**
     * Stopping here removes pending startRecord and updateTime posts, so none runs after the views
     * are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopRecord();
    }



    /**
     * The same view as touchView, the bar the swipe listener watches.
     */
    public RelativeLayout getTouchView() {
        return rlyBottom;
    }

    public void safeStartRecord() {
        // A stopRecord within these 300 ms removes this pending start.
        mHandler.postDelayed(this::startRecord, 300);
    }

    public void startRecord() {
        // Set before updateTime so its first run is not skipped; polling then continues until
        // stopRecord.
        mIsRecording = true;
        Vibrator vibrator = (Vibrator) WKBaseApplication.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);

        mListener.onRecordStart();
        advancedSwipeListener.setFirstView(ivBottom);

        ivMic.setActivated(true);
        ivMic.refreshDrawableState();
        updateTime();
    }

    /**
     * Reads duration and volume from the listener and reposts itself 100 ms later; the flag check
     * ends the loop.
     */
    private void updateTime() {
        if(!mIsRecording){
            return;
        }
        long recordDuration = mListener.getRecordDuration();

        mTvRecordTime.setText(formatTime(recordDuration));
        int volume = mListener.getVolume();
        voiceWaveView.updateVolume(volume);
        mHandler.postDelayed(this::updateTime,100);
    }

    @SuppressLint("DefaultLocale")
    private String formatTime(long millis) {
        // Truncates to whole seconds: 75300 ms gives 75 s, shown as 01:15. Minutes are not capped,
        // so an hour shows 60:00.
        int seconds = (int) (millis / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }




    /**
     * May run several times, for example from a cancel handler and then from onDestroyView.
     * Callbacks are removed every time, the start still queued too, and onRecordStop is sent every
     * time, so the listener must tolerate repeats.
     */
    public void stopRecord() {

        // Resets the wave only when a recording was under way, so a repeat call leaves it alone.
        if (mIsRecording) {
            voiceWaveView.reset();
        }
        mHandler.removeCallbacksAndMessages(null);
        mIsRecording = false;
        mListener.onRecordStop();

    }

    /**
     * Must be set before onStart, which calls onRecordPrepare on it.
     */
    public void setOnRecordListener(IRecordListener listener) {
        mListener = listener;
    }
}
