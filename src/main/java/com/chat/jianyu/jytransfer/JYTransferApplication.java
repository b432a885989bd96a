package com.chat.jianyu.jytransfer;

import android.content.Context;

import com.chat.base.msgitem.WKMsgItemViewManager;
import com.chat.jianyu.jytransfer.msgModel.WKTransferContent;
import com.chat.jianyu.jytransfer.provider.JYTransferProvider;
import com.xinbida.wukongim.WKIM;

public class JYTransferApplication {

    private JYTransferApplication() {

    }

    private static class TransferApplicationBinder {
        final static JYTransferApplication transfer = new JYTransferApplication();
    }

    public static JYTransferApplication getInstance() {
        return TransferApplicationBinder.transfer;
    }

    public void init(Context context) {
        // Type 10 here must match WKTransferContent.type and the item view provider key.
        WKIM.getInstance().getMsgManager().registerContentMsg(WKTransferContent.class);
        WKMsgItemViewManager.getInstance().addChatItemViewProvider(10, new JYTransferProvider());
    }
}
