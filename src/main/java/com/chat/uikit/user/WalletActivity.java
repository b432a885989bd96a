/*
 * Lists wallet menu items gathered from the "wallet_center" endpoint and shows the balance loaded
 * through WalletModel. A tap on the third item opens WalletSettingPayPwdActivity in set or verify
 * mode, depending on the loaded pay password. Other items run their own click handler. While the
 * activity lives it registers "refresh_wallet", so other code can trigger a balance reload, and it
 * removes that handler in onDestroy.
 */
package com.chat.uikit.user;

import android.content.Intent;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.PersonalInfoMenu;
import com.chat.base.utils.singleclick.SingleClickUtil;
import com.chat.uikit.R;
import com.chat.uikit.databinding.ActWalletLayoutBinding;
import com.chat.uikit.enity.WalletInfo;
import com.chat.uikit.fragment.PersonalItemAdapter;
import com.chat.uikit.user.security.WalletSettingPayPwdActivity;
import com.chat.uikit.user.service.WalletModel;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends WKBaseActivity<ActWalletLayoutBinding> {

    private PersonalItemAdapter adapter;
    public WalletInfo walletInfo;

    @Override
    protected ActWalletLayoutBinding getViewBinding() {
        return ActWalletLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        wkVBinding.topLayout.titleCenterTv.setText(R.string.setting_wallet);
    }

    @Override
    protected void initView() {
        wkVBinding.recyclerView.setNestedScrollingEnabled(false);
        // 列表
        adapter = new PersonalItemAdapter(new ArrayList<>());
        initAdapter(wkVBinding.recyclerView, adapter);
        // invokes collects the results of the wallet_center handlers. The raw list goes to the
        // adapter, and the click handler casts each item back to PersonalInfoMenu.
        List walletCenterList = EndpointManager.getInstance().invokes("wallet_center", null);
        adapter.setList(walletCenterList);

    }

    @Override
    protected void initListener() {
        // SingleClickUtil filters out repeated taps on the same view before the action runs.
        adapter.setOnItemClickListener((adapter, view, i) -> SingleClickUtil.determineTriggerSingleClick(view, v -> {
            PersonalInfoMenu infoMenu = (PersonalInfoMenu) adapter.getItem(i);
            if (infoMenu != null && infoMenu.iPersonalInfoMenuClick != null) {
                // Position 2 is fixed. The item still needs a non-null click handler to get here,
                // although that handler is not called.
                if (i == 2) {
                    Intent intent = new Intent(this, WalletSettingPayPwdActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Set mode needs walletInfo to be loaded with a null or empty pay_pwd. Before
                    // the first load walletInfo is null, so verify mode is chosen.
                    if (walletInfo != null && (walletInfo.pay_pwd == null || walletInfo.pay_pwd.isEmpty())) {
                        intent.putExtra("type", TYPE_PWD_SET);
                    } else {
                        intent.putExtra("type", TYPE_PWD_VERIFY);
                    }
                    startActivity(intent);
                } else {
                    infoMenu.iPersonalInfoMenuClick.onClick();
                }
            }
        }));
        //刷新钱包信息
        EndpointManager.getInstance().setMethod("refresh_wallet", object -> {
            getWalletInfo();
            return null;
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getWalletInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EndpointManager.getInstance().remove("refresh_wallet");
    }

    /**
     * Values passed as the "type" extra to WalletSettingPayPwdActivity.
     */
    public static final int TYPE_PWD_SET = 0; //设置钱包密码
    public static final int TYPE_PWD_VERIFY = 2; //验证钱包密码

    public void getWalletInfo() {
        WalletModel.getInstance().getWalletInfo((code, msg, result) -> {
            // A null result only shows msg, and the previous walletInfo and balance text stay.
            if (result == null) showToast(msg);
            else {
                WalletActivity.this.walletInfo = result;
                // Concatenating with "" turns remain_money into text, whatever its numeric type.
                wkVBinding.walletMoneyTV.setText("" + walletInfo.remain_money);
            }
        });
    }
}
