/*
 * Sends the user's custom sticker requests through StickerService and reports each success to an
 * ICustomStickerView, with one callback per action. Failures go to the shared
 * StickerPresenter.Listener, which only shows a toast, so the view hears nothing when a request
 * fails.
 */
package com.chat.uikit.chat.sticker.service;

import com.chat.base.base.WKBaseModel;
import com.chat.uikit.chat.sticker.entity.Sticker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * The user's own stickers on the server. Moving to the top answers like an add.
 */
public class CustomStickerPresenter extends WKBaseModel {
    private final StickerContract.ICustomStickerView view;

    public CustomStickerPresenter(StickerContract.ICustomStickerView view) {
        this.view = view;
    }

    public void getCustomStickers() {
        request(createService(StickerService.class).getCustomStickers(), new StickerPresenter.Listener<ArrayList<Sticker>>() {
            @Override
            public void onSuccess(ArrayList<Sticker> result) {
                view.onGetCustomStickers(result);
            }
        });
    }

    public void addCustomSticker(Sticker sticker) {
        // The whole Sticker object is sent as the request body.
        request(createService(StickerService.class).addCustomSticker(sticker), new StickerPresenter.Listener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                view.onAddCustomSticker();
            }
        });
    }

    /**
     * All paths go in one body, so several stickers are removed with one request.
     */
    public void removeCustomSticker(String[] paths) {
        request(createService(StickerService.class).removeCustomSticker(body(paths)), new StickerPresenter.Listener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                view.onRemoveCustomSticker();
            }
        });
    }

    public void add2TopCustomSticker(String[] paths) {
        request(createService(StickerService.class).add2TopCustomSticker(body(paths)), new StickerPresenter.Listener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                view.onAddCustomSticker();
            }
        });
    }

    /**
     * Builds {"paths": [...]} in array order: ["a","b"] gives {"paths":["a","b"]}, an empty array
     * gives an empty list, and a null array throws in the loop.
     */
    private static JsonObject body(String[] paths) {
        JsonArray array = new JsonArray();
        for (String path : paths) array.add(path);
        JsonObject body = new JsonObject();
        body.add("paths", array);
        return body;
    }
}
