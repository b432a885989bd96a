/*
 * A lazily created singleton whose init registers WKRedpacketContent with the IM SDK and
 * JYRedpacketProvider as the chat item view provider under type 9. The context argument is not
 * read.
 */
package com.chat.jianyu.redpacket;

import android.content.Context;

import com.chat.base.msgitem.WKMsgItemViewManager;
import com.chat.jianyu.redpacket.msgModel.WKRedpacketContent;
import com.chat.jianyu.redpacket.provider.JYRedpacketProvider;
import com.xinbida.wukongim.WKIM;

public class JYRedpacketApplication {

    private JYRedpacketApplication() {

    }

    /**
     * Loading this holder on the first getInstance call builds the instance once, thread-safe
     * through class initialisation.
     */
    private static class RedpacketApplicationBinder {
        final static JYRedpacketApplication redpacket = new JYRedpacketApplication();
    }

    public static JYRedpacketApplication getInstance() {
        return RedpacketApplicationBinder.redpacket;
    }

    public void init(Context context) {
        // Type 9 here must match WKRedpacketContent.type and the item view provider key.
        WKIM.getInstance().getMsgManager().registerContentMsg(WKRedpacketContent.class);
        WKMsgItemViewManager.getInstance().addChatItemViewProvider(9, new JYRedpacketProvider());
    }
}
