/*
 * Adapter for a sticker grid that binds two kinds of items, chosen by each Sticker's item type:
 * type 0 is an "add" tile, and type 1 is a sticker image with a checkbox. The add tile is made
 * square at itemWidth and tinted with the accent color. Sticker tiles render their path through
 * StickerManager as a bitmap. In multi-select mode the checkboxes are shown, and selection is read
 * from a map keyed by sticker path that the adapter holds by reference, so the caller and the
 * adapter see the same entries. Changing the mode or the map rebinds every item.
 */
package com.chat.uikit.chat.sticker.adapter;

import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.Theme;
import com.chat.base.ui.components.CheckBox;
import com.chat.base.utils.AndroidUtilities;
import com.chat.base.utils.WKLogUtils;
import com.chat.uikit.R;
import com.chat.uikit.chat.sticker.StickerManager;
import com.chat.uikit.chat.sticker.entity.Sticker;

import org.telegram.ui.Components.RLottieImageView;

public class CustomStickerAdapter extends BaseMultiItemQuickAdapter<Sticker, BaseViewHolder> {

    public interface ICheckedChangerListener {
        public void onChange(int pos, Sticker sticker);
    }

    /**
     * Side length in pixels for the add tile, set by both constructors.
     */
    private int itemWidth = 0;

    public boolean isMultiSelected() {
        return multiSelected;
    }

    public boolean multiSelected = false;

    public ArrayMap<String, Sticker> getSelectedMap() {
        return selectedMap;
    }

    /**
     * Keys are sticker paths. When this is null, no item is drawn as checked. Because the map is
     * shared by reference, clearing it in setMultiSelected also empties the caller's map.
     */
    public ArrayMap<String, Sticker> selectedMap = null;

    public CustomStickerAdapter(boolean multiSelected, ArrayMap<String, Sticker> selectedMap, int itemWidth, ICheckedChangerListener changerListener) {
        super();
        // Type 0 maps to the add-button layout and type 1 to the sticker layout; convert switches
        // on the same two values.
        addItemType(0, R.layout.item_add_button);
        addItemType(1, R.layout.item_custom_sticker);

        this.multiSelected = multiSelected;
        this.selectedMap = selectedMap;
        this.itemWidth = itemWidth;
    }

    /**
     * Plain grid: checkboxes stay hidden and nothing is marked selected.
     */
    public CustomStickerAdapter(int itemWidth) {
        super();
        addItemType(0, R.layout.item_add_button);
        addItemType(1, R.layout.item_custom_sticker);

        this.multiSelected = false;
        this.selectedMap = null;
        this.itemWidth = itemWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, Sticker item) {
        int itemViewType = item.getItemType();
        switch (itemViewType) {
            case 0:
                View addButton = helper.findView(R.id.itemButtonAdd);
                ViewGroup.LayoutParams layoutParams = addButton.getLayoutParams();
                // Width and height both take itemWidth, so the add tile is square. For example,
                // 204 gives a 204x204 tile.
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                addButton.setLayoutParams(layoutParams);

                ImageView imageView = helper.findView(R.id.ivAdd);
                Theme.setColorFilter(getContext(), imageView, R.color.colorAccent);
                break;
            case 1:
                RLottieImageView rLottieImageView = helper.findView(R.id.ivLottie);
                StickerManager.getInstance().bindLottieAsBitmap(getContext(), rLottieImageView, item.path);

                CheckBox checkBox = helper.findView(R.id.checkbox);
                WKLogUtils.e("tester -----convert " + multiSelected);
                // The checkbox style is reapplied on every bind because recycled holders may come
                // from a row bound in the other mode.
                if (multiSelected) {
                    checkBox.setResId(getContext(), R.mipmap.round_check2);
                    checkBox.setDrawBackground(true);
                    checkBox.setBorderColor(ContextCompat.getColor(getContext(), R.color.white));
                    checkBox.setSize(24);
                    checkBox.setColor(Theme.colorAccount, ContextCompat.getColor(getContext(), R.color.white));

                    checkBox.setEnabled(true);
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }

                // The checked state depends only on the map, not on multiSelected. A path found in
                // the map dims the sticker to half alpha and drops the border. Otherwise the
                // sticker is fully opaque with a 1dp grey border.
                if (selectedMap != null && selectedMap.get(item.path) != null) {
                    checkBox.setChecked(true, true);
                    checkBox.setHasBorder(false);
                    checkBox.setStrokeWidth(0);

                    rLottieImageView.setAlpha(0.5f);
                    checkBox.setBorderColor(Theme.colorAccount);
                } else {
                    checkBox.setChecked(false, true);

                    checkBox.setHasBorder(true);
                    checkBox.setStrokeWidth(AndroidUtilities.dp(1));
                    rLottieImageView.setAlpha(1.0f);
                    checkBox.setBorderColor(ContextCompat.getColor(getContext(), R.color.color999));
                }
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Clearing the selection on each mode switch means the new mode starts with nothing checked,
     * and notifyDataSetChanged rebinds every tile to show or hide its checkbox.
     */
    public void setMultiSelected(boolean enable) {
        multiSelected = enable;
        if (selectedMap != null) {
            selectedMap.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Only the reference is replaced; every item is rebound so checks follow the new map.
     */
    public void setSelectedMap(ArrayMap<String, Sticker> selectedMap) {
        this.selectedMap = selectedMap;
        notifyDataSetChanged();
    }
}
