/*
 * Binds a file message into a chat row. It inflates the file layout, fills in the name, size and
 * coloured type badge, and shapes the bubble from its neighbouring messages. Tapping the bubble
 * opens FileDetailActivity. The content is cast to JYFileContent, so this provider can serve only
 * messages that carry that content. The 8 it returns as its item view type is also the type passed
 * to the bubble.
 */
package com.chat.jianyu.file;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.base.msgitem.WKChatBaseProvider;
import com.chat.base.msgitem.WKChatIteMsgFromType;
import com.chat.base.msgitem.WKUIChatMsgItemEntity;
import com.chat.base.utils.WKFileUtils;
import com.chat.base.views.BubbleLayout;

public class JYFileProvider extends WKChatBaseProvider {

    @Override
    protected View getChatViewItem(ViewGroup parentView, WKChatIteMsgFromType from) {
        return LayoutInflater.from(context).inflate(R.layout.chat_item_file, parentView, false);
    }

    @Override
    protected void setData(int adapterPosition, View parentView, WKUIChatMsgItemEntity uiChatMsgItemEntity, WKChatIteMsgFromType from) {
        JYFileContent fileContent = (JYFileContent) uiChatMsgItemEntity.wkMsg.baseContentMsgModel;
        BubbleLayout bubbleLayout = parentView.findViewById(R.id.fileBubbleLayout);
        // Message type 8 is not 1, so BubbleLayout.setAll paints this bubble white whether it is
        // sent or received. The previous and next messages decide which corners are tightened.
        bubbleLayout.setAll(getMsgBgType(uiChatMsgItemEntity.previousMsg, uiChatMsgItemEntity.wkMsg, uiChatMsgItemEntity.nextMsg), from, 8);
        TextView fileNameTv = parentView.findViewById(R.id.tvFileName);
        fileNameTv.setText(fileContent.fileName);
        TextView fileSizeTv = parentView.findViewById(R.id.tvFileSize);
        fileSizeTv.setText(FileSizeFormatter.formatFileSize(context, fileContent.fileSize));
        FrameLayout fileTypeLayout = parentView.findViewById(R.id.fryFileType);
        ImageView fileTypeIv = parentView.findViewById(R.id.ivFileType);
        // getFileTypeFromName returns the extension in capitals: Q3.xlsx gives XLSX, which maps to
        // R.color.file_type_xls. A name without a dot gives an empty string and the other colour.
        BindUtils.Companion.bindFileTypeView(WKFileUtils.getInstance().getFileTypeFromName(fileContent.fileName), fileTypeLayout, fileTypeIv);
        bubbleLayout.setOnClickListener(v -> {
            // The receiving screen has to read these four extras under the same keys.
            Intent intent = new Intent(context, FileDetailActivity.class);
            intent.putExtra("fileName", fileContent.fileName);
            intent.putExtra("fileSize", fileContent.fileSize);
            intent.putExtra("localPath", fileContent.localPath);
            intent.putExtra("url", fileContent.url);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemViewType() {
        return 8;
    }
}
