/*
 * Bottom popup that shows the stickers of one category and lets the user add or remove that
 * category. onCreate builds a five-column grid and, only when a category was given, creates a
 * presenter and asks it for the category detail. The presenter reports back through the
 * IStickerView callbacks. onStickerDetail fills the grid, the title and the action button. onAdd
 * and onRemove flip the button between its add and remove states. The sticker count from the
 * detail is stored in num so the flipped button labels can still show it.
 */
package com.chat.uikit.chat.sticker.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chat.base.endpoint.EndpointManager;
import com.chat.base.utils.AndroidUtilities;
import com.chat.uikit.R;
import com.chat.uikit.chat.sticker.adapter.StickerKeyboardAdapter;
import com.chat.uikit.chat.sticker.entity.Sticker;
import com.chat.uikit.chat.sticker.entity.StickerDetail;
import com.chat.uikit.chat.sticker.entity.StoreEntity;
import com.chat.uikit.chat.sticker.service.StickerContract;
import com.chat.uikit.chat.sticker.service.StickerPresenter;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

/**
 * 自定义表情弹窗
 */
public class StickerPopupView extends BottomPopupView implements StickerContract.IStickerView {
    RecyclerView recyclerView;
    StickerKeyboardAdapter stickerAdapter;
    /**
     * Stays null with the context-only constructor; in that case no presenter is created and
     * nothing is loaded.
     */
    private String category;
    /**
     * Count from the last detail, reused by onAdd and onRemove for the button label.
     */
    private int num;

    TextView tvTitle;
    Button button;

    ImageView imgClose;
    /**
     * Created only in onCreate, and only for a non-empty category.
     */
    private StickerContract.IStickerPresenter presenter;

    ImageView imgShare;

    public StickerPopupView(Context context, String category) {
        super(context);
        this.category = category;
    }

    public StickerPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sticker_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        recyclerView = findViewById(R.id.rcyStickerPop);
        // Five columns, matching the divisor used for the item size below.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, RecyclerView.VERTICAL));

        // A 60px allowance is removed from the screen width and the rest is split into five. For
        // example, 1080 gives (1080 - 60) / 5 = 204.
        int itemSize = (int) Math.ceil((AndroidUtilities.getScreenWidth() - 60) / 5);
        stickerAdapter = new StickerKeyboardAdapter(itemSize);

        // Without a category the grid, title and button stay empty, because only the presenter's
        // callbacks fill them.
        if (!TextUtils.isEmpty(category)) {
            presenter = new StickerPresenter(this);
            presenter.getStickerDetail(category);
        }
        //分享
        imgShare = findViewById(R.id.ivShare);
        imgClose = findViewById(R.id.ivClose);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        button = findViewById(R.id.btnAdd);
        tvTitle = findViewById(R.id.tvTitle);
    }

    @Override
    public void onStickerDetail(String category, StickerDetail detail) {
        final List<Sticker> stickers = detail.stickers;
        // The adapter is attached only when there is at least one sticker, so a null or empty list
        // leaves the grid blank. The title and button are still updated below.
        if (stickers != null && stickers.size() > 0) {
            stickerAdapter.setNewInstance(stickers);
            recyclerView.setAdapter(stickerAdapter);
        }

        tvTitle.setText(detail.title);
        num = detail.num;

        // An already added category gets a remove button in the reminder color; otherwise it gets
        // an add button in the accent color. Both labels include the sticker count.
        if (detail.added) {
            button.setBackgroundColor(getResources().getColor(R.color.reminderColor));
            button.setText(getResources().getString(R.string.remove_num_sticker, detail.num));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.removeByCategory(category);
                }
            });
        } else {
            button.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            button.setText(getResources().getString(R.string.add_num_sticker, detail.num));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.addByCategory(category);
                }
            });
        }
    }

    /**
     * The list and store callbacks of the shared view interface have no use in this popup.
     */
    @Override
    public void onGetCategories(List<StoreEntity> categories) {

    }

    @Override
    public void onGetStores(List<StoreEntity> storeEntities) {

    }

    @Override
    public void onAdd(final String category) {
        // After an add, the popup signals the sticker_category_load endpoint with no argument,
        // then turns the button into a remove button that carries the stored count.
        EndpointManager.getInstance().invoke("sticker_category_load", null);
        button.setBackgroundColor(getResources().getColor(R.color.reminderColor));
        button.setText(getResources().getString(R.string.remove_num_sticker, num));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.removeByCategory(category);
            }
        });
    }

    @Override
    public void onRemove(final String category) {
        // Mirror of onAdd: it signals the same endpoint, then restores the add button.
        EndpointManager.getInstance().invoke("sticker_category_load", null);
        button.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        button.setText(getResources().getString(R.string.add_num_sticker, num));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.addByCategory(category);
            }
        });
    }
}
