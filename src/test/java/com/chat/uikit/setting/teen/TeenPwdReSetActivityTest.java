/*
 * Walks the PIN change flow. With a digest stored, the PIN screen's reset link opens
 * TeenPwdReSetActivity, which asks for the old PIN, then a new one, then the new one again,
 * changing its hint at each step. After the third entry it finishes, and the stored value is the
 * digest of the new PIN followed by the uid.
 */
package com.chat.uikit.setting.teen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.chat.base.config.WKConfig;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.utils.WKCommonUtils;
import com.chat.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeenPwdReSetActivityTest {

    @Test
    public void oldNewAndConfirmKeepTheNewPin() {
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        // The uid is part of the digest, so it must be saved before keepPin runs.
        WKConfig.getInstance().saveUserInfo(user);
        TeenPwdSetActivityTest.keepPin("1234");
        // from 0 with type 2 opens the screen shown when a PIN is already kept, which carries the
        // reset link.
        TeenPwdSetActivity pinScreen = TeenPwdSetActivityTest.open(0, 2);
        pinScreen.findViewById(R.id.tvTeenResetPwdInfo).performClick();
        Intent intent = shadowOf(pinScreen).getNextStartedActivity();
        TeenPwdReSetActivity activity = Robolectric.buildActivity(TeenPwdReSetActivity.class, intent).setup().get();
        TextView hint = activity.findViewById(R.id.tvTeenPwdHint);

        assertEquals("请输入四位监护密码", hint.getText().toString());
        TeenPwdSetActivityTest.enter(activity, "1234");
        assertEquals("请设置新的四位监护密码", hint.getText().toString());
        TeenPwdSetActivityTest.enter(activity, "5678");
        assertEquals("请确认新的四位监护密码", hint.getText().toString());
        TeenPwdSetActivityTest.enter(activity, "5678");

        assertTrue(activity.isFinishing());
        // Digest of "5678" followed by "u1", the new PIN salted with the uid.
        assertEquals(WKCommonUtils.digest("5678u1"), WKSharedPreferencesUtil.getInstance().getSP("teen_mode_pwd_save_key"));
    }
}
