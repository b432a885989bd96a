/*
 * Shows a group's avatar and lets the user save it to the album or replace it. Replacing goes from
 * a bottom sheet to a permission check, the picker, then WKCropImageActivity; the cropped path
 * returned from there turns on the save button. Saving uploads through GroupModel and, on code
 * 200, writes a new random cache key both on the channel object and through the channel manager,
 * so the avatar is loaded again and not taken from the old cache.
 */
package com.chat.uikit.group;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.chat.base.WKBaseApplication;
import com.chat.base.act.WKCropImageActivity;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.BottomSheetItem;
import com.chat.base.glide.ChooseMimeType;
import com.chat.base.glide.ChooseResult;
import com.chat.base.glide.GlideUtils;
import com.chat.base.utils.ImageUtils;
import com.chat.base.utils.WKDialogUtils;
import com.chat.base.utils.WKPermissions;
import com.chat.base.utils.WKReader;
import com.chat.base.utils.WKToastUtils;
import com.chat.uikit.R;
import com.chat.uikit.databinding.ActGroupAvatarLayoutBinding;
import com.chat.uikit.group.service.GroupModel;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GroupAvatarActivity extends WKBaseActivity<ActGroupAvatarLayoutBinding> {
    /**
     * Local path of the cropped image; it is set only by a successful crop result and read by
     * onSaved.
     */
    private String path;
    private boolean saveAble = false;
    private String groupNo;

    @Override
    protected ActGroupAvatarLayoutBinding getViewBinding() {
        return ActGroupAvatarLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.grou_avatar_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The app-wide disconnect flag is set back to true on every resume, and the update option
        // clears it just before the picker opens, so it is false only while this screen is away
        // for picking.
        WKBaseApplication.getInstance().disconnect = true;
    }

    @Override
    protected void initView() {
        showTitleRightView();
        groupNo = getIntent().getStringExtra("groupNo");
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(groupNo, WKChannelType.GROUP);
        // With no cached channel the avatar is loaded straight from the group URL; the query has
        // already begun with companyCode, so the size is added with "&", as in
        // "...?companyCode=X&width=500&height=500".
        if (channel == null || TextUtils.isEmpty(channel.channelID)) {
            String url = WKApiConfig.getGroupUrl(groupNo) + "?companyCode=" + WKConfig.getInstance().getCompanyCode();
            GlideUtils.getInstance().showImg(this, url + "&width=500&height=500", wkVBinding.avatarIv);
        } else {
            GlideUtils.getInstance().showAvatarImg(this, channel.channelID, channel.channelType, channel.avatarCacheKey, wkVBinding.avatarIv);
        }
    }

    @Override
    protected void initListener() {
        wkVBinding.avatarIv.setOnClickListener(v -> showBottomDialog());
        wkVBinding.avatarIv.setOnLongClickListener(view -> {
            showBottomDialog();
            return true;
        });
    }

    private void showBottomDialog() {
        List<BottomSheetItem> list = new ArrayList<>();
        list.add(new BottomSheetItem(getString(R.string.update_avatar), R.mipmap.msg_edit, () -> {
            WKBaseApplication.getInstance().disconnect = false;
            chooseIMG();
        }));
        list.add(new BottomSheetItem(getString(R.string.save_img), R.mipmap.msg_download, () -> {
            // The saved image uses the group URL without the size parameters, and nothing is saved
            // when the download gives a null bitmap.
            String url = WKApiConfig.getGroupUrl(groupNo) + "?companyCode=" + WKConfig.getInstance().getCompanyCode();
            ImageUtils.getInstance().downloadImg(this, url, bitmap -> {
                if (bitmap != null) {
                    ImageUtils.getInstance().saveBitmap(GroupAvatarActivity.this, bitmap, true, s -> showToast(R.string.saved_album));
                }
            });
        }));
        WKDialogUtils.getInstance().showBottomSheet(this, "", false, list);
    }


    private void chooseIMG() {
        String cameraMsg = getString(R.string.img_avatar_group_permission_desc);
        String msg = String.format(getString(R.string.file_permissions_des), getString(R.string.app_name));
        WKPermissions.getInstance().checkPermissionsV2(new WKPermissions.IPermissionResult() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    success();
                }
            }

            @Override
            public void clickResult(boolean isCancel) {

            }
        }, this,
                cameraMsg, msg, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES
        );
    }

    /**
     * Picks at most one image; the first non-empty path is sent to the crop screen, whose result
     * comes back through chooseResultLac.
     */
    private void success() {
        GlideUtils.getInstance().chooseIMG(this, 1, true, ChooseMimeType.img, false, new GlideUtils.ISelectBack() {
            @Override
            public void onBack(List<ChooseResult> paths) {
                if (WKReader.isNotEmpty(paths)) {
                    String path = paths.get(0).path;
                    if (!TextUtils.isEmpty(path)) {
                        Intent intent = new Intent(GroupAvatarActivity.this, WKCropImageActivity.class);
                        intent.putExtra("path", path);
                        chooseResultLac.launch(intent);
                    }

                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Registered as a field so it exists before the activity starts. Only RESULT_OK with a
     * non-empty "path" shows the new image and turns on the save button; cancelling the crop
     * leaves the old avatar and the button as they were.
     */
    ActivityResultLauncher<Intent> chooseResultLac = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        path = data.getStringExtra("path");
                        if (TextUtils.isEmpty(path))
                            return;
                        GlideUtils.getInstance().showImg(this, path, wkVBinding.avatarIv);
                        saveAble = true;
                        wkVBinding.saveBtn.setEnabled(true);
                        wkVBinding.saveBtn.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        // The save listener is set only here, so before a crop succeeds tapping
                        // the button does nothing.
                        wkVBinding.saveBtn.setOnClickListener(v -> onSaved());
                    }
                }
            });

    private void onSaved() {
        if (path == null)
            return;
        GroupModel.getInstance().uploadGroupAvatar(groupNo, path, code -> {
            if (code == 200) {
                WKToastUtils.getInstance().showToast("更新成功!");
               WKChannel channel= WKIM.getInstance().getChannelManager().getChannel(groupNo,WKChannelType.GROUP);
                // The new key is a random UUID with its four dashes removed, which leaves 32 hex
                // characters.
                String avatarCacheKey = UUID.randomUUID().toString().replace("-", "");
                if (channel != null) {
                    channel.avatarCacheKey = avatarCacheKey;
                }
                WKIM.getInstance().getChannelManager().updateAvatarCacheKey(groupNo, WKChannelType.GROUP, avatarCacheKey);
            } else {
                // On failure the new picture stays on screen and the cache key is not changed.
                WKToastUtils.getInstance().showToast("更新失败!");
            }
        });
    }
}
