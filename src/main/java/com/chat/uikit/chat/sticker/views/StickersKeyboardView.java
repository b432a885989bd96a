/*
 * Keyboard panel that pairs a horizontal strip of category titles with a ViewPager2 of pages, kept
 * aligned so title i selects page i. Both lists start with two fixed entries, emoji then custom
 * stickers, followed by one entry per store category. Categories come from StickerManager's cached
 * list or, when that is empty, from the presenter through onGetCategories. The
 * "sticker_category_updated" endpoint rebuilds both lists from the cache later on. Each category's
 * StickerFragment is cached in a map so it is reused across rebuilds, and the map is pruned to the
 * current categories.
 */
package com.chat.uikit.chat.sticker.views;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chat.base.emoji.EmojiFragment;
import com.chat.base.endpoint.EndpointHandler;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.utils.AndroidUtilities;
import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.sticker.CustomStickerFragment;
import com.chat.uikit.chat.sticker.StickerFragment;
import com.chat.uikit.chat.sticker.StickerManager;
import com.chat.uikit.chat.sticker.StickerStoreActivity;
import com.chat.uikit.chat.sticker.adapter.SFragmentStateAdapter;
import com.chat.uikit.chat.sticker.adapter.StickerTitleAdapter;
import com.chat.uikit.chat.sticker.entity.StickerDetail;
import com.chat.uikit.chat.sticker.entity.StoreEntity;
import com.chat.uikit.chat.sticker.service.StickerContract;
import com.chat.uikit.chat.sticker.service.StickerPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StickersKeyboardView extends FrameLayout implements StickerContract.IStickerView {

    /**
     * The first two entries are always the emoji and custom fragments; updateViewpager copies them
     * through subList(0, 2).
     */
    List<Fragment> stickerFragments;
    /**
     * Index-aligned with the pages: two header entries, then the categories in the same order.
     */
    ArrayList<StoreEntity> titleData;
    ViewPager2 viewPager;
    RecyclerView titleRecycleView;
    StickerTitleAdapter stickerTitleAdapter;
    SFragmentStateAdapter stickerFragmentsAdapter;
    /**
     * Keyed by category so the same fragment instance survives a rebuild of the page list.
     */
    Map<String, StickerFragment> stickerFragmentMap;
    StickerContract.IStickerPresenter presenter;

    public StickersKeyboardView(Context context) {
        super(context);

        // The context must be a ChatActivity; any other context makes this cast throw.
        final ChatActivity activity = (ChatActivity) context;

        presenter = new StickerPresenter(this);
        // Inflated without a parent and attached through addView at the end of the constructor.
        View view = LayoutInflater.from(activity).inflate(R.layout.frag_sticker_layout, null);
        AppCompatImageView addIv = view.findViewById(R.id.addIv);
        TextView sendIv = view.findViewById(R.id.sendIv);
        viewPager = view.findViewById(R.id.stickVP);

        stickerFragments = new ArrayList<>();

        stickerFragmentMap = new ArrayMap<>();

        titleData = new ArrayList<>();

        EmojiFragment emojiFragment = new EmojiFragment();
        emojiFragment.setDeleteIvDismiss(View.GONE);
        // Emoji taps are forwarded through the emoji_click endpoint rather than handled here.
        emojiFragment.setOnEmojiClick(emoji -> EndpointManager.getInstance().invoke("emoji_click", emoji));
        stickerFragments.add(emojiFragment);

        CustomStickerFragment customStickerFragment = new CustomStickerFragment();
        stickerFragments.add(customStickerFragment);

        stickerFragmentsAdapter = new SFragmentStateAdapter(activity, stickerFragments);
        viewPager.setAdapter(stickerFragmentsAdapter);

        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);

        titleRecycleView = view.findViewById(R.id.stickTitlesList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        titleRecycleView.setLayoutManager(layoutManager);

        // Snaps the title strip so it settles on one title at a time.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(titleRecycleView);

        ArrayList<StoreEntity> list = StickerManager.getInstance().getTitleListRef();

        // With no cached categories, the pages and titles are filled later by onGetCategories.
        // Otherwise the titles are built here from the two headers plus the cache.
        if (list == null || list.isEmpty()) {
            presenter.getCategoryList();
        } else {
            titleData.addAll(getTitleHeader());
            titleData.addAll(list);
            updateViewpager(list);
        }
        stickerTitleAdapter = new StickerTitleAdapter(titleData);
        titleRecycleView.setAdapter(stickerTitleAdapter);

        stickerTitleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A title click selects the page at the same index. The highlight update runs here
                // and again through onPageSelected.
                viewPager.setCurrentItem(position);
                if (!titleData.isEmpty()) {
                    updateTitleItem(position);
                }
            }
        });


        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                if (!titleData.isEmpty()) {
                    updateTitleItem(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });

        addIv.setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), StickerStoreActivity.class));
        });


        sendIv.setOnClickListener(v -> {
            // Send only acts on the emoji page (index 0), invoking send_emoji_Message with an
            // empty string.
            if (viewPager.getCurrentItem() == 0) {
                EndpointManager.getInstance().invoke("send_emoji_Message", "");
            }
        });

        addView(view);

        // Registers a handler by name. When it is invoked, the panel re-reads the cached category
        // list and rebuilds both titles and pages; a null list is ignored.
        EndpointManager.getInstance().setMethod("sticker_category_updated", new EndpointHandler() {
            @Override
            public Object invoke(Object o) {
                ArrayList<StoreEntity> list = StickerManager.getInstance().getTitleListRef();
                if (list != null) {
                    updateTitleData(list);
                    updateViewpager(list);
                }
                return null;
            }
        });
    }

    /**
     * Moves the highlight by storing the new index and redrawing both the new row and the
     * previously highlighted row. For example, moving from 1 to 3 rebinds rows 3 and 1. The strip
     * scrolls only for a non-negative position.
     */
    private void updateTitleItem(int position) {
        final int oldCurrentItem = stickerTitleAdapter.getCurrentIndex();
        stickerTitleAdapter.setCurrentIndex(position);
        stickerTitleAdapter.notifyItemChanged(position);
        stickerTitleAdapter.notifyItemChanged(oldCurrentItem);
        if (position > -1) {
            titleRecycleView.scrollToPosition(position);
        }
    }

    @Override
    public void onGetCategories(List<StoreEntity> categories) {
        updateTitleData(categories);
        updateViewpager(categories);
    }

    @Override
    public void onAdd(String category) {

    }

    @Override
    public void onGetStores(List<StoreEntity> storeEntities) {

    }

    @Override
    public void onRemove(String category) {

    }

    @Override
    public void onStickerDetail(String category, StickerDetail detail) {

    }

    /**
     * Builds fresh header entries on each call, always in the same order as the two fixed pages:
     * emoji first, custom second.
     */
    public List<StoreEntity> getTitleHeader() {
        List<StoreEntity> list = new ArrayList<>();

        StoreEntity emoji = new StoreEntity();
        emoji.category = "sticker_emoji";
        emoji.cove_bin = "company/1001/sticker/emoji/2.bin&size=1";
        list.add(emoji);

        StoreEntity custom = new StoreEntity();
        custom.category = "sticker_like";
        custom.cove_bin = "company/1001/sticker/emoji/177.bin&size=1";
        list.add(custom);

        return list;
    }

    /**
     * Swaps a new merged list into the adapter and the field, so the click and page callbacks read
     * the latest titles.
     */
    private void updateTitleData(List<StoreEntity> list) {
        ArrayList<StoreEntity> merge = new ArrayList<>();
        merge.addAll(getTitleHeader());
        merge.addAll(list);

        stickerTitleAdapter.setNewInstance(merge);
        this.titleData = merge;
    }

    private void updateViewpager(final List<StoreEntity> list) {
        Set<String> keptCategories = new ArraySet<>();
        // For example, categories [a, b] give pages [emoji, custom, F(a), F(b)], which are four
        // pages matching four titles. Fragments already in the map are reused; new ones are
        // created and cached.
        final List<Fragment> newData = new ArrayList<>(stickerFragments.subList(0, 2));
        for (int i = 0; i < list.size(); i++) {
            String category = list.get(i).category;
            StickerFragment stickerFragment = stickerFragmentMap.get(category);
            if (stickerFragment == null) {
                stickerFragment = new StickerFragment(category);
                stickerFragmentMap.put(category, stickerFragment);
            }
            newData.add(stickerFragment);
            keptCategories.add(category);
        }

        // keySet is a live view of the map, so retainAll drops the fragments of categories no
        // longer listed. Every kept category is already a key, so equal sizes mean the two sets
        // match and nothing is removed. For example, keys {a, b, c} with list [a, c] removes b.
        Set<String> keys = stickerFragmentMap.keySet();
        if (keys.size() != keptCategories.size()) {
            keys.retainAll(keptCategories);
        }
        // The adapter's list and the field are replaced together on the UI thread, then the pager
        // returns to the first page.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                stickerFragmentsAdapter.setFragmentList(newData);
                stickerFragments = newData;
                viewPager.setCurrentItem(0);
            }
        });
    }
}
