/*
 * Declares the callbacks a group screen implements, so that a presenter can push QR data, group
 * lists, group info, setting refreshes, errors and the end of loading back to it.
 */
package com.chat.uikit.group.service;

import com.chat.base.entity.ChannelInfoEntity;
import com.chat.uikit.group.GroupEntity;

import java.util.List;

public class GroupContract {

    public interface GroupView {
        void setQrData(int forever, String groupQRCode, String day);

        void showError(String msg);

        void hideLoading();

        void setMyGroups(List<GroupEntity> list);

        void onGroupInfo(ChannelInfoEntity channelInfoEntity);

        void onRefreshGroupSetting(String groupNo, int forbid);
    }
}
