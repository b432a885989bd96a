package com.chat.uikit.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.chat.base.msg.IConversationContext;
import com.chat.base.utils.WKPermissions;
import com.chat.uikit.R;
import com.chat.uikit.chat.face.voice.RecordFragment;
import com.chat.uikit.chat.face.voice.VoiceViewManagerV2;
import com.xinbida.wukongim.msgmodel.WKTextContent;

/**
 * The chat's input row: the text field, hold-to-talk, the more button that opens the more panel,
 * and send.
 */
public class ChatInputPanel extends LinearLayout {
    private final EditText editText;
    private IConversationContext iConversationContext;
    private RecordFragment recordFragment;

    public ChatInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.chat_input_panel_layout, this);
        editText = findViewById(R.id.chatEt);
        findViewById(R.id.sendBtn).setOnClickListener(v -> send());
    }

    public void init(IConversationContext iConversationContext, ChatMorePanel morePanel) {
        this.iConversationContext = iConversationContext;
        findViewById(R.id.moreBtn).setOnClickListener(v -> morePanel.setVisibility(morePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.voiceBtn).setOnTouchListener((v, event) -> holdToTalk(event));
    }

    /**
     * A press opens the recorder when the microphone may be used (else asks for it; the next press
     * records). The press's touches go on to the recorder in screen coordinates, where it finds
     * the target under the finger.
     */
    private boolean holdToTalk(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            recordFragment = null;
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                recordFragment = VoiceViewManagerV2.getInstance().showVoiceDialog(iConversationContext, null);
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
        if (recordFragment != null) {
            MotionEvent screenEvent = MotionEvent.obtain(event);
            screenEvent.setLocation(event.getRawX(), event.getRawY());
            recordFragment.dispatchExternalTouchEvent(screenEvent);
            screenEvent.recycle();
        }
        return true;
    }

    /**
     * A text of only blanks sends nothing.
     */
    private void send() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) return;
        iConversationContext.sendMessage(new WKTextContent(text));
        editText.setText("");
    }
}
