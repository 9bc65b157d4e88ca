/* Stand-in for the Belsario SDK, which can't be had: only what the home sign-in parts call. */
package tv.belsario.utils.appstatemonitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tracks the resumed activity of the application handed to init. */
public final class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    private Activity visibleActivity;

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    /** The resumed activity, null when none is. */
    public Activity getVisibleActivity() {
        return visibleActivity;
    }

    /** Host: starts tracking the activities of the application. */
    public void init(Application application) {
        visibleActivity = null;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        visibleActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (visibleActivity == activity) {
            visibleActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
