/*
 * Lets the user choose how to reach a server before logging in. A tab row switches between
 * entering an ID and entering a domain, and the join button is enabled only while the field for
 * the chosen mode is non-empty. The mode lives in setModal: the tab listener writes it, and both
 * checkStatus and the join handler read it. On join, a domain goes to WKApiConfig.initBaseURL and
 * an ID goes to setCompanyCode; then WKLoginActivity starts and this screen finishes. Destruction
 * removes the keyboard listener and invokes the "company_config_reset" endpoint.
 */
package com.chat.login.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.config.WKConstants;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.ui.Theme;
import com.chat.base.utils.WKDeviceUtils;
import com.chat.base.utils.WKDialogUtils;
import com.chat.base.utils.singleclick.SingleClickUtil;
import com.chat.base.views.keyboard.SoftKeyboardStateHelper;
import com.chat.login.R;
import com.chat.login.databinding.ActEnterpriseSetLayoutBinding;
import com.google.android.material.tabs.TabLayout;

public class EnterPriseSettingActivity extends WKBaseActivity<ActEnterpriseSetLayoutBinding> {

    /**
     * Filled from R.array.set_modal in initTab. Tabs are matched to modes by their text: element 0
     * selects ID mode and element 1 selects domain mode.
     */
    private String[] setModalTitles;
    /**
     * 0 means enterprise ID and 1 means domain. It starts at 0 to agree with the first tab, which
     * initTab styles as selected.
     */
    private int setModal = 0;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    /**
     * Kept as a field so onDestroy can remove the same instance that initListener registered.
     */
    SoftKeyboardStateHelper.SoftKeyboardStateListener listener;

    /**
     * Read from the "from" extra, defaulting to 0. Only 1, which EnterprisesListActivity sends,
     * shows the back button.
     */
    private int from;


    @Override
    protected ActEnterpriseSetLayoutBinding getViewBinding() {
        return ActEnterpriseSetLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化标签布局
        initTab();
        String versionName = WKDeviceUtils.getInstance().getVersionName(this);
        // Displays the app's version name prefixed with "v ".
        wkVBinding.tvVersion.setText(String.format("v %s", versionName));
    }

