/*
 * Lazily created singleton whose init wires the file-message feature into the chat framework. It
 * sets and creates WKConstants.fileDir, registers JYFileContent and its view provider for message
 * type 8 together with a msg_config8 endpoint, and adds a file entry to the chat toolbar. Tapping
 * that entry while input is enabled requests storage or media read permission and then opens the
 * conversation's file picker.
 */
package com.chat.jianyu.file;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chat.base.config.WKConstants;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatToolBarMenu;
import com.chat.base.endpoint.entity.MsgConfig;
import com.chat.base.msg.IConversationContext;
import com.chat.base.msgitem.WKMsgItemViewManager;
import com.chat.base.utils.WKFileUtils;
import com.chat.base.utils.WKPermissions;
import com.xinbida.wukongim.WKIM;

import java.util.Objects;

public class JYFileApplication {

    private JYFileApplication() {

    }

    /**
     * The holder class is only initialised on the first getInstance call, and JVM class
     * initialisation makes that single creation thread-safe.
     */
    private static class FileApplicationBinder {
        final static JYFileApplication file = new JYFileApplication();
    }

    public static JYFileApplication getInstance() {
        return FileApplicationBinder.file;
    }

    public void init(Context context) {

        // getExternalFilesDir returns null when shared storage is unavailable, so requireNonNull
        // throws here. The trailing "/" lets callers append names directly.
        WKConstants.fileDir = Objects.requireNonNull(context.getExternalFilesDir("files")).getAbsolutePath() + "/";
        WKFileUtils.getInstance().createFileDir(WKConstants.fileDir);
        WKIM.getInstance().getMsgManager().registerContentMsg(JYFileContent.class);
        // 8 matches the type set by JYFileContent and the "msg_config8" key below.
        WKMsgItemViewManager.getInstance().addChatItemViewProvider(8, new JYFileProvider());
        EndpointManager.getInstance().setMethod("msg_config8", object -> {
            MsgConfig config = new MsgConfig(true);
            // File messages can be collected but show no reactions.
            config.isCanShowReaction = false;
            config.isCanCollection = true;
            return config;
        });
        // 注册文件类型到聊天输入框加号区域
        EndpointManager.getInstance().setMethod("wk_chat_tool_bar_file", "wk_chat_tool_bar", 95, (object) -> {
            return new ChatToolBarMenu("jy_chat_toolbar_file", R.mipmap.icon_chat_toolbar_file, -1, null, (inputEnable, iConversationContext) -> {
                // When input is disabled the tap does nothing.
                if (inputEnable) chooseFile(iConversationContext);
            });
        });
    }

    private void chooseFile(IConversationContext iConversationContext) {
        String[] permissions;
        // Below Android 13 the per-media permissions don't exist; storage read covers the files.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 13 knows no partial media access, so asking for it would always be refused.
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
        } else {
            // On API 34 and later, READ_MEDIA_VISUAL_USER_SELECTED also lets the user grant access
            // to only some photos and videos.
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
        }
        WKPermissions.getInstance().checkPermissionsV2(new WKPermissions.IPermissionResult() {
            @Override
            public void onResult(boolean result) {
                // The picker opens only on a grant; a refusal does nothing further here.
                if (result) {
                    iConversationContext.onFilePick();
                }
            }

            @Override
            public void clickResult(boolean isCancel) {
            }
        }, iConversationContext.getChatActivity(), iConversationContext.getChatActivity().getString(R.string.file_send_permission_desc), String.format(iConversationContext.getChatActivity().getString(R.string.file_permissions_des), iConversationContext.getChatActivity().getString(R.string.app_name)), permissions);
    }

    private void bindFileTypeView(String fileType, FrameLayout fileTypeLayout, ImageView fileTypeIv) {
    }
}
