/*
 * Stand-in for FloatingX (com.petterp.floatingx), which is not served: app-wide floats by tag,
 * each a view laid over the content of the activity in front, following it from one activity to
 * the next.
 */
package com.petterp.floatingx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.helper.FxAppHelper;
import com.petterp.floatingx.listener.control.IFxAppControl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FloatingX {
    private static final Map<String, Control> controls = new LinkedHashMap<>();
    private static WeakReference<Activity> front = new WeakReference<>(null);
    private static Application tracked;

    /** Installs the float under its tag, replacing one already there. */
    public static IFxAppControl install(FxAppHelper helper) {
        Control old = controls.remove(helper.tag);
        if (old != null) old.cancel();
        Control control = new Control(helper);
        controls.put(helper.tag, control);
        return control;
    }

    public static IFxAppControl control(String tag) {
        IFxAppControl control = controls.get(tag);
        if (control == null) throw new IllegalStateException("no float installed with tag " + tag);
        return control;
    }

    public static IFxAppControl controlOrNull(String tag) {
        return controls.get(tag);
    }

    public static void uninstallAll() {
        for (Control control : new ArrayList<>(controls.values())) control.cancel();
    }

    /** Follows the activity in front from now on (the given one, if it is an activity). */
    public static void track(Context context) {
        if (context instanceof Activity) front = new WeakReference<>((Activity) context);
        Application application = (Application) context.getApplicationContext();
        if (tracked == application) return;
        tracked = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                front = new WeakReference<>(activity);
                for (Control control : controls.values()) if (control.shown) control.attach();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static class Control implements IFxAppControl {
        private final FxAppHelper helper;
        private final View view;
        boolean shown;

        Control(FxAppHelper helper) {
            this.helper = helper;
            Activity activity = front.get();
            view = LayoutInflater.from(activity != null ? activity : helper.context).inflate(helper.layoutId, null);
        }

        void attach() {
            Activity activity = front.get();
            if (activity == null) return;
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (view.getParent() == content) return;
            detach();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(helper.params);
            params.gravity = helper.gravity.value;
            // The view is added at its gravity and stays there, because this stub adds no
            // dragging, which FloatingX floats offer by touch.
            content.addView(view, params);
        }

        void detach() {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        }

        @Override
        public void show() {
            shown = true;
            view.setVisibility(View.VISIBLE);
            attach();
        }

        @Override
        public void hide() {
            view.setVisibility(View.GONE);
        }

        @Override
        public void cancel() {
            shown = false;
            detach();
            controls.remove(helper.tag, this);
        }

        @Override
        public View getView() {
            return view;
        }
    }
}
