package com.chat.uikit.group.service;

import com.chat.uikit.net.ChannelInfoModel;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannelType;

public class GroupPresenter {
    private final GroupContract.GroupView groupView;

    public GroupPresenter(GroupContract.GroupView groupView) {
        this.groupView = groupView;
    }

    /**
     * A kept setting comes back through the group's channel, which is fetched again; a refusal
     * goes to the view, and the kept channel is told again, which puts the view back in step.
     */
    public void updateGroupSetting(String groupNo, String key, int value) {
        GroupModel.getInstance().updateGroupSetting(groupNo, key, value, (code, msg) -> {
            if (code == 200) {
                ChannelInfoModel.getInstance().refreshChannel(groupNo, WKChannelType.GROUP);
            } else {
                groupView.showError(msg);
                WKIM.getInstance().getChannelManager().saveOrUpdateChannel(WKIM.getInstance().getChannelManager().getChannel(groupNo, WKChannelType.GROUP));
            }
        });
    }
}
