/*
 * Shows a group's pinned messages as a read-only chat list and lets the user clear all of them.
 * initPresenter fetches the pinned list from the endpoint registry, and both setTitle and initData
 * read that list, so it must be filled before either runs. initData takes the channel from the
 * Intent, turns each message into a UI item and hands the items to a ChatAdapter. The activity
 * serves as the adapter's conversation context: most callbacks do nothing, and only the adapter,
 * recycler view and activity getters return real objects.
 */
package com.chat.uikit.message.pinned;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.msg.ChatAdapter;
import com.chat.base.msg.IConversationContext;
import com.chat.base.msgitem.WKUIChatMsgItemEntity;
import com.chat.base.net.ICommonListener;
import com.chat.base.utils.WKDialogUtils;
import com.chat.base.utils.WKLogUtils;
import com.chat.base.utils.WKToastUtils;
import com.chat.uikit.R;
import com.chat.uikit.chat.manager.WKIMUtils;
import com.chat.uikit.databinding.ActGroupPinnedMsgDetailLayoutBinding;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupPinnedDetailActivity extends WKBaseActivity<ActGroupPinnedMsgDetailLayoutBinding> implements IConversationContext {

    /**
     * Set only in initPresenter, then read for the title count and the list items.
     */
    List<? extends WKMsg> pinnedMsg;
    private String channelId;
    /**
     * Falls back to WKChannelType.GROUP when the Intent carries no channelType extra.
     */
    private byte channelType;

    private ChatAdapter chatAdapter;
    @Override
    protected ActGroupPinnedMsgDetailLayoutBinding getViewBinding() {
        return ActGroupPinnedMsgDetailLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initPresenter() {
        // At runtime the cast only checks that the result is a List; the element type is not
        // checked.
        pinnedMsg = (List<? extends WKMsg>) EndpointManager.getInstance().invoke("chat_group_get_pinned_entity", null);
    }

    @Override
    protected void setTitle(TextView titleTv) {
        // Puts the number of pinned messages into the title format string.
        titleTv.setText(getString(R.string.pinned_msg_detail_title, String.valueOf(pinnedMsg.size())));
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();

        channelId = intent.getStringExtra("channelId");
        channelType = intent.getByteExtra("channelType", WKChannelType.GROUP);
        chatAdapter = new ChatAdapter(this, ChatAdapter.AdapterType.pinnedMessage);

        List<WKUIChatMsgItemEntity> uiMsg = new ArrayList<>();
        if (pinnedMsg.size() > 0) {
            // Fetched once, and only when there are messages; the same count is passed to every
            // conversion.
            int memberCount = (int) EndpointManager.getInstance().invoke("chat_group_get_member_count", null);
            for (int i = 0; i < pinnedMsg.size(); i++) {
                WKUIChatMsgItemEntity entity = WKIMUtils.getInstance().msg2UiMsg(this, pinnedMsg.get(i), memberCount, true, false);
                // Flags each item so it is shown as a pinned message.
                entity.isShowPinnedMessage=true;
                uiMsg.add(entity);
            }
        } else {
            WKLogUtils.d("dbgtag ---pinnedMsg.size() 为 0 ");
        }
        WKLogUtils.d("dbgtag ---uiMsg .size() 为  " + uiMsg.size());

        // Replaces the adapter's data. An empty list gives an empty screen rather than an error.
        chatAdapter.setNewInstance(uiMsg);
        initAdapter(wkVBinding.recyclerView, chatAdapter);
    }

    @Override
    protected void initListener() {
        wkVBinding.tvPinnedClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks the user to confirm clearing every pinned message before anything is sent.
                WKDialogUtils.getInstance().showDialog(ChatGroupPinnedDetailActivity.this, getString(R.string.message_tips), "确定要清空所有置顶消息吗?", true, "", "", 0, 0, new WKDialogUtils.IClickListener() {
                    @Override
                    public void onClick(int index) {
                        // Only the button at index 1 clears the messages; any other index does
                        // nothing.
                        if (index == 1) {
                            // The channel id and type come from the Intent, so the clear request
                            // targets the channel this screen was opened for.
                            PinnedModel.getInstance().onGroupPinnedClearAll(channelId, channelType, new ICommonListener() {
                                @Override
                                public void onResult(int code, String msg) {
                                    // On success the screen closes and a notify endpoint is
                                    // invoked so that pinned state shown elsewhere can refresh.
                                    // Any other code keeps the screen open and shows the returned
                                    // message.
                                    if (200 == code) {
                                        finish();
                                        //发通知更新置顶
                                        EndpointManager.getInstance().invoke("chat_group_pinned_update_notify",null);

                                    } else {
                                        WKToastUtils.getInstance().showToast(msg);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }


    @Override
    public ChatAdapter getChatAdapter() {
        return chatAdapter;
    }

    @Override
    public View getRecyclerViewLayout() {
        return wkVBinding.recyclerView;
    }

    /**
     * Input, call and sending actions have no use in this read-only list, so these overrides are
     * empty.
     */
    @Override
    public void onCamera() {

    }

    @Override
    public void onFilePick() {

    }

    @Override
    public void onVideoCalling() {

    }

    @Override
    public void onAudioCalling() {

    }

    @Override
    public void onViewPicture(boolean isFirst) {

    }

    @Override
    public void onChatAvatarClick(String uid, boolean isVisitor) {

    }

    @Override
    public void deleteOperationMsg() {

    }

    @Override
    public WKChannel getChatChannelInfo() {
        // Returns no channel or reply message to the adapter.
        return null;
    }

    @Override
    public WKMsg getReplyMsg() {
        return null;
    }

    @Override
    public void sendMessage(WKMessageContent baseContentMsgModel) {

    }

    @Override
    public void showMultipleChoice() {

    }

    @Override
    public void showReply(WKMsg msg) {

    }


    @Override
    public void setTitleRightText(String text) {

    }

    @Override
    public void chatRecyclerViewScrollToEnd() {

    }

    @Override
    public void tipsMsg(String content) {

    }

    @Override
    public void onMsgViewed(WKMsg wkMsg, int status) {
        //置顶消息界面 暂不存在已读未读问题
    }

    @Override
    public void hideSoftKeyboard() {

    }

    @Override
    public void closeActivity() {
        // Lets the adapter close this screen.
        finish();
    }

    @Override
    public void setEditContent(String content) {
        //置顶消息界面不用
    }

    @Override
    public void showEdit(WKMsg msg) {
        //置顶消息界面不用
    }

    @Override
    public void sendTransferMsg() {

    }

    @Override
    public void sendCardMsg() {

    }

    @Override
    public void sendRedPacketMsg() {

    }

    @Override
    public AppCompatActivity getChatActivity() {
        return this;
    }

    @Override
    public boolean isShowChatActivity() {
        // Tells callers this screen is not the main chat screen, even though getChatActivity
        // returns this activity.
        return false;
    }
}
