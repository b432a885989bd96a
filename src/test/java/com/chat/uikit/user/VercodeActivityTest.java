/*
 * Drives VercodeActivity under Robolectric against a StandInServer that the app's base URL points
 * at, with the payee logged in and holding an invite. One test checks that the code, name and
 * avatar appear, that copying puts the code on the clipboard with a toast, and that reissuing
 * replaces the code. The other sets the invite's status to 2 and checks that the screen masks the
 * code and refuses both copy and reissue. Server answers land on other threads, so each check
 * first waits with Looping.until and then asserts.
 */
package com.chat.uikit.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.base.config.WKApiConfig;
import com.chat.jianyu.jytransfer.Transfers;
import com.chat.uikit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Looping;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VercodeActivityTest {
    private StandInServer server;
    private StandInServer.Invite invite;

    @Before
    public void start() throws Exception {
        // A fresh server for each test, stopped in stop(), so one test's invite changes never
        // reach the next.
        server = StandInServer.start();
        // Must run before any activity is built, or its requests would go to the configured
        // address instead of this server.
        WKApiConfig.initBaseURL(server.url());
        Transfers users = new Transfers(server);
        Transfers.loginAs(users.payee);
        // Kept as a field because tests change its status before building the screen and read its
        // code after a reissue.
        invite = server.invite(users.payee.uid);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls until the view shows the expected text or Looping's deadline passes, then asserts, so
     * a timeout fails with the text actually shown.
     */
    private TextView shownCode(VercodeActivity activity, String expected) throws InterruptedException {
        TextView code = activity.findViewById(R.id.vercodeTv);
        Looping.until(() -> code.getText().toString().equals(expected));
        assertEquals(expected, code.getText().toString());
        return code;
    }

    @Test
    public void showsCopiesAndReissuesTheCode() throws Exception {
        VercodeActivity activity = Robolectric.buildActivity(VercodeActivity.class).setup().get();
        String first = invite.code;
        shownCode(activity, first);
        assertEquals("李四", ((TextView) activity.findViewById(R.id.nameTv)).getText().toString());
        ImageView avatar = activity.findViewById(R.id.avatarView);
        Looping.until(() -> avatar.getDrawable() != null);
        assertNotNull(avatar.getDrawable());

        activity.findViewById(R.id.copyTV).performClick();
        assertEquals("邀请码已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.jzTV).performClick();
        // Waits on the server's invite rather than the view, so the next line knows which new code
        // to expect.
        Looping.until(() -> !invite.code.equals(first));
        shownCode(activity, invite.code);
    }

    @Test
    public void aDisabledCodeIsHiddenNotCopiedAndNotReissued() throws Exception {
        // Set before the screen is built so its first load already sees the disabled invite.
        invite.status = 2;
        VercodeActivity activity = Robolectric.buildActivity(VercodeActivity.class).setup().get();
        shownCode(activity, "------");
        activity.findViewById(R.id.copyTV).performClick();
        assertEquals("邀请码禁用中", ShadowToast.getTextOfLatestToast());
        assertFalse(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());

        activity.findViewById(R.id.jzTV).performClick();
        // The refusal to reissue comes back from the server, so the toast appears only after a
        // round trip.
        Looping.until(() -> "邀请码已禁用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("邀请码已禁用", ShadowToast.getTextOfLatestToast());
    }
}
