/*
 * Tests WalletActivity's balance and its pay-password flow with Robolectric and a StandInServer.
 * The payee starts with 12345 cents, which must show as "123.45". The pay-password row starts
 * WalletSettingPayPwdActivity with a "type" extra, and the helpers build that activity from the
 * captured intent and type digits into its password view as key events. Setting needs the same six
 * digits twice; after success the wallet reloads. Verifying with the set password then asks for a
 * new one.
 */
package com.chat.uikit.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.WKApiConfig;
import com.chat.jianyu.jytransfer.Transfers;
import com.chat.uikit.R;
import com.chat.uikit.user.security.WalletSettingPayPwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Looping;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * A RecyclerView has no size until it is measured, so it is laid out at 480x800 to create view
     * holders. The position must fall within those 800 pixels, or findViewHolderForAdapterPosition
     * returns null and itemView throws.
     */
    private static View row(WalletActivity wallet, int position) {
        RecyclerView list = wallet.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static WalletSettingPayPwdActivity openPayPwd(WalletActivity wallet, int type) {
        // Advances the main looper's clock by one second before the click, so work the screen
        // delayed on the main thread runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(wallet, 2).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        // The -1 default makes a missing extra fail the assertion instead of passing as some valid
        // type.
        assertEquals(type, intent.getIntExtra("type", -1));
        return Robolectric.buildActivity(WalletSettingPayPwdActivity.class, intent).setup().get();
    }

    /**
     * Each character becomes a key code by offset from KEYCODE_0; for example '7' gives KEYCODE_0
     * + 7, which is KEYCODE_7, so only digits are meaningful.
     */
    private static void enter(Activity activity, String pwd) {
        View pwdView = activity.findViewById(R.id.pwdView);
        pwdView.requestFocus();
        for (char digit : pwd.toCharArray()) {
            pwdView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
        }
    }

    @Test
    public void showsTheBalanceAndSetsThenVerifiesThePayPassword() throws Exception {
        server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
        Transfers users = new Transfers(server);
        // Stored in cents: 12345 is expected on screen as "123.45".
        server.wallet(users.payee.uid).remainCents = 12345;
        Transfers.loginAs(users.payee);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView money = wallet.findViewById(R.id.walletMoneyTV);
        // walletInfo is filled when the wallet request returns; the balance text is only checked
        // after that.
        Looping.until(() -> wallet.walletInfo != null);
        assertEquals("123.45", money.getText().toString());
        assertEquals("钱包", ((TextView) wallet.findViewById(R.id.titleCenterTv)).getText().toString());
        assertEquals("支付密码", ((TextView) row(wallet, 2).findViewById(R.id.nameTv)).getText().toString());

        WalletSettingPayPwdActivity set = openPayPwd(wallet, WalletActivity.TYPE_PWD_SET);
        enter(set, "111111");
        enter(set, "222222");
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // The balance changes on the server before the matching entries, so the new "5.0" can only
        // come from a reload after the password is set.
        server.wallet(users.payee.uid).remainCents = 500;
        enter(set, "111111");
        enter(set, "111111");
        // pay_pwd becomes non-empty only when the reloaded wallet reports a password.
        Looping.until(() -> !TextUtils.isEmpty(wallet.walletInfo.pay_pwd));
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("refresh_wallet reloads the balance", "5.0", money.getText().toString());

        WalletSettingPayPwdActivity verify = openPayPwd(wallet, WalletActivity.TYPE_PWD_VERIFY);
        enter(verify, "999999");
        // The wrong-password verdict comes from the server, so the toast is awaited.
        Looping.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        enter(verify, "111111");
        TextView hint = verify.findViewById(R.id.payPwdTv);
        Looping.until(() -> hint.getText().toString().equals("请设置新的支付密码"));
        assertEquals("请设置新的支付密码", hint.getText().toString());
    }
}
