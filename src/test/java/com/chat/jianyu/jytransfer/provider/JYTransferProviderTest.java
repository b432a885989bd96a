/*
 * Robolectric tests of the transfer bubble in ChatActivity and of WKTransferContent encoding,
 * against a StandInServer with a sender and payee from Transfers. Each test sends one transfer,
 * then opens a chat as sender or payee, lays out the RecyclerView and reads its first row. The
 * bubble's status either follows a server query whose answer is stored in TransferDBManager under
 * the transfer id and message id, or is read straight from that stored row; status 1 goes with the
 * transfer_bg art and 2 with receive_transferbg. Which user is signed in decides whose message
 * store the chat reads.
 */
package com.chat.jianyu.jytransfer.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.WKApiConfig;
import com.chat.jianyu.jytransfer.DB.TransferDBManager;
import com.chat.jianyu.jytransfer.R;
import com.chat.jianyu.jytransfer.msgModel.WKTransferContent;
import com.chat.jianyu.jytransfer.Transfers;
import com.chat.jianyu.jytransfer.service.TransferModel;
import com.chat.jianyu.jytransfer.view.WKReceiveTransferDetailActivity;
import com.chat.uikit.chat.ChatActivity;
import com.xinbida.wukongim.entity.WKMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Looping;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JYTransferProviderTest {
    private StandInServer server;
    private Transfers users;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
        // Users and the funded sender wallet are set up on this test's server before each test.
        users = new Transfers(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The signed-in user's chat with the other. */
    private ChatActivity chat(StandInServer.User other) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("channelId", other.uid).putExtra("channelType", (byte) 1);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The chat laid out; its only row. */
    private static View row(ChatActivity chat) {
        // Exact 480x800 measure and layout so the RecyclerView binds its first row;
        // findViewHolderForAdapterPosition returns null for a row never laid out.
        RecyclerView recyclerView = chat.findViewById(R.id.recyclerView);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        return recyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The resource the bubble's art was made from. */
    private static int artOf(ImageView imageView) {
        // Compares the drawable by the resource id it was built from rather than by pixels.
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thePayeeSeesTheTransferInTheChatWithTheSender() throws Exception {
        // send leaves the sender signed in; switching to the payee makes the chat read the payee's
        // copy, with the sender as the channel.
        users.send();
        Transfers.loginAs(users.payee);
        View row = row(chat(users.sender));
        // 30 shown with two decimals after a yuan sign.
        assertEquals("¥30.00", ((TextView) row.findViewById(R.id.transferTitleTv)).getText().toString());
        assertEquals("待收款", ((TextView) row.findViewById(R.id.transferSubTitleTv)).getText().toString());
    }

    @Test
    public void aPendingBubbleAsksTheServerAndAFinishedOneShowsItsCachedStatus() throws Exception {
        WKMsg msg = users.send();
        String transferId = Transfers.transferId(msg);

        // Still signed in as the sender from send, so this is the sender's own bubble.
        View pending = row(chat(users.payee));
        assertEquals("¥30.00", ((TextView) pending.findViewById(R.id.transferTitleTv)).getText().toString());
        assertEquals("待收款", ((TextView) pending.findViewById(R.id.transferSubTitleTv)).getText().toString());
        assertEquals("转账", ((TextView) pending.findViewById(R.id.transferTypeTv)).getText().toString());
        // Binding a pending bubble is expected to store the server's answer; the wait ends once
        // that row exists, and status 1 is pending.
        Looping.until(() -> TransferDBManager.getInstance().getRequestByTransferIdMessageId(transferId, msg.messageID) != null);
        assertEquals(1, TransferDBManager.getInstance().getRequestByTransferIdMessageId(transferId, msg.messageID).status);
        assertEquals(R.mipmap.transfer_bg, artOf(pending.findViewById(R.id.transferBgIV)));

        Transfers.loginAs(users.payee);
        int[] code = {0};
        // The payee accepts through the model directly rather than the UI; then the sender is
        // signed in again to view the chat.
        TransferModel.getInstance().openTransfer(transferId, (status, text) -> code[0] = status);
        Looping.until(() -> code[0] != 0);
        Transfers.loginAs(users.sender);

        View received = row(chat(users.payee));
        TextView status = received.findViewById(R.id.transferSubTitleTv);
        // The wait shows the received status arrives after binding, once the server's answer is
        // back.
        Looping.until(() -> status.getText().toString().equals("已被收款"));
        assertEquals("已被收款", status.getText().toString());
        assertEquals(R.mipmap.receive_transferbg, artOf(received.findViewById(R.id.transferBgIV)));
        // The stored row is now 2, which is what lets the next bind skip the wait.
        assertEquals(2, TransferDBManager.getInstance().getRequestByTransferIdMessageId(transferId, msg.messageID).status);

        // Bound again with the server's answer cached: shown at once, with no reply to wait for.
        View cached = row(chat(users.payee));
        assertEquals("已被收款", ((TextView) cached.findViewById(R.id.transferSubTitleTv)).getText().toString());
        assertEquals(R.mipmap.receive_transferbg, artOf(cached.findViewById(R.id.transferBgIV)));

        // The sender viewing their own transfer opens the detail with transferMessageType 1 and
        // isSend true.
        cached.findViewById(R.id.transferBubbleLayout).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WKReceiveTransferDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(transferId, started.getStringExtra("transferId"));
        assertEquals(1, started.getIntExtra("transferMessageType", 0));
        assertTrue(started.getBooleanExtra("isSend", false));
        assertEquals(msg.messageID, started.getStringExtra("messageID"));
    }

    @Test
    public void theOpenChatRedrawsABubbleWhoseDetailScreenFoundItReceived() throws Exception {
        WKMsg msg = users.send();
        String transferId = Transfers.transferId(msg);
        // This chat stays open throughout; the test checks it redraws without being rebuilt.
        ChatActivity chat = chat(users.payee);
        View pending = row(chat);
        Looping.until(() -> TransferDBManager.getInstance().getRequestByTransferIdMessageId(transferId, msg.messageID) != null);
        Transfers.loginAs(users.payee);
        int[] code = {0};
        TransferModel.getInstance().openTransfer(transferId, (status, text) -> code[0] = status);
        Looping.until(() -> code[0] != 0);
        Transfers.loginAs(users.sender);

        // The pending row's click still carries the intent; building that activity lets the detail
        // screen learn the transfer was received.
        pending.findViewById(R.id.transferBubbleLayout).performClick();
        Robolectric.buildActivity(WKReceiveTransferDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // row(chat) lays out again on each poll, so it sees the row once it is rebound after the
        // detail screen's change.
        Looping.until(() -> ((TextView) row(chat).findViewById(R.id.transferSubTitleTv)).getText().toString().equals("已被收款"));
        View redrawn = row(chat);
        assertEquals("已被收款", ((TextView) redrawn.findViewById(R.id.transferSubTitleTv)).getText().toString());
        assertEquals(R.mipmap.receive_transferbg, artOf(redrawn.findViewById(R.id.transferBgIV)));
    }

    @Test
    public void aTransferEncodedOnTheDeviceReadsBackWithItsFields() throws Exception {
        WKTransferContent sent = (WKTransferContent) users.send().baseContentMsgModel;
        // Round trip through encodeMsg and decodeMsg on a fresh instance.
        WKTransferContent read = (WKTransferContent) new WKTransferContent().decodeMsg(sent.encodeMsg());
        assertEquals(sent.transferId, read.transferId);
        assertEquals("¥30.00", read.transferTitle);
        assertEquals(sent.transferStatusName, read.transferStatusName);
        // The payee uid comes back inside the receiveUser JSON object under receiveUid.
        assertEquals(users.payee.uid, read.receiveUser.getString("receiveUid"));
    }
}
