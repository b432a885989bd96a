/*
 * Shows the user's custom stickers in a four-column grid and lets them add new ones, or move
 * selected ones to the top or delete them in a multi-select mode. The cached list from
 * StickerManager feeds initData, which builds the adapter and a selection map keyed by sticker
 * path. The title-bar action switches selection mode, and the bottom bar sends the selected paths
 * to CustomStickerPresenter. Adding a sticker runs from the image picker to the crop screen, then
 * to a background upload and finally to presenter.addCustomSticker. Two endpoints registered in
 * initData let other code refresh the grid or open the picker until onDestroy removes them.
 */
package com.chat.uikit.chat.sticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chat.base.act.WKCropImageActivity;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.EndpointHandler;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.glide.ChooseMimeType;
import com.chat.base.glide.ChooseResult;
import com.chat.base.glide.GlideUtils;
import com.chat.base.ui.Theme;
import com.chat.base.utils.AndroidUtilities;
import com.chat.base.utils.WKFileUtils;
import com.chat.base.utils.WKReader;
import com.chat.base.utils.WKToastUtils;
import com.chat.uikit.R;
import com.chat.uikit.chat.sticker.adapter.CustomStickerAdapter;
import com.chat.uikit.chat.sticker.entity.Sticker;
import com.chat.uikit.chat.sticker.service.CustomStickerPresenter;
import com.chat.uikit.chat.sticker.service.StickerContract;
import com.chat.uikit.databinding.ActStickerCustomLayoutBinding;
import com.chat.uikit.net.JYCloudUploader;

import java.util.ArrayList;
import java.util.List;

public class CustomStickerManagerActivity extends WKBaseActivity<ActStickerCustomLayoutBinding> implements StickerContract.ICustomStickerView {

    ArrayList<Sticker> customStickers;
    CustomStickerPresenter presenter;
    CustomStickerAdapter adapter;
    TextView rightTv;
    private boolean multiSelected=false;
    private ArrayMap<String, Sticker> selectedMap;

