/*
 * Gives each screen one lifecycle: it is registered with ActManagerUtils from onCreate to
 * onDestroy and owns its binding and an optional loading dialog. Overridable hooks with no-op
 * defaults cover the title bar's back icon, right icon, right text and right button, and toast
 * helpers route through WKToastUtils.
 */
package com.chat.base.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chat.base.R;
import com.chat.base.utils.ActManagerUtils;
import com.chat.base.utils.WKToastUtils;

/**
 * Base screen: inflates the binding, then runs initPresenter, initView, initListener, initData
 * and setTitle. A layout without its own title bar gets the base's one (back, title, right
 * button) above it; a screen that sets no title shows none. A title bar's right icon
 * (titleRightIv) shows getRightIvResourceId and runs rightLayoutClick; it appears once
 * showTitleRightView is called. The base bar's right text (titleRightTv), once a screen shows it,
 * runs rightLayoutClick too.
 */
public abstract class WKBaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    /**
     * Set in onCreate before any hook runs, so every init hook can use it.
     */
    public VB wkVBinding;
    private ProgressDialog loadingDialog;

    protected abstract VB getViewBinding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActManagerUtils.getInstance().addActivity(this);
        wkVBinding = getViewBinding();
        View content = wkVBinding.getRoot();
        // Whether the layout already contains titleCenterTv decides if it brings its own title
        // bar; only layouts without one are wrapped.
        setContentView(content.findViewById(R.id.titleCenterTv) == null ? withTitleBar(content) : content);
        initPresenter();
        // Looked up after setContentView, so it finds the icon in either the screen's own bar or
        // the base one; the default resource 0 leaves it with no image.
        ImageView rightIv = findViewById(R.id.titleRightIv);
        if (rightIv != null) {
            rightIv.setImageResource(getRightIvResourceId(rightIv));
            rightIv.setOnClickListener(v -> rightLayoutClick());
        }
        initView();
        initListener();
        initData();
        // setTitle runs last, after initData, so a screen can title itself from loaded data. The
        // default hides the bar, so a screen that keeps it overrides this without calling super.
        TextView titleTv = findViewById(R.id.titleCenterTv);
        if (titleTv != null) setTitle(titleTv);
    }

    private View withTitleBar(View content) {
        // Inflated with no parent, so the bar's root gets no params from a container; the content
        // is added after the bar's own children, matching the parent in both directions.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.wk_title_bar_layout, null);
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View backIv = layout.findViewById(R.id.titleBackIv);
        // GONE removes the back icon from the layout instead of just hiding it.
        backIv.setVisibility(isHiddenBackLayout() ? View.GONE : View.VISIBLE);
        backIv.setOnClickListener(v -> finish());
        layout.findViewById(R.id.titleRightTv).setOnClickListener(v -> rightLayoutClick());
        Button rightBtn = layout.findViewById(R.id.titleRightBtn);
        // The button is passed in so an override can style it; null or empty text leaves it as the
        // layout has it, with no click handler.
        String rightText = getRightBtnText(rightBtn);
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(v -> rightButtonClick());
        }
        return layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropped from ActManagerUtils after the framework teardown, undoing the add at the start
        // of onCreate.
        ActManagerUtils.getInstance().removeActivity(this);
    }

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * The default hides any view with id titleBarLayout, whether it comes from the base bar or
     * from the screen's own layout.
     */
    protected void setTitle(TextView titleTv) {
        View titleBar = findViewById(R.id.titleBarLayout);
        if (titleBar != null) titleBar.setVisibility(View.GONE);
    }

    protected String getRightBtnText(Button rightBtn) {
        return "";
    }

    protected void rightButtonClick() {
    }

    protected boolean isHiddenBackLayout() {
        return false;
    }

    protected int getRightIvResourceId(ImageView imageView) {
        return 0;
    }

    protected void rightLayoutClick() {
    }

    /**
     * VISIBLE and GONE are used, so a hidden icon gives up its space in the bar.
     */
    protected void showTitleRightView() {
        View rightIv = findViewById(R.id.titleRightIv);
        if (rightIv != null) rightIv.setVisibility(View.VISIBLE);
    }

    protected void hideTitleRightView() {
        View rightIv = findViewById(R.id.titleRightIv);
        if (rightIv != null) rightIv.setVisibility(View.GONE);
    }

    /**
     * Any dialog already up is dismissed first, so at most one loading dialog is tracked.
     */
    public void showLoading(String msg) {
        dismissLoading();
        loadingDialog = ProgressDialog.show(this, null, msg);
    }

    /**
     * Can be called when nothing is showing; the field is cleared either way.
     */
    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = null;
    }

    /**
     * LinearLayoutManager defaults to a vertical list.
     */
    protected void initAdapter(RecyclerView recyclerView, BaseQuickAdapter<?, ?> adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    protected void showToast(String msg) {
        WKToastUtils.getInstance().showToast(msg);
    }

    protected void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    /** As ComponentActivity has it from activity 1.4 (past this build's ceiling). */
    public void addMenuProvider(MenuProvider provider, LifecycleOwner owner, Lifecycle.State state) {
    }
}
