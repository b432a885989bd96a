/*
 * Lets the user create a discover entry from a name, an address and an optional icon image.
 * Tapping the image asks for media permissions, opens a single-image picker and uploads each
 * chosen file; a good upload stores its URL in uploadUrl and shows a preview. The save button
 * checks the two text fields, sends name, address and uploadUrl through FindModel.addDiscover, and
 * closes the screen on code 200. uploadUrl is the only state shared between the upload callback
 * and the save handler, so the upload must finish before save for the icon to be included.
 */
package com.chat.uikit.find;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.glide.ChooseMimeType;
import com.chat.base.glide.ChooseResult;
import com.chat.base.glide.GlideUtils;
import com.chat.base.utils.WKFileUtils;
import com.chat.base.utils.WKPermissions;
import com.chat.uikit.R;
import com.chat.uikit.databinding.ActCreateFindLayoutBinding;
import com.chat.uikit.find.service.FindModel;
import com.chat.uikit.net.JYCloudUploader;

import java.util.List;

public class CreateFindActivity extends WKBaseActivity<ActCreateFindLayoutBinding> {
    /**
     * Raw URL of the last good icon upload; it stays null until an upload succeeds, and save turns
     * null into "".
     */
    String uploadUrl;

    @Override
    protected ActCreateFindLayoutBinding getViewBinding() {
        return ActCreateFindLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.find_add_title);
    }

    /**
     * The empty body means any menu provider passed in here is dropped.
     */
    @Override
    public void addMenuProvider(@NonNull MenuProvider provider, @NonNull LifecycleOwner owner, @NonNull Lifecycle.State state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        wkVBinding.addImageIV.setOnClickListener(v -> {
            chooseIMG();
        });
        // The name is checked before the address, so with both empty only the name tip is shown.
        wkVBinding.saveBtn.setOnClickListener(view -> {
            String name = wkVBinding.nameET.getText().toString();
            String address = wkVBinding.addressET.getText().toString();
            if (name.isEmpty()) {
                showToast(getString(R.string.save_find_name_tip));
                return;

            }
            if (address.isEmpty()) {
                showToast(getString(R.string.save_find_address_tip));
                return;
            }
            // The icon is optional: a missing upload becomes "", so the request always carries an
            // "icon" string.
            if(uploadUrl == null || uploadUrl.isEmpty()) {
                uploadUrl="";
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("url", address);
            jsonObject.put("icon", uploadUrl);
            FindModel.getInstance().addDiscover(jsonObject, (code, msg) -> {
                // Only code 200 counts as success; any other code shows the server message and
                // leaves the form open for another try.
                if (code == 200) {
                    showToast("创建成功");
                    finish();
                } else {
                    showToast(msg);
                }
            });
        });
    }

    private void chooseIMG() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // From Android 13 (API 33) on, the three media permissions replace READ_EXTERNAL_STORAGE,
        // which is asked only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO
            };
        }
        String msg = String.format(getString(R.string.album_permissions_desc), getString(R.string.app_name));
        WKPermissions.getInstance().checkPermissionsV2(new WKPermissions.IPermissionResult() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    // The picker is opened only after permission is granted; a denial does nothing
                    // here.
                    GlideUtils.getInstance().chooseIMG(CreateFindActivity.this, 1, false, ChooseMimeType.img, true, new GlideUtils.ISelectBack() {
                        @Override
                        public void onBack(List<ChooseResult> result) {
                            int len = result.size();
                            // Each chosen path is uploaded on its own, so with more than one
                            // result uploadUrl ends as whichever good upload reports last.
                            for (int i = 0; i < len; i++) {
                                String path = result.get(i).path;
                                uploadFile(path);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }

            @Override
            public void clickResult(boolean isCancel) {

            }
        }, this, "查找文件", msg, permissions);
    }

    private void uploadFile(String filePath) {
        // The remote path is the user id plus the file name from WKFileUtils; for uid "u1" and
        // name "a.jpg" it is "/u1/a.jpg".
        String path = "/" + WKConfig.getInstance().getUid() + "/" + WKFileUtils.getInstance().getName(filePath);
        JYCloudUploader.getInstance().cloudUpload(filePath, path, "discover", new JYCloudUploader.IUploadBack() {
            @Override
            public void onResult(String url, String msg) {
                // Only a non-empty URL is kept. The raw URL is sent on save, and the getShowUrl
                // form is used only for the preview. An error is shown and leaves any earlier
                // uploadUrl as it was.
                if (url != null && !TextUtils.isEmpty(url)) {
                    uploadUrl = url;
                    String showUrl = WKApiConfig.getShowUrl(url);
                    GlideUtils.getInstance().showImg(CreateFindActivity.this, showUrl, wkVBinding.addImageIV);
                } else {
                    showToast(msg);
                }
            }

            // A failed upload only shows a toast and leaves uploadUrl and the preview as they
            // were.
            @Override
            public void onError() {
                showToast("上传失败");
            }
        });

    }
}