    @Override
    protected ActStickerCustomLayoutBinding getViewBinding() {
        return ActStickerCustomLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.my_stored);
    }

    @Override
    protected void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        wkVBinding.rcyStickerCustom.setLayoutManager(layoutManager);
        // initData runs here only when the cached list has entries; otherwise the adapter and the
        // endpoints are created later, when onGetCustomStickers delivers a list.
        customStickers = StickerManager.getInstance().getCustomRef();
        presenter = new CustomStickerPresenter(this);
        if (customStickers != null && customStickers.size() > 0) {
            initData();
        }

        rightTv=findViewById(com.chat.base.R.id.titleRightTv);
        rightTv.setText(R.string.title_manage);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setClickable(true);

        wkVBinding.tvAddTop.setBackground(Theme.createSelectorDrawable(Theme.getPressedColor()));
        wkVBinding.tvAddTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when at least one sticker is selected and sends the selected paths as
                // an array. The selection is cleared and the grid redrawn at once, without waiting
                // for the result; the loading indicator stays until a presenter callback dismisses
                // it.
                if(adapter.selectedMap.size()>0){
                    showLoading("");
                    presenter.add2TopCustomSticker(adapter.selectedMap.keySet().toArray(new String[0]));
                    adapter.selectedMap.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        wkVBinding.tvDelete.setBackground(Theme.createSelectorDrawable(Theme.getPressedColor()));
        wkVBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selection right after handing the paths to the presenter, so the
                // later onRemoveCustomSticker call finds an empty map and dims both buttons.
                if(adapter.selectedMap.size()>0){
                    showLoading("");
                    presenter.removeCustomSticker(adapter.selectedMap.keySet().toArray(new String[0]));
                    adapter.selectedMap.clear();
                }
            }
        });

    }

    @Override
    protected void rightLayoutClick() {
        if(adapter.multiSelected){
            adapter.setMultiSelected(false);
        }else{
            adapter.setMultiSelected(true);
        }
        adapter.selectedMap.clear();
        enableConfirm();
    }

    /**
     * Selection mode shows the "complete" label and the manager bar; normal mode shows "manage"
     * and hides the bar.
     */
    public void enableConfirm(){
        if(adapter.multiSelected){
            rightTv.setText(R.string.title_complete);
            wkVBinding.rlyManager.setVisibility(View.VISIBLE);
        }else{
            rightTv.setText(R.string.title_manage);
            wkVBinding.rlyManager.setVisibility(View.GONE);
        }

    }

    /**
     * Both action buttons are fully opaque and enabled when one or more stickers are selected, and
     * dimmed to half opacity and disabled when none are. Runs after each tap in selection mode and
     * after a removal.
     */
    public void checkDeleteConfirm(){
        if(adapter.selectedMap.size()>0){
            wkVBinding.tvAddTop.setAlpha(1.0f);
            wkVBinding.tvAddTop.setEnabled(true);
            wkVBinding.tvDelete.setEnabled(true);
            wkVBinding.tvDelete.setAlpha(1.0f);
        }else {
            wkVBinding.tvAddTop.setAlpha(0.5f);
            wkVBinding.tvAddTop.setEnabled(false);
            wkVBinding.tvDelete.setEnabled(false);
            wkVBinding.tvDelete.setAlpha(0.5f);
        }
    }




    /**
     * Runs from initView and again on each onGetCustomStickers, and each run replaces the
     * selection map and the adapter, dropping any earlier selection. The multiSelected field is
     * never changed from false, so a rebuilt adapter always starts outside selection mode.
     */
    @Override
    protected void initData() {
        selectedMap = new ArrayMap<String, Sticker>();
        if (customStickers != null) {
            // Cells are sized from 75 dp converted to pixels, and checkbox changes go through
            // updateItem like taps do.
            adapter = new CustomStickerAdapter(multiSelected, selectedMap, AndroidUtilities.dp(75), new CustomStickerAdapter.ICheckedChangerListener() {
                @Override
                public void onChange(int index, Sticker sticker) {
                    updateItem(index,sticker);
                }
            });
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter1, View view, int position) {
                    // In selection mode a tap toggles the sticker. Otherwise position 0 is the add
                    // entry and opens the picker.
                    if(adapter.multiSelected){
                        updateItem(position, adapter.getItem(position));
                        checkDeleteConfirm();
                    }else{
                        if (position == 0) {
                            onChoose();
                            return;
                        }
                        // The popup index is counted in a copy of the manager's list with its
                        // first entry removed. When the adapter shows that same list, tapping
                        // position 3 gives index 2.
                        ImageView ivLottie = view.findViewById(R.id.ivLottie);
                        List<Object> stickers = new ArrayList<>();
                        stickers.addAll(StickerManager.getInstance().getCustomRef());
                        stickers.remove(0);
                        int index = stickers.indexOf(adapter.getData().get(position));
                        StickerManager.getInstance().showCustomStickerPopup(CustomStickerManagerActivity.this,index, stickers, ivLottie);
                    }
                }
            });
            adapter.setNewInstance(customStickers);
            wkVBinding.rcyStickerCustom.setAdapter(adapter);
        }

        // These endpoints let code outside this screen reload the grid from StickerManager or
        // start the add flow.
        EndpointManager.getInstance().setMethod("sticker_custom_manager_update", new EndpointHandler() {
            @Override
            public Object invoke(Object o) {
                updateData();
                return null;
            }
        });

        EndpointManager.getInstance().setMethod("sticker_custom_manager_onChoose", new EndpointHandler() {
            @Override
            public Object invoke(Object o) {
                onChoose();
                return null;
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the refresh and pick hooks so later calls do not reach this destroyed activity.
        EndpointManager.getInstance().remove("sticker_custom_manager_update");
        EndpointManager.getInstance().remove("sticker_custom_manager_onChoose");

    }

    /**
     * Toggles membership by path, so two stickers with the same path share one selection slot.
     * Reassigning the adapter's map keeps it pointing at this map, and notifyItemChanged redraws
     * only the tapped cell.
     */
    private void updateItem(int position, Sticker sticker) {
        Sticker selected = selectedMap.get(sticker.path);
        if (selected != null) {
            selectedMap.remove(sticker.path);
        } else {
            selectedMap.put(sticker.path, sticker);
        }
        adapter.selectedMap = selectedMap;
        adapter.notifyItemChanged(position);
    }

    String key="KEY";

    /**
     * After a successful add, asks the endpoint "sticker_custom_load" to reload the custom
     * stickers.
     */
    public void onHandlerResult() {
        EndpointManager.getInstance().invoke("sticker_custom_load",null);
    }

    /**
     * Registered as a field initializer because an activity-result launcher must be registered
     * before the activity starts. The crop screen returns the cropped file in the "path" extra.
     * Reading the file and uploading it run on a new thread, off the UI thread.
     */
    ActivityResultLauncher<Intent> chooseResultLac = registerForActivityResult(new ActivityResultContracts.StartActivityForResult()
            , result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    String filePath = result.getData().getStringExtra("path");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BitmapFactory.Options options = WKFileUtils.getInstance().getImgInfoUseFactory(filePath);
                            final String name = WKFileUtils.getInstance().getName(filePath);
                            JYCloudUploader.getInstance().cloudUpload(filePath, name, "sticker", new JYCloudUploader.IUploadBack() {
                                @Override
                                public void onResult(String url, String message) {
                                    // A null or empty URL counts as failure, and the uploader's
                                    // message is shown instead.
                                    if (url != null && !TextUtils.isEmpty(url)) {
                                        Sticker sticker = new Sticker();
                                        // path
                                        sticker.path = url + "&size=" + WKFileUtils.getInstance().getFileSize(filePath);
                                        //图片宽高
                                        sticker.width = options.outWidth;
                                        // Width and height come from the image bounds read before
                                        // the upload started.
                                        sticker.height = options.outHeight;
                                        //分类
                                        sticker.category = "custom";
                                        //图片格式
                                        sticker.format = WKFileUtils.getInstance().getMIMEType(filePath);
                                        // The presenter's onAddCustomSticker callback then
                                        // dismisses loading and triggers the reload.
                                        presenter.addCustomSticker(sticker);
                                    } else {
                                        WKToastUtils.getInstance().showToast(message);
                                    }
                                }

                                @Override
                                public void onError() {
                                    WKToastUtils.getInstance().showToast("上传失败!");
                                }
                            });
                        }
                    }).start();

                }
            });

    /**
     * Rebuilds the adapter from the list the presenter delivered.
     */
    @Override
    public void onGetCustomStickers(ArrayList<Sticker> list) {
        this.customStickers = list;
        initData();
    }

    /**
     * Replaces the adapter data with the manager's current list and redraws the whole grid.
     */
    public void updateData() {
        ArrayList<Sticker> list = StickerManager.getInstance().getCustomRef();
        adapter.setNewInstance(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddCustomSticker() {
        dismissLoading();
        onHandlerResult();
    }

    /**
     * Reloads the custom stickers and re-checks the buttons; the selection was already cleared at
     * the click, so they end up dimmed.
     */
    @Override
    public void onRemoveCustomSticker() {
        dismissLoading();
        EndpointManager.getInstance().invoke("sticker_custom_load",null);
        checkDeleteConfirm();
    }


    /**
     * Opens the picker for one image. The first non-empty path goes to the crop activity, and
     * cancelling does nothing.
     */
    public void onChoose() {
        GlideUtils.getInstance().chooseIMG(CustomStickerManagerActivity.this, 1, false, ChooseMimeType.img, false, new GlideUtils.ISelectBack() {
            @Override
            public void onBack(List<ChooseResult> paths) {
                if (WKReader.isNotEmpty(paths)) {
                    String path = paths.get(0).path;
                    if (!TextUtils.isEmpty(path)) {
                        Intent intent = new Intent(CustomStickerManagerActivity.this, WKCropImageActivity.class);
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


}
