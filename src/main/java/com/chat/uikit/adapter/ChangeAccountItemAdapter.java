/*
 * Adapts a list of user entries to rows that show each name and avatar, and marks the one whose
 * uid equals the app's configured uid.
 */
package com.chat.uikit.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.glide.GlideUtils;
import com.chat.uikit.R;
import com.xinbida.wukongim.entity.WKChannelType;

import java.util.List;

public class ChangeAccountItemAdapter extends BaseQuickAdapter<UserInfoEntity, BaseViewHolder> {
    private final Context context;

    public ChangeAccountItemAdapter(List<UserInfoEntity> list, Context context) {
        super(R.layout.item_change_account_layout, list);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserInfoEntity userInfoEntity) {
        holder.setText(R.id.nameTv, userInfoEntity.name);
        // equals is called on the configured uid, so that uid must not be null; an entry whose uid
        // is null or different shows no mark.
        holder.setVisible(R.id.currentIv, WKConfig.getInstance().getUid().equals(userInfoEntity.uid));
        GlideUtils.getInstance().showAvatarImg(context, userInfoEntity.uid, WKChannelType.PERSONAL, "", holder.getView(R.id.avatarView));
    }
}
