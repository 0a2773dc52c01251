/*
 * Polls a remote config server on a java.util.Timer and hands each accepted response to the shared
 * VisionAnalytics instance. The constructor works out the API host and builds the HTTP client from
 * a connection manager. scheduleTask starts polling, changeTimeConfigTask changes the interval,
 * and finishTimer stops it. Each poll signs a GET request with values from the listener and runs
 * it synchronously on the timer thread. An unauthorized reply is retried once after the listener
 * is told the key expired; other failures go to the listener's onError.
 */
package com.evtetec.data.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evtetec.data.analytics.config.VisionConfig;
import com.evtetec.data.analytics.exception.VisionException;
import com.evtetec.data.analytics.network.VisionConnectionManager;
import com.evtetec.data.analytics.objects.AppData;
import com.evtetec.data.analytics.util.VisionUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Instrumented
public class ConfigScheduler {
    public static final String TAG = "ConfigScheduler";
    private final VisionConfig visionConfig;
    private final VisionPartialKeyListener visionPartialKeyListener;
    private final OkHttpClient httpClient;
    private final AppData appData;
    private final String apiHost;
    /**
     * Multiplier that turns the second-based delay and period arguments into the milliseconds
     * java.util.Timer expects.
     */
    private final long milliseconds = 1000L;
    /**
     * Set to null by finishTimer; a cancelled Timer cannot take new tasks, so scheduleTask builds
     * a fresh one.
     */
    private Timer configTimer = new Timer();
    private TimerTask configTask;
    private String endPoint;
    private String appId;
    private String visitorId;
    private VisionConnectionManager visionConnectionManager;

    public ConfigScheduler(Context context, String visitorId, VisionConfig visionConfig, AppData appData, String sessionId, VisionPartialKeyListener visionPartialKeyListener) {
        this.visionConfig = visionConfig;
        this.appData = appData;
        this.visionPartialKeyListener = visionPartialKeyListener;

        this.visitorId = visitorId;
        appId = appData.getAppId();
        String host = appData.getApiHost();
        if (null != host){
            // Cuts the host at the last "/app", e.g. "api/v2/app" becomes "api/v2". With no
            // "/app", lastIndexOf gives -1, substring throws, and the host is kept as it is.
            try {
                host = host.substring(0, host.lastIndexOf("/app"));
            } catch (IndexOutOfBoundsException ignored){

            }
        }
        apiHost = host;

        visionConnectionManager = new VisionConnectionManager(context, appData.getAppSuite(), sessionId, this.visitorId, appId);
        httpClient = visionConnectionManager.getHttpClient();
    }

    /**
     * Delay and period are in seconds, e.g. delay 5 and period 60 give a first poll after 5000 ms
     * and then one every 60000 ms.
     */
    private void initConfigTask(int period, int delay) {
        configTask = new TimerTask() {
            @Override
            public void run() {
                makeConfigCall(false);
            }
        };

        configTimer.schedule(configTask, delay * milliseconds, milliseconds * period);
    }

    /**
     * Does nothing once finishTimer has run. Otherwise it replaces the current task, and the first
     * poll with the new period comes one full period later, not at once.
     */
    public void changeTimeConfigTask(int period) {

        if (configTimer == null) {
            return;
        }

        if (configTask != null) {
            configTask.cancel();
        }
        configTask = new TimerTask() {
            @Override
            public void run() {
                makeConfigCall(false);
            }
        };

            configTimer.schedule(configTask, milliseconds * period, milliseconds * period);
    }


