/*
 * Sends chat messages through the WKIM message manager and uploads their attachments before
 * sending. sendMessage first passes the channel and options to EndpointManager under
 * "send_message", then hands the content to sendWithOptions. sendMessages spaces a batch out on a
 * Timer. uploadChatAttachment fills in remote URLs for media and video content through
 * JYCloudUploader and reports the outcome through the given listener.
 */
package com.chat.uikit.chat.manager;

import android.text.TextUtils;

import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.WKSendMsgMenu;
import com.chat.uikit.net.JYCloudUploader;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKSendOptions;
import com.xinbida.wukongim.interfaces.IUploadAttacResultListener;
import com.xinbida.wukongim.msgmodel.WKMediaMessageContent;
import com.xinbida.wukongim.msgmodel.WKVideoContent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WKSendMsgUtils {

    private WKSendMsgUtils() {
    }

    /**
     * Shared instance, created when the holder class is first loaded.
     */
    public static WKSendMsgUtils getInstance() {
        return SendMsgUtilsBinder.utils;
    }

    private static class SendMsgUtilsBinder {
        private static final WKSendMsgUtils utils = new WKSendMsgUtils();
    }

    public void sendMessage(WKMsg wkMsg) {
        WKSendOptions options = new WKSendOptions();
        // Only the robot ID is copied into the send options.
        options.robotID = wkMsg.robotID;
        WKChannel channel = wkMsg.getChannelInfo();
        // Falls back to a channel built from the message's ID and type when the message carries no
        // channel object.
        if (channel == null) {
            channel = new WKChannel(wkMsg.channelID, wkMsg.channelType);
        }
        EndpointManager.getInstance().invokes("send_message", new WKSendMsgMenu(channel, options));
        WKIM.getInstance().getMsgManager().sendWithOptions(wkMsg.baseContentMsgModel, channel, options);
    }

    public void sendMessages(List<SendMsgEntity> list) {
        // A null or empty list schedules nothing, so no Timer thread is created.
        if (list == null || list.isEmpty()) {
            return;
        }
        // One-element arrays let the anonymous task update the timer and the index, since captured
        // locals must be effectively final.
        Timer[] timer = {new Timer()};
        final int[] index = {0};
        // The first entry goes at once, then one every 150 ms on the Timer's thread: 3 entries go
        // out at about 0, 150 and 300 ms.
        timer[0].schedule(new TimerTask() {
            @Override
            public void run() {
                // On the last entry the timer is cancelled before the send; cancel lets the
                // running task finish, so the last message is still sent.
                if (index[0] == list.size() - 1) {
                    timer[0].cancel();
                    timer[0] = null;
                }
                // Each entry becomes a new WKMsg with only channel, type and content set, so
                // sendMessage builds the channel from ID and type.
                WKMsg wkMsg = new WKMsg();

                wkMsg.channelID = list.get(index[0]).wkChannel.channelID;
                wkMsg.channelType = list.get(index[0]).wkChannel.channelType;
                wkMsg.type = list.get(index[0]).messageContent.type;
                wkMsg.baseContentMsgModel = list.get(index[0]).messageContent;
                WKSendMsgUtils.this.sendMessage(wkMsg);
                index[0]++;
            }
        }, 0, 150);
    }

    void uploadChatAttachment(WKMsg wkMsg, IUploadAttacResultListener resultListener) {
        // Types 2, 3, 4, 6 and 8 are handled as WKMediaMessageContent and type 5 as
        // WKVideoContent; for any other type the listener is not called.
        if (wkMsg.type == 2 || wkMsg.type == 3 || wkMsg.type == 4 || wkMsg.type == 6 || wkMsg.type == 8) {
            WKMediaMessageContent model = (WKMediaMessageContent) wkMsg.baseContentMsgModel;
            // An existing url counts as already uploaded: success is reported with no upload.
            if (!TextUtils.isEmpty(model.url)) {
                resultListener.onUploadResult(true, model);
            } else {
                if (!TextUtils.isEmpty(model.localPath)) {
                    // Uploads the local file keyed by clientSeq; a non-empty returned url is
                    // written into the model before success is reported.
                    JYCloudUploader.getInstance().cloudUpload(wkMsg.channelID, wkMsg.channelType, model.localPath, wkMsg.clientSeq, new JYCloudUploader.IUploadBack() {
                        @Override
                        public void onResult(String url, String name) {
                            if (url != null && !TextUtils.isEmpty(url)) {
                                model.url = url;
                                resultListener.onUploadResult(true, model);
                            } else {
                                resultListener.onUploadResult(false, model);
                            }

                        }

                        @Override
                        public void onError() {
                            resultListener.onUploadResult(false, model);
                        }
                    });
                } else {
                    // Neither url nor local path: failure is reported at once.
                    resultListener.onUploadResult(false, wkMsg.baseContentMsgModel);
                }

            }

        } else if (wkMsg.type == 5) {
            WKVideoContent videoMsgModel = (WKVideoContent) wkMsg.baseContentMsgModel;

            // The upload is skipped only when both cover and video url are set; with the cover
            // missing, the cover and then the video are uploaded even if url is set.
            if (!TextUtils.isEmpty(videoMsgModel.cover) && !TextUtils.isEmpty(videoMsgModel.url)) {
                resultListener.onUploadResult(true, wkMsg.baseContentMsgModel);
            } else {
                // Shared final step for both branches below: stores the video url and reports
                // success, or reports failure.
                JYCloudUploader.IUploadBack videoUpload = new JYCloudUploader.IUploadBack() {
                    @Override
                    public void onResult(String url, String name) {
                        if (url != null && !TextUtils.isEmpty(url)) {
                            videoMsgModel.url = url;
                            resultListener.onUploadResult(true, videoMsgModel);
                        } else {
                            resultListener.onUploadResult(false, wkMsg.baseContentMsgModel);
                        }
                    }

                    @Override
                    public void onError() {
                        resultListener.onUploadResult(false, wkMsg.baseContentMsgModel);
                    }
                };
                if (TextUtils.isEmpty(videoMsgModel.cover)) {
                    // The cover is uploaded first, keyed by clientMsgNO; the video upload starts
                    // only from its success callback, so a failed cover means no video upload.
                    JYCloudUploader.getInstance().cloudUpload(wkMsg.channelID, wkMsg.channelType, videoMsgModel.coverLocalPath, wkMsg.clientMsgNO, new JYCloudUploader.IUploadBack() {

                        @Override
                        public void onResult(String url, String name) {
                            if (url != null && !TextUtils.isEmpty(url)) {
                                videoMsgModel.cover = url;
                                JYCloudUploader.getInstance().cloudUpload(wkMsg.channelID, wkMsg.channelType, videoMsgModel.localPath, wkMsg.clientSeq, videoUpload);
                            } else {
                                resultListener.onUploadResult(false, wkMsg.baseContentMsgModel);
                            }

                        }

                        @Override
                        public void onError() {
                            resultListener.onUploadResult(false, wkMsg.baseContentMsgModel);
                        }
                    });
                } else {
                    // The cover is up already (a resend after the video failed): the video alone.
                    JYCloudUploader.getInstance().cloudUpload(wkMsg.channelID, wkMsg.channelType, videoMsgModel.localPath, wkMsg.clientSeq, videoUpload);
                }
            }

        }
    }
}
