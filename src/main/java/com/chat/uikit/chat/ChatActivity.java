/*
 * Wires one conversation screen to the IM SDK and to named endpoint calls from other screens.
 * initView must run first, because every listener, query and send reads the channelId and
 * channelType it stores. initData builds the rows and addMsg extends them, and both keep each
 * row's previous and next message linked. sendMessage never adds a row itself; the send listener
 * brings the message back. initListener registers the SDK listeners under one per-instance key and
 * the endpoints by name, and onDestroy removes every one of them.
 */
package com.chat.uikit.chat;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKConstants;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.TransferChangeMenu;
import com.chat.base.msg.ChatAdapter;
import com.chat.base.msg.IConversationContext;
import com.chat.base.msgitem.WKUIChatMsgItemEntity;
import com.chat.jianyu.file.JYFileContent;
import com.chat.jianyu.jytransfer.view.WKSendTransferActivity;
import com.chat.uikit.R;
import com.chat.uikit.chat.sticker.entity.Sticker;
import com.chat.uikit.chat.sticker.entity.StickerContent;
import com.chat.uikit.chat.manager.WKSendMsgUtils;
import com.chat.uikit.databinding.ActChatLayoutBinding;
import com.chat.uikit.message.ProhibitWordModel;
import com.chat.uikit.message.pinned.ChatGroupPinnedDetailActivity;
import com.chat.uikit.message.pinned.PinnedModel;
import com.chat.uikit.net.ChannelInfoModel;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A conversation, started with the extras "channelId" and "channelType" (byte). Fetches its
 * channel from the server (the title shows its name) and the sensitive words, which its texts show
 * masked. Lists the channel's messages, adds the ones sent while open, and sends what the input
 * row, the sticker keyboard and the more panel give it; a tapped emoji goes into the input at the
 * cursor.
 */
public class ChatActivity extends WKBaseActivity<ActChatLayoutBinding> implements IConversationContext {
    /**
     * identityHashCode makes the key differ per instance, so two open chat screens keep separate
     * SDK listeners; onDestroy removes by this same key.
     */
    private final String listenerKey = "chat_activity_" + System.identityHashCode(this);
    private String channelId;
    private byte channelType;
    private ChatAdapter chatAdapter;
    /**
     * Starts empty, so the pinned screen gets an empty list before the first load; getPinnedMsgs
     * swaps the reference rather than filling this list.
     */
    private List<WKMsg> pinnedMsgs = new ArrayList<>();
    private int memberCount;
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts; a cancelled pick hands sendFile a null Uri.
     */
    private final ActivityResultLauncher<String> filePicker = registerForActivityResult(new ActivityResultContracts.GetContent(), this::sendFile);

    @Override
    protected ActChatLayoutBinding getViewBinding() {
        return ActChatLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        // getChatChannelInfo never returns null, but a channel not yet fetched has no name, so the
        // id shows until the refresh listener redraws the title.
        String channelName = getChatChannelInfo().channelName;
        titleTv.setText(channelName != null ? channelName : channelId);
    }

    @Override
    protected void initView() {
        channelId = getIntent().getStringExtra("channelId");
        channelType = getIntent().getByteExtra("channelType", WKChannelType.PERSONAL);
        chatAdapter = new ChatAdapter(this, ChatAdapter.AdapterType.chatMessage);
        initAdapter(wkVBinding.recyclerView, chatAdapter);
        wkVBinding.chatInputPanel.init(this, wkVBinding.morePanel);
        wkVBinding.morePanel.init(this);
    }

