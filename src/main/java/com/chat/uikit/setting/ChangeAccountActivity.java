/*
 * Lists the accounts returned by WKConfig's history list and lets the user act on them through
 * EndpointManager endpoints. initView builds the adapter, footer and spacing. initListener wires
 * the footer to the add-account endpoint. initData fills the list and wires row taps to the
 * switch-account endpoint. Both later methods use the footer and adapter that initView creates, so
 * they rely on it having run first.
 */
package com.chat.uikit.setting;

import android.view.View;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.utils.AndroidUtilities;
import com.chat.uikit.R;
import com.chat.uikit.adapter.ChangeAccountItemAdapter;
import com.chat.uikit.databinding.ActChangeAccountLayoutBinding;
import com.google.android.material.divider.MaterialDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChangeAccountActivity extends WKBaseActivity<ActChangeAccountLayoutBinding> {

    ChangeAccountItemAdapter adapter;
    View footView;
    private String str;

    @Override
    protected ActChangeAccountLayoutBinding getViewBinding() {
        return ActChangeAccountLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.change_account);
    }

    @Override
    protected void initView() {
        adapter = new ChangeAccountItemAdapter(new ArrayList<>(), this);
        footView = getLayoutInflater().inflate(R.layout.foot_change_account_layout, null);
        adapter.addFooterView(footView);
        // Transparent 12 dp dividers act only as gaps between rows, and setLastItemDecorated(true)
        // also adds the gap after the last row.
        MaterialDividerItemDecoration decoration = new MaterialDividerItemDecoration(this, MaterialDividerItemDecoration.VERTICAL);
        decoration.setDividerColor(getColor(R.color.transparent));
        decoration.setDividerThickness(AndroidUtilities.dp(12));
        decoration.setLastItemDecorated(true);
        wkVBinding.recyclerRecordView.addItemDecoration(decoration);
        initAdapter(wkVBinding.recyclerRecordView, adapter);

    }

    @Override
    protected void initListener() {
        footView.setOnClickListener(v -> {
            EndpointManager.getInstance().invoke("add_account_login", null);
        });

    }

    @Override
    protected void initData() {
        super.initData();
        List<UserInfoEntity> list = WKConfig.getInstance().getHistoryAccount();
        adapter.setList(list);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast is needed because the listener's adapter parameter, which shadows the
            // field, hands back untyped data. The tapped entry's uid is then compared with the
            // signed-in uid, and any other account is passed as is to change_account_login.
            UserInfoEntity userInfoEntity = (UserInfoEntity) adapter.getData().get(position);
            String mineUid = WKConfig.getInstance().getUserInfo().uid;
            // The row of the signed-in account does nothing when tapped.
            if (!userInfoEntity.uid.equals(mineUid)) {
                EndpointManager.getInstance().invoke("change_account_login", userInfoEntity);
            }
        });
    }
}
