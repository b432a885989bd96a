/*
 * Shows one sticker pack whose category comes from the intent extra "category"; with no category,
 * no presenter is created and nothing loads. The presenter's onStickerDetail result fills a
 * five-column staggered grid, the title, name and description, and sets up the add button.
 * Pressing add invokes the "sticker_add_by_category" endpoint, and onAdd disables the button and
 * fires "sticker_category_load". The other view callbacks do nothing.
 */
package com.chat.uikit.chat.sticker;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.utils.AndroidUtilities;
import com.chat.uikit.R;
import com.chat.uikit.chat.sticker.adapter.StickerKeyboardAdapter;
import com.chat.uikit.chat.sticker.entity.Sticker;
import com.chat.uikit.chat.sticker.entity.StickerDetail;
import com.chat.uikit.chat.sticker.entity.StoreEntity;
import com.chat.uikit.chat.sticker.service.StickerContract;
import com.chat.uikit.chat.sticker.service.StickerPresenter;
import com.chat.uikit.databinding.ActStickerDetailLayoutBinding;

import java.util.List;

public class StickerDetailActivity extends WKBaseActivity<ActStickerDetailLayoutBinding> implements StickerContract.IStickerView {
    RecyclerView recyclerView;
    StickerKeyboardAdapter stickerAdapter;
    private StickerContract.IStickerPresenter presenter;


    @Override
    protected ActStickerDetailLayoutBinding getViewBinding() {
        return ActStickerDetailLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.sticker_store);
    }

    @Override
    protected void initData() {
        String category = getIntent().getStringExtra("category");
        if (!TextUtils.isEmpty(category)) {
            presenter = new StickerPresenter(this);
            presenter.getStickerDetail(category);
        }

    }

    @Override
    protected void initView() {
        recyclerView = wkVBinding.rcyStickerDetail;
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Cells split the screen width less 60 into five columns; a 1080-pixel screen gives (1080
        // − 60) / 5 = 204. The adapter is attached to the list only once stickers arrive.
        int itemSize = (int) Math.ceil((AndroidUtilities.getScreenWidth() - 60) / 5);
        stickerAdapter = new StickerKeyboardAdapter(itemSize);
        hideTitleRightView();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onStickerDetail(String category, StickerDetail stickerDetail) {
        List<Sticker> list = stickerDetail.stickers;
        // A null or empty sticker list leaves the grid without an adapter.
        if (list != null && list.size() > 0) {
            stickerAdapter.setNewInstance(list);
            recyclerView.setAdapter(stickerAdapter);
        }
        // An already-added pack gets a disabled button with the "added" label, the disabled accent
        // colour, and a click listener that does nothing in place of any earlier one.
        if (stickerDetail.added == true) {
            wkVBinding.addBtn.setEnabled(false);
            wkVBinding.addBtn.setText(R.string.str_added);
            wkVBinding.addBtn.setBackgroundColor(getApplicationContext().getColor(R.color.colorAccentDisabled));
            wkVBinding.addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } else {
            wkVBinding.addBtn.setText(R.string.str_add);
            wkVBinding.addBtn.setBackgroundColor(getApplicationContext().getColor(R.color.colorAccent));
            // Passes the pack's category to the add endpoint; the button stays as it is until
            // onAdd runs.
            wkVBinding.addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EndpointManager.getInstance().invoke("sticker_add_by_category", stickerDetail.category);
                }
            });
        }

        ((TextView) wkVBinding.rootLayout.findViewById(R.id.titleCenterTv)).setText(stickerDetail.title);
        wkVBinding.nameTv.setText(stickerDetail.title);
        wkVBinding.descTv.setText(stickerDetail.desc);
    }

    @Override
    public void onGetCategories(List<StoreEntity> list) {

    }

    @Override
    public void onGetStores(List<StoreEntity> list) {

    }

    /**
     * Disables the button so the pack is not added twice, and asks for the category list to
     * reload.
     */
    @Override
    public void onAdd(String category) {
        wkVBinding.addBtn.setEnabled(false);
        EndpointManager.getInstance().invoke("sticker_category_load", null);
    }

    @Override
    public void onRemove(String category) {

    }
}
