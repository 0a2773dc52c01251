/*
 * Turns activity callbacks, memory-trim signals, configuration changes and screen-off broadcasts
 * into app start, foreground, background and end transitions, each logged as a "system_*" auto
 * event through VisionAnalytics. One lazily created instance shares the flags isInBackground,
 * appStarted, screenOn, isScreenOffRegistered and the last paused and created activities across
 * all callbacks. The order of callbacks matters: onActivityPaused records the activity that
 * onActivityDestroyed later compares against before ending the app. While the app is in the
 * foreground the instance registers itself as a screen-off receiver, and a network receiver lives
 * from appStart to appEnd.
 */
package com.evtetec.data.analytics;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.evtetec.data.analytics.network.NetworkStateChangeReceiver;
import com.evtetec.data.analytics.util.VisionUtils;

import java.util.List;

class VisionAppLifecycleCallbacks extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private static final String TAG = VisionAppLifecycleCallbacks.class.getSimpleName();

    /**
     * Read only by the constructor: when set, the instance starts marked as started and in the
     * foreground without logging any event.
     */
    static boolean visionInitialized;

    /**
     * Starts true so that the first appForeground call counts as a transition and logs
     * system_foreground.
     */
    private boolean isInBackground = true;
    private boolean appStarted = false;
    private boolean isOrientationChanging = false;
    private boolean isScreenOffRegistered = false;
    private boolean screenOn = true;
    private final Context context;
    private Activity pausedActivity;
    private Activity createdActivity;
    private NetworkStateChangeReceiver networkStateChangeReceiver;
    /**
     * Set once a UI-hidden trim signal arrives; after that, onActivityResumed no longer switches
     * off the managed lifecycle.
     */
    private boolean verified = false;
    private boolean appWasDestroyed = false;

    private static VisionAppLifecycleCallbacks instance;

    /**
     * Only the context from the first call is kept; later calls return the existing instance and
     * ignore their argument.
     */
    public static VisionAppLifecycleCallbacks getInstance(Context context) {
        if (instance == null) {
            instance = new VisionAppLifecycleCallbacks(context);
        }
        return instance;
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
        // Levels at or above TRIM_MEMORY_UI_HIDDEN mean every UI of the app is hidden, so the app
        // is treated as backgrounded.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            try {
                verified = true;
                appBackground();
            } catch (Exception e) {
                VisionUtils.logError("error log appBackground: " + e.getMessage());
            }
        }
    }

    /**
     * Looks only at the first running-process entry: true when it is this package and its
     * importance is below IMPORTANCE_PERCEPTIBLE. Any failure here is caught and logged by
     * onActivityDestroyed.
     */
    private boolean checkAppIsForeground() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = activityManager.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo topTaskInfo = tasks.get(0);
        return (topTaskInfo.processName.equals(context.getPackageName())
                && topTaskInfo.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE);
    }

    private VisionAppLifecycleCallbacks(Context context) {
        this.context = context;
        if (!VisionAppLifecycleCallbacks.visionInitialized) {
            try {
                appForeground();
            } catch (Exception e) {
                VisionUtils.logError("error log appStart: " + e.getMessage());
            }
        } else {
            registeredCallbacks();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The flag is consumed by appEnd, which skips one end and clears it, so destroying an
        // activity on rotation does not log system_end; appBackground clears it too.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ||
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isOrientationChanging = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        createdActivity = activity;
        pausedActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            screenOn = isScreenOn();
            // Hands lifecycle management off only when the same activity that was paused resumes
            // while marked as background with the screen on and the screen-off receiver
            // registered, and no trim signal has been seen.
            if (!verified && screenOn && isScreenOffRegistered && pausedActivity == activity && isInBackground) {
                VisionAnalytics.sharedAnalyticsManager().setVisionManagedAppLifecycle(false);
            }
            // appForeground also performs the start when the app has not started yet.
            appForeground();
            pausedActivity = null;
            createdActivity = activity;
        } catch (Exception e) {
            VisionUtils.logError("error log appForeground: " + e.getMessage());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            // Ends only if the process is not foreground, the destroyed activity is the last one
            // created (or none is recorded) and it is the last one paused, so destroying an
            // activity behind another visible one does not end the app.
            if (!checkAppIsForeground()
                    && (createdActivity == null || createdActivity == activity)
                    && pausedActivity == activity) {
                appEnd();
            }
        } catch (Exception e) {
            VisionUtils.logError("Error onActivityDestroyed: " + e.getMessage());
        }
    }

    private void appStart() {
        // Guarded so repeated foreground calls log system_start once; appEnd clears the flag so a
        // later resume starts a new session.
        if (!appStarted) {
            appStarted = true;
            VisionUtils.logDebug("app START by VisionAppLifecycle");
            VisionAnalytics.sharedAnalyticsManager().resetTimeAppHasBeenRunning();

            // Only after an earlier appEnd: switches idle detection and the config task back on,
            // because appEnd switched them off.
            if (appWasDestroyed) {
                VisionAnalytics.sharedAnalyticsManager().setIdleDetection(true);
                VisionAnalytics.sharedAnalyticsManager().restartConfigTask();
                appWasDestroyed = false;
            }
            VisionAnalytics.sharedAnalyticsManager().logAutoEvent("system_start");

            registerNetworkBroadCast();
        }
    }

    private void appEnd() {
        // Example: a rotation sets isOrientationChanging, the destroy then calls appEnd, which
        // takes the else branch and only clears the flag.
        if (!isOrientationChanging && isInBackground) {
            VisionAnalytics.sharedAnalyticsManager().finishConfigScheduler();
            unregisterScreenOff();
            appStarted = false;
            // The duration is read before system_end is logged, measured from the reset in
            // appStart.
            Log.i(TAG, "VISION APP DURATION (ms): " + VisionAnalytics.sharedAnalyticsManager().getTimeAppHasBeenRunning());
            VisionUtils.logDebug("app END by VisionAppLifecycle");

            unregisterNetworkBroadCast();
            VisionAnalytics.sharedAnalyticsManager().setIdleDetection(false);

            VisionAnalytics.sharedAnalyticsManager().logAutoEvent("system_end");
            appWasDestroyed = true;
        } else {
            isOrientationChanging = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    private void registerNetworkBroadCast() {
        // Registration and unregistration run only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter networkChangeFilter = new IntentFilter();
            networkChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkStateChangeReceiver = new NetworkStateChangeReceiver();
            context.registerReceiver(networkStateChangeReceiver, networkChangeFilter);
        }
    }

    private void unregisterNetworkBroadCast() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (networkStateChangeReceiver != null) {
                context.unregisterReceiver(networkStateChangeReceiver);
            }
        }
        VisionUtils.logDebug("BROADCAST GONE");
    }

    private void appForeground() {
        if (!appStarted) {
            appStart();
        }

        // Logs system_foreground only on a real background-to-foreground change with the screen
        // on, then starts listening for screen-off.
        if (isInBackground && screenOn) {
            VisionUtils.logDebug("app FOREGROUND by VisionAppLifecycle");
            VisionAnalytics.sharedAnalyticsManager().logAutoEvent("system_foreground");
            isInBackground = false;
            registerScreenOff();
        }
    }

    private void appBackground() {
        // When already in background nothing is logged, but the flags below are still reset.
        // system_background is skipped if the paused activity is finishing.
        if (!isInBackground) {
            VisionUtils.logDebug("app BACKGROUND by VisionAppLifecycle");
            if (pausedActivity != null && !pausedActivity.isFinishing()) {
                VisionAnalytics.sharedAnalyticsManager().logAutoEvent("system_background");
            }
            unregisterScreenOff();
        }
        isInBackground = true;
        isOrientationChanging = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    private void registerScreenOff() {
        // Re-reads the screen state; if the screen is already off, the app goes to background
        // instead of registering the receiver.
        screenOn = isScreenOn();
        if (!isScreenOffRegistered) {
            try {
                if (screenOn) {
                    IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
                    // Registered on the application context so it stays valid after the activity
                    // that triggered foreground goes away.
                    context.getApplicationContext().registerReceiver(this, filter);
                    isScreenOffRegistered = true;
                } else {
                    appBackground();
                }
            } catch (Exception e) {
                VisionUtils.logDebug("register screen off: " + e.getMessage());
            }
        }
    }

    private boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }

    private void unregisterScreenOff() {
        if (isScreenOffRegistered) {
            try {
                context.getApplicationContext().unregisterReceiver(this);
            } catch (Exception e) {
                VisionUtils.logDebug("unregister screen off: " + e.getMessage());
            }
        }
        // Cleared even if unregistering threw, so a later registerScreenOff registers again.
        isScreenOffRegistered = false;
    }

    void clear() {
        unregisterScreenOff();
    }

    void registeredCallbacks() {
        // Marks the app as started and in the foreground without logging any event, matching state
        // set up elsewhere.
        appStarted = true;
        isInBackground = false;
    }

    boolean isVerified() {
        return verified;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            if (!isInBackground) {
                try {
                    // Clearing screenOn stops appForeground from logging foreground until
                    // onActivityResumed reads the screen state again.
                    screenOn = false;
                    appBackground();
                } catch (Exception e) {
                    VisionUtils.logDebug("error log appBackground: " + e.getMessage());
                }
            }
        }
    }
}
