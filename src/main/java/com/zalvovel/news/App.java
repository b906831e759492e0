package com.zalvovel.news;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. It keeps the running activities so that exit() can close them all, and runs
 * the initialisation that must wait for the runtime permissions once.
 */
public class App extends Application {

    public static final String VERSION_NAME = "1.0.0";

    private static App sInstance;
    private static boolean sInitializedAfterPermission = false;

    /** Activities created and not yet destroyed, oldest first. */
    private final List<Activity> mActivities = new ArrayList<Activity>();

    public static App getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }
        });
    }

    /**
     * Ends the app by finishing every activity that is still open, newest first. The process is
     * left to the system.
     */
    public void exit() {
        List<Activity> activities = new ArrayList<Activity>(mActivities);
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Runs once per process, after the permissions have been granted or declined: creates the user
     * id that the content and statistics requests carry, and the ad SDK's manager.
     */
    public static synchronized void initAfterHavePermissionIfNecessary() {
        if (sInitializedAfterPermission) {
            return;
        }
        sInitializedAfterPermission = true;
        IdentityManager.getUserId();
        AdSdkHelper.getAdManager();
    }
}
