/*
 * Wraps the StickerService calls for sticker sets. Each IStickerPresenter method builds one
 * request, and its success handler forwards the result to the IStickerView given at construction.
 * Add and remove send a {"category": ...} body and, on success, echo the category back, since
 * their response body is not read.
 */
package com.chat.uikit.chat.sticker.service;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.IRequestResultListener;
import com.chat.base.utils.WKToastUtils;
import com.chat.uikit.chat.sticker.entity.StickerDetail;
import com.chat.uikit.chat.sticker.entity.StoreEntity;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The sticker sets on the server; each answer goes to the view on the main thread, a failure
 * is shown as a toast.
 */
public class StickerPresenter extends WKBaseModel implements StickerContract.IStickerPresenter {
    /**
     * Held for the presenter's whole life; every success handler calls into it.
     */
    private final StickerContract.IStickerView view;

    public StickerPresenter(StickerContract.IStickerView view) {
        this.view = view;
    }

    @Override
    public void getStickerDetail(String category) {
        request(createService(StickerService.class).getStickerDetail(category), new Listener<StickerDetail>() {
            @Override
            public void onSuccess(StickerDetail result) {
                // category is the method's argument captured by the callback, not a value read
                // from the result.
                view.onStickerDetail(category, result);
            }
        });
    }

    @Override
    public void getCategoryList() {
        request(createService(StickerService.class).getCategoryList(), new Listener<List<StoreEntity>>() {
            @Override
            public void onSuccess(List<StoreEntity> result) {
                view.onGetCategories(result);
            }
        });
    }

    @Override
    public void getStores() {
        request(createService(StickerService.class).getStores(), new Listener<List<StoreEntity>>() {
            @Override
            public void onSuccess(List<StoreEntity> result) {
                view.onGetStores(result);
            }
        });
    }

    @Override
    public void addByCategory(String category) {
        request(createService(StickerService.class).addByCategory(body(category)), new Listener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                view.onAdd(category);
            }
        });
    }

    @Override
    public void removeByCategory(String category) {
        request(createService(StickerService.class).removeByCategory(body(category)), new Listener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                view.onRemove(category);
            }
        });
    }

    /**
     * Builds {"category": "<value>"}; Gson's addProperty stores a null category as JSON null.
     */
    private static JsonObject body(String category) {
        JsonObject body = new JsonObject();
        body.addProperty("category", category);
        return body;
    }

    /**
     * Base for the callbacks of both presenters: it supplies onFail and leaves onSuccess to each
     * request. It is package-private and static, so CustomStickerPresenter can reuse it without an
     * outer instance.
     */
    abstract static class Listener<T> implements IRequestResultListener<T> {
        @Override
        public void onFail(int code, String msg) {
            WKToastUtils.getInstance().showToast(msg);
        }
    }
}
