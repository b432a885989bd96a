/*
 * Keeps one shared instance whose two presenters write results into fields and announce them
 * through named endpoint calls, while other screens read those fields by reference. init registers
 * the three request endpoints that start these loads. Drawing a sticker downloads its bytes with
 * OkHttp on an IO thread. Then, on the main thread, it treats them as Lottie JSON, gunzipping
 * first when needed, or else as an image.
 */
package com.chat.uikit.chat.sticker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.chat.base.config.WKApiConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.utils.ActManagerUtils;
import com.chat.base.utils.AndroidUtilities;
import com.chat.base.utils.WKLogUtils;
import com.chat.uikit.chat.sticker.entity.Sticker;
import com.chat.uikit.chat.sticker.entity.StickerDetail;
import com.chat.uikit.chat.sticker.entity.StoreEntity;
import com.chat.uikit.chat.sticker.service.CustomStickerPresenter;
import com.chat.uikit.chat.sticker.service.StickerContract;
import com.chat.uikit.chat.sticker.service.StickerPresenter;

import org.telegram.ui.Components.RLottieImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The user's sticker sets and own stickers as last loaded, and how a sticker file is drawn.
 * Answers "sticker_category_load" (then tells "sticker_category_updated"), "sticker_custom_load"
 * (then "sticker_custom_manager_update" and "sticker_custom_updated") and
 * "sticker_add_by_category".
 */
public class StickerManager {
    private final OkHttpClient client = new OkHttpClient();
    /**
     * The same instance backs every custom-sticker grid, so it is changed in place and never
     * replaced; index 0 is the add cell.
     */
    private final ArrayList<Sticker> customList = new ArrayList<>();
    /**
     * Replaced by a fresh copy on each category load.
     */
    private ArrayList<StoreEntity> titleList;
    private final StickerPresenter presenter = new StickerPresenter(new StickerContract.IStickerView() {
        @Override
        public void onGetCategories(List<StoreEntity> list) {
            titleList = new ArrayList<>(list);
            EndpointManager.getInstance().invoke("sticker_category_updated", null);
        }

        /**
         * The set's detail screen in front (the one that asked) marks the set added and reloads
         * the list itself; else the list is reloaded here.
         */
        @Override
        public void onAdd(String category) {
            if (ActManagerUtils.getInstance().getCurrentActivity() instanceof StickerDetailActivity detail) {
                detail.onAdd(category);
            } else {
                getCategories();
            }
        }

        @Override
        public void onStickerDetail(String category, StickerDetail stickerDetail) {
        }

        @Override
        public void onGetStores(List<StoreEntity> list) {
        }

        @Override
        public void onRemove(String category) {
        }
    });
    private final CustomStickerPresenter customPresenter = new CustomStickerPresenter(new StickerContract.ICustomStickerView() {
        @Override
        public void onGetCustomStickers(ArrayList<Sticker> list) {
            // Drops everything after the add cell, then appends: [add, s1, s2] with a result of
            // [s3] becomes [add, s3]; the constructor's add cell keeps fromIndex 1 valid.
            customList.subList(1, customList.size()).clear();
            customList.addAll(list);
            // Both notices go out after the list is complete, so listeners read the new contents.
            EndpointManager.getInstance().invoke("sticker_custom_manager_update", null);
            EndpointManager.getInstance().invoke("sticker_custom_updated", null);
        }

        @Override
        public void onAddCustomSticker() {
        }

        @Override
        public void onRemoveCustomSticker() {
        }
    });

    private StickerManager() {
        Sticker addCell = new Sticker();
        // itemType 0 marks the add cell that the grids show first.
        addCell.itemType = 0;
        customList.add(addCell);
    }

    private static class StickerManagerBinder {
        /**
         * Created on the first getInstance call, and class initialization makes this thread-safe.
         */
        final static StickerManager manager = new StickerManager();
    }

    public static StickerManager getInstance() {
        return StickerManagerBinder.manager;
    }

    public void init() {
        EndpointManager.getInstance().setMethod("sticker_category_load", object -> {
            getCategories();
            return null;
        });
        EndpointManager.getInstance().setMethod("sticker_custom_load", object -> {
            customPresenter.getCustomStickers();
            return null;
        });
        EndpointManager.getInstance().setMethod("sticker_add_by_category", object -> {
            presenter.addByCategory((String) object);
            return null;
        });
    }

    private void getCategories() {
        presenter.getCategoryList();
    }

    /**
     * The own stickers, the add cell first.
     */
    public ArrayList<Sticker> getCustomRef() {
        return customList;
    }

    /**
     * The added sets; null until loaded.
     */
    public ArrayList<StoreEntity> getTitleListRef() {
        return titleList;
    }

    /**
     * Shows the sticker at index large (the anchor's image until it has loaded); a tap shows the
     * next one.
     */
    public void showCustomStickerPopup(Activity activity, int index, List<Object> stickers, ImageView anchor) {
        RLottieImageView imageView = new RLottieImageView(activity);
        imageView.setImageDrawable(anchor.getDrawable());
        // A one-element array lets the click lambda advance the index.
        int[] current = {index};
        // The list must hold Sticker objects and index must be in range, or the cast or get
        // throws.
        bindLottieAsBitmap(activity, imageView, ((Sticker) stickers.get(index)).path);
        imageView.setOnClickListener(v -> {
            // Wraps around: with 3 stickers, a tap at index 2 goes to 0.
            current[0] = (current[0] + 1) % stickers.size();
            bindLottieAsBitmap(activity, imageView, ((Sticker) stickers.get(current[0])).path);
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(AndroidUtilities.dp(200), AndroidUtilities.dp(200)));
        dialog.show();
    }

    /**
     * Fetches the sticker file (path as the server gave it, "&size=" included) and shows its first
     * frame: a Lottie animation (plain or gzipped JSON) or an image.
     */
    public void bindLottieAsBitmap(Context context, RLottieImageView imageView, String path) {
        // The tag records the latest path asked for this view.
        imageView.setTag(path);
        Observable.fromCallable(() -> download(path)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bytes -> {
                    // A recycled view now tagged with another path drops this older result.
                    if (!path.equals(imageView.getTag())) return;
                    String json = lottieJson(bytes);
                    if (json != null) {
                        // The path doubles as Lottie's cache key; a parse failure gives a null
                        // value, and the view keeps its current drawable.
                        LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(json, path).getValue();
                        if (composition != null) imageView.setComposition(composition);
                    } else {
                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    }
                }, e -> WKLogUtils.e("sticker " + path + ": " + e.getMessage()));
    }

    private byte[] download(String path) throws IOException {
        Request request = new Request.Builder().url(WKApiConfig.baseUrl + "file/preview?path=" + path).build();
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx answer becomes an IOException, which lands in the caller's error branch.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return response.body().bytes();
        }
    }

    private static String lottieJson(byte[] bytes) throws IOException {
        // 0x1f 0x8b opens every gzip stream; the length check keeps a one-byte body from indexing
        // past its end.
        if (bytes.length > 1 && bytes[0] == (byte) 0x1f && bytes[1] == (byte) 0x8b) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
                bytes = in.readAllBytes();
            }
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        // JSON is recognised by a leading "{" after trimming; image bytes such as a PNG do not
        // start with it, so null sends the caller to the bitmap branch.
        return text.startsWith("{") ? text : null;
    }
}
