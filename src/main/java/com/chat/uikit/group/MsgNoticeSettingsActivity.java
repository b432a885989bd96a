/*
 * Shows and changes two per-channel switches, screenshot and revoke reminder, for a group or
 * another channel type taken from the intent. Values are read from the channel's remoteExtraMap
 * once at start and again whenever the channel manager reports a refresh of this channel. A user
 * toggle goes to GroupPresenter for groups, or to FriendModel otherwise, where a failed update
 * puts the switch back. The refresh listener is registered under a fixed key in initData and
 * removed under that same key in onDestroy.
 */
package com.chat.uikit.group;

import android.content.Intent;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.entity.ChannelInfoEntity;
import com.chat.base.utils.WKToastUtils;
import com.chat.uikit.contacts.service.FriendModel;
import com.chat.uikit.databinding.ActMsgNoticeSettingLayoutBinding;
import com.chat.uikit.group.service.GroupContract;
import com.chat.uikit.group.service.GroupPresenter;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelExtras;
import com.xinbida.wukongim.entity.WKChannelType;

import java.util.List;

public class MsgNoticeSettingsActivity extends WKBaseActivity<ActMsgNoticeSettingLayoutBinding> implements GroupContract.GroupView {

    private WKChannel groupChannel;
    String channelID;
    /**
     * Filled from the "chanelType" extra, and GROUP when the extra is missing.
     */
    byte chanelType;
    private GroupPresenter groupPresenter;

    @Override
    protected ActMsgNoticeSettingLayoutBinding getViewBinding() {
        return ActMsgNoticeSettingLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText("消息提醒设置");
    }

    @Override
    protected void initPresenter() {
        groupPresenter = new GroupPresenter(this);
    }



    @Override
    protected void initData() {
        Intent intent = getIntent();
        channelID = intent.getStringExtra("channelID");
        chanelType = intent.getByteExtra("chanelType", WKChannelType.GROUP);
        // A refresh is used only when both the ID (ignoring case) and the type match, so updates
        // for other channels are ignored.
        WKIM.getInstance().getChannelManager().addOnRefreshChannelInfo("group_msg_notice_set_refresh_channel", (channel, isEnd) -> {
            if (channel != null) {
                if (channel.channelID.equalsIgnoreCase(channelID) &&
                        channel.channelType == chanelType) {
                    groupChannel = channel;
                    setData();
                }
            }
        });
        getData();
    }

    @Override
    protected void initListener() {
        wkVBinding.screenShotSwitchView.setOnCheckedChangeListener((v, isChecked) -> {
            // The isPressed check limits server updates to user touches; setChecked calls from
            // setData do not send anything.
            if (v.isPressed()) {
                if (chanelType == WKChannelType.GROUP) {
                    // A group update is sent only when the channel is known and its status is not
                    // 2; otherwise the switch moves but nothing is sent or put back.
                    if (groupIsEnable()) {
                        groupPresenter.updateGroupSetting(channelID, "screenshot", isChecked ? 1 : 0);
                    }
                } else {
                    FriendModel.getInstance().updateUserSetting(channelID, "screenshot", isChecked ? 1 : 0, (code, msg) -> {
                        if (code != 200) {
                            // For non-group channels a non-200 reply puts the switch back to its
                            // previous state and shows the server message.
                            wkVBinding.screenShotSwitchView.setChecked(!isChecked);
                            showToast(msg);
                        }
                    });
                }
            }
        });
        wkVBinding.revokeRemindSwitchView.setOnCheckedChangeListener((v, isChecked) -> {
            if (v.isPressed()) {
                if (chanelType == WKChannelType.GROUP) {
                    if (groupIsEnable()) {
                        groupPresenter.updateGroupSetting(channelID, WKChannelExtras.revokeRemind, isChecked ? 1 : 0);
                    }
                } else {
                    FriendModel.getInstance().updateUserSetting(channelID, WKChannelExtras.revokeRemind, isChecked ? 1 : 0, (code, msg) -> {
                        if (code != 200) {
                            wkVBinding.revokeRemindSwitchView.setChecked(!isChecked);
                            showToast(msg);
                        }
                    });
                }
            }
        });
    }

    private void getData() {
        groupChannel = WKIM.getInstance().getChannelManager().getChannel(channelID, chanelType);
        setData();
    }

    /**
     * A value of 1 turns a switch on and any other Integer turns it off; a missing or non-Integer
     * value leaves that switch unchanged, so with no extras both keep their layout defaults.
     */
    private void setData() {
        if (groupChannel != null && groupChannel.remoteExtraMap != null) {
            Object screenshot = groupChannel.remoteExtraMap.get("screenshot");
            if (screenshot instanceof Integer) {
                int screenshotInt = (int) screenshot;
                wkVBinding.screenShotSwitchView.setChecked(screenshotInt == 1);
            }
            Object revokeRemind = groupChannel.remoteExtraMap.get(WKChannelExtras.revokeRemind);
            if (revokeRemind instanceof Integer) {
                int revokeRemindInt = (int) revokeRemind;
                wkVBinding.revokeRemindSwitchView.setChecked(revokeRemindInt == 1);
            }

        }
    }

    private boolean groupIsEnable() {
        if (groupChannel != null) {
            // A null channel counts as not enabled.
            return groupChannel.status != 2;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The key must match the one used in initData, or the listener stays registered after the
        // screen is closed.
        WKIM.getInstance().getChannelManager().removeRefreshChannelInfo("group_msg_notice_set_refresh_channel");
    }

    /**
     * Only showError is used here: it shows the message as a toast, and the other GroupView
     * callbacks have empty bodies.
     */
    @Override
    public void setQrData(int forever, String groupQRCode, String day) {

    }

    @Override
    public void showError(String msg) {
        WKToastUtils.getInstance().showToast(msg);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setMyGroups(List<GroupEntity> list) {

    }

    @Override
    public void onGroupInfo(ChannelInfoEntity channelInfoEntity) {

    }

    @Override
    public void onRefreshGroupSetting(String groupNo, int forbid) {

    }
}
