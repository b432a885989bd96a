/*
 * Groups three interfaces: IStickerPresenter, which StickerPresenter implements, the IStickerView
 * it calls back, and ICustomStickerView, which CustomStickerPresenter calls back. Each view method
 * runs only after its request succeeds.
 */
package com.chat.uikit.chat.sticker.service;

import com.chat.uikit.chat.sticker.entity.Sticker;
import com.chat.uikit.chat.sticker.entity.StickerDetail;
import com.chat.uikit.chat.sticker.entity.StoreEntity;

import java.util.ArrayList;
import java.util.List;

public class StickerContract {

    public interface IStickerView {
        /**
         * The category is passed back with the detail, which lets the view match the detail to its
         * request.
         */
        void onStickerDetail(String category, StickerDetail stickerDetail);

        void onGetCategories(List<StoreEntity> list);

        void onGetStores(List<StoreEntity> list);

        void onAdd(String category);

        void onRemove(String category);
    }

    public interface IStickerPresenter {
        void getStickerDetail(String category);

        void getCategoryList();

        void getStores();

        void addByCategory(String category);

        void removeByCategory(String category);
    }

    public interface ICustomStickerView {
        void onGetCustomStickers(ArrayList<Sticker> list);

        void onAddCustomSticker();

        void onRemoveCustomSticker();
    }
}
