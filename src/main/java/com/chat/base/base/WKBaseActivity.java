package com.chat.base.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.chat.base.R;

/**
 * Base screen: inflates the binding, then runs initView, initListener, initData and, where the
 * layout has a title bar, setTitle. A title bar's right icon (titleRightIv) shows
 * getRightIvResourceId and runs rightLayoutClick; it appears once showTitleRightView is called.
 */
public abstract class WKBaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected VB wkVBinding;

    protected abstract VB getViewBinding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wkVBinding = getViewBinding();
        setContentView(wkVBinding.getRoot());
        ImageView rightIv = findViewById(R.id.titleRightIv);
        if (rightIv != null) {
            rightIv.setImageResource(getRightIvResourceId(rightIv));
            rightIv.setOnClickListener(v -> rightLayoutClick());
        }
        initView();
        initListener();
        initData();
        TextView titleTv = findViewById(R.id.titleCenterTv);
        if (titleTv != null) setTitle(titleTv);
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected void setTitle(TextView titleTv) {
    }

    protected int getRightIvResourceId(ImageView imageView) {
        return 0;
    }

    protected void rightLayoutClick() {
    }

    protected void showTitleRightView() {
        View rightIv = findViewById(R.id.titleRightIv);
        if (rightIv != null) rightIv.setVisibility(View.VISIBLE);
    }
}
