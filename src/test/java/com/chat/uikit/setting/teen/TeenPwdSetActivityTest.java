/*
 * Tests TeenPwdSetActivity, a four-digit PIN screen whose behaviour depends on two int extras.
 * Type 0 sets a new PIN by asking for it twice; type 2 checks entries against the stored digest.
 * from picks what a correct PIN does here: 0 turns teen mode on, and 2 resets the day's used time.
 * Setting the text of pinView is enough to submit. Each test signs in as u1 first, because the
 * stored digest includes the uid; the static helpers are reused by the other teen-mode tests.
 */
package com.chat.uikit.setting.teen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.utils.WKCommonUtils;
import com.chat.login.databinding.ActResetTeenPwdLayoutBinding;
import com.chat.login.ui.ResetTeenPwdActivity;
import com.chat.uikit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Looping;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TeenPwdSetActivityTest {

    @Before
    public void login() {
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        WKConfig.getInstance().saveUserInfo(user);
    }

    /**
     * Builds the screen through resume. Pairs used here are (0,0) for a first setup, (0,2) to turn
     * teen mode on with a kept PIN, and (2,2) to reset the time limit.
     */
    static TeenPwdSetActivity open(int from, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeenPwdSetActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(TeenPwdSetActivity.class, intent).setup().get();
    }

    /**
     * Stores the digest of the PIN followed by the current uid under the key the screen writes, so
     * a test can start as if a PIN were already set. Call it only after the uid is saved.
     */
    static void keepPin(String pin) {
        WKSharedPreferencesUtil.getInstance().putSP("teen_mode_pwd_save_key", WKCommonUtils.digest(pin + WKConfig.getInstance().getUid()));
    }

    /**
     * Sets the whole PIN at once, which the screen treats as a complete entry. It takes a plain
     * Activity so the reset screen can use it too.
     */
    static void enter(android.app.Activity activity, String pin) {
        ((TextView) activity.findViewById(R.id.pinView)).setText(pin);
    }

    private static String hint(TeenPwdSetActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvTeenPwdHint)).getText().toString();
    }

    @Test
    public void firstPinEnteredTwiceTurnsTeenModeOnAndKeepsItsDigest() {
        TeenPwdSetActivity activity = open(0, 0);
        assertEquals("请输入四位监护密码", hint(activity));
        enter(activity, "1234");
        assertEquals("请确认四位监护密码", hint(activity));
        // A matching second entry completes the setup.
        enter(activity, "1234");

        assertTrue(activity.isFinishing());
        assertTrue(WKSharedPreferencesUtil.getInstance().getBoolean("teen_mode_status_key"));
        // Digest of "1234u1".
        assertEquals(WKCommonUtils.digest("1234u1"), WKSharedPreferencesUtil.getInstance().getSP("teen_mode_pwd_save_key"));
    }

    @Test
    public void aDifferentConfirmationIsRefusedAndCleared() {
        TeenPwdSetActivity activity = open(0, 0);
        enter(activity, "1234");
        enter(activity, "4321");

        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // The PIN field is emptied so the user can start over, and the screen stays open.
        assertEquals("", ((TextView) activity.findViewById(R.id.pinView)).getText().toString());
        assertFalse(activity.isFinishing());
        // Nothing is stored; an unset key reads back as an empty string.
        assertEquals("", WKSharedPreferencesUtil.getInstance().getSP("teen_mode_pwd_save_key"));
    }

    @Test
    public void keptPinTurnsTeenModeOnAndOpensTheVideoListAWrongOneIsRefused() {
        keepPin("1234");
        TeenPwdSetActivity activity = open(0, 2);
        assertEquals("开启青少年模式", ((TextView) activity.findViewById(R.id.titleCenterTv)).getText().toString());

        enter(activity, "9999");
        // A wrong PIN only shows the error, and teen mode stays off.
        assertEquals("监护密码错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(WKSharedPreferencesUtil.getInstance().getBoolean("teen_mode_status_key"));

        enter(activity, "1234");
        assertTrue(WKSharedPreferencesUtil.getInstance().getBoolean("teen_mode_status_key"));
        // A correct PIN turns teen mode on and opens the video list.
        assertEquals(TeenViewedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue("every screen closes behind the list", activity.isFinishing());
    }

    @Test
    public void typingTheKeptPinLiftsTheTimeLimit() {
        keepPin("1234");
        // The value is "<timestamp>and<used millis>". 2400001 is 40 minutes plus one millisecond,
        // just over the daily limit.
        WKSharedPreferencesUtil.getInstance().putSP("teen_mode_time_key", System.currentTimeMillis() + "and2400001");
        TeenPwdSetActivity activity = open(2, 2);
        enter(activity, "1234");
        assertTrue(activity.isFinishing());
        // The used time drops to 0 while the timestamp part is kept.
        assertTrue(WKSharedPreferencesUtil.getInstance().getSP("teen_mode_time_key").endsWith("and0"));
    }

    @Test
    public void forgotPinChecksTheTextedCodeThenOpensResetAndSuccessCloses() throws Exception {
        // Only this test needs the network, so it starts its own server and must stop it itself,
        // as the class has no @After.
        StandInServer server = StandInServer.start();
        WKApiConfig.initBaseURL(server.url());
        keepPin("1234");
        TeenPwdSetActivity activity = open(0, 2);
        activity.findViewById(R.id.teenForgotPwdBtn).performClick();
        // The forgot button starts ResetTeenPwdActivity, built here from the recorded intent.
        ResetTeenPwdActivity forgot = Robolectric.buildActivity(ResetTeenPwdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ActResetTeenPwdLayoutBinding binding = forgot.wkVBinding;
        binding.resetPhoneEt.setText("13800000000");
        binding.resetPhoneGetCodeBtn.performClick();
        // Codes are keyed by "+86", a space and the phone, so the screen sends the number with its
        // country code.
        Looping.until(() -> server.verifyCodes.containsKey("+86 13800000000"));
        // "1" is not the code the server sent, so it is refused.
        binding.resetPhoneVerifyEdt.setText("1");
        binding.sureBtn.performClick();
        Looping.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());

        // Uses the code the server recorded for this phone.
        binding.resetPhoneVerifyEdt.setText(server.verifyCodes.get("+86 13800000000"));
        binding.sureBtn.performClick();
        Looping.until(forgot::isFinishing);
        server.stop();
        assertTrue(forgot.isFinishing());
        // A correct code closes the forgot screen. The PIN screen then starts TeenPwdReSetActivity
        // with type 0 and finishes itself.
        Intent reset = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeenPwdReSetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(0, reset.getIntExtra("type", -1));
        assertTrue(activity.isFinishing());

        TeenPwdSetActivity again = open(0, 2);
        // The teen_reset_pwd_success endpoint finishes a PIN screen that is still open.
        EndpointManager.getInstance().invoke("teen_reset_pwd_success", null);
        assertTrue(again.isFinishing());
    }
}
