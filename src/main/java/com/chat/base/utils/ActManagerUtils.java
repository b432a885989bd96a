package com.chat.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, in the order they were created (each base screen adds itself on create and
 * leaves on destroy).
 */
public class ActManagerUtils {
    private final List<Activity> activities = new ArrayList<>();

    private ActManagerUtils() {
    }

    private static class ActManagerUtilsBinder {
        final static ActManagerUtils utils = new ActManagerUtils();
    }

    public static ActManagerUtils getInstance() {
        return ActManagerUtilsBinder.utils;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void clearAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
