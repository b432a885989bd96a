package com.chat.uikit.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.chat.base.msg.IConversationContext;
import com.chat.base.utils.WKPermissions;
import com.chat.uikit.R;
import com.chat.uikit.chat.face.voice.RecordFragment;
import com.chat.uikit.chat.face.voice.VoiceViewManagerV2;
import com.chat.uikit.chat.sticker.views.StickersKeyboardView;
import com.xinbida.wukongim.msgmodel.WKTextContent;

public class ChatInputPanel extends LinearLayout {
    private final EditText editText;
    private IConversationContext iConversationContext;
    private RecordFragment recordFragment;
    /** From the press until the recorder has taken it; touches meanwhile are not passed on. */
    private boolean pressWaits;
    private StickersKeyboardView stickersKeyboardView;

    public ChatInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.chat_input_panel_layout, this);
        editText = findViewById(R.id.chatEt);
        findViewById(R.id.sendBtn).setOnClickListener(v -> send());
        findViewById(R.id.stickerBtn).setOnClickListener(v -> toggleStickers());
    }

    public void init(IConversationContext iConversationContext, ChatMorePanel morePanel) {
        this.iConversationContext = iConversationContext;
        findViewById(R.id.moreBtn).setOnClickListener(v -> morePanel.setVisibility(morePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.voiceBtn).setOnTouchListener((v, event) -> holdToTalk(event));
    }

    /**
     * A press opens the recorder when the microphone may be used (else asks for it; the next press
     * records). The press's touches go on to the recorder in screen coordinates, where it finds
     * the target under the finger. The recorder takes the press itself once it lies on the screen
     * (its touch callback is set when it starts, its place known once laid out), before any later
     * touch, so a slide is measured from where the finger came down. No target under the finger
     * takes that press from the recorder's swipe listener. Once the recorder's targets are hidden
     * (the 60 s limit opened its review) the press's touches go nowhere.
     */
    private boolean holdToTalk(MotionEvent event) {
        MotionEvent screenEvent = MotionEvent.obtain(event);
        screenEvent.setLocation(event.getRawX(), event.getRawY());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            recordFragment = null;
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                RecordFragment recorder = VoiceViewManagerV2.getInstance().showVoiceDialog(iConversationContext, null);
                recordFragment = recorder;
                iConversationContext.getChatActivity().getSupportFragmentManager().executePendingTransactions();
                pressWaits = true;
                ViewGroup targets = recorder.getTouchView();
                targets.post(() -> {
                    for (int i = 0; i < targets.getChildCount(); i++) targets.getChildAt(i).setClickable(false);
                    recorder.dispatchExternalTouchEvent(screenEvent);
                    for (int i = 0; i < targets.getChildCount(); i++) targets.getChildAt(i).setClickable(targets.getChildAt(i).hasOnClickListeners());
                    screenEvent.recycle();
                    pressWaits = false;
                });
                return true;
            } else {
                WKPermissions.getInstance().checkPermissionsV2(new WKPermissions.IPermissionResult() {
                    @Override
                    public void onResult(boolean result) {
                    }

                    @Override
                    public void clickResult(boolean isCancel) {
                    }
                }, iConversationContext.getChatActivity(), getContext().getString(R.string.voice_permission_desc), String.format(getContext().getString(R.string.voice_permissions_des), getContext().getString(R.string.app_name)), Manifest.permission.RECORD_AUDIO);
            }
        }
        if (recordFragment != null && !pressWaits && recordFragment.getTouchView().isShown()) {
            recordFragment.dispatchExternalTouchEvent(screenEvent);
        }
        screenEvent.recycle();
        return true;
    }

    private void toggleStickers() {
        if (stickersKeyboardView == null) {
            stickersKeyboardView = new StickersKeyboardView(getContext());
            ViewGroup parent = (ViewGroup) getParent();
            parent.addView(stickersKeyboardView, parent.indexOfChild(this) + 1);
        } else {
            stickersKeyboardView.setVisibility(stickersKeyboardView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private void send() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) return;
        iConversationContext.sendMessage(new WKTextContent(text));
        editText.setText("");
    }
}
