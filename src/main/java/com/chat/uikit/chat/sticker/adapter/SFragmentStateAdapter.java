/*
 * Feeds ViewPager2 from a replaceable list of fragments, keying each page by its fragment object's
 * identity hash instead of its position. getItemId and containsItem share that key. After
 * setFragmentList, a fragment that moved keeps its page, and one that left the list is no longer
 * reported as contained.
 */
package com.chat.uikit.chat.sticker.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages over a list of fragments that may be swapped; each fragment keeps its id across swaps.
 */
public class SFragmentStateAdapter extends FragmentStateAdapter {
    private List<Fragment> fragmentList;

    public SFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
        super(fragmentActivity);
        this.fragmentList = fragmentList;
    }

    /**
     * Keeps the new list by reference, so later edits to it reach the pager at the next notify.
     */
    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragmentList.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : fragmentList) {
            if (System.identityHashCode(fragment) == itemId) return true;
        }
        return false;
    }
}
