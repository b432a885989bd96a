/*
 * Shows the user's own stickers in a five-column grid backed directly by StickerManager's list, so
 * changes show after a redraw without copying. Opening the view asks for a reload through
 * sticker_custom_load, whose handler answers with sticker_custom_updated, and that redraws the
 * grid while the view exists.
 */
package com.chat.uikit.chat.sticker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chat.base.base.WKBaseFragment;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.utils.AndroidUtilities;
import com.chat.uikit.chat.sticker.adapter.CustomStickerAdapter;
import com.chat.uikit.databinding.FragStickerKeyboardBinding;

public class CustomStickerFragment extends WKBaseFragment<FragStickerKeyboardBinding> {
    private CustomStickerAdapter adapter;

    @Override
    protected FragStickerKeyboardBinding getViewBinding() {
        return FragStickerKeyboardBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Cell width: on a 1080 px wide screen, (1080 - 100) / 5 = 196 px.
        int itemSize = (AndroidUtilities.getScreenWidth() - 100) / 5;
        adapter = new CustomStickerAdapter(itemSize);
        wkVBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        wkVBinding.recyclerView.setAdapter(adapter);
        adapter.setNewInstance(StickerManager.getInstance().getCustomRef());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setOnItemClickListener((a, v, position) -> {
            // Position 0 is the add cell that StickerManager keeps first, and it opens the
            // management screen; any other cell sends its sticker through ChatActivity's
            // sticker_click.
            if (position == 0) {
                startActivity(new Intent(getContext(), CustomStickerManagerActivity.class));
            } else {
                EndpointManager.getInstance().invoke("sticker_click", adapter.getItem(position));
            }
        });
        EndpointManager.getInstance().setMethod("sticker_custom_updated", object -> {
            adapter.notifyDataSetChanged();
            return null;
        });
        EndpointManager.getInstance().invoke("sticker_custom_load", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return so changes made while away show.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EndpointManager.getInstance().remove("sticker_custom_updated");
    }
}
