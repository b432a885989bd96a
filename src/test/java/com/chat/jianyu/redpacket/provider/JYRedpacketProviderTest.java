/*
 * Robolectric tests of the red-packet bubble, its receive dialog and the detail screen, each run
 * against a freshly started server. A test posts through Redpackets, renders the row as one user,
 * and then polls with Looping.until, because the status fetch, the dialog's detail and the open
 * request all finish asynchronously. RedpacketDBManager keeps one status row per packet id and
 * message id. The tests expect status 2 once the viewer has opened the packet, and 1 for an
 * exclusive packet meant for someone else. openElsewhere changes the server's state without
 * touching the UI, standing in for a second device.
 */
package com.chat.jianyu.redpacket.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.WKApiConfig;
import com.chat.jianyu.jytransfer.Transfers;
import com.chat.jianyu.redpacket.DB.RedpacketDBManager;
import com.chat.jianyu.redpacket.R;
import com.chat.jianyu.redpacket.Redpackets;
import com.chat.jianyu.redpacket.msgModel.WKRedpacketContent;
import com.chat.jianyu.redpacket.service.RedpacketModel;
import com.chat.jianyu.redpacket.view.RedpacketGroupDetailActivity;
import com.xinbida.wukongim.entity.WKMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Looping;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JYRedpacketProviderTest {
    private StandInServer server;
    private Redpackets users;

    @Before
    public void start() throws Exception {
        // The server has to be running before the base URL points at it and before Redpackets
        // registers users on it.
        server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
        users = new Redpackets(server);
    }

    @After
    public void stop() {
        // Stopped after every test, so no server or its users carry over into the next one.
        server.stop();
    }

    private void waitForCache(WKMsg msg) throws InterruptedException {
        // The bubble writes this cache row after its asynchronous status fetch, so tests wait for
        // it before judging the bubble's look or tapping it.
        Looping.until(() -> RedpacketDBManager.getInstance().getRequestByRedIdMessageId(users.packet.id, msg.messageID) != null);
    }

    /** The user opens the packet on the server, as from another device. */
    private void openElsewhere(StandInServer.User user) throws InterruptedException {
        Transfers.loginAs(user);
        // A one-element array lets the callback write a result the lambda could not assign to a
        // local; 0 means no answer yet, so the poll ends on any real status.
        int[] code = {0};
        RedpacketModel.getInstance().openRedpacket(users.packet.id, (status, msg) -> code[0] = status);
        Looping.until(() -> code[0] != 0);
        // 200 is the status the open call reports on success; anything else fails here rather than
        // later in the test.
        assertEquals(200, code[0]);
    }

    @Test
    public void theBubbleShowsThePacketAndTurnsOpenedFromTheServerThenTheCache() throws Exception {
        // A lucky packet split into 2 shares in a new group, with no exclusive receiver.
        WKMsg msg = users.post(2, StandInServer.REDPACKET_LUCKY, 2, "");
        View row = Redpackets.row(users.first, msg);
        assertEquals("恭喜发财", Redpackets.text(row, R.id.redpacketTitleTv));
        assertEquals("领取红包", Redpackets.text(row, R.id.redpacketSubTitleTv));
        assertEquals("拼手气红包", Redpackets.text(row, R.id.redpacketTypeTv));
        waitForCache(msg);
        // Before anyone has opened it, the background is not the one showsOpened looks for.
        assertFalse(Redpackets.showsOpened(row));

        openElsewhere(users.first);
        // A second render after the open: it starts from the cached unopened state, and the poll
        // waits for the server's answer to change the subtitle.
        View opened = Redpackets.row(users.first, msg);
        Looping.until(() -> Redpackets.text(opened, R.id.redpacketSubTitleTv).equals("已领取"));
        assertEquals("已领取", Redpackets.text(opened, R.id.redpacketSubTitleTv));
        assertTrue(Redpackets.showsOpened(opened));
        // The server's answer is written back to the cache with status 2.
        assertEquals(2, RedpacketDBManager.getInstance().getRequestByRedIdMessageId(users.packet.id, msg.messageID).status);

        // A third render sees the opened state at once, read from the cache written above.
        View cached = Redpackets.row(users.first, msg);
        assertEquals("已领取", Redpackets.text(cached, R.id.redpacketSubTitleTv));
        assertTrue(Redpackets.showsOpened(cached));
    }

    @Test
    public void anotherAccountOnTheDeviceHasItsOwnCacheAndGetsTheReceiveDialog() throws Exception {
        WKMsg msg = users.post(2, StandInServer.REDPACKET_LUCKY, 2, "");
        openElsewhere(users.first);
        // The status-2 row recorded for first sits in the same database, yet second's render below
        // still shows the unopened subtitle.
        RedpacketDBManager.getInstance().insert(users.packet.id, 2, "已领取", msg.messageID);

        View row = Redpackets.row(users.second, msg);
        assertEquals("领取红包", Redpackets.text(row, R.id.redpacketSubTitleTv));
        assertTrue(receiveDialog(row, msg).isShowing());
    }

    /** The user's tap on the packet's bubble: the receive dialog, once the detail has come. */
    private Dialog receiveDialog(View row, WKMsg msg) throws InterruptedException {
        // Tapping before the cache row exists would act on a bubble whose status is not yet known.
        waitForCache(msg);
        Redpackets.tap(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opens straight away but fills its title only when the packet's detail
        // arrives, so the test polls for a non-empty title.
        Looping.until(() -> Redpackets.text(dialog.getWindow().getDecorView(), R.id.receiveTitleTV).length() > 0);
        assertEquals("张三的红包", Redpackets.text(dialog.getWindow().getDecorView(), R.id.receiveTitleTV));
        assertEquals("恭喜发财", Redpackets.text(dialog.getWindow().getDecorView(), R.id.receiveDescribeTV));
        return dialog;
    }

    private static void open(Dialog dialog) {
        dialog.findViewById(R.id.openRedpacketIV).performClick();
        // Advances the main looper's clock by one second so that main-thread tasks the click posts
        // with a delay also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void openingAPacketShowsMyShareAndTheRecordsAndTurnsTheBubbleOpened() throws Exception {
        WKMsg msg = users.post(2, StandInServer.REDPACKET_LUCKY, 2, "");
        View row = Redpackets.row(users.first, msg);
        Dialog dialog = receiveDialog(row, msg);
        ImageView avatar = dialog.findViewById(R.id.userImageAvIV);
        Looping.until(() -> avatar.getDrawable() != null);
        assertNotNull(avatar.getDrawable());

        open(dialog);
        Looping.until(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        // Only first has grabbed, so the first grab is first's share; first's wallet was not
        // funded, so its balance equals that share.
        long share = users.packet.grabs.get(0).cents;
        assertEquals(share, server.wallet(users.first.uid).remainCents);
        Looping.until(() -> Redpackets.showsOpened(row));
        assertTrue(Redpackets.showsOpened(row));
        assertEquals("已领取", Redpackets.text(row, R.id.redpacketSubTitleTv));
        RedpacketGroupDetailActivity detail = Robolectric.buildActivity(RedpacketGroupDetailActivity.class, users.startedDetail(msg)).setup().get();
        View screen = detail.getWindow().getDecorView();
        Looping.until(() -> Redpackets.text(screen, R.id.recordTitleTV).length() > 0);
        // Cents are shown with two decimals: 1234 cents would read "12.34".
        assertEquals(String.format("%.2f", share / 100.0), Redpackets.text(screen, R.id.redpacketMoneyTV));
        assertEquals("已存入零钱", Redpackets.text(screen, R.id.redpacketMoneyTitleTV));
        // Two shares and one grab leave one share unopened.
        assertEquals("还有1个红包未领取", Redpackets.text(screen, R.id.redpacketEndTV));
        RecyclerView records = detail.findViewById(R.id.recordRecyclerView);
        // The records list also needs an explicit layout pass before its first row exists.
        records.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        records.layout(0, 0, 480, 800);
        View record = records.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李四", Redpackets.text(record, R.id.recordUserNameTv));
        assertEquals(String.format("%.2f元", share / 100.0), Redpackets.text(record, R.id.recordMoneyTv));
    }

    @Test
    public void aPacketTakenMeanwhileShowsTheServersMessageAndTheDialogStays() throws Exception {
        // A single share, so second's grab below leaves nothing for first.
        WKMsg msg = users.post(2, StandInServer.REDPACKET_LUCKY, 1, "");
        Dialog dialog = receiveDialog(Redpackets.row(users.first, msg), msg);
        openElsewhere(users.second);
        // openElsewhere logged second in, so first is logged in again before tapping open in
        // first's dialog.
        Transfers.loginAs(users.first);

        open(dialog);
        Looping.until(() -> "红包已被领完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("红包已被领完", ShadowToast.getTextOfLatestToast());
        // On this failure the server's message appears as a toast, the dialog stays open and
        // first's balance stays at 0.
        assertTrue(dialog.isShowing());
        assertEquals(0, server.wallet(users.first.uid).remainCents);
    }

    @Test
    public void openedOwnGroupAndOthersExclusivePacketsGoStraightToTheDetailScreen() throws Exception {
        // First has already opened this one, so the tap skips the receive dialog.
        WKMsg opened = users.post(2, StandInServer.REDPACKET_LUCKY, 2, "");
        openElsewhere(users.first);
        View row = Redpackets.row(users.first, opened);
        waitForCache(opened);
        Redpackets.tap(row);
        users.startedDetail(opened);

        // A normal packet viewed by its own sender, which also goes straight to the detail screen.
        WKMsg own = users.post(2, StandInServer.REDPACKET_NORMAL, 2, "");
        row = Redpackets.row(users.sender, own);
        waitForCache(own);
        Redpackets.tap(row);
        users.startedDetail(own);

        // An exclusive packet for second, viewed by first; the tap still opens the detail screen,
        // and the cache keeps status 1 for it.
        WKMsg exclusive = users.post(2, StandInServer.REDPACKET_EXCLUSIVE, 1, users.second.uid);
        row = Redpackets.row(users.first, exclusive);
        waitForCache(exclusive);
        Redpackets.tap(row);
        users.startedDetail(exclusive);
        assertEquals(1, RedpacketDBManager.getInstance().getRequestByRedIdMessageId(users.packet.id, exclusive.messageID).status);
    }

    @Test
    public void aPacketEncodedOnTheDeviceReadsBackWithItsFields() {
        WKRedpacketContent sent = (WKRedpacketContent) users.post(2, StandInServer.REDPACKET_EXCLUSIVE, 1, users.first.uid).baseContentMsgModel;
        // Round-trips the content the device stored through encodeMsg and decodeMsg; the type and
        // status names are compared with the sent copy rather than with fixed text.
        WKRedpacketContent read = (WKRedpacketContent) new WKRedpacketContent().decodeMsg(sent.encodeMsg());
        assertEquals(users.packet.id, read.redPackId);
        assertEquals(StandInServer.REDPACKET_EXCLUSIVE, read.redPackType);
        assertEquals(users.first.uid, read.exclusiveUid);
        assertEquals("恭喜发财", read.describe);
        assertEquals(sent.redPackTypeName, read.redPackTypeName);
        assertEquals(sent.meRedpackStatusName, read.meRedpackStatusName);
    }
}
