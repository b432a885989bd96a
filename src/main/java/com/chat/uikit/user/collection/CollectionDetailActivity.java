/*
 * Shows one collection entry on its own screen, taking it from the Serializable "entity" extra in
 * initPresenter; initView uses collectionEntity at once, so it needs initPresenter to have run
 * first. initView fills the header, copies url and fileSize from the JSON payload into fields,
 * then reveals and wires the section for the entry's type. The sections cover text, voice playback
 * with on-demand download, an image, a video started through the "play_video" endpoint, and a file
 * that opens FileDetailActivity. showPopDialog, reached from the title-bar icon or a long press on
 * the image, offers Forward, Save image (images only) and Delete. onDestroy stops voice playback
 * and removes the play listener that initView registered.
 */
package com.chat.uikit.user.collection;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConstants;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatChooseContacts;
import com.chat.base.endpoint.entity.ChooseChatMenu;
import com.chat.base.endpoint.entity.PlayVideoMenu;
import com.chat.base.entity.BottomSheetItem;
import com.chat.base.glide.GlideUtils;
import com.chat.base.net.ICommonListener;
import com.chat.base.net.ud.WKDownloader;
import com.chat.base.net.ud.WKProgressManager;
import com.chat.base.ui.Theme;
import com.chat.base.utils.ImageUtils;
import com.chat.base.utils.WKCommonUtils;
import com.chat.base.utils.WKDialogUtils;
import com.chat.base.utils.WKFileUtils;
import com.chat.base.utils.WKLogUtils;
import com.chat.base.utils.WKToastUtils;
import com.chat.jianyu.file.BindUtils;
import com.chat.jianyu.file.FileDetailActivity;
import com.chat.jianyu.file.FileSizeFormatter;
import com.chat.uikit.R;
import com.chat.uikit.databinding.ActCollectionDetailLayoutBinding;
import com.chat.uikit.view.WKPlayVoiceUtils;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsgSetting;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CollectionDetailActivity extends WKBaseActivity<ActCollectionDetailLayoutBinding> {
    /**
     * Every method here uses this without a null check, so the "entity" extra must be present.
     */
    private CollectionEntity collectionEntity;

    @Override
    protected ActCollectionDetailLayoutBinding getViewBinding() {
        return ActCollectionDetailLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(R.string.collection_detail_title);
    }

    @Override
    protected int getRightIvResourceId(ImageView imageView) {
        return R.mipmap.ic_ab_other;
    }

    @Override
    protected void rightLayoutClick() {
        showPopDialog();
    }

    @Override
    protected void initPresenter() {
        collectionEntity = (CollectionEntity) getIntent().getSerializableExtra("entity");
    }

    @Override
    protected void initView() {
        wkVBinding.avatarView.setSize(42.0F, 20.0F);
        wkVBinding.avatarView.showAvatar(collectionEntity.channel_id, collectionEntity.channel_type);
        wkVBinding.tvName.setText(collectionEntity.author_name);
        // The creation time is inserted into the collect_by_time string resource as its format
        // argument.
        wkVBinding.tvTime.setText(getString(R.string.collect_by_time, collectionEntity.created_at));
        try {
            JSONObject contentObj = new JSONObject(collectionEntity.payload);
            // url and fileSize are read once into fields because the image, voice, video and file
            // sections all use them; a missing key leaves fileSize at 0 and url null.
            if (contentObj.has("fileSize")) {
                fileSize = contentObj.optLong("fileSize");
                if (fileSize == 0) {
                    fileSize = contentObj.optInt("fileSize");
                }
            }
            if (contentObj.has("url")) {
                url = contentObj.optString("url");
            }
            // types: 1 text, 2 image, 4 voice, 5 video, 8 file
            switch (collectionEntity.type) {
                case 1:
                    wkVBinding.tvDetail.setVisibility(View.VISIBLE);
                    wkVBinding.tvDetail.setText(contentObj.optString("content"));
                    break;
                case 4:
                    wkVBinding.llyVoiceDetail.setVisibility(View.VISIBLE);
                    wkVBinding.playBtn.setProgressColor(Theme.colorAccount);
                    wkVBinding.playBtn.setPlay();
                    String timeTrad = contentObj.optString("timeTrad");
                    wkVBinding.voiceTimeTv.setText(String.format("%s S", timeTrad));
                    String waveform = contentObj.optString("waveform");
                    // The payload holds the waveform as Base64 text, decoded here to the bytes the
                    // waveform view draws.
                    byte[] waveformBytes = WKCommonUtils.getInstance().base64Decode(waveform);
                    wkVBinding.voiceWaveform.setWaveform(waveformBytes);
                    wkVBinding.playBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isPlaying is checked on the shared player instance, so a tap while
                            // anything is playing stops it instead of starting this clip.
                            if (WKPlayVoiceUtils.getInstance().isPlaying()) {
                                WKPlayVoiceUtils.getInstance().stopPlay();
                                WKLogUtils.d("tester ---isPlaying- ");
                            } else {
                                try {
                                    // Sources are tried in order: a payload localPath that still
                                    // exists on disk, then an earlier download at savePath, then a
                                    // new download. filePath is a field, so once a local file is
                                    // found it stays set for later taps.
                                    if (contentObj.has("localPath")) {
                                        String localPath = contentObj.optString("localPath");
                                        File file = new File(localPath);
                                        if (file.exists()) {
                                            filePath = file.getAbsolutePath();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (TextUtils.isEmpty(filePath)) {
                                    // Downloads go to voiceDir followed by channel type and id, so
                                    // channel_type 1 with channel_id "abc" gives voiceDir +
                                    // "1/abc/", and the file is named by getName(url).
                                    String downloadDir = WKConstants.voiceDir + collectionEntity.channel_type + "/" + collectionEntity.channel_id + "/";
                                    WKFileUtils.getInstance().createFileDir(downloadDir);
                                    String savePath = downloadDir + WKFileUtils.getInstance().getName(url);
                                    File file = new File(savePath);
                                    // A file already at savePath is played directly; filePath is
                                    // not set from it, so each tap repeats this check.
                                    if (file.exists()) {
                                        String audioPath = file.getAbsolutePath();
                                        wkVBinding.playBtn.setPlay();
                                        WKPlayVoiceUtils.getInstance().playVoice(audioPath, url);
                                    } else {
                                        // Loading starts at 0 so the button shows progress before
                                        // the first onProgress callback arrives.
                                        wkVBinding.playBtn.enableLoading(0);
                                        WKDownloader.Companion.getInstance().download(WKApiConfig.getAttachmentShowUrl(url, fileSize), savePath, new WKProgressManager.IProgress() {
                                            @Override
                                            public void onProgress(Object tag, int progress) {
                                                wkVBinding.playBtn.enableLoading(progress);
                                            }

                                            @Override
                                            public void onSuccess(Object tag, String path) {
                                                // The downloaded file is played from the path the
                                                // downloader reports; filePath stays empty, so later
                                                // taps find it through the savePath check.
                                                if (!TextUtils.isEmpty(path)) {
                                                    wkVBinding.playBtn.setPlay();

                                                    WKPlayVoiceUtils.getInstance().playVoice(path, url);
                                                }
                                            }

                                            @Override
                                            public void onFail(Object tag, String msg) {
                                                // On failure the button goes back to its play state
                                                // and the downloader's message is shown.
                                                wkVBinding.playBtn.setPlay();
                                                showToast(msg);
                                            }
                                        });
                                    }
                                } else {
                                    wkVBinding.playBtn.setPlay();
                                    WKPlayVoiceUtils.getInstance().playVoice(filePath, url);
                                }
                            }
                        }
                    });
                    // The listener resets waveform progress to 0 and shows the play icon when
                    // playback completes or stops, and shows pause while progress reports arrive;
                    // it is kept in a field so onDestroy can remove it.
                    listener = new WKPlayVoiceUtils.IPlayListener() {
                        @Override
                        public void onCompletion(String audioPath) {

                            wkVBinding.voiceWaveform.setProgress(0);
                            wkVBinding.playBtn.setPlay();
                        }

                        @Override
                        public void onProgress(String audioPath, float progress) {
                            wkVBinding.voiceWaveform.setProgress(progress);
                            wkVBinding.playBtn.setPause();
                        }

                        @Override
                        public void onStop(String audioPath) {
                            wkVBinding.voiceWaveform.setProgress(0);
                            wkVBinding.playBtn.setPlay();
                        }
                    };
                    WKPlayVoiceUtils.getInstance().setPlayListener(listener);
                    break;
                case 2: {

                    wkVBinding.ivDetail.setVisibility(View.VISIBLE);
                    // The image URL is built from the url and fileSize read from the payload
                    // above.
                    if (!TextUtils.isEmpty(url)) {
                        GlideUtils.getInstance().showImg(this, WKApiConfig.getAttachmentShowUrl(url, fileSize), wkVBinding.ivDetail);
                    }
                    // Returning true consumes the long press, which opens the same sheet as the
                    // title-bar icon.
                    wkVBinding.ivDetail.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showPopDialog();
                            return true;
                        }
                    });

                }
                break;
                case 5: {
                    wkVBinding.fryVideoDetail.setVisibility(View.VISIBLE);
                    String cover = contentObj.optString("cover");
                    // The cover size uses the same long-then-int read as fileSize, with 0 when the
                    // key is absent.
                    long size = contentObj.optLong("coverSize");
                    if (size == 0) {
                        size = contentObj.optInt("coverSize");
                    }
                    if (!TextUtils.isEmpty(cover)) {
                        GlideUtils.getInstance().showImg(this, WKApiConfig.getAttachmentShowUrl(cover, size), wkVBinding.imageCover);
                    }

                    // size is reassigned above, so it is copied into an effectively final local
                    // that the anonymous click listener can capture.
                    long finalSize = size;
                    wkVBinding.playIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String videoUrl = "";
                            try {
                                // A local file that still exists is played first; otherwise the
                                // remote URL built from url and fileSize is used.
                                if (contentObj.has("localPath")) {
                                    String localPath = contentObj.optString("localPath");
                                    File file = new File(localPath);
                                    if (file.exists()) {
                                        videoUrl = file.getAbsolutePath();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.isEmpty(videoUrl))
                                videoUrl = WKApiConfig.getAttachmentShowUrl(url, fileSize);
                            // unique_key is handed to the video endpoint as the message id.
                            PlayVideoMenu playVideoMenu = new PlayVideoMenu(CollectionDetailActivity.this, wkVBinding.playIv, "视频", videoUrl, WKApiConfig.getAttachmentShowUrl(cover, finalSize));
                            playVideoMenu.messageId = collectionEntity.unique_key;
                            EndpointManager.getInstance().invoke("play_video", playVideoMenu);
                        }
                    });

                }
                break;
                case 8: {
                    wkVBinding.llyFileCollectionDetail.setVisibility(View.VISIBLE);
                    final String fileName = contentObj.optString("fileName");

                    // fileSize is the field read from the payload, so an absent key is formatted
                    // as 0.
                    wkVBinding.tvFileSize.setText(FileSizeFormatter.formatFileSize(this, fileSize));

                    wkVBinding.tvFileName.setText(fileName);

                    String fileType = WKFileUtils.getInstance().getFileTypeFromName(fileName);
                    BindUtils.Companion.bindFileTypeView(fileType, wkVBinding.fryFileType, wkVBinding.ivFileType);

                    wkVBinding.llyFileCollectionDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // FileDetailActivity receives the name, size and url, and an empty
                            // string for localPath when the payload has none.
                            Intent intent = new Intent(CollectionDetailActivity.this, FileDetailActivity.class);
                            intent.putExtra("fileName", fileName);
                            intent.putExtra("fileSize", fileSize);
                            intent.putExtra("localPath", contentObj.has("localPath") ? contentObj.optString("localPath") : "");
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    });

                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fields used by initView and its listeners: filePath caches a local voice file once found,
     * url and fileSize come from the payload, and fileSize stays 0 when the payload lacks it.
     */
    WKPlayVoiceUtils.IPlayListener listener;
    String filePath;
    String url;
    long fileSize = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here keeps audio from playing on after the screen closes, and removing the
        // listener stops the shared player from updating this screen's views.
        WKPlayVoiceUtils.getInstance().stopPlay();
        if (listener != null)
            WKPlayVoiceUtils.getInstance().removeListener(listener);
    }

    public void showPopDialog() {
        List<BottomSheetItem> list = new ArrayList<>();
        // Forward is built the same way as in the list row: mentions are cleared, and each chosen
        // channel gets one sendMessage carrying its own receipt flag.
        WKMessageContent messageContent = WKIM.getInstance().getMsgManager().getMsgContentModel(collectionEntity.payload);
        if (messageContent != null) {
            messageContent.mentionAll = 0;
            messageContent.mentionInfo = null;

            ChooseChatMenu chooseChatMenu = new ChooseChatMenu(new ChatChooseContacts(new ChatChooseContacts.IChoose() {
                @Override
                public void onResult(List<WKChannel> list) {
                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            WKChannel channel = list.get(i);
                            WKMsgSetting setting = new WKMsgSetting();
                            setting.receipt = channel.receipt;
                            WKIM.getInstance().getMsgManager().sendMessage(messageContent, setting, channel.channelID, channel.channelType);
                        }
                    }
                }
            }), messageContent);
            list.add(new BottomSheetItem(getString(R.string.base_forward), R.mipmap.msg_forward, () -> {
                //转发
                EndpointManager.getInstance().invoke("chat_show_choose_chat", chooseChatMenu);
            }));
        }
        // Save image takes the bitmap from the ivDetail view through ImageUtils instead of
        // fetching the file by url.
        if (collectionEntity.type == 2)
            list.add(new BottomSheetItem(getString(R.string.save_img), R.mipmap.msg_download, () -> {
                Bitmap bitmap = ImageUtils.getInstance().loadBitmapFromView(wkVBinding.ivDetail);
                ImageUtils.getInstance().saveBitmap(this, bitmap, true, s -> {
                    showToast(R.string.saved_album);
                });

            }));
        list.add(new BottomSheetItem(getString(R.string.base_delete), R.mipmap.msg_delete, () -> {
            // Only code 200 invokes "collection_delete_finish" with the entity and closes this
            // screen; any other code shows the returned message and leaves the screen open.
            CollectionModel.getInstance().collectionsDel(collectionEntity.unique_key, new ICommonListener() {
                @Override
                public void onResult(int code, String msg) {
                    if (200 == code) {
                        EndpointManager.getInstance().invoke("collection_delete_finish", collectionEntity);
                        finish();
                    } else {
                        WKToastUtils.getInstance().showToast(msg);
                    }
                }
            });
        }));
        // Items appear in the order they were added: Forward when the payload parsed, Save image
        // for images, then Delete.
        WKDialogUtils.getInstance().showBottomSheet(this, "", false, list);

    }
}
