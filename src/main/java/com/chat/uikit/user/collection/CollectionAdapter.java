/*
 * Shows saved collection entries as list rows, choosing a row layout from the entry's numeric type
 * and filling it from the entry's JSON payload. convert fills the author avatar, name and time on
 * every row, then the views for that type: text, voice duration, an image or video cover loaded
 * through Glide, or a file's name, size and type icon. It then attaches a long-press popup with a
 * Forward item, added only when the payload parses into an IM message content, and a Delete item.
 * Delete calls the single listener stored by addListener, and a later addListener call replaces
 * the earlier listener.
 */
package com.chat.uikit.user.collection;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.WKApiConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatChooseContacts;
import com.chat.base.endpoint.entity.ChooseChatMenu;
import com.chat.base.entity.PopupMenuItem;
import com.chat.base.glide.GlideUtils;
import com.chat.base.ui.components.AvatarView;
import com.chat.base.utils.WKDialogUtils;
import com.chat.base.utils.WKFileUtils;
import com.chat.jianyu.file.BindUtils;
import com.chat.jianyu.file.FileSizeFormatter;
import com.chat.uikit.R;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsgSetting;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CollectionAdapter extends BaseMultiItemQuickAdapter<CollectionEntity, BaseViewHolder> {

    // item types: 1 text, 2 image, 4 voice, 5 video, 8 file
    CollectionAdapter() {
        // The keys registered here are the same numbers convert switches on, so a new type needs
        // both a layout here and a case below.
        addItemType(1, R.layout.item_collection_txt_layout);
        addItemType(2, R.layout.item_collection_img_layout);
        addItemType(5, R.layout.item_collection_video_layout);
        addItemType(4, R.layout.item_collection_audio_layout);
        addItemType(8, R.layout.item_collection_file_layout);
    }

    /**
     * Callback for the Delete popup item; the adapter itself never removes the row, it only
     * reports the entity to the receiver.
     */
    public interface ICollectionClick {
        void onDelClick(CollectionEntity entity);
    }

    /**
     * Holds at most one listener; while it is null, choosing Delete does nothing.
     */
    private ICollectionClick listener;

    public void addListener(ICollectionClick l) {
        listener = l;
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionEntity entity) {
        try {

            // Header views are filled before the payload is parsed, so a payload that is not valid
            // JSON still shows avatar, name and time, but the JSONException then jumps to the
            // outer catch and no popup menu is attached.
            AvatarView avatarView = holder.findView(R.id.avatarView);
            avatarView.setSize(25.0F, 12.0F);
            avatarView.showAvatar(entity.channel_id, entity.channel_type);
            holder.setText(R.id.tvName, entity.author_name);
            holder.setText(R.id.tvTime, entity.created_at);
            JSONObject contentObj = new JSONObject(entity.payload);

            // The inner try keeps a failure while binding one type's views from skipping the popup
            // menu setup below.
            try {
                switch (entity.type) {
                    case 1:
                        holder.setText(R.id.tvTxtContent, contentObj.optString("content"));
                        break;
                    case 4:
                        String timeTrad = contentObj.optString("timeTrad");
                        holder.setText(R.id.tvAudioDuration, String.format("%s S", timeTrad));
                        break;
                    case 2: {
                        String url = contentObj.optString("url");
                        // The size goes into the attachment URL; if the long read gives 0, the key
                        // is read again as an int, and 0 remains when the key is absent.
                        long size = contentObj.optLong("fileSize");
                        if (size == 0) {
                            size = contentObj.optInt("fileSize");
                        }
                        ImageView ivContent = holder.findView(R.id.ivContent);
                        if (!TextUtils.isEmpty(url)) {
                            GlideUtils.getInstance().showImg(getContext(), WKApiConfig.getAttachmentShowUrl(url, size), ivContent);
                        }
                    }
                    break;
                    case 5: {
                        String cover = contentObj.optString("cover");
                        long size = contentObj.optLong("coverSize");
                        if (size == 0) {
                            size = contentObj.optInt("coverSize");
                        }
                        ImageView imageView = holder.findView(R.id.imageView);
                        if (!TextUtils.isEmpty(cover)) {
                            GlideUtils.getInstance().showImg(getContext(), WKApiConfig.getAttachmentShowUrl(cover, size), imageView);
                        }
                    }
                    break;
                    case 8:
                        // The file size is read only as a long here, so an absent key gives 0
                        // before formatting.
                        String fileName = contentObj.optString("fileName");

                        long fileSize = contentObj.optLong("fileSize");

                        holder.setText(R.id.tvFileSize, FileSizeFormatter.formatFileSize(getContext(), fileSize));

                        holder.setText(R.id.tvFileName, fileName);

                        // The type is derived from the file name by WKFileUtils and chooses the
                        // icon that BindUtils puts into fryFileType and ivFileType.
                        String fileType = WKFileUtils.getInstance().getFileTypeFromName(fileName);
                        FrameLayout fryFileType = holder.findView(R.id.fryFileType);
                        ImageView ivFileType = holder.findView(R.id.ivFileType);

                        BindUtils.Companion.bindFileTypeView(fileType, fryFileType, ivFileType);

                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            LinearLayout itemRoot = holder.findView(R.id.itemRoot);
            List<PopupMenuItem> list = new ArrayList<>();
            // The payload is parsed a second time, into the IM message model, so it can be sent
            // again; a null result means the row gets no Forward item.
            WKMessageContent messageContent = WKIM.getInstance().getMsgManager().getMsgContentModel(entity.payload);
            if (messageContent != null) {
                // Clearing these makes forwarded copies carry no @all flag and no mention info.
                messageContent.mentionAll = 0;
                messageContent.mentionInfo = null;

                // The chooser result sends the same content object to each selected channel, one
                // sendMessage per channel, with a fresh WKMsgSetting that copies that channel's
                // receipt flag; a null or empty selection sends nothing.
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
                // Forward passes the prepared menu to whichever handler is registered under
                // "chat_show_choose_chat".
                list.add(new PopupMenuItem(getContext().getString(R.string.base_forward), R.mipmap.msg_forward, () -> {
                    //转发
                    EndpointManager.getInstance().invoke("chat_show_choose_chat", chooseChatMenu);
                }));
            }
            list.add(new PopupMenuItem(getContext().getString(R.string.base_delete), R.mipmap.msg_delete, () -> {
                if (listener != null) {
                    listener.onDelClick(entity);
                }
            }));
            // The popup list is rebuilt on every bind, so the captured entity always matches the
            // item now shown in this row.
            WKDialogUtils.getInstance().setViewLongClickPopup(itemRoot, list);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
