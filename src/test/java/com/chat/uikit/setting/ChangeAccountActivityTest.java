/*
 * Signs in two accounts in turn through WKLoginActivity against a StandInServer. It then checks
 * that ChangeAccountActivity lists both, the later sign-in first, and that tapping the other
 * account switches the uid and token in WKConfig and in the IM SDK. Tapping the current account
 * changes nothing. The row after the two accounts opens the login screen.
 */
package com.chat.uikit.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.login.ui.WKLoginActivity;
import com.chat.uikit.R;
import com.xinbida.wukongim.WKIM;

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
public class ChangeAccountActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Fills in the phone and the password both users were created with, taps login, and waits
     * until the login screen finishes, which marks the sign-in as done.
     */
    private void logIn(String phone) throws Exception {
        WKLoginActivity login = Robolectric.buildActivity(WKLoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.chat.login.R.id.phoneEt)).setText(phone);
        ((EditText) login.findViewById(com.chat.login.R.id.userPwdEdt)).setText("secret1");
        login.findViewById(com.chat.login.R.id.loginBtn).performClick();
        Looping.until(login::isFinishing);
    }

    @Test
    public void listsTheDevicesAccountsAndSwitchesToTheTappedOne() throws Exception {
        StandInServer.User first = server.addUser("13800000001", "secret1", "小红");
        StandInServer.User second = server.addUser("13800000002", "secret1", "小明");
        logIn("13800000001");
        logIn("13800000002");
        ChangeAccountActivity activity = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerRecordView);
        // Robolectric gives views no size, so the list is measured and laid out by hand before it
        // creates any child rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The account signed in last is listed first.
        assertEquals("小明", ((TextView) list.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
        assertEquals("小红", ((TextView) list.getChildAt(1).findViewById(R.id.nameTv)).getText().toString());

        // Tapping the account already signed in keeps it.
        list.getChildAt(0).performClick();
        assertEquals("the signed-in account stays", second.uid, WKConfig.getInstance().getUid());
        list.getChildAt(1).performClick();
        assertEquals(first.uid, WKConfig.getInstance().getUid());
        assertEquals(first.token, WKConfig.getInstance().getToken());
        // The switch updates both the app config and the IM SDK's uid.
        assertEquals(first.uid, WKIM.getInstance().getUid());

        ((ViewGroup) list.getChildAt(2)).getChildAt(0).performClick();
        // The first child of the third row starts WKLoginActivity, found through the application's
        // record of started activities.
        assertEquals(WKLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
