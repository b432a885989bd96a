/*
 * Shows a grid of emoji, reports the tapped one to an IEmojiClick, and offers a delete key for the
 * focused field. setDeleteIvDismiss works only before onCreateView, which reads the visibility
 * once. The click listener is read at each tap, so it can be set at any time.
 */
package com.chat.base.emoji;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiFragment extends Fragment {

    public interface IEmojiClick {
        void onClick(String emoji);
    }

    private IEmojiClick onEmojiClick;
    /**
     * Holds a View visibility constant; stays VISIBLE unless setDeleteIvDismiss changes it.
     */
    private int deleteIvVisibility = View.VISIBLE;

    public void setOnEmojiClick(IEmojiClick onEmojiClick) {
        this.onEmojiClick = onEmojiClick;
    }

    public void setDeleteIvDismiss(int visibility) {
        deleteIvVisibility = visibility;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_emoji_layout, container, false);
        List<String> emojis = new ArrayList<>();
        // Each code point of the Unicode Emoticons block, U+1F600 to U+1F64F, gives 80 entries.
        // Character.toChars yields the surrogate pair each one needs in a Java String.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            emojis.add(new String(Character.toChars(codePoint)));
        }
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_emoji, emojis) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String emoji) {
                holder.setText(R.id.emojiTv, emoji);
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> {
            // The position indexes the same list the adapter shows, so it maps straight to the
            // emoji; a tap with no listener set does nothing.
            if (onEmojiClick != null) onEmojiClick.onClick(emojis.get(position));
        });
        RecyclerView recyclerView = view.findViewById(R.id.emojiRecyclerView);
        // With eight columns, the 80 emoji fill ten rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
        recyclerView.setAdapter(adapter);
        View deleteIv = view.findViewById(R.id.emojiDeleteIv);
        deleteIv.setVisibility(deleteIvVisibility);
        deleteIv.setOnClickListener(v -> {
            View focused = requireActivity().getCurrentFocus();
            // Only a key-down DEL is sent to the focused view, which for a text field removes the
            // character before the cursor. With no focused view nothing happens.
            if (focused != null) focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        });
        return view;
    }
}
