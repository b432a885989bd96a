/*
 * Robolectric tests of WKReceiveTransferDetailActivity for both sides of one 30 transfer sent in
 * setup. open signs in the chosen user, builds the screen with the same extras a bubble click
 * passes, and waits for the amount to load. Accepting and refusing are checked by assertSettled
 * against the screen, the server's stored transfer, the TransferDBManager row and the
 * refresh_transfer endpoint, which the test replaces with a recorder and removes afterward.
 */
package com.chat.jianyu.jytransfer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chat.base.config.WKApiConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.TransferChangeMenu;
import com.chat.jianyu.jytransfer.DB.TransferDBManager;
import com.chat.jianyu.jytransfer.R;
import com.chat.jianyu.jytransfer.Transfers;
import com.chat.jianyu.jytransfer.entity.WKTransferExtra;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKTextContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Looping;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WKReceiveTransferDetailActivityTest {
    private StandInServer server;
    private Transfers users;
    private WKMsg msg;
    /**
     * Collects each TransferChangeMenu passed to refresh_transfer; a fresh list for each test
     * instance.
     */
    private final List<TransferChangeMenu> refreshed = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
        users = new Transfers(server);
        msg = users.send();
        // Registered after send, so only refreshes asked for by the detail screen are recorded.
        EndpointManager.getInstance().setMethod("refresh_transfer", menu -> refreshed.add((TransferChangeMenu) menu));
    }

    @After
    public void stop() {
        server.stop();
        // Removed so this instance's recorder does not stay registered for later tests.
        EndpointManager.getInstance().remove("refresh_transfer");
    }

    private WKReceiveTransferDetailActivity open(boolean asSender) throws InterruptedException {
        Transfers.loginAs(asSender ? users.sender : users.payee);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WKReceiveTransferDetailActivity.class)
                .putExtra("transferId", Transfers.transferId(msg)).putExtra("transferMessageType", asSender ? 1 : 2)
                .putExtra("isSend", asSender).putExtra("messageID", msg.messageID);
        WKReceiveTransferDetailActivity activity = Robolectric.buildActivity(WKReceiveTransferDetailActivity.class, intent).setup().get();
        // An empty amount means the detail request has not answered yet.
        Looping.until(() -> text(activity, R.id.transferDetailMoneyTV).length() > 0);
        // The detail screen shows one decimal, unlike the bubble's two.
        assertEquals("¥30.0", text(activity, R.id.transferDetailMoneyTV));
        return activity;
    }

    private static String text(WKReceiveTransferDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen after its server call, its cache row and the refresh it asked for. */
    private void assertSettled(WKReceiveTransferDetailActivity activity, String shown, int status, String statusName) throws InterruptedException {
        Looping.until(() -> text(activity, R.id.transferDetailTitleTV).equals(shown));
        assertEquals(shown, text(activity, R.id.transferDetailTitleTV));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.receiveTransferLayout).getVisibility());
        // The receive time shown must equal the server's updatedAt string for this transfer.
        assertEquals(server.transfers.get(Transfers.transferId(msg)).updatedAt, text(activity, R.id.transferReceiveTV));
        assertEquals(View.GONE, activity.findViewById(R.id.receivePressTV).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.receiveTipLayout).getVisibility());
        WKTransferExtra extra = TransferDBManager.getInstance().getRequestByTransferIdMessageId(Transfers.transferId(msg), msg.messageID);
        assertEquals(status, extra.status);
        assertEquals(statusName, extra.transferStatusName);
        // Exactly one refresh, naming this message and this transfer.
        assertEquals(1, refreshed.size());
        assertEquals(msg.messageID, refreshed.get(0).messageID);
        assertEquals(Transfers.transferId(msg), refreshed.get(0).transferId);
    }

    @Test
    public void thePayeeReceivesAPendingTransfer() throws Exception {
        WKReceiveTransferDetailActivity activity = open(false);
        assertEquals("待你收款", text(activity, R.id.transferDetailTitleTV));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.receivePressTV).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.receiveTransferLayout).getVisibility());

        activity.findViewById(R.id.receivePressTV).performClick();
        // Accepting settles as status 2.
        assertSettled(activity, "你已收款", 2, "已收款");
        // The payee's wallet starts at 0 in Transfers, so 3000 cents is exactly the 30 received.
        assertEquals(3000, server.wallet(users.payee.uid).remainCents);
    }

    @Test
    public void thePayeeRefusesAndTheMoneyGoesBack() throws Exception {
        WKReceiveTransferDetailActivity activity = open(false);
        activity.findViewById(R.id.refuseTransferTV).performClick();
        // Refusing settles as status 3.
        assertSettled(activity, "你已退还", 3, "已退还");
        // The sender's balance dropped by 3000 at send and is back at 10000 after the refund; the
        // payee got nothing.
        assertEquals(10000, server.wallet(users.sender.uid).remainCents);
        assertEquals(0, server.wallet(users.payee.uid).remainCents);
    }

    @Test
    public void receivingATransferThatHasExpiredShowsTheServersMessage() throws Exception {
        WKReceiveTransferDetailActivity activity = open(false);
        // An expiry of 0, set after the screen loaded, makes the pending transfer expired at the
        // server by the time of the click.
        server.transferExpiryMillis = 0;
        activity.findViewById(R.id.receivePressTV).performClick();
        Looping.until(() -> "转账已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("转账已过期", ShadowToast.getTextOfLatestToast());
        // No money moved: the sender still holds the 3000 deducted at send, the payee still 0.
        assertEquals(10000, server.wallet(users.sender.uid).remainCents);
        assertEquals(0, server.wallet(users.payee.uid).remainCents);
    }

    @Test
    public void theSenderRemindsThePayee() throws Exception {
        WKReceiveTransferDetailActivity activity = open(true);
        assertEquals("待李四收款", text(activity, R.id.transferDetailTitleTV));
        activity.findViewById(R.id.reSendRemindLayout).performClick();
        // The remind click opens a confirm dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.resendConfirmTV).performClick();
        Looping.until(() -> "发送提醒成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发送提醒成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Read from the sender's chat with the payee, since open(true) signed in the sender.
        List<WKMsg> chat = WKIM.getInstance().getMsgManager().getChannelMsgs(users.payee.uid, (byte) 1);
        WKMsg reminder = chat.get(chat.size() - 1);
        assertEquals(users.sender.uid, reminder.fromUID);
        // The reminder text includes the amount with two decimals.
        assertTrue(((WKTextContent) reminder.baseContentMsgModel).content.contains("¥30.00"));
    }
}