    /**
     * Blocks the calling thread for the whole HTTP exchange; timer polls run it on the timer's
     * background thread. isRetry limits the unauthorized retry to a single extra call.
     */
    public void makeConfigCall(final boolean isRetry) {

        VisionAnalytics instance = VisionAnalytics.sharedAnalyticsManager();

        if (instance == null) {
            return;
        }

        // Polling stops while manual disabling is on only after a config has been received, so at
        // least one config is still fetched.
        if( instance.isManuallyDisabled() && instance.getIfConfigHasBeenReceived()) {
            VisionUtils.logWarning("Not polling config server because VisionAnalytics has been manually disabled by the client.");
            return;
        }
        // The same signature fills both signature arguments of the request builder.
        final String signature = VisionUtils.hash(visionPartialKeyListener.onSessionIdIsNeeded(), visionPartialKeyListener.onVisionPartialKeyNeeded());

        Response response = null;
        String strJson = null;

        Request.Builder builder= VisionConnectionManager.getRequestBuilder(getConfigEndpoint(), signature, signature, visionPartialKeyListener.onSessionIdIsNeeded(), visitorId, appId).get();
        Request request;

        // Any non-null builder goes through the instrumented build; both paths yield the same GET
        // request for the config endpoint.
        if(!(builder instanceof Request.Builder)){
            request = builder.build(); //non instrumented request;
        }
        else {
            request = OkHttp3Instrumentation.build(builder); //instrumented request;
        }

        try {

            Call call;
            if(!(httpClient instanceof OkHttpClient)){
                call = httpClient.newCall(request); //non instrumented call;
            }
            else {
                call = OkHttp3Instrumentation.newCall(httpClient,request); //instrumented call;
            }
            response = call.execute();

            if (response.body() != null) {
                strJson = response.body().string();
            }

            // An acceptable status applies the parsed body as the remote config; a body that fails
            // to parse throws VisionException and is reported below.
            if (VisionConnectionManager.isHttpResponseAcceptable(response.code())) {
                instance.configRemote(VisionUtils.stringToVisionConfig(strJson));
            } else {
                if (VisionConnectionManager.isHttpResponseUnAuthorized(response.code())) {
                    // First unauthorized reply: the listener refreshes the key and the call
                    // repeats once. A second unauthorized reply is dropped without calling
                    // onError.
                    if (!isRetry){
                        visionPartialKeyListener.onVisionPartialKeyExpired();
                        makeConfigCall(true);
                    }
                } else {
                    visionPartialKeyListener.onError();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            visionPartialKeyListener.onError();
        } catch (VisionException e) {
            e.printStackTrace();
            visionPartialKeyListener.onError();
        } catch (RuntimeException e){
            visionPartialKeyListener.onError();
        }

    }
    // Vision Partial Key has a 28 min expiration time, measured from the time saved in SharedPreferences.
    private void updateVpkIfNeeded(VisionAnalytics manager){

        // The stored time is in epoch milliseconds, and 0 means no key time was ever saved, so
        // nothing is checked.
        SharedPreferences settings =  PreferenceManager.getDefaultSharedPreferences( manager._context);
        long tsToken = settings.getLong("vpk_time_set", 0);

        if (tsToken != 0){
            long currentTime = System.currentTimeMillis();
            // 28 * 60 * 1000 = 1,680,000 ms; a key saved at T is reported expired by a check at T
            // + 1,700,000.
            if (currentTime - tsToken > 28 * 60 * 1000){ // more than 28 minutes since it was set?
                visionPartialKeyListener.onVisionPartialKeyExpired();
            }
        }
    }

    /**
     * time is the delay in seconds before the first poll; the period comes from the current
     * config's poll interval in seconds.
     */
    public void scheduleTask(int time) {
        finishTimer();

        if (configTimer == null) {
            configTimer = new Timer();
        }

        initConfigTask(visionConfig.getPollConfigIntervalSec(), time);

    }

    /**
     * Cancelling also drops the scheduled task, and the null makes changeTimeConfigTask a no-op
     * until scheduleTask runs again.
     */
    public void finishTimer() {
        if (configTimer != null) {
            configTimer.cancel();
            configTimer = null;
            Log.i(TAG, "Config TimerTask END *******");
        }
    }

    private String getConfigEndpoint() {
        return getAPIEndpoint() + "/config/" + appData.getAppSuite();
    }

    /**
     * The result is cached on first use, so later host changes are not seen. A null host or one of
     * 10 characters or fewer falls back to the built-in default.
     */
    private String getAPIEndpoint() {
        if (endPoint == null){
            endPoint = apiHost;
            if (endPoint == null || endPoint.length() <= 10) {
                endPoint = "https://vision.example/v2";
            }
        }
        return endPoint;
    }

    /**
     * Updates both this object's visitor id, used in request headers, and the connection manager's
     * copy, so they stay in step.
     */
    public void setVisionId(String visitorId) {
        this.visitorId = visitorId;
        visionConnectionManager.setVisionId(visitorId);
    }

    /**
     * Supplies the session id and partial key that make up the request signature, and receives
     * expiry and error notices; these are called from the polling thread.
     */
    public interface VisionPartialKeyListener {
        void onVisionPartialKeyExpired();

        void onError();

        String onSessionIdIsNeeded();

        String onVisionPartialKeyNeeded();
    }
}
