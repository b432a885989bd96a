/*
 * Stand-in for FlowCamera's capture view (com.hbzhou.open.flowcamera), which is not served: a
 * plain camera without a sensor. A tap on the capture button takes a photo (the preview as a
 * JPEG), a long press records a video (a frame a second) until the next tap or the time limit;
 * the left button is handed on. It takes both, the mode the app sets; it has no white balance.
 * Without the camera permission the camera does not open.
 */
package com.hbzhou.open.flowcamera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hbzhou.open.flowcamera.listener.ClickListener;
import com.hbzhou.open.flowcamera.listener.FlowCameraListener;
import com.otaliastudios.cameraview.controls.WhiteBalance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CustomCameraView extends FrameLayout {
    public final View captureButton;
    public final View leftButton;
    private int recordMaxSeconds = 10;
    private FlowCameraListener listener;
    private ClickListener leftClickListener;
    private File recording;
    private FileOutputStream recordingOut;
    private int recordedSeconds;
    private final Runnable recordTick = this::recordFrame;

    public CustomCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        captureButton = new View(context);
        captureButton.setBackgroundColor(0xFFFFFFFF);
        addView(captureButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        leftButton = new View(context);
        leftButton.setBackgroundColor(0xFF9E9E9E);
        addView(leftButton, new LayoutParams(size / 2, size / 2, Gravity.BOTTOM | Gravity.START));
        captureButton.setOnClickListener(v -> {
            if (recording != null) stopRecording();
            else takePicture();
        });
        captureButton.setOnLongClickListener(v -> {
            if (recording != null) return false;
            startRecording();
            return true;
        });
        leftButton.setOnClickListener(v -> {
            if (leftClickListener != null) leftClickListener.onClick();
        });
    }

    /** A recording still running when the screen pauses ends there. */
    public void setBindToLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_PAUSE && recording != null) stopRecording();
        });
    }

    /**
     * White balance is ignored here, unlike FlowCamera, which passes it on to its camera view.
     */
    public void setWhiteBalance(WhiteBalance whiteBalance) {
    }

    /**
     * The capture mode is ignored: a tap always takes a photo and a long press always records,
     * unlike FlowCamera, where the mode can limit the view to one of them.
     */
    public void setCaptureMode(int captureMode) {
    }

    public void setRecordVideoMaxTime(int seconds) {
        this.recordMaxSeconds = seconds;
    }

    public void setFlowCameraListener(FlowCameraListener listener) {
        this.listener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        this.leftClickListener = listener;
    }

    private boolean cameraOpens() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) return true;
        listener.onError(0, "camera permission denied", new SecurityException(Manifest.permission.CAMERA));
        return false;
    }

    private void takePicture() {
        if (!cameraOpens()) return;
        File file = new File(getContext().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            listener.onError(0, e.getMessage(), e);
            return;
        }
        listener.captureSuccess(file);
    }

    private void startRecording() {
        if (!cameraOpens()) return;
        recording = new File(getContext().getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        recordedSeconds = 0;
        try {
            recordingOut = new FileOutputStream(recording);
        } catch (IOException e) {
            recording = null;
            listener.onError(0, e.getMessage(), e);
            return;
        }
        recordFrame();
    }

    /**
     * A recording here is one JPEG of the drawn view each second, written one after another into
     * the .mp4 file. It is not an encoded video like the one FlowCamera records.
     */
    private void recordFrame() {
        frame().compress(Bitmap.CompressFormat.JPEG, 60, recordingOut);
        if (++recordedSeconds >= recordMaxSeconds) stopRecording();
        else postDelayed(recordTick, 1000);
    }

    private void stopRecording() {
        removeCallbacks(recordTick);
        File file = recording;
        recording = null;
        try {
            recordingOut.close();
        } catch (IOException e) {
            listener.onError(0, e.getMessage(), e);
            return;
        }
        listener.recordSuccess(file);
    }

    /** What the lens sees: the preview as it is drawn. */
    private Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
