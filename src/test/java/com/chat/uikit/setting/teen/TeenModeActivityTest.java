/*
 * Checks the two ways out of the teen-mode intro screen. The clickable span in its info text opens
 * WKWebViewActivity, whose WebView loads the teen-mode page. Its button opens TeenPwdSetActivity
 * with type 0 when no PIN digest is stored, and with type 2 once one is.
 */
package com.chat.uikit.setting.teen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.chat.base.act.WKWebViewActivity;
import com.chat.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TeenModeActivityTest {

    @Test
    public void linkOpensTheWebPageScreenWithItsUrl() {
        TeenModeActivity activity = Robolectric.buildActivity(TeenModeActivity.class).setup().get();
        TextView info = activity.findViewById(R.id.tvTeenInfo);
        Spanned text = (Spanned) info.getText();
        // Calls the first ClickableSpan directly, because Robolectric does not route touches to
        // spans inside text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(info);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WKWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The web screen is built from the recorded intent, to check that the URL it received
        // reaches the WebView.
        WKWebViewActivity web = Robolectric.buildActivity(WKWebViewActivity.class, intent).setup().get();
        WebView webView = web.findViewById(com.chat.base.R.id.webView);
        assertEquals("http://app.example/web/teenager.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void buttonOpensPinSetupWithoutAKeptPinAndPinEntryWithOne() {
        TeenModeActivity activity = Robolectric.buildActivity(TeenModeActivity.class).setup().get();
        activity.findViewById(R.id.teenModeBtn).performClick();
        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeenPwdSetActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals(0, setup.getIntExtra("type", -1));

        TeenPwdSetActivityTest.keepPin("1234");
        // The second tap comes a second later on the main looper clock, after the digest is
        // stored, so the type read now is 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.teenModeBtn).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("type", -1));
    }
}
