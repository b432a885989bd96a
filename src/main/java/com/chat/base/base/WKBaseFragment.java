package com.chat.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base page: inflates the binding and runs initView before the view is handed back, so
 * onViewCreated finds what initView built.
 */
public abstract class WKBaseFragment<VB extends ViewBinding> extends Fragment {

    protected VB wkVBinding;

    protected abstract VB getViewBinding();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        wkVBinding = getViewBinding();
        initView();
        return wkVBinding.getRoot();
    }

    protected void initView() {
    }
}
