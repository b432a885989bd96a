/*
 * Shows a list screen with a back button and 11 dp spacing between recycler items. Its add button
 * opens EnterPriseSettingActivity with from = 1, which makes that screen show its own back button.
 * The launch goes through an activity result launcher. On destruction it invokes
 * "company_config_reset", as the setting screen also does.
 */
package com.chat.login.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.ui.Theme;
import com.chat.base.utils.AndroidUtilities;
import com.chat.base.utils.ItemSpacingDecoration;
import com.chat.base.utils.singleclick.SingleClickUtil;
import com.chat.login.R;
import com.chat.login.databinding.ActEnterprisesListLayoutBinding;

public class EnterprisesListActivity extends WKBaseActivity<ActEnterprisesListLayoutBinding> {

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches the STARTED state.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getData() != null) {
                result.getResultCode();

            }
        }
    });

    @Override
    protected ActEnterprisesListLayoutBinding getViewBinding() {
        return ActEnterprisesListLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();

        // The back icon gets a pressed background and a colorDark MULTIPLY tint. It is always
        // visible here and simply finishes this screen.
        Theme.setPressedBackground(wkVBinding.backIv);
        wkVBinding.backIv.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.colorDark), PorterDuff.Mode.MULTIPLY));
        wkVBinding.backIv.setVisibility(View.VISIBLE);
        wkVBinding.backIv.setOnClickListener(view -> finish());
        // AndroidUtilities.dp converts 11 dp to pixels for the spacing between list items.
        wkVBinding.recyclerView.addItemDecoration(new ItemSpacingDecoration(AndroidUtilities.dp(11)));
    }

    @Override
    protected void initListener() {
        SingleClickUtil.onSingleClick(wkVBinding.addBtn, view -> {
            Intent intent = new Intent(EnterprisesListActivity.this,EnterPriseSettingActivity.class);
            // from = 1 tells EnterPriseSettingActivity to show its back button, so the user can
            // return to this list.
            intent.putExtra("from",1);
            intentActivityResultLauncher.launch(intent);
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy and asks the endpoint registered as "company_config_reset" to
        // act, passing no argument.
        EndpointManager.getInstance().invoke("company_config_reset", null);
    }

    @Override
    protected void initData() {
    }
}
