/*
 * Robolectric tests of WKSendTransferActivity opened from the chat's more panel, as the sender of
 * a Transfers pair with 100.00 in the wallet. openFromChat waits until the screen has loaded the
 * wallet, seen when the amount field clamps 250 to the balance. pay types an amount, presses IME
 * next and enters the password digit by digit in the pay dialog; the server's answer then either
 * finishes the screen and adds the bubble to the chat, or leaves the dialog open with the server's
 * error.
 */
package com.chat.jianyu.jytransfer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.WKApiConfig;
import com.chat.jianyu.jytransfer.R;
import com.chat.jianyu.jytransfer.Transfers;
import com.chat.jianyu.jytransfer.dialog.PaySendTransferDialogView;
import com.chat.uikit.chat.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Looping;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WKSendTransferActivityTest {
    private StandInServer server;
    private Transfers users;
    /**
     * The chat under the transfer screen; its RecyclerView later shows the sent bubble.
     */
    private ChatActivity chat;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
        users = new Transfers(server);
        // Signed in before the chat is built, so the chat reads the sender's store.
        Transfers.loginAs(users.sender);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("channelId", users.payee.uid).putExtra("channelType", (byte) 1);
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The chat's transfer screen, once the payee and the wallet have arrived. */
    private WKSendTransferActivity openFromChat() throws InterruptedException {
        ViewGroup morePanel = chat.findViewById(com.chat.uikit.R.id.more_panel);
        morePanel.findViewWithTag("jy_chat_toolbar_transfer").performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        WKSendTransferActivity activity = Robolectric.buildActivity(WKSendTransferActivity.class, started).setup().get();
        EditText amount = activity.findViewById(R.id.inputTransferMoneyET);
        // 250 is retyped on each poll, since clamping only happens once the balance is known; the
        // poll ends when the field reads 100.0, the 10000-cent wallet.
        Looping.until(() -> {
            amount.setText("250");
            return amount.getText().toString().equals("100.0");
        });
        assertEquals("an amount above the balance is cut to it", "100.0", amount.getText().toString());
        return activity;
    }

    private static PaySendTransferDialogView pay(WKSendTransferActivity activity, String amount, String pwd) {
        EditText amountEt = activity.findViewById(R.id.inputTransferMoneyET);
        amountEt.setText(amount);
        // IME next on the amount opens the pay dialog.
        amountEt.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        PaySendTransferDialogView dialog = (PaySendTransferDialogView) ShadowDialog.getLatestDialog();
        // The dialog echoes the amount exactly as typed.
        assertEquals(amount, ((TextView) dialog.findViewById(R.id.payMoneyTV)).getText().toString());
        View passLayout = dialog.findViewById(R.id.passLayout);
        passLayout.performClick();
        // Idling runs the work posted by the click so the password layout has focus before the key
        // events.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(passLayout.hasFocus());
        for (char digit : pwd.toCharArray()) {
            // Each digit maps to KEYCODE_0 plus its value, so '3' becomes KEYCODE_3; pwd must be
            // all digits.
            passLayout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
        }
        return dialog;
    }

    @Test
    public void sendsATransferWithARemarkIntoTheChat() throws Exception {
        WKSendTransferActivity activity = openFromChat();
        TextView name = activity.findViewById(R.id.transferUserNameTV);
        Looping.until(() -> name.length() > 0);
        assertEquals("转账给李四", name.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.transferShortNoTV)).getText().toString().endsWith(users.payee.shortNo));
        ImageView avatar = activity.findViewById(R.id.transferUserIV);
        Looping.until(() -> avatar.getDrawable() != null);
        assertNotNull(avatar.getDrawable());

        TextView describe = activity.findViewById(R.id.transferDescribeTV);
        describe.performClick();
        Dialog remarkDialog = ShadowDialog.getLatestDialog();
        remarkDialog.findViewById(R.id.confirmTransferRemarkTV).performClick();
        // An empty remark is refused with a toast and the dialog stays open.
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(remarkDialog.isShowing());
        ((EditText) remarkDialog.findViewById(R.id.inputTransferRemarkET)).setText("房租");
        remarkDialog.findViewById(R.id.confirmTransferRemarkTV).performClick();
        assertFalse(remarkDialog.isShowing());
        // Once set, the describe label shows the remark followed by the edit word.
        assertEquals("房租修改", describe.getText().toString());

        PaySendTransferDialogView payDialog = pay(activity, "30", Transfers.PAY_PWD);
        // The screen finishing marks a successful payment.
        Looping.until(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertFalse(payDialog.isShowing());
        // 10000 minus the 3000 sent.
        assertEquals(7000, server.wallet(users.sender.uid).remainCents);
        // The server's transfer from the sender carries the remark as describe.
        StandInServer.Transfer transfer = server.transfers.values().stream()
                .filter(t -> t.fromUid.equals(users.sender.uid)).findFirst().get();
        assertEquals("房租", transfer.describe);

        RecyclerView recyclerView = chat.findViewById(com.chat.uikit.R.id.recyclerView);
        // The sent transfer must become the chat's only row.
        Looping.until(() -> recyclerView.getAdapter().getItemCount() == 1);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        View row = recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("¥30.00", ((TextView) row.findViewById(R.id.transferTitleTv)).getText().toString());
    }

    @Test
    public void aWrongPayPasswordShowsTheServersMessageAndKeepsTheDialog() throws Exception {
        WKSendTransferActivity activity = openFromChat();
        // 654321 differs from PAY_PWD.
        PaySendTransferDialogView payDialog = pay(activity, "30", "654321");
        // Any toast ends the wait; the next line checks it is the wrong-password message.
        Looping.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(payDialog.isShowing());
        assertFalse(activity.isFinishing());
        // A refused payment leaves the balance at 10000.
        assertEquals(10000, server.wallet(users.sender.uid).remainCents);
    }
}