    @Override
    protected void initListener() {
        // The user's own messages appear through this listener, since sendMessage hands them to
        // the SDK without adding a row.
        WKIM.getInstance().getMsgManager().addOnSendMsgListener(listenerKey, msg -> {
            if (isThisChannel(msg)) addMsg(msg);
        });
        WKIM.getInstance().getMsgManager().addOnNewMsgListener(listenerKey, msg -> {
            if (isThisChannel(msg)) addMsg(msg);
        });
        // Rows are matched by clientSeq and each match is redrawn in place; a refresh for a
        // message not in the list changes nothing.
        WKIM.getInstance().getMsgManager().addOnRefreshMsgListener(listenerKey, msg -> {
            List<WKUIChatMsgItemEntity> data = chatAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).wkMsg.clientSeq == msg.clientSeq) chatAdapter.notifyItemChanged(i);
            }
        });
        WKIM.getInstance().getChannelManager().addOnRefreshChannelInfo(listenerKey, (channel, isEnd) -> {
            // Only a refresh for this exact id and type redraws the title; isEnd is not used.
            if (channel.channelType == channelType && channel.channelID.equals(channelId)) setTitle(wkVBinding.topLayout.titleCenterTv);
        });
        // A transfer's status changed (on its detail screen or as its row learnt it): its row is drawn again.
        EndpointManager.getInstance().setMethod("refresh_transfer", object -> {
            List<WKUIChatMsgItemEntity> data = chatAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                // The object must be a TransferChangeMenu with a non-null messageID, since equals
                // is called on it; rows whose messageID differs are left alone.
                if (((TransferChangeMenu) object).messageID.equals(data.get(i).wkMsg.messageID)) chatAdapter.notifyItemChanged(i);
            }
            return null;
        });
        EndpointManager.getInstance().setMethod("sticker_click", object -> {
            // CustomStickerFragment invokes this with the tapped Sticker, which goes out as a
            // sticker message.
            sendMessage(new StickerContent((Sticker) object));
            return null;
        });
        EndpointManager.getInstance().setMethod("emoji_click", object -> {
            EditText editText = findViewById(R.id.chatEt);
            // getSelectionStart is -1 when the field has no cursor, and max turns that into 0;
            // inserting "X" with the cursor at 2 in "hiyo" gives "hiXyo".
            editText.getText().insert(Math.max(editText.getSelectionStart(), 0), (String) object);
            return null;
        });
        EndpointManager.getInstance().setMethod("send_emoji_Message", object -> {
            findViewById(R.id.sendBtn).performClick();
            return null;
        });
        // The pinned messages' screen reads this chat's pinned messages, and tells when they changed.
        EndpointManager.getInstance().setMethod("chat_group_get_pinned_entity", object -> pinnedMsgs);
        EndpointManager.getInstance().setMethod("chat_group_get_member_count", object -> memberCount);
        EndpointManager.getInstance().setMethod("chat_group_pinned_update_notify", object -> {
            getPinnedMsgs();
            return null;
        });
        wkVBinding.pinnedLayout.setOnClickListener(v -> startActivity(new Intent(this, ChatGroupPinnedDetailActivity.class)
                .putExtra("channelId", channelId).putExtra("channelType", channelType)));
    }

    private void getPinnedMsgs() {
        // Replaces list and count together and hides the pinned bar when nothing is pinned;
        // chat_group_pinned_update_notify runs this again.
        PinnedModel.getInstance().getPinnedMsgs(channelId, channelType, (list, memberCount) -> {
            pinnedMsgs = list;
            this.memberCount = memberCount;
            wkVBinding.pinnedLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    protected void initData() {
        List<WKUIChatMsgItemEntity> list = new ArrayList<>();
        WKMsg previous = null;
        // Links neighbours: messages A, B, C give rows A(previous none, next B), B(A, C), C(B,
        // none), and text rows choose their bubble shape from these.
        for (WKMsg msg : WKIM.getInstance().getMsgManager().getChannelMsgs(channelId, channelType)) {
            WKUIChatMsgItemEntity entity = new WKUIChatMsgItemEntity(msg);
            entity.previousMsg = previous;
            if (!list.isEmpty()) list.get(list.size() - 1).nextMsg = msg;
            list.add(entity);
            previous = msg;
        }
        chatAdapter.setNewInstance(list);
        scrollToEnd();
        getPinnedMsgs();
        // The fetched channel comes back through the refresh listener, which sets the title.
        ChannelInfoModel.getInstance().refreshChannel(channelId, channelType);
        // Once the word list syncs, every row is redrawn so text rows mask with it.
        ProhibitWordModel.getInstance().sync(chatAdapter::notifyDataSetChanged);
    }

    private boolean isThisChannel(WKMsg msg) {
        // Both must match, because the same id under another channel type is a different
        // conversation.
        return msg.channelType == channelType && msg.channelID.equals(channelId);
    }

    private void addMsg(WKMsg msg) {
        WKUIChatMsgItemEntity entity = new WKUIChatMsgItemEntity(msg);
        List<WKUIChatMsgItemEntity> data = chatAdapter.getData();
        // The old last row gains a next message and is redrawn, because its bubble shape can
        // change; an empty list has no neighbour to link.
        if (!data.isEmpty()) {
            WKUIChatMsgItemEntity last = data.get(data.size() - 1);
            entity.previousMsg = last.wkMsg;
            last.nextMsg = msg;
            chatAdapter.notifyItemChanged(data.size() - 1);
        }
        chatAdapter.addData(entity);
        scrollToEnd();
    }

    private void scrollToEnd() {
        // Skips the scroll when there are no rows, where the last position would be -1.
        if (chatAdapter.getItemCount() > 0) wkVBinding.recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    @Override
    public void sendMessage(WKMessageContent baseContentMsgModel) {
        WKMsg msg = new WKMsg();
        msg.channelID = channelId;
        msg.channelType = channelType;
        msg.type = baseContentMsgModel.type;
        msg.baseContentMsgModel = baseContentMsgModel;
        // The row appears only when the send listener reports this message back.
        WKSendMsgUtils.getInstance().sendMessage(msg);
    }

    @Override
    public void onFilePick() {
        filePicker.launch("*/*");
    }

    /**
     * The picked file is copied into the app's file folder (off the main thread) and sent from
     * there as a file message.
     */
    private void sendFile(Uri uri) {
        if (uri == null) return;
        // The copy runs on an IO thread and the content is sent on the main thread; a failure
        // shows its message as a toast, and valueOf turns a null message into "null".
        Observable.fromCallable(() -> copyToFileDir(uri)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::sendMessage, e -> showToast(String.valueOf(e.getMessage())));
    }

    private JYFileContent copyToFileDir(Uri uri) throws IOException {
        String fileName = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // The provider's display name wins; without a row, the last path segment stays as the
            // name.
            if (cursor != null && cursor.moveToFirst()) fileName = cursor.getString(0);
        }
        // The millisecond prefix gives picks of the same name made at different times separate
        // files.
        File file = new File(WKConstants.fileDir, System.currentTimeMillis() + "_" + fileName);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // A null stream aborts with an IOException, which ends in the error toast.
            if (in == null) throw new IOException("无法读取文件");
            byte[] buffer = new byte[8192];
            // Copies in 8 KB blocks until read returns -1 at the end of the stream.
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        }
        return new JYFileContent(fileName, file.getAbsolutePath(), file.length());
    }

    /**
     * The transfer goes to this conversation's channel; its payee is the channel's user (the entry
     * is offered in person chats only).
     */
    @Override
    public void sendTransferMsg() {
        Intent intent = new Intent(this, WKSendTransferActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("channelType", String.valueOf(channelType));
        intent.putExtra("memberUID", channelId);
        startActivity(intent);
    }

    @Override
    public AppCompatActivity getChatActivity() {
        return this;
    }

    @Override
    public WKChannel getChatChannelInfo() {
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(channelId, channelType);
        // An unknown channel yields a new one carrying only id and type, so callers never get
        // null.
        return channel != null ? channel : new WKChannel(channelId, channelType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WKIM.getInstance().getMsgManager().removeSendMsgListener(listenerKey);
        WKIM.getInstance().getMsgManager().removeRefreshMsgListener(listenerKey);
        WKIM.getInstance().getMsgManager().removeNewMsgListener(listenerKey);
        WKIM.getInstance().getChannelManager().removeRefreshChannelInfo(listenerKey);
        EndpointManager.getInstance().remove("refresh_transfer");
        EndpointManager.getInstance().remove("sticker_click");
        EndpointManager.getInstance().remove("emoji_click");
        EndpointManager.getInstance().remove("send_emoji_Message");
        EndpointManager.getInstance().remove("chat_group_get_pinned_entity");
        EndpointManager.getInstance().remove("chat_group_get_member_count");
        EndpointManager.getInstance().remove("chat_group_pinned_update_notify");
        EndpointManager.getInstance().remove("sticker_category_updated");
    }
}
