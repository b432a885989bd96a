/*
 * Robolectric tests of WKLoginActivity against a StandInServer started before each test, with
 * WKApiConfig pointed at its URL and one user added. A right phone number and password finish the
 * activity and leave WKConfig holding the user's name, uid and token, with WKIM using the same
 * uid. A wrong password shows the server's message in a toast and leaves the uid empty, and a
 * missing password sends no request at all.
 */
package com.chat.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.login.R;
import com.chat.login.databinding.ActLoginLayoutBinding;
import com.xinbida.wukongim.WKIM;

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
public class WKLoginActivityTest {
    private StandInServer server;
    private WKLoginActivity activity;
    private ActLoginLayoutBinding binding;

    @Before
    public void open() throws Exception {
        server = StandInServer.start();
        // This must come before the activity is built, so the requests from that activity go to
        // this server.
        WKApiConfig.initBaseURL(server.url());
        server.addUser("13800000000", "secret1", "小明");
        activity = Robolectric.buildActivity(WKLoginActivity.class).setup().get();
        binding = ActLoginLayoutBinding.bind(activity.findViewById(R.id.mainView));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void rightPasswordKeepsTheUserAndCloses() throws Exception {
        binding.phoneEt.setText("13800000000");
        binding.userPwdEdt.setText("secret1");
        binding.loginBtn.performClick();
        // The result arrives after the click has returned, so the assertions wait until the
        // activity is finishing.
        Looping.until(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("小明", WKConfig.getInstance().getUserInfo().name);
        assertFalse(WKConfig.getInstance().getUid().isEmpty());
        assertFalse(WKConfig.getInstance().getToken().isEmpty());
        assertEquals("the IM sends as the user", WKConfig.getInstance().getUid(), WKIM.getInstance().getUid());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        binding.phoneEt.setText("13800000000");
        binding.userPwdEdt.setText("wrong");
        binding.loginBtn.performClick();
        Looping.until(() -> ShadowToast.getTextOfLatestToast() != null);

        // The toast text is the server's own message, not one built by the app.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After a failed login the uid is the empty string, not null.
        assertEquals("", WKConfig.getInstance().getUid());
    }

    @Test
    public void anEmptyFieldSendsNothing() throws Exception {
        // The server is stopped first, so any request would fail and raise a toast; a null toast
        // therefore means nothing was sent.
        server.stop();
        binding.phoneEt.setText("13800000000");
        binding.loginBtn.performClick();
        // The sleep gives a request time to fail, and idling the main looper then delivers any
        // resulting callback before the checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no request, so no failure to show", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
