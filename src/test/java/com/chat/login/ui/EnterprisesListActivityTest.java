/*
 * Checks navigation out of the enterprise list. The add button starts EnterPriseSettingActivity;
 * when that screen is built from the captured intent it shows a back arrow that finishes it, and
 * the list's own back button finishes the list.
 */
package com.chat.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.chat.login.R;
import com.chat.login.databinding.ActEnterpriseSetLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterprisesListActivityTest {

    @Test
    public void backFinishesAndAddOpensSetupWithItsBackArrow() {
        EnterprisesListActivity activity = Robolectric.buildActivity(EnterprisesListActivity.class).setup().get();
        activity.findViewById(R.id.addBtn).performClick();
        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterPriseSettingActivity.class.getName(), setup.getComponent().getClassName());

        // Building from the captured intent keeps whatever extras the list put on it.
        EnterPriseSettingActivity opened = Robolectric.buildActivity(EnterPriseSettingActivity.class, setup).setup().get();
        ActEnterpriseSetLayoutBinding binding = ActEnterpriseSetLayoutBinding.bind(opened.findViewById(R.id.mainView));
        assertEquals(View.VISIBLE, binding.backIv.getVisibility());
        binding.backIv.performClick();
        assertTrue(opened.isFinishing());

        // The list's back button is checked last, after the setup screen it opened has finished.
        activity.findViewById(R.id.backIv).performClick();
        assertTrue(activity.isFinishing());
    }
}
