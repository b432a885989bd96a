/*
 * Singleton set up once at startup. init keeps the application context, starts the IM listener,
 * and registers the text and sticker message views and the sticker content type. It also prepares
 * the voice file folder and registers the wallet menu and chat chooser endpoints. getContext gives
 * the kept context to other code and depends on init having run. The chooser offers the channels
 * the message manager holds and reports the picked one as a one-item list.
 */
package com.chat.uikit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chat.base.config.WKConstants;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChooseChatMenu;
import com.chat.base.endpoint.entity.PersonalInfoMenu;
import com.chat.base.entity.BottomSheetItem;
import com.chat.base.msgitem.WKMsgItemViewManager;
import com.chat.base.utils.ActManagerUtils;
import com.chat.base.utils.WKDialogUtils;
import com.chat.base.utils.WKFileUtils;
import com.chat.uikit.chat.manager.WKIMUtils;
import com.chat.uikit.chat.provider.WKStickerProvider;
import com.chat.uikit.chat.provider.WKTextProvider;
import com.chat.uikit.chat.sticker.StickerManager;
import com.chat.uikit.chat.sticker.entity.StickerContent;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.chat.uikit.user.VercodeActivity;
import com.chat.uikit.user.WalletActivity;
import com.chat.uikit.user.security.WalletSettingPayPwdActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class WKUIKitApplication {
    /**
     * A weak reference, so get can return null once the context is collected; the field itself is
     * null before init.
     */
    private WeakReference<Context> mContext;

    private WKUIKitApplication() {

    }

    private static class UIKitApplicationBinder {
        final static WKUIKitApplication uikit = new WKUIKitApplication();
    }

    public static WKUIKitApplication getInstance() {
        return UIKitApplicationBinder.uikit;
    }

    public void init(Context context) {
        mContext = new WeakReference<>(context.getApplicationContext());
        WKIMUtils.getInstance().initIMListener();
        // Message type 1 is drawn by WKTextProvider and type 12 by WKStickerProvider.
        WKMsgItemViewManager.getInstance().addChatItemViewProvider(1, new WKTextProvider());
        // StickerContent is registered with the IM message manager before its view provider is
        // added.
        WKIM.getInstance().getMsgManager().registerContentMsg(StickerContent.class);
        WKMsgItemViewManager.getInstance().addChatItemViewProvider(12, new WKStickerProvider());
        StickerManager.getInstance().init();
        // getExternalFilesDir returns null when shared storage is unavailable, and requireNonNull
        // then stops init. The trailing slash lets callers append a file name directly.
        WKConstants.voiceDir = Objects.requireNonNull(context.getExternalFilesDir("voice")).getAbsolutePath() + "/";
        WKFileUtils.getInstance().createFileDir(WKConstants.voiceDir);
        initWalletCenter(context);
        initChooseChat(context);
    }

    private void initChooseChat(Context context) {
        EndpointManager.getInstance().setMethod("chat_show_choose_chat", object -> {
            ChooseChatMenu menu = (ChooseChatMenu) object;
            List<BottomSheetItem> items = new ArrayList<>();
            for (WKChannel channel : WKIM.getInstance().getMsgManager().getChannels()) {
                // A channel with an empty name is listed under its channel ID; each item's action
                // passes back only its own channel.
                items.add(new BottomSheetItem(TextUtils.isEmpty(channel.channelName) ? channel.channelID : channel.channelName, 0, () -> menu.mChatChooseContacts.iChoose.onResult(Collections.singletonList(channel))));
            }
            // The sheet opens over whichever activity is current when the endpoint runs.
            WKDialogUtils.getInstance().showBottomSheet(ActManagerUtils.getInstance().getCurrentActivity(), context.getString(R.string.choose_chat), true, items);
            return null;
        });
    }

    /**
     * The wallet screen's menu, in this order: the invite code, refreshing the balance, the pay
     * password (the wallet screen opens its set or verify step itself).
     */
    private void initWalletCenter(Context context) {
        // Each invocation builds a fresh menu entry, resolving its text at that moment.
        EndpointManager.getInstance().setMethod("wallet_center_vercode", "wallet_center", 100, object ->
                new PersonalInfoMenu(R.mipmap.wallet_vercode, context.getString(R.string.setting_vercode), () -> startActivity(context, VercodeActivity.class)));
        EndpointManager.getInstance().setMethod("wallet_center_refresh", "wallet_center", 90, object ->
                new PersonalInfoMenu(R.mipmap.wallet_refresh, context.getString(R.string.wallet_refresh), () -> EndpointManager.getInstance().invoke("refresh_wallet", null)));
        EndpointManager.getInstance().setMethod("wallet_center_pay_pwd", "wallet_center", 80, object ->
                new PersonalInfoMenu(R.mipmap.wallet_pay_pwd, context.getString(R.string.wallet_pay_pwd), () -> startActivity(context, WalletSettingPayPwdActivity.class)));
    }

    private static void startActivity(Context context, Class<?> activity) {
        // context may be the application context, which needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity.
        context.startActivity(new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public Context getContext() {
        // Throws NullPointerException if init has not run, and returns null if the context was
        // collected.
        return mContext.get();
    }
}
