/*
 * Stand-in for FloatingX (com.petterp.floatingx), which is not served: the settings of one float.
 */
package com.petterp.floatingx.assist.helper;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.petterp.floatingx.FloatingX;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.FxScopeType;

public class FxAppHelper {
    public Context context;
    public int layoutId;
    public String tag = "";
    public FxGravity gravity = FxGravity.RIGHT_OR_TOP;
    public FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final FxAppHelper helper = new FxAppHelper();

        public Builder setContext(Context context) {
            helper.context = context;
            FloatingX.track(context);
            return this;
        }

        public Builder setLayout(int layoutId) {
            helper.layoutId = layoutId;
            return this;
        }

        /**
         * The scope is ignored: every float here follows the activity in front, whereas FloatingX
         * also offers scopes tied to one activity or view.
         */
        public Builder setScopeType(FxScopeType scopeType) {
            return this;
        }

        public Builder setTag(String tag) {
            helper.tag = tag;
            return this;
        }

        public Builder setGravity(FxGravity gravity) {
            helper.gravity = gravity;
            return this;
        }

        public Builder setManagerParams(FrameLayout.LayoutParams params) {
            helper.params = params;
            return this;
        }

        /** The floats here sit inside the activity's content, below the system bars already. */
        public Builder setEnableSafeArea(boolean safeArea) {
            return this;
        }

        public FxAppHelper build() {
            return helper;
        }
    }
}
