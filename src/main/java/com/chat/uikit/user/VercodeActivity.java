/*
 * Shows the signed-in user's name and avatar with their invite code, which initVercode loads
 * through UserModel.invite. The re-invite action calls UserModel.inviteAction and reloads the code
 * when that returns 200. vercodeEntity stays null until a load succeeds. An invite_status of 2
 * shows dashes in place of the code and blocks copying.
 */
package com.chat.uikit.user;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKConfig;
import com.chat.base.utils.WKToastUtils;
import com.chat.uikit.R;
import com.chat.uikit.databinding.ActVercodeLayoutBinding;
import com.chat.uikit.enity.VercodeEntity;
import com.chat.uikit.user.service.UserModel;
import com.xinbida.wukongim.entity.WKChannelType;

public class VercodeActivity extends WKBaseActivity<ActVercodeLayoutBinding> {

    @Override
    protected ActVercodeLayoutBinding getViewBinding() {
        return ActVercodeLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        // The title is written through the binding's top layout, not through the titleTv argument.
        wkVBinding.topLayout.titleCenterTv.setText(R.string.setting_vercode);
    }

    @Override
    protected void initPresenter() {
        wkVBinding.avatarView.setSize(90);
    }

    /**
     * Set only by a successful initVercode; the copy button does nothing while it is null.
     */
    public VercodeEntity vercodeEntity;

    @Override
    protected void initListener() {
        //重新邀请
        wkVBinding.jzTV.setOnClickListener(v -> UserModel.getInstance().inviteAction((code, msg) -> {
            if (code == 200) {
                initVercode();
            } else WKToastUtils.getInstance().showToast(msg);
        }));

        wkVBinding.copyTV.setOnClickListener(v -> {
            if (vercodeEntity != null) {
                // Status 2 is the disabled state: copying is refused here, and initVercode shows
                // the code as dashes.
                if (vercodeEntity.invite_status == 2) {
                    WKToastUtils.getInstance().showToast("邀请码禁用中");
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // getSystemService may return null, in which case nothing is copied and no toast
                // shows.
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText("text_label", vercodeEntity.invite_code));
                    WKToastUtils.getInstance().showToast("邀请码已复制");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        wkVBinding.nameTv.setText(WKConfig.getInstance().getUserInfo().name);
        wkVBinding.avatarView.showAvatar(WKConfig.getInstance().getUid(), WKChannelType.PERSONAL);
        initVercode();
    }

    @SuppressLint("SetTextI18n")
    public void initVercode() {
        UserModel.getInstance().invite((code, msg, result) -> {
            // On failure only the message is shown, and the previous entity and text stay as they
            // were.
            if (code == 200) {
                vercodeEntity = result;
                // The code is written first and then replaced by dashes when the status is 2.
                wkVBinding.vercodeTv.setText(vercodeEntity.invite_code);
                if (vercodeEntity.invite_status == 2)
                    wkVBinding.vercodeTv.setText("------");
            } else WKToastUtils.getInstance().showToast(msg);
        });
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