    @Override
    protected void initView() {
        from = getIntent().getIntExtra("from", 0);
        if (from == 1) {
            wkVBinding.backIv.setVisibility(View.VISIBLE);
            Theme.setPressedBackground(wkVBinding.backIv);
            // The MULTIPLY filter tints the back icon with colorDark.
            wkVBinding.backIv.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.colorDark), PorterDuff.Mode.MULTIPLY));
            wkVBinding.backIv.setOnClickListener(v -> finish());

        } else {
            wkVBinding.backIv.setVisibility(View.GONE);
        }
        // 检查状态
        checkStatus();

    }


    @Override
    protected void initListener() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields share this watcher. An edit in the hidden field also triggers it,
                // but checkStatus reads only the field for the current mode.
                checkStatus();
            }
        };
        wkVBinding.enterpriseIdEt.addTextChangedListener(textWatcher);
        wkVBinding.domainEt.addTextChangedListener(textWatcher);
        // Keyboard events are observed on mainView; the listener below only records the keyboard
        // height when the keyboard opens.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(wkVBinding.mainView);

        listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // 记录键盘高度
                WKConstants.setKeyboardHeight(keyboardHeightInPx);
            }

            @Override
            public void onSoftKeyboardClosed() {

            }

        };
        softKeyboardStateHelper.addSoftKeyboardStateListener(listener);
        // 点击问号
        SingleClickUtil.onSingleClick(wkVBinding.llyHelp, view -> WKDialogUtils.getInstance().showHelpDialog(EnterPriseSettingActivity.this));
        // 语言选择
        SingleClickUtil.onSingleClick(wkVBinding.llyLang, view -> EndpointManager.getInstance().invoke("change_language_action", null));

        SingleClickUtil.onSingleClick(wkVBinding.joinBtn, view -> {
            // Only the field for the current mode is read. Empty input stops here; a domain becomes
            // the server address.
            String input = "";
            // setModal decides which field supplies the input, so text in the other field is
            // ignored.
            if (setModal == 0) {
                // 企业ID
                input = wkVBinding.enterpriseIdEt.getText().toString();

            } else {
                // 域名
                input = wkVBinding.domainEt.getText().toString();

            }
            // Empty input still returns here, even though checkStatus normally keeps the button
            // disabled in that case.
            if (TextUtils.isEmpty(input)) {
                return;
            }
            if (setModal == 1) {
                WKApiConfig.initBaseURL(input);
            } else {
                WKConfig.getInstance().setCompanyCode(input);
            }
            go2Login();
        });
    }


    /**
     * Passes from = -1 to the login screen. It then finishes so Back does not return here, which
     * also runs onDestroy and its config reset.
     */
    public void go2Login() {
        Intent intent = new Intent(this, WKLoginActivity.class);
        intent.putExtra("from", -1);
        startActivity(intent);
        finish();
    }


    /**
     * 初始化标签布局
     */
    private void initTab() {
        setModalTitles = getResources().getStringArray(R.array.set_modal);
        for (int i = 0; i < setModalTitles.length; i++) {
            TabLayout.Tab tab = wkVBinding.tabLayout.newTab();
            tab.setText(setModalTitles[i]);
            tab.setCustomView(R.layout.login_tab_txt);

            TextView tabTextView = tab.getCustomView().findViewById(android.R.id.text1);
            // The first tab gets the selected style here because the selection listener is
            // attached only after this loop. The initial selection therefore never reaches
            // onTabSelected.
            if (i == 0) {
                tabTextView.setTextAppearance(EnterPriseSettingActivity.this, R.style.TabLayoutTextSelected);
            } else {
                tabTextView.setTextAppearance(EnterPriseSettingActivity.this, R.style.TabLayoutTextUnSelected);
            }
            wkVBinding.tabLayout.addTab(tab);
        }
        wkVBinding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tabTextView = tab.getCustomView().findViewById(android.R.id.text1);
                    tabTextView.setTextAppearance(EnterPriseSettingActivity.this, R.style.TabLayoutTextSelected);
                }
                // The mode is chosen by comparing tab text with setModalTitles, not by position. A
                // tab whose text matches neither entry leaves setModal as it was.
                CharSequence title = tab.getText();
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                if (title.equals(setModalTitles[0])) {
                    wkVBinding.llySetEnterpriseID.setVisibility(View.VISIBLE);
                    wkVBinding.llySetDomain.setVisibility(View.GONE);
                    setModal = 0;
                } else if (title.equals(setModalTitles[1])) {
                    wkVBinding.llySetEnterpriseID.setVisibility(View.GONE);
                    wkVBinding.llySetDomain.setVisibility(View.VISIBLE);
                    setModal = 1;
                }
                // Re-evaluates the button after switching, since the newly shown field may be
                // empty even if the other was filled.
                checkStatus();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tabTextView = tab.getCustomView().findViewById(android.R.id.text1);
                    tabTextView.setTextAppearance(EnterPriseSettingActivity.this, R.style.TabLayoutTextUnSelected);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 检测按钮状态
     */
    private void checkStatus() {
        // Example: in ID mode with an empty ID field the button becomes disabled at alpha 0.5, and
        // typing one character enables it at alpha 1. A setModal outside 0 and 1 leaves the button
        // untouched.
        if (setModal == 0) {
            String enterpriseId = wkVBinding.enterpriseIdEt.getText().toString();
            if (TextUtils.isEmpty(enterpriseId)) {
                wkVBinding.joinBtn.setEnabled(false);
                wkVBinding.joinBtn.setAlpha(0.5f);
            } else {
                wkVBinding.joinBtn.setEnabled(true);
                wkVBinding.joinBtn.setAlpha(1f);
            }
        } else if (setModal == 1) {
            if (TextUtils.isEmpty(wkVBinding.domainEt.getText().toString())) {
                wkVBinding.joinBtn.setEnabled(false);
                wkVBinding.joinBtn.setAlpha(0.5f);
            } else {
                wkVBinding.joinBtn.setEnabled(true);
                wkVBinding.joinBtn.setAlpha(1f);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same listener instance that was added in initListener.
        softKeyboardStateHelper.removeSoftKeyboardStateListener(listener);
        EndpointManager.getInstance().invoke("company_config_reset", null);
    }
}
