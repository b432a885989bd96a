/*
 * Robolectric tests of the enterprise setup screen, whose two tabs switch between an enterprise ID
 * field and a domain field. The join button is disabled at half alpha while the visible field is
 * empty and becomes enabled at full alpha once that field has text. Joining with a domain sets
 * WKApiConfig.baseUrl from it, starts WKLoginActivity with from = -1 and finishes the screen. The
 * help row shows a dialog, and the language row opens ChooseLanguageActivity, where a pick is
 * marked, applied to the app locale and still marked when the chooser opens again.
 */
package com.chat.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.WKApiConfig;
import com.chat.login.R;
import com.chat.login.databinding.ActEnterpriseSetLayoutBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EnterPriseSettingActivityTest {
    private EnterPriseSettingActivity activity;
    private ActEnterpriseSetLayoutBinding binding;

    @Before
    public void open() {
        // A new activity is built before each test, and the binding is attached to its mainView so
        // the views can be reached through the generated fields.
        activity = Robolectric.buildActivity(EnterPriseSettingActivity.class).setup().get();
        binding = ActEnterpriseSetLayoutBinding.bind(activity.findViewById(R.id.mainView));
    }

    @Test
    public void eachTabShowsItsFieldAndJoinFollowsTheActiveField() {
        assertEquals(View.VISIBLE, binding.llySetEnterpriseID.getVisibility());
        assertFalse(binding.joinBtn.isEnabled());
        // A delta of 0 demands an exact float match: 0.5 is the disabled look and 1 the enabled
        // one.
        assertEquals(0.5f, binding.joinBtn.getAlpha(), 0f);
        binding.enterpriseIdEt.setText("1001");
        assertTrue(binding.joinBtn.isEnabled());
        assertEquals(1f, binding.joinBtn.getAlpha(), 0f);

        binding.tabLayout.getTabAt(1).select();
        assertEquals(View.GONE, binding.llySetEnterpriseID.getVisibility());
        assertEquals(View.VISIBLE, binding.llySetDomain.getVisibility());
        // The ID field still holds "1001", yet the button is disabled, so enabling follows only
        // the field of the selected tab.
        assertFalse("the domain field is empty", binding.joinBtn.isEnabled());
        binding.domainEt.setText("chat.example.com");
        assertTrue(binding.joinBtn.isEnabled());
    }

    @Test
    public void joinGoesToLoginAndADomainBecomesTheServerAddress() {
        binding.tabLayout.getTabAt(1).select();
        binding.domainEt.setText("127.0.0.1:9000");
        binding.joinBtn.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WKLoginActivity.class.getName(), next.getComponent().getClassName());
        // The default is 0, so a missing extra fails instead of passing as -1.
        assertEquals(-1, next.getIntExtra("from", 0));
        assertEquals("http://127.0.0.1:9000/", WKApiConfig.baseUrl);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpLinkShowsTheHelpDialog() {
        binding.llyHelp.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void languageLinkOpensTheChooserAndThePickIsMarkedAndApplied() {
        Application app = RuntimeEnvironment.getApplication();
        binding.llyLang.performClick();
        // The start is looked up on the application's shadow, not the activity's, which is where
        // this chooser's intent is recorded.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseLanguageActivity.class.getName(), chooser.getComponent().getClassName());

        ChooseLanguageActivity choose = Robolectric.buildActivity(ChooseLanguageActivity.class, chooser).setup().get();
        RecyclerView list = choose.findViewById(R.id.recyclerView);
        // Idling lets the list bind its rows before children are read; the second idle after the
        // click lets the marks redraw.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ivSelected).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.ivSelected).getVisibility());
        // The row picked at position 1 is the one that switches the app's first locale to English.
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // reopened, the kept language is the marked one
        ChooseLanguageActivity again = Robolectric.buildActivity(ChooseLanguageActivity.class, chooser).setup().get();
        RecyclerView list2 = again.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list2.getChildAt(1).findViewById(R.id.ivSelected).getVisibility());
        // Puts the default locale back to China after the test changed the language, so later
        // tests in the same process start from it.
        Locale.setDefault(Locale.CHINA);
    }
}
