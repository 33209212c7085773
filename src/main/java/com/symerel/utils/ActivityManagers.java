package com.symerel.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens (BaseActivity adds and removes itself), so the app can close them all.
 */
public class ActivityManagers {
    private static final ActivityManagers INSTANCE = new ActivityManagers();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManagers getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen, which ends the app. */
    public void exitSystem() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
