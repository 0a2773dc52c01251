/*
 * This is the central singleton of the analytics SDK. An init overload builds it, restores the
 * session and ids from shared preferences, and starts a scheduler that fetches the remote
 * configuration. Events arrive as builders or as a name plus JSON through logVision and
 * logAutoEvent. Until the first config arrives they are parked in pending lists; configRemote then
 * replays them and flushes. Accepted builders are processed on the work thread queue, numbered
 * within the session, stored in the database as EventProperties, and sent in batches by
 * startSendingData with global properties built from appData and userData. Collection, media
 * collection and privacy each combine the remote config with local switches kept in preferences.
 */
package com.evtetec.data.analytics;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.evtetec.data.analytics.builders.BuilderHelper;
import com.evtetec.data.analytics.builders.VisionBuilder;
import com.evtetec.data.analytics.builders.events.AdBuilder;
import com.evtetec.data.analytics.builders.events.ApiBuilder;
import com.evtetec.data.analytics.builders.events.ArticleBuilder;
import com.evtetec.data.analytics.builders.events.FunnelBuilder;
import com.evtetec.data.analytics.builders.events.ImpressionBuilder;
import com.evtetec.data.analytics.builders.events.LinkBuilder;
import com.evtetec.data.analytics.builders.events.LoginBuilder;
import com.evtetec.data.analytics.builders.events.PageBuilder;
import com.evtetec.data.analytics.builders.events.PaymentBuilder;
import com.evtetec.data.analytics.builders.events.PersonalizationContentBuilder;
import com.evtetec.data.analytics.builders.events.PersonalizationContentPropertiesBuilder;
import com.evtetec.data.analytics.builders.events.PersonalizationFavoritesBuilder;
import com.evtetec.data.analytics.builders.events.PromptBuilder;
import com.evtetec.data.analytics.builders.events.RegistrationBuilder;
import com.evtetec.data.analytics.builders.events.SearchBuilder;
import com.evtetec.data.analytics.builders.events.StateBuilder;
import com.evtetec.data.analytics.builders.events.SystemBuilder;
import com.evtetec.data.analytics.builders.globalheaders.UserData;
import com.evtetec.data.analytics.builders.globalheaders.UserInfoBuilder;
import com.evtetec.data.analytics.builders.media.MediaBuilder;
import com.evtetec.data.analytics.common.EventName;
import com.evtetec.data.analytics.config.VisionConfig;
import com.evtetec.data.analytics.exception.VisionException;
import com.evtetec.data.analytics.network.SaveRequestBodyToDBService;
import com.evtetec.data.analytics.network.VisionConnectionManager;
import com.evtetec.data.analytics.network.VisionMediaConnectionManager;
import com.evtetec.data.analytics.objects.AppData;
import com.evtetec.data.analytics.objects.EventProperties;
import com.evtetec.data.analytics.objects.GlobalProperties;
import com.evtetec.data.analytics.objects.PendingEvent;
import com.evtetec.data.analytics.objects.RequestBody;
import com.evtetec.data.analytics.objects.StateTest;
import com.evtetec.data.analytics.util.InternalVisionUtils;
import com.evtetec.data.analytics.util.PlatformUtils;
import com.evtetec.data.analytics.util.VisionDatabaseHelper;
import com.evtetec.data.analytics.util.VisionUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This is the class to use in order to send analytics information
 * to Vision services.
 */
@SuppressLint("DefaultLocale")
public class VisionAnalytics {
	private static final String TAG = "VisionAnalytics";

	/**
	 * This is set by manuallyDisableCollection or restored from the SDK_DISABLED preference. While
	 * it is true it overrides any remote config and keeps both event and media collection off.
	 */
	private boolean _clientAppDisabledCollection = false;

    /**
     * Enables/Disables the collection of events from the EVENT Builders
     * @param disableCollection true if the collection should be disabled, false if it should be enabled.
     */
    public void manuallyDisableCollection(final boolean disableCollection) {
        // getSharedPreferences returns null while _context is null, which is the case for the
        // placeholder instance created by sharedAnalyticsManager without init.
        final SharedPreferences prefs = getSharedPreferences();

        if (prefs == null) {
            VisionUtils.logError("Cannot disable collection before VisionAnalytics has been initialized");
        } else {
            // Persisting the flag lets setDisabledFromPrefs restore it at the next construction,
            // so the opt-out survives restarts.
            prefs.edit().putBoolean("SDK_DISABLED", disableCollection).apply();
            _clientAppDisabledCollection = disableCollection;

            if (disableCollection) {
                collectingEvents = false;
                VisionUtils.logDebug("Collection of events has been DISABLED");
            } else if (_visionConfig.config.collection) {
                collectingEvents = true;
                VisionUtils.logDebug("Collection of events has been ENABLED");
            }

            // Media collection is recomputed here because it also depends on the manual flag,
            // which forces it to false.
            updateMediaCollectionStatus();
        }
    }

    /**
     * Called from the constructor before the session is restored. It can only turn collection off,
     * so the default true of collectingEvents stands when the preference is missing or false.
     */
    private void setDisabledFromPrefs() {
        final SharedPreferences prefs = getSharedPreferences();
        if (prefs == null) return;

        _clientAppDisabledCollection = prefs.getBoolean("SDK_DISABLED", false);
        if (_clientAppDisabledCollection) collectingEvents = false;
    }

    /**
     * Checks if the collection of events has been manually disabled
     * @return true it the event collection has been disabled, false otherwise
     */
    public boolean isManuallyDisabled() { return _clientAppDisabledCollection; }

    /**
     * This is the effective event switch. configRemote sets it from config.collection and then
     * clears it for disabled app or SDK versions or the manual flag. It is checked when events are
     * accepted and again on the work thread.
     */
    private boolean collectingEvents = true;
    /**
     * Checks if the collection of events is enabled for the application.
     * @return true if it enabled, false otherwise.
     */
    public boolean isCollectingEvents() { return collectingEvents; }

    /**
     * _localPrivacy comes from setPrivacy and _remotePrivacy from the last config. config.privacy
     * is kept as their OR, so either side alone turns privacy on.
     */
    private boolean _localPrivacy = false;
    private boolean _remotePrivacy = false;
    /**
     * Before any config arrives this reflects only what setPrivacy last wrote into the default
     * config made in the constructor.
     */
    public boolean isPrivacy() {
        return _visionConfig.config.privacy;
    }
    public void setPrivacy(boolean isPrivacy){
        _localPrivacy = isPrivacy;
        boolean remote = _remotePrivacy;
        // Example: remote true and local false give true, so calling setPrivacy(false) cannot
        // switch privacy off while the last config asked for it.
        _visionConfig.config.privacy = remote || isPrivacy;
        final SharedPreferences prefs = getSharedPreferences();

        if (prefs == null) {
            VisionUtils.logError("Cannot store privacy config before VisionAnalytics has been initialized");
        } else {
            // Only the local choice is stored; the remote half is recomputed from each new config.
            prefs.edit().putBoolean("SDK_PRIVACY_LOCAL", isPrivacy).apply();
        }
    }

    /**
     * This is the effective media switch, recomputed by updateMediaCollectionStatus from
     * config.mediaCollection, the media disable lists and the manual flag.
     */
    private boolean collectingMediaEvents = true;

    /**
     * Checks if the collection of media events is enabled for the application.
     * @return true if it enabled, false otherwise.
     */
    public boolean isMediaCollection() { return collectingMediaEvents; }

    /**
     * This is the start of the current activity window on the monotonic clock. appHasLivedLongTime
     * measures against it and moves it forward whenever it reports the window as exceeded.
     */
    private long initialMaxSessionTime = SystemClock.elapsedRealtime();
    /**
     * This holds the monotonic time of the previous event, used by checkIfSessionExpiredWhileIdle
     * to measure the gap between consecutive events.
     */
    private long lastEventTime = SystemClock.elapsedRealtime();
    /**
     * These are static, so the dates read during the full init are shared by every instance. They
     * stay 0 until that init runs.
     */
    private static long installDate = 0;
    private static long updateDate = 0;

    private static final String appLevel = null;
	/**
	 * This is the baseline for getTimeAppHasBeenRunning, set by resetTimeAppHasBeenRunning at the
	 * end of the full init.
	 */
	private long FIRST_TIME_LOADED_TIME;

	/**
	 * sendRequestBodyToDB reuses this one Intent, overwriting its target class and extras on each
	 * use.
	 */
	private final Intent finalizeIntent;
	private ConfigScheduler configScheduler;

	/**
	 * The session id can come from preferences, from generateNewSessionId, or from the caller when
	 * the SDK does not manage the session.
	 */
	private String _sessionId = "";
    private String visionId;
    /**
     * This key is handed to the connection managers and read by the config scheduler through its
     * listener. It goes back to "vision" when the scheduler reports it expired or when a send
     * comes back unauthorized.
     */
    private String visionPartialKey = "vision";

    /**
     * When this is false, generateNewSessionId leaves the id untouched, setSessionId takes effect,
     * and the delegate is told about automatic events.
     */
    private boolean _visionManagedSession = true;
    /**
     * When this is true, the lifecycle callbacks produce start, foreground, background and end
     * events, and builders of those types logged by the app are held back. When it is false,
     * logAutoEvent builds no system event at all.
     */
    private Boolean _visionManagedAppLifecycle = true;
    private VisionAppLifecycleCallbacks appLifecycleCallbacks;
    /**
     * Cleared through setCanUseNetwork. isValidInConfig and the flush timer task check it before
     * sending; direct flushQueue calls do not.
     */
    private boolean _canUseNetwork = true;
    /**
     * While this is true, logVisionBuilder drops each event on the work thread before anything is
     * stored.
     */
    private boolean _restrictedTracking = false;

	/**
	 * Receives a notification each time an automatic system event is sent while the session is not managed by Vision.
	 */
	public static abstract class VisionAnalyticsDelegate {
		/**
		 * Called on the work thread after a system event from logSystemEvent has been logged, and
		 * only when the session is managed by the caller.
		 */
		public abstract void didSendAutomaticEvent(VisionAnalytics visionAnalytics, String event_type_system);
	}

	/**
	 * This is the single shared instance. Every init call replaces it with a new object, and
	 * sharedAnalyticsManager creates a context-less placeholder when none exists.
	 */
	private static VisionAnalytics _instance;

	private VisionConfig _visionConfig;

	public Context _context;
    private VisionAnalyticsDelegate _delegate;

    /**
     * The value is null until first read, then false, then true once a config is applied or the
     * scheduler reports an error. While it is false, logVision and logAutoEvent park events
     * instead of logging them.
     */
    private final AtomicReference<Boolean> hasReceiveFirstConfig = new AtomicReference<Boolean>();

	/**
	 * VisionAnalytics constructor:
	 * - Loads the disabled flag and the current session from shared preferences
	 * - Sets app data and starts the config scheduler
	 * - Applies the privacy setting
	 */
	private VisionAnalytics(final Context context, String appSuite, String baseUrl, String appId, boolean privacy) {
		// _context is null only for the placeholder built by the no-argument init, and every
		// context-dependent step below is then skipped.
		_context = context;

		finalizeIntent = new Intent();

		// A default config is needed at once because setPrivacy and updateMediaCollectionStatus
		// read _visionConfig.config before any remote config has arrived.
		if (getVisionConfig() == null) setVisionConfig(new VisionConfig());

		appData.setAppSuite(appSuite);
		appData.setAppId(appId);

        appData.setApiHost(baseUrl);

		if (_context != null) {
            // This runs before the session is restored and before the scheduler starts, so a
            // stored opt-out is already in effect when the first config is applied.
            setDisabledFromPrefs();

            retrieveCurrentSession();
			// The country code is read twice: once upper-cased for the country, and once as
			// returned to look up the region.
			appData.setVisionAppCountry(VisionUtils.getCountryCode(_context).toUpperCase());
			appData.setVisionAppRegion(VisionUtils.getAppRegionByCountryCode(VisionUtils.getCountryCode(_context)));

			// Passing 0 schedules the first config fetch after the 2-second minimum enforced in
			// startConfigScheduler.
			startConfigScheduler(0);
		}

		setPrivacy(privacy);

		// This runs whether or not a context exists, so even the placeholder instance makes
		// isInitialized return true.
		initedSDK.set(true);
	}

    /**
     * Returns at once without a context. For code 900 the database init and the send attempt are
     * queued on the work thread instead of running on the caller's thread. The send only goes out
     * when isValidInConfig agrees.
     */
    void handleMessage(Message msg) {
        if (isContextNull("handleMessage")) return;

        switch (msg.what) {
            // 900: initialize the database and resume sending
            case 900:
                VisionWorkThread.executeTaskInThreadQueue(()->{
                    VisionDatabaseHelper.getInstance(_context).init(this.isPrivacy());
                    if (collectingEvents) {
                        startSendingDataIfValidInConfig();
                    }
                });
                break;
        }
    }

    /**
     * Applies a fetched config. It reschedules polling if the interval changed, swaps in the new
     * object, recomputes collection, media collection and privacy, and replays events held while
     * waiting. A configSeq of -1, used by the public overload, also marks the first config as
     * received and flushes the queue.
     */
    protected synchronized void configRemote(VisionConfig configProperties, final int configSeq) {
        int previousPollConfigInterval = getVisionConfig().getPollConfigIntervalSec();
        // The interval is compared before the config is replaced, so the scheduler's timer is
        // restarted only when the value actually changed.
        if (configProperties.config.pollConfigIntervalSec != previousPollConfigInterval) {
            getVisionConfig().setPollConfigIntervalSec(configProperties.config.pollConfigIntervalSec);
            configScheduler.changeTimeConfigTask(configProperties.config.pollConfigIntervalSec);
        }
        _visionConfig = configProperties;
        // Normalizing before any read means the checks below, and the later batch and flush
        // decisions, see corrected values.
        _visionConfig.fixIfValuesInvalid();

		if (configSeq == -1) {
			// Setting the flag while holding the pending lock splits concurrent logVision calls
			// cleanly. A call either parks its event before the flag flips, so the event is
			// replayed below, or it sees the flag set and logs directly.
			synchronized (pendigEvents) {
				firstConfigHasBeenReceived();
			}
		}

		final VisionConfig.ConfigData config = _visionConfig.config;

        Log.i("mediaAdHeartbeat", config.mediaAdHeartbeat.toString());

		collectingEvents = config.collection;
        boolean appDisabled = false;

        if (config.disableAppVersions != null) {
            appDisabled = isAppVersionDisabled(config.disableAppVersions);
        }

        boolean sdkDisabled = false;
        if (config.disableSdkVersions != null) {
            sdkDisabled = isSDKVersionDisabled(config.disableSdkVersions);
        }

        // Example: collection true with the running app version in disableAppVersions gives false.
        // A remote collection of false is never turned back on by the version checks.
        if (collectingEvents) {
            collectingEvents = !appDisabled && !sdkDisabled;
        }

        // The manual opt-out is applied last so it wins over every remote setting.
        if (_clientAppDisabledCollection) {
            VisionUtils.logDebug("Vision logging has been manually disabled. See manuallyDisableCollection.");
            collectingEvents = false;
        }

        updateMediaCollectionStatus();

        // Privacy is merged after the swap because the new config object has replaced the one
        // setPrivacy wrote into.
        _remotePrivacy = configProperties.config.privacy;
        _visionConfig.config.privacy = _remotePrivacy || _localPrivacy;

        final List<String> autoEvents;
        final List<PendingEvent> events;
        // The lists are copied and cleared under the lock and replayed outside it. Replayed calls,
        // which take the same lock, therefore see empty lists and log directly.
        synchronized (pendigEvents) {
            autoEvents = new ArrayList<>(pendigAutoEvents);
            events = new ArrayList<>(pendigEvents);
            pendigAutoEvents.clear();
            pendigEvents.clear();
        }
        // When collection is off, the parked events are discarded rather than kept for a later
        // config.
        if (collectingEvents) {
            for (final String autoEvent : autoEvents) {
                this.logAutoEvent(autoEvent);
            }

            for (final PendingEvent event : events) {
                this.logVision(event.getEventName(), event.getBuilderJson());
            }
        }

		// Only the first-config path flushes here. Calls with any other configSeq leave sending to
		// the batch rules.
		if (configSeq == -1) {
			flushQueue();
		}

		// Debugging is only switched on here, never off, so it stays on after a later config
		// clears dataDebug.
		if (config.dataDebug) {
			VisionUtils.enableDebugging();
		}
	}

    /**
     * Media collection ends up true only when config.mediaCollection is true, neither media
     * disable list matches, and the manual opt-out is off. It reads _visionConfig, so configRemote
     * calls it after installing the new config.
     */
    private void updateMediaCollectionStatus() {
        if (_clientAppDisabledCollection) {
            collectingMediaEvents = false;
            return;
        }

        boolean appDisabled = false;

        if (_visionConfig.config.disableMediaAppVersions != null) {
            appDisabled = isAppVersionDisabled(_visionConfig.config.disableMediaAppVersions);
        }

        boolean sdkDisabled = false;
        if (_visionConfig.config.disableMediaSdkVersions != null) {
            sdkDisabled = isSDKVersionDisabled(_visionConfig.config.disableMediaSdkVersions);
        }

        collectingMediaEvents = _visionConfig.config.mediaCollection;

        if (collectingMediaEvents) {
            collectingMediaEvents = !appDisabled && !sdkDisabled;
            if (!collectingMediaEvents) {
                VisionUtils.logDebug("Vision media logging has been disabled by " + (appDisabled ? "app" : "sdk") + " version.");
            }
        } else {
            VisionUtils.logDebug("Vision media logging has been remotely disabled.");
        }
    }

    /**
     * Records key_config_set as true, which makes logEvent reject builders that fail validation,
     * then applies the config with configSeq -1.
     */
    protected synchronized void configRemote(VisionConfig configProperties) throws VisionException {
		setConfigStatus(true);
		configRemote(configProperties, -1);
	}

    /**
     * The new random id is pushed into the scheduler and the VISION_ID preference, so later config
     * calls and restarts use the same id.
     */
    private void generateVisionId(){
        visionId = VisionUtils.generateUUID().toString();
        if (configScheduler != null) configScheduler.setVisionId(visionId);

        final SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            prefs.edit().putString("VISION_ID", visionId).apply();
        }
    }

    /**
     * Returns the stored anonymous id, creating and saving a new one when none exists or when
     * mustRenewVisionIdAnonymous reports it as too old. The creation time is saved next to the new
     * id. Returns null without a context.
     */
    private String getVisionIdAnonymous() {
        final SharedPreferences prefs = getSharedPreferences();
        if (prefs == null) {
            return null;
        } else {
            String anonId = prefs.getString("Vision Anonymous Id", "");
            if (mustRenewVisionIdAnonymous() || anonId.isEmpty()) {
                anonId = VisionUtils.generateUUID().toString();
                prefs.edit().putString("Vision Anonymous Id", anonId).apply();
                prefs.edit().putLong("Timestamp_vision_anonymous_id", System.currentTimeMillis()).apply();
            }

            return anonId;
        }
    }

    /**
     * Returns true only when a creation time was stored and more than 34186669833 ms have passed
     * since then. A missing timestamp, read as 0, never forces renewal.
     */
    private boolean mustRenewVisionIdAnonymous() {
        boolean mustExpire = false;
        final SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            long firstGeneratedAnonId = prefs.getLong("Timestamp_vision_anonymous_id", 0);
            long milliseconds = System.currentTimeMillis();
            long realValue = milliseconds - firstGeneratedAnonId;

            if (firstGeneratedAnonId != 0 && realValue > 34186669833L) {
                mustExpire = true;
            }
        }

        return mustExpire;
    }

	/**
	 * The static visionInitialized flag makes the lifecycle setting apply once per process, so
	 * later init calls do not register the callbacks again. The setting is read from _instance.
	 */
	private void initVisionAppLifecycleCallbacks(){
    		if (!VisionAppLifecycleCallbacks.visionInitialized) {
				setVisionAppLifecycle(_instance._visionManagedAppLifecycle);
				VisionAppLifecycleCallbacks.visionInitialized = true;
			}
	}

	/**
	 * Builds a placeholder with no context and fixed strings. With a null context it skips
	 * preferences, the scheduler and the database, but it still sets initedSDK.
	 */
	private static void init() {
        _instance = new VisionAnalytics(null, "appSuite", "apiHost", "sessionId", false);
    }

	/**
	 * All public overloads share this full initialization. The instance is replaced first, then
	 * the static dates, user info, installer package, session mode and delegate are set. Database
	 * setup and sequence restore run on the work thread, so they may finish after init returns.
	 */
	private static void init(final Context context, String appSuite, String baseUrl, String sessionId, VisionAnalyticsDelegate delegate, boolean visionManagedSession, GlobalProperties.UserGuestIdProperties userGuestIdProperties, String appId, boolean privacy) {
		_instance = new VisionAnalytics(context, appSuite, baseUrl, appId, privacy);

        installDate = VisionUtils.getFirstInstallDate(context);
        updateDate = VisionUtils.getLastUpdateDate(context);

		if (userGuestIdProperties != null) {
			_instance.setUserInfo(userGuestIdProperties.getId(), userGuestIdProperties.getS(), userGuestIdProperties.getL());
		}

		final String appPackageName = context.getPackageName();
		// getGlobalProperties uses the recorded installer package to pick the platform code.
		if (appPackageName != null)
			packageName = context.getPackageManager().getInstallerPackageName(appPackageName);

		_instance._visionManagedSession = visionManagedSession;

		// A supplied session id replaces the one restored in the constructor only when the SDK
		// does not manage sessions.
		if (!visionManagedSession) _instance._sessionId = sessionId;

		_instance._delegate = delegate;

        PlatformUtils.getAdvertisingID(context);

        VisionWorkThread.executeTaskInThreadQueue(()-> {
            VisionDatabaseHelper.getInstance(context).init(privacy);
            // The session counter restarts from the value saved by saveLatestSeqNo after the last
            // send, so numbering continues across restarts.
            _instance.eventSeqForSession = new AtomicLong(VisionDatabaseHelper.getLatestSeqNo(context));
            _instance.initVisionAppLifecycleCallbacks();
            // When the SDK does not manage the lifecycle, records left in the database are flushed
            // here as soon as it is ready.
            if (!_instance._visionManagedAppLifecycle && VisionDatabaseHelper.getAnalyticsRecordCount() > 0 && initedSDK.get()){
                _instance.flushQueue();
            }
        });

		_instance.resetTimeAppHasBeenRunning();
	}

	/**
	 * This method is used to initialize the VisionAnalytics instance.
	 * Context is a reference to your current activity.
	 */
	public static void init(final Context context, String appSuite, String baseUrl, String appId) {
		// Uses the stored privacy value read through the context, an SDK-managed session, and no
		// delegate or user info.
		init(context, appSuite, baseUrl, null, null, true, null, appId, InternalVisionUtils.getStoredPrivacyValueUsingContext(context));
	}

        /**
         * This method is used to initialize the VisionAnalytics instance.
         * Context is a reference to your current activity.
         */
    	public static void init(final Context context, String appSuite, String baseUrl, String appId, int waitTime) {
         try {
            // Blocks the calling thread for waitTime milliseconds before initializing. An
            // interrupt is printed and initialization still proceeds.
            Thread.sleep(waitTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    		init(context, appSuite, baseUrl, null, null, true, null, appId, InternalVisionUtils.getStoredPrivacyValueUsingContext(context));
    	}

	/**
	 * This method is used to initialize the VisionAnalytics instance.
	 * Context is a reference to your current activity.
	 */
	public static void init(final Context context, String appSuite, String baseUrl, final GlobalProperties.UserGuestIdProperties initializationDelegate, String appId) {
        init(context, appSuite, baseUrl, null, null, true, initializationDelegate, appId, InternalVisionUtils.getStoredPrivacyValueUsingContext(context));
    }

    /**
     * This method is used to initialize the VisionAnalytics instance.
     */
    public static void init(final Context context, String appSuite, String baseUrl, String appId, boolean privacy) {
        init(context, appSuite, baseUrl, null, null, true, null, appId, privacy);
    }

	/**
	 * Allows to override the automatically generated session id and provide your own.
	 */
	public static void initWithSessionId(final Context context, String appSuite, String baseUrl, String sessionId, VisionAnalyticsDelegate delegate, String appId) {
        // This is the only overload that passes false for visionManagedSession, so the given
        // session id and delegate take effect.
        init(context, appSuite, baseUrl, sessionId, delegate, false, null, appId, InternalVisionUtils.getStoredPrivacyValueUsingContext(context));
    }

	/**
	 * Marks the config as not set before scheduling, so until the next config arrives logEvent no
	 * longer rejects invalid builders. The scheduler is created once and reused, and later calls
	 * only reschedule it. Example: a delay of 0 or 1 becomes 2 seconds, while 5 stays 5.
	 */
	private void startConfigScheduler(int delayInSeconds) {
		if (isContextNull("startConfigScheduler")) {
            return;
        }

		setConfigStatus(false);

		if (configScheduler == null) {
			// The listener lets the scheduler read the partial key and session id at the moment it
			// needs them. Its onError path marks the first config as received, so events stop
			// being parked after a failed fetch.
			configScheduler = new ConfigScheduler(_context, visionId, getVisionConfig(), appData, _sessionId, new ConfigScheduler.VisionPartialKeyListener() {

				@Override
				public String onVisionPartialKeyNeeded() {
					return visionPartialKey;
				}

				@Override
				public void onVisionPartialKeyExpired() {
					visionPartialKey = "vision";
				}

				@Override
				public String onSessionIdIsNeeded() {
					return _sessionId;
				}

				@Override
				public void onError() {
					firstConfigHasBeenReceived();
				}
			});
		}

		// The scheduled delay is at least 2 seconds
		if (delayInSeconds <= 1)
			delayInSeconds = 2;
		configScheduler.scheduleTask(delayInSeconds);
	}

    /**
     * Logs a warning naming the caller and returns true when no context is set. Most methods here
     * use it as an early-return guard.
     */
    private boolean isContextNull(final String tag) {
		if (_context == null) {
			VisionUtils.logWarning(String.format("Method %s() not executed yet since Context is null.", tag));
			return true;
		}

		return false;
	}

	/**
	 * isConfigSet reads this flag back to decide whether builder validation is enforced in
	 * logEvent.
	 */
	private void setConfigStatus(boolean isSet) {
		final SharedPreferences prefs = getSharedPreferences();

		if (null != prefs) {
			prefs.edit().putBoolean("key_config_set", isSet).apply();
		}
	}

	void restartConfigTask() {
		startConfigScheduler(0);
	}

	/**
	 * configScheduler only exists after startConfigScheduler ran with a context.
	 */
	protected void finishConfigScheduler() {
		configScheduler.finishTimer();
	}

	public void setDelegate(VisionAnalyticsDelegate delegate) {
		_delegate = delegate;
	}

	/**
	 * Adds an id entry to the shared userData. It appears in the next request's global properties
	 * unless the id is NO UNID.
	 */
	public void setUserInfo(String userId, String source, boolean loggedInState) {
		userData.addUserIdProperty(userId, source, loggedInState);
	}

	public void setUserInfo(String userId, String source, String affiliate, boolean loggedInState) {
		userData.addUserIdProperty(userId, source, loggedInState);
		userData.setUserAffiliate(affiliate);
	}

	public void setUserAffiliate(String affiliate) { userData.setUserAffiliate(affiliate); }

	public void setCanUseNetwork(boolean canUseNetwork) {
		_canUseNetwork = canUseNetwork;
	}

	public void setRestrictedTracking(boolean restrictedTracking) {
		_restrictedTracking = restrictedTracking;
	}

	VisionConfig getActualConfig() {
        return _visionConfig;
    }

	/**
	 * generateNewSessionId and setSessionId read this flag on every call, so changing it after
	 * init takes effect immediately.
	 */
	public void setVisionManagedSession(boolean visionManagedSession) {
		_visionManagedSession = visionManagedSession;
	}

	/**
	 * Unlike the init path, this re-applies the lifecycle registration at once, in either
	 * direction.
	 */
	public void setVisionManagedAppLifecycle(boolean visionManagedAppLifecycle) {
		_visionManagedAppLifecycle = visionManagedAppLifecycle;
		setVisionAppLifecycle(_visionManagedAppLifecycle);
	}

    /**
     * Returns without a context. When turned on, the first call fetches the shared callbacks
     * object. Later calls unregister and clear it, re-arm it with registeredCallbacks and register
     * it again, so it is not registered twice.
     */
    private void setVisionAppLifecycle(boolean visionManagedAppLifecycle){
		if (isContextNull("setVisionAppLifecycle")) return;
        // The application context is cast to Application because activity and component callbacks
        // are registered there.
        Application application = (Application) _context.getApplicationContext();
        if (visionManagedAppLifecycle) {
            if (appLifecycleCallbacks == null) {
                appLifecycleCallbacks = VisionAppLifecycleCallbacks.getInstance(_context);
            } else {
				unregisterVisionLifecycleCallbacks(application);

                appLifecycleCallbacks.registeredCallbacks();
            }
            application.registerActivityLifecycleCallbacks(appLifecycleCallbacks);
            application.registerComponentCallbacks(appLifecycleCallbacks);
        } else {
            // When turned off, the core builders the app logged while the SDK owned the lifecycle
            // are replayed through logVisionBuilder on the work thread.
            if (appLifecycleCallbacks != null) {
                unregisterVisionLifecycleCallbacks(application);

                VisionWorkThread.executeTaskInThreadQueue(()-> {
                    Iterator<Map.Entry<Long, VisionBuilder>> iterator = this.manualCoreBuilders.iterator();
                    while (iterator.hasNext()) {
                        // Each replayed builder is stored in manualCoreBuilder first, and logEvent
                        // compares against it to recognise the replay.
                        manualCoreBuilder = iterator.next();
                        VisionBuilder visionBuilder = manualCoreBuilder.getValue();
                        this.logVisionBuilder(visionBuilder);
                    }
                    manualCoreBuilders.clear();
                });

            }
        }
    }

    private void unregisterVisionLifecycleCallbacks(Application application) {
        application.unregisterActivityLifecycleCallbacks(appLifecycleCallbacks);
        application.unregisterComponentCallbacks(appLifecycleCallbacks);
        appLifecycleCallbacks.clear();
        VisionUtils.logDebug("VisionAppLifecycleCallback is unregistered");
    }

	/**
	 * Ignored when the SDK manages the session. The id change and the counter reset run together
	 * as a work thread task, so they are ordered with the queued logging work instead of applied
	 * immediately.
	 */
	public void setSessionId(final String sessId) {
		if (!_visionManagedSession) {
            VisionWorkThread.executeTaskInThreadQueue(()->{
                _sessionId = sessId;
                eventSeqForSession.set(0);
            });
		}
	}

	public void setAppNetwork(String appNetwork) {
        appData.setVisionAppNetwork(appNetwork);
    }

	public void setAppEnvironment(String environment) {
        appData.setVisionAppEnvironment(environment);
    }

	public void setAppZipCode(String zipcode) {
        appData.setVisionAppZipCode(zipcode);
    }

	public void setAppId(String appId) {
        appData.setAppId(appId);
    }

	public void setAppCountry(String country) {
        appData.setVisionAppCountry(country);
    }


	public void setAppRegion(String region) {
        appData.setVisionAppRegion(region);
    }

    /**
     * Reads the database's highest sequence number without advancing it.
     */
    public long getAppSequenceNumber(){
        return VisionDatabaseHelper.getMaxSeqNumber();
    }
	public long getIncrementedAppSequenceNumber(){ return VisionDatabaseHelper.getNextSeqNumber(); }
	/**
	 * This advances the same per-session counter that logEvent stamps onto events, so each call
	 * leaves a gap in the event numbering.
	 */
	public long getIncrementedSessionSequenceNumber(){ return eventSeqForSession.incrementAndGet(); }
	/**
	 * Resets the listed user fields to null or empty, and getGlobalProperties then leaves them out
	 * of requests.
	 */
	public void clearUserInfo(){
		userData.setUserAffiliate(null);
		userData.setUserIdProperties(new LinkedHashSet<>());
		userData.setUserSubscriptionIdProperties(new ArrayList<>());
		userData.setUserMvpdName(null);
		userData.setUserMvpdShortName(null);
		userData.setUserSubscriberType(null);
		userData.setUserAccesMethod(null);
		userData.setUserHasDisneyPlusBundle(null);

        userData.setUserAnonymousId(null);

	}

	/**
	 * Sends all queued events.
	 */
	public void flushQueue() {
		flushQueue(null, isPrivacy());
	}
	/**
	 * Sends all queued events and runs the callback afterwards.
	 */
	public void flushQueue(final FlushCallback callback, boolean isPrivacy) {
        // The send and then the callback run in order on the work thread. The callback sees the
        // state after the send attempt whether it succeeded or not, because startSendingData
        // catches its own failures.
        VisionWorkThread.executeTaskInThreadQueue(()->{
            startSendingData(true, false, isPrivacy);
            if (callback != null) {
                callback.callback();
            }
        });
	}

	/**
	 * Callback for flush completion.
	 */
	public interface FlushCallback {
		public void callback();
	}

	/**
	 * Returns shared instance of VisionAnalytics
	 * VisionAnalytics.init(Context context) has to be called first
	 */
	public static VisionAnalytics sharedAnalyticsManager() {
		// A placeholder lacks a context. Builders logged through it reach logEvent on the work
		// thread, which returns early, so nothing is stored.
		if (_instance == null) {
			Log.w(VisionAnalytics.class.getSimpleName(), "VisionAnalytics.init(context) has to be called at least once. A new instance will be created.");
			init();
		}

		return _instance;
	}

	/**
	 * Sends a Vision formatted event built with JSON
	 */
	public void logVision(String eventName, String builderJson) {
		// Before the first config, the name and raw JSON are parked and later replayed by
		// configRemote. Afterwards the JSON is parsed into a BuilderParser with the current
		// privacy flag.
		synchronized (pendigEvents) {
			if (!getIfConfigHasBeenReceived()) {
				pendigEvents.add(new PendingEvent(eventName, builderJson));
				return;
			}
		}
		if (collectingEvents) {
			logVision(BuilderParser.parseFromJson(eventName, builderJson, isPrivacy()));
		}
	}

    private Map.Entry<Long, VisionBuilder> manualCoreBuilder;
    /**
     * Entries whose builders have the same class compare as equal, and only entries of different
     * classes are ordered by timestamp. add therefore treats a second builder of an already held
     * class as a duplicate, and remove matches by class rather than by time.
     */
    private final Set<Map.Entry<Long, VisionBuilder>> manualCoreBuilders = new ConcurrentSkipListSet<>((lhs, rhs) -> {
        if (lhs.getValue().getClass() == rhs.getValue().getClass()) return 0;
        return lhs.getKey().compareTo(rhs.getKey());
    });

    public void logVision(final VisionBuilder builder) {
		if (collectingEvents) {
		    // With an SDK-managed lifecycle, start, foreground, background and end builders logged
		    // by the app are not sent. They are remembered only while the callbacks are
		    // unverified, for replay if the app later takes over the lifecycle.
		    if (_visionManagedAppLifecycle && isCoreEvent(builder)) {
		        if (this.appLifecycleCallbacks  != null && !this.appLifecycleCallbacks.isVerified()) {
                    Map.Entry<Long, VisionBuilder> entry = new AbstractMap.SimpleEntry<>(System.currentTimeMillis(), builder);
                    manualCoreBuilders.add(entry);
                }
                VisionUtils.logWarning(String.valueOf(builder.getClass()) + " was logged. AppStartBuilder | AppForegroundBuilder | AppBackgroundBuilder | AppEndBuilder are managed by Vision Lib");
            } else {
                // Every other builder is processed on the work thread, so this returns before the
                // event is stored.
                VisionWorkThread.executeTaskInThreadQueue(()-> {logVisionBuilder(builder);});
            }
		}
	}

	private void logVisionBuilder(final VisionBuilder builder) {
        // Re-checked on the work thread because collection may have been turned off after the
        // event was queued.
        if (!collectingEvents) {
            return;
        }

        if (_restrictedTracking) {
            VisionUtils.logDebug("Event Ignored. Restricted Tracking Flag Set to " + _restrictedTracking);
            return;
        }

        // Low memory triggers a flush, and the event is still logged afterwards.
        if (VisionUtils.hasLowMemory()) {
            VisionUtils.logWarning("Device has low memory: flush queue");
            VisionUtils.freeMemory();
            flushQueue();
        }

        // Only the listed builder types are accepted, and any other VisionBuilder subclass is
        // rejected with an error.
        if (!(builder instanceof AdBuilder
                || builder instanceof ApiBuilder
                || builder instanceof ArticleBuilder
                || builder instanceof BuilderParser
                || builder instanceof FunnelBuilder
                || builder instanceof ImpressionBuilder
                || builder instanceof LinkBuilder
                || builder instanceof LoginBuilder
                || builder instanceof MediaBuilder
                || builder instanceof PageBuilder
                || builder instanceof PaymentBuilder
                || builder instanceof PersonalizationContentBuilder
                || builder instanceof PersonalizationContentPropertiesBuilder
                || builder instanceof PersonalizationFavoritesBuilder
                || builder instanceof PromptBuilder
                || builder instanceof RegistrationBuilder
                || builder instanceof SearchBuilder
                || builder instanceof StateBuilder
                || builder instanceof SystemBuilder
                || builder instanceof UserInfoBuilder)) {
            VisionUtils.logError("Unknown or invalid subclass of VisionBuilder detected.");
            return;
        }
        boolean isCoreEvent = isCoreEvent(builder);

        if (isCoreEvent) {
            // Background and end, as typed builders or parsed by name, are logged and then flushed
            // at once. Start is excluded from the parsed-name check, and foreground and start fall
            // through to the plain logEvent at the end.
            boolean isSystemCoreEvent =
                    "system_background".equals(builder.getEventName()) ||
                            "system_end".equals(builder.getEventName()) ||
                            (!"system_start".equals(builder.getEventName()) && (BuilderParser.isSameType(builder, "system_background") || BuilderParser.isSameType(builder, "system_end")));

            if (isSystemCoreEvent) {
                logEvent(builder);
                flushQueue();
                return;
            }
        } else if (builder instanceof UserInfoBuilder || BuilderParser.isSameType(builder, "user_info")) {
            // User info is not logged as an event. Queued events are flushed first under the old
            // user data. Then userData is cleared and rebuilt from the builder in the flush
            // callback, so only later requests carry the new identity.
            flushQueue(()-> {
                clearUserInfo();

                UserInfoBuilder userInfoBuilder;
                if (builder instanceof UserInfoBuilder) {
                    userInfoBuilder = (UserInfoBuilder) builder;
                } else {
                    // A parsed user_info event goes through cloneUserGuestInfo, which copies only
                    // the ids, subscriptions, DSS ids and affiliate from the parsed fields.
                    userInfoBuilder = cloneUserGuestInfo(builder);
                }

                for (final GlobalProperties.UserGuestIdProperties user : userInfoBuilder.getUserIdProperties()) {
                    final String unid = user.getId();
                    final String s = user.getS();
                    final boolean l = user.getL();

                    userData.addUserIdProperty(unid, s, l);
                }

                for (final GlobalProperties.UserSubscriptionIdProperties user : userInfoBuilder.getUserSubscriptionIdProperties()) {
                    final String subscription_id = user.getId();
                    final String s = user.getS();

                    userData.addUserSubscriptionIdProperty(subscription_id, s);
                }
                userData.setUserAffiliate(userInfoBuilder.getUserAffiliate());
                userData.setUserMvpdShortName(userInfoBuilder.getUserMvpdShortName());
                userData.setUserMvpdName(userInfoBuilder.getUserMvpdName());
                userData.setUserSubscriberType(userInfoBuilder.getUserSubscribeType());
                userData.setUserAccesMethod(userInfoBuilder.getUserAccesMethods());
                userData.setUserHasDisneyPlusBundle(userInfoBuilder.getUserHasDisneyPluBundle());

                userData.setUserDssIdProperties(userInfoBuilder.getUserDssIdProperties());
                // The anonymous id is attached on each user update when a context exists, and it
                // is renewed first if it has expired.
                String anonId = getVisionIdAnonymous();

                if (anonId != null) {
                    userData.setUserAnonymousId(anonId);
                }

                VisionUtils.logDebug("Fetch guest fields:::::::::: " + userInfoBuilder);
            }, isPrivacy());

            return;
        } else if (builder instanceof MediaBuilder) {
            // Media events are dropped when media collection is off, even while general collection
            // is on.
            if (!collectingMediaEvents) {
                return;
            }

            // The media session id and event type are stored on the config object, so
            // getCurrentSessionMediaId and getCurrentEventType report the latest media event.
            this.setCurrentSessionMediaId(((MediaBuilder) builder).getMediaSessionId());
            this.setCurrentEventType(builder.getEventName());
            logEvent(builder);
            // Media events are sent right away through the media connection manager instead of
            // waiting for a batch.
            VisionWorkThread.executeTaskInThreadQueue(()-> {startSendingData(true, true, isPrivacy());});
            return;
        }

        logEvent(builder);
	}

	private SharedPreferences getSharedPreferences() {
		if (isContextNull("getSharedPreferences"))
			return null;
		// Every persisted SDK value in this class lives in this one private preferences file.
		return _context.getSharedPreferences("VISION_PREFERENCES_KEY", Context.MODE_PRIVATE);
	}

	/* Renews the session when needed, then logs the event with the current session id */
	private void logEvent(VisionBuilder builder) {
		// Session renewal is checked before logging so the event lands in the new session. Either
		// an idle gap or a long-running session can start one.
		checkIfSessionExpiredWhileIdle();
		if (appHasLivedLongTime()) {
			generateNewSessionId(true);
		}
		if (!_visionManagedAppLifecycle){
			// A builder being replayed after the app took over the lifecycle is logged like any
			// other, and its marker is then cleared.
			if(manualCoreBuilder != null && manualCoreBuilder.getValue() ==  builder){
				logEvent(builder, _sessionId);
				manualCoreBuilder = null;
				return;
			}
		}
		logEvent(builder, _sessionId);
	}

    private boolean appHasLivedLongTime() {
		long currentElapsedTime = SystemClock.elapsedRealtime();
        // Example: with renewSessionAfterActiveInSeconds of 1800, an event 1,900,000 ms after the
        // window start exceeds 1,800,000 ms. This renews the session and restarts the window. The
        // long multiplier keeps large settings from overflowing int.
        boolean res = (currentElapsedTime - initialMaxSessionTime) > _visionConfig.config.renewSessionAfterActiveInSeconds * 1000L;
        if (res) initialMaxSessionTime = SystemClock.elapsedRealtime();
        return res;
    }

    private boolean isConfigSet() {
		boolean isSet = false;
		final SharedPreferences prefs = getSharedPreferences();
		if (null != prefs) {
			isSet = prefs.getBoolean("key_config_set", false);
		}
		return isSet;
	}

	/**
	 * Builds and stores one event: it validates, stamps the sequence number, level and timestamp,
	 * stores the JSON, flushes on lifecycle boundaries, re-checks session renewal, and stops the
	 * flush timer on background or end. It is synchronized on the instance, so two events cannot
	 * be numbered and stored at the same time.
	 */
	private synchronized void logEvent(VisionBuilder builder, String sessId) {
		if (isContextNull("logEvent"))
			return;

		// Stop Logging if builder is invalid
		if (!builder.validateVariables() && isConfigSet()) {
			VisionUtils.logError("Unable to log " + builder.getClass().getSimpleName() + ". Missing required parameters.");
			return;
		}

		final BuilderHelper builderHelper = new BuilderHelper();

		builderHelper.setContext(_context);
		// The first event of a fresh session gets number 1, because generateNewSessionId resets
		// the counter to 0.
		builderHelper.setEventSequenceNum(eventSeqForSession.incrementAndGet());
		builderHelper.setGameLevel(appLevel);
		builderHelper.setEventTimeStamp(builder.eventTimestamp);
		addEventForTracking(builder.build(builderHelper, isPrivacy()), isPrivacy(), sessId);

		// Lifecycle boundary events are sent right away instead of waiting for the batch
		// thresholds.
		if ("system_background".equals(builder.getEventName())) {
			flushQueue();
		} else if ("system_foreground".equals(builder.getEventName())) {
			flushQueue();
		} else if ("system_end".equals(builder.getEventName())) {
			flushQueue();
		} else if ("system_session_end".equals(builder.getEventName())) {
			flushQueue();
		} else if ("system_start".equals(builder.getEventName())) {
		}

		// This second renewal check runs after storing, so any session it starts applies to the
		// next event, not this one.
		checkIfSessionExpiredWhileIdle();
		if (appHasLivedLongTime())
			generateNewSessionId(true);
		//Stoping flushTimer in Background or End event from the session
		checkIdleSession(builder);
	}

	public String compressionMechanism(){
		return getVisionConfig().getCompressionMechanism();
	}

	public boolean isDBEncryptionEnabled(){
		return getVisionConfig().getDbEncryptionEnabled();
	}

	public String getVisionAppSuite() {
		return appData.getAppSuite();
	}

	public String getVisionEndPoint() {
		return appData.getApiHost();
	}

	protected synchronized VisionConfig getVisionConfig() {
		return _visionConfig;
	}

	private synchronized void setVisionConfig(VisionConfig visionConfig) {
		_visionConfig = visionConfig;
	}

	public Long getMediaLengthShortSec() {
        return _visionConfig.getMediaLengthShortSec();
	}

	public Long getMediaHeartbeatShortSec() {
        return _visionConfig.getMediaHeartbeatShortSec();
	}

	public Long getMediaLengthMediumSec() { return _visionConfig.getMediaLengthMediumSec(); }

	public Long getMediaHeartbeatLongSec() { return _visionConfig.getMediaHeartbeatLongSec(); }

	public Long getMediaHeartbeatMediumSec() { return _visionConfig.getMediaHeartbeatMediumSec(); }

	public int getMediaPauseTimeoutSec() {
        return _visionConfig.getMediaPauseTimeoutSec();
    }

	/**
	 * Returns true if the current app version with build number is in the comma-separated list of disabled versions
	 */
	private boolean isAppVersionDisabled(final String disableAppVersions) {
		if (isContextNull("isAppVersionDisabled")) {
            return true;
        }

		final String currentAppVersion = VisionUtils.getApplicationVersionNameWithBuildNumber(_context);
		List<String> disabledBuildVersions = Arrays.asList(disableAppVersions.split(",", -1));

		return disabledBuildVersions.contains(currentAppVersion);
    }

	/**
	 * Returns true if the list of disabled versions contains the current SDK version
	 */
	private boolean isSDKVersionDisabled(final String disableSDKVersion) {
        // Checks whether the text contains the same version string that getSdkVersion returns.
        return disableSDKVersion.contains("4.7.0");
    }

	// Indicates if config has been received successfully at least once
	public boolean getIfConfigHasBeenReceived() {
		// The initial null is lazily turned into false so callers always get a boolean.
		if (hasReceiveFirstConfig.get() == null) {
            hasReceiveFirstConfig.getAndSet(false);
        }

		return hasReceiveFirstConfig.get();
	}

	private void firstConfigHasBeenReceived() {
		hasReceiveFirstConfig.getAndSet(true);
	}

    /**
     * This is the wall-clock time of the last session change. A session_end event takes it as its
     * timestamp, and then it moves to now.
     */
    private long lastSessionUpdateTime = System.currentTimeMillis();
    /**
     * This is the wall-clock start of the current session. It is sent with every event and used to
     * compute the total session time.
     */
    private long lastSessionStartTime = Calendar.getInstance().getTimeInMillis();

    /**
     * The current event time is always recorded first, so the gap is tracked even while idle
     * detection is off. The session is then renewed if the gap exceeds the configured idle
     * seconds.
     */
    private void checkIfSessionExpiredWhileIdle() {
        long currentEventTime = SystemClock.elapsedRealtime();
        long interval = currentEventTime - lastEventTime;
        lastEventTime = currentEventTime;

        if (!this.idleDetectionEnabled) return;

        // Example: with a 600-second idle limit, 700,000 ms since the previous event is more than
        // 600,000 ms and starts a new session.
        if (interval > getVisionConfig().getRenewSessionAfterIdleInSeconds()*1000){
            generateNewSessionId(true);
        }
    }

    /**
     * Resetting lastEventTime on enable stops the time spent disabled from counting as idle.
     */
    void setIdleDetection(boolean enabled) {
        idleDetectionEnabled = enabled;
        if (enabled) lastEventTime = SystemClock.elapsedRealtime();
    }
	public String getSdkVersion(){ return "4.7.0"; }

	/**
	 * This generic builder is made from an event name and a key/value map and is used for events
	 * received as JSON. Each entry becomes an optional value, and a failure while copying is
	 * logged, leaving a partly filled builder.
	 */
	private static class BuilderParser extends VisionBuilder {
		private static final String TAG = "BuilderParser";
		private BuilderParser( String eventName, final Map<String, Object> dict ) {
			try {
				this.eventName = eventName;

				for (final String key : dict.keySet()) {
					super.putOptionalVal(key, dict.get(key));
				}
			} catch (Exception e) {
				VisionUtils.logError("error::: " + e.getMessage());
				if (VisionUtils.isDebugEnabled())
					e.printStackTrace();
			}
		}

		@Deprecated
		private static boolean isSameType(VisionBuilder builder, EventName eventName) {
			if (builder == null) return false;
			if (eventName == null) return false;
			if (!(builder instanceof BuilderParser)) return false;

			return ((BuilderParser) builder).eventName.equals(eventName);
		}

		/**
		 * Only BuilderParser instances carry a parsed name to compare. Typed builders and nulls
		 * give false.
		 */
		private static boolean isSameType(VisionBuilder builder, String eventName) {
			if (builder == null) return false;
			if (eventName == null) return false;
			if (!(builder instanceof BuilderParser)) return false;

			return eventName.equals(((BuilderParser) builder).eventName);
		}

		/**
		 * The privacy flag is passed into VisionUtils when the JSON is turned into a map.
		 */
		private static BuilderParser parseFromJson(final String eventName, final String json, boolean isPrivacy) {
			final Map<String, Object> dic = VisionUtils.getMapFromJsonString(json, isPrivacy);

			return new BuilderParser(eventName, dic);
		}

        @Override
        public String build(BuilderHelper helper, boolean privacy) {
            return super.build(helper, privacy);
        }

    }

	/**
	 * Sends stored records in one request and keeps sending going. It does nothing without a
	 * context, before the first config, or while collection is off. Afterwards it decides, based
	 * on the response status and the remaining records, whether to send again, refresh the config,
	 * or rearm the flush timer.
	 */
	private synchronized void startSendingData(final boolean flushAllRecords, boolean isMedia, boolean isPrivacy) {
	    VisionUtils.logDebug("--startSendingData");
		if (isContextNull("startSendingData")) {
            return;
        }

		if (!getIfConfigHasBeenReceived()) {
            return;
        }

		if (!collectingEvents) {
            return;
        }

		// Global properties are rebuilt for every send, so user and app changes reach the next
		// request.
		final RequestBody body = getRequestBody();
		try {
			VisionConnectionManager visionConnectionManager = getVisionConnectionManager(isMedia, body);

			if (null != visionConnectionManager) {
				int responseStatus = visionConnectionManager.startSendingData(this._context, getVisionConfig(), body, flushAllRecords, isPrivacy);

				// Sequence numbers are saved after every attempt, accepted or not, so a restart
				// continues from them.
				VisionDatabaseHelper.saveLatestAppSeqNo(_context);
				VisionDatabaseHelper.saveLatestSeqNo(_context, eventSeqForSession.intValue());

                if (VisionConnectionManager.isHttpResponseAcceptable(responseStatus)) {
                    // If there are extra events in the DB Storage start sending them
                    VisionDatabaseHelper.getAllRecordsFromDBIfAny(this._context);
                    // Accepted responses reload any extra stored records and may call back into
                    // this method while enough records remain, sending batch after batch.
                    startSendingDataIfValidInConfig();
                } else if (VisionConnectionManager.isHttpResponseUnAuthorized(responseStatus)) {
                    // Reset partial key and do new config call
                	visionPartialKey = "vision";
					// Unauthorized responses reset the partial key and force a fresh config call.
					configScheduler.makeConfigCall(true);
                }

				// Keep the flush timer running while records remain
                if (VisionDatabaseHelper.getAnalyticsRecordCount() > 0) {
                    // The timer is forced, so it is scheduled again even if one is already
                    // pending. It is stopped once the database is empty.
                    startFlushIntervalTimer(true);
                } else {
                    stopFlushIntervalTimer();
                }
			}
		} catch (Exception e) {
			VisionUtils.logError("error setting HEADERS: " + e.getMessage());
			if (VisionUtils.isDebugEnabled())
				e.printStackTrace();
		} catch (Error error) {
			VisionUtils.logError("error: " + error.getMessage());
			if (VisionUtils.isDebugEnabled())
				error.printStackTrace();
		}
	}

	/**
	 * Media sends use the media manager. Both managers receive the current session id, partial
	 * key, vision id and privacy.
	 */
	private VisionConnectionManager getVisionConnectionManager(boolean isMedia, RequestBody body) {
		VisionConnectionManager visionConnectionManager = null;
		if (isContextNull("getVisionConnectionManager"))  return null;

		if (isMedia)
			visionConnectionManager = new VisionMediaConnectionManager(this._context, getVisionConfig(), appData, body, _sessionId, visionPartialKey, visionId, isPrivacy());
		else
			visionConnectionManager = new VisionConnectionManager(this._context, getVisionConfig(), appData, body, _sessionId, visionPartialKey, visionId, isPrivacy());
		return visionConnectionManager;
	}

	private String lowerCaseAlphaNumeric(final String str) {
		// Example: "My Suite, Test" becomes "my_suite_test". The text is lower-cased in the US
		// locale, then each run of whitespace and commas becomes a single underscore.
		return str.toLowerCase(Locale.US).replaceAll("[\\s,]+", "_");
	}

    public static void sendMessage(int what, int arg1, int arg2, Object obj) {
        VisionWorkThread.sendMessage(what, arg1, arg2, obj);
    }


	/**
	 * Returns without a context. The body and privacy flag go to the database service as Intent
	 * extras, and the service is started on the context.
	 */
	private void sendRequestBodyToDB(Object requestBody, boolean isPrivacy) {
		if (isContextNull("sendRequestBodyToDB")) return;
		finalizeIntent.setClass(_context, SaveRequestBodyToDBService.class);
		finalizeIntent.putExtra("SAVE_DATA_DB_REQUEST", (Serializable) requestBody);
		finalizeIntent.putExtra("PRIVACY", isPrivacy);
		_context.startService(finalizeIntent);
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			sendRequestBodyToDB(getRequestBody(), isPrivacy());
			super.finalize();
		} catch (Exception e) {
			VisionUtils.logError("VisionAnalytics - error finalizing");
		}
	}

	/**
	 * Returns a newly constructed request body.
	 */
	protected synchronized <T> RequestBody getRequestBody() {
		// Only global properties are set on the body. A failure while building them makes this
		// return null instead of a body.
		final RequestBody body = new RequestBody();

		try {
			final JsonObject gp = getGlobalProperties();

			body.setGlobalProperties(gp);
		} catch (Exception e) {
			VisionUtils.logError("Error in getRequestBody: " + e.getMessage());

			return null;
		}

		return body;
	}

	/**
	 * The user and app settings here are read on every getGlobalProperties call, so setters take
	 * effect from the next request.
	 */
	private final UserData userData = new UserData();
	private final AppData appData = new AppData();

	private final Map<String, Object> flexFields = new HashMap<String, Object>();
	/**
	 * Maps a key, or key@subkey, to a random id for the action-session methods.
	 */
	private final Map<String, String> actionSessions = new HashMap<String, String>();
    /**
     * These lists hold events until the first config: names of automatic events and name-plus-JSON
     * pairs. Both are guarded by locking pendigEvents.
     */
    private final List<String> pendigAutoEvents = new ArrayList<>();
	private final List<PendingEvent> pendigEvents = new ArrayList<>();
    private boolean idleDetectionEnabled = true;

    /**
     * Measured on the monotonic clock from the last reset. If the baseline was never set it is 0,
     * and the result is the time since boot.
     */
    public long getTimeAppHasBeenRunning() {
		return SystemClock.elapsedRealtime() - FIRST_TIME_LOADED_TIME;
	}
    public long getInstallDate() {
        return installDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

	void resetTimeAppHasBeenRunning() {
		FIRST_TIME_LOADED_TIME = SystemClock.elapsedRealtime();
	}

	private static String packageName = "";

	/**
	 * This is static, so isInitialized reports true once any instance, including the placeholder,
	 * has finished construction.
	 */
	private static final AtomicBoolean initedSDK = new AtomicBoolean(false);
	public static boolean isInitialized() {
		return initedSDK.get();
	}

	/**
	 * This is the entry point for automatic system events. Before the first config it parks the
	 * type. Afterwards it builds a SystemBuilder only when the SDK manages the lifecycle, so with
	 * an app-managed lifecycle nothing is logged here.
	 */
	void logAutoEvent(final String eventType) {
        synchronized (pendigEvents) {
            if(!getIfConfigHasBeenReceived()) {
                pendigAutoEvents.add(eventType);
                return;
            }
        }

		if (!collectingEvents) {
            return;
        }

		try {
			logSystemEvent(eventType, _visionManagedAppLifecycle ? getSystemEventBuilder(eventType) : null);
		} catch (Exception e) {
			VisionUtils.logError("Error while logging " + eventType + "event: " + e.getMessage());
		}
	}

	private void sendAutomaticEvent(String event_type) {
		if (!_visionManagedSession && _delegate != null) {
			_delegate.didSendAutomaticEvent(this, event_type);
		}
	}

	private void logSystemEvent(final String eventType, SystemBuilder builder) {
		if (builder != null) {
            // The session id is captured now, so a session_end queued here reports the session
            // that was ending even if a new id is assigned before the task runs. Other types go
            // through logEvent and may renew the session first.
            final String sessId = _sessionId;
            VisionWorkThread.executeTaskInThreadQueue(()-> {
				if ("system_session_end".equals(builder.getEventName())){
					logEvent(builder, sessId);
				} else {
					logEvent(builder);
				}

				sendAutomaticEvent(eventType);
			});
		}
	}

	/*
	Builds the system event for the given type, null for other types
	* */
	private SystemBuilder getSystemEventBuilder(final String eventType) {
		// Returns a builder for the four lifecycle types and for session end, and null for any
		// other type.
		SystemBuilder builder = null;

        switch (eventType) {
            case "system_start":
            case "system_foreground":
            case "system_background":
            case "system_end":
                builder = SystemBuilder.createSystemBuilder(eventType);
                final Map.Entry<Long, VisionBuilder> entry = new AbstractMap.SimpleEntry<>(System.currentTimeMillis(), builder);
                // A fresh entry can remove the held one because the comparator matches on builder
                // class. Any held app-logged builder that is also a SystemBuilder is dropped now
                // that the SDK sends this type itself.
                manualCoreBuilders.remove(entry);

                builder.eventTimestamp = new Date().getTime();
                break;
            case "system_session_end":
                if (_sessionId != null){
					VisionUtils.logDebug("Checking previous session information to send " + "SESSION_END Event for it.");
					builder = SystemBuilder.createSystemBuilder(eventType);
					// Session end is back-dated to the last session change, and
					// lastSessionUpdateTime then moves to now for the next session.
					builder.eventTimestamp = lastSessionUpdateTime;
                }
                lastSessionUpdateTime = System.currentTimeMillis();
                break;
        }

		return builder;
	}

	/**
	 * Reads u1, u9, u10 and u2 from a parsed user_info builder. The casts expect the parsed map to
	 * hold those collection and string types. Any other builder gives null.
	 */
	private UserInfoBuilder cloneUserGuestInfo(VisionBuilder visionBuilder) {
		if (BuilderParser.isSameType(visionBuilder, "user_info")) {
			LinkedHashSet userId = (LinkedHashSet) visionBuilder.get("u1");
			List userSubscription = (List) visionBuilder.get("u9");
			List userDssIdProperties = (List) visionBuilder.get("u10");
			String userAffiliate = (String) visionBuilder.get("u2");

			UserInfoBuilder userInfoBuilder = UserInfoBuilder.createUserInfoBuilder();
			userInfoBuilder.setUserIdProperties(userId);
			userInfoBuilder.setUserSubscriptionIdProperties(userSubscription);
			userInfoBuilder.setUserDssIdProperties(userDssIdProperties);
			userInfoBuilder.setUserAffiliate(userAffiliate);

			return userInfoBuilder;
		}
		return null;
	}

	/**
	 * Builds the per-request header from appData, userData and device state. Optional app fields
	 * are added only when non-empty and user fields only when set. Returns null without a context.
	 */
	JsonObject getGlobalProperties() {
        if (isContextNull("getGlobalProperties")) return null;

		final GlobalProperties properties = new GlobalProperties();
		properties.setBundleId(VisionUtils.getApplicationPackageName(_context));
		if (null != appData.getAppSuite() && !appData.getAppSuite().isEmpty()) {
            properties.setSuite(lowerCaseAlphaNumeric(appData.getAppSuite()));
        }

		// The platform code depends on the installer package recorded at init and on whether the
		// device is a TV. The OS code below depends on the manufacturer instead.
		if ("com.amazon.venezia".equals(packageName))
			properties.setPlatform(VisionUtils.isTVType(_context) ? "tvam": "ama");
		else
			properties.setPlatform(VisionUtils.isTVType(_context) ? "tva": "and");

		properties.setVersion(VisionUtils.getApplicationVersionNameWithBuildNumber(_context));
		properties.setLibVersion("4.7.0");
		if (null != appData.getVisionAppCountry() && !appData.getVisionAppCountry().isEmpty()) {
            properties.setCountry(appData.getVisionAppCountry());
        }

		if (null != appData.getVisionAppRegion() && !appData.getVisionAppRegion().isEmpty()) {
            properties.setRegion(appData.getVisionAppRegion());
        }

		if (null != appData.getVisionAppNetwork() && !appData.getVisionAppNetwork().isEmpty()) {
            properties.setNetwork(appData.getVisionAppNetwork());
        }

		if (null != appData.getVisionZipCode() && !appData.getVisionZipCode().isEmpty()) {
            properties.setZipcode(appData.getVisionZipCode());
        }

		if (null != appData.getAppId() && !appData.getAppId().isEmpty()) {
            properties.setAppId(appData.getAppId());
        }

		// user_guest_id is not sent if empty; ids equal to NO UNID are skipped
		if (!userData.getUserIdProperties().isEmpty()) {
			LinkedHashSet<GlobalProperties.UserGuestIdProperties> userIdPropertiesList = new LinkedHashSet<GlobalProperties.UserGuestIdProperties>();
			for (GlobalProperties.UserGuestIdProperties userGuestIdProperties : userData.getUserIdProperties()) {
				// The comparison ignores letter case, and the field is left out entirely when no
				// entry survives.
				if (!userGuestIdProperties.getId().equalsIgnoreCase("NO UNID")) {
					userIdPropertiesList.add(userGuestIdProperties);
				}
			}
			if (!userIdPropertiesList.isEmpty()) {
				properties.setUserGuestId(userIdPropertiesList);
			}
		}

		// user_subscription_id should not be sent if no entitlements
		if (!userData.getUserSubscriptionIdProperties().isEmpty()) {
			ArrayList<GlobalProperties.UserSubscriptionIdProperties> subIdProperties = new ArrayList<GlobalProperties.UserSubscriptionIdProperties>();
			for (GlobalProperties.UserSubscriptionIdProperties userSubscriptionIdProperties : userData.getUserSubscriptionIdProperties()) {
				// Example: with two subscriptions, one whose source is "no entitlements" in any
				// case, only the other is sent. If none remain the field is omitted.
				if (!userSubscriptionIdProperties.getS().equalsIgnoreCase("no entitlements")) {
					subIdProperties.add(userSubscriptionIdProperties);
				}
			}
			if (!subIdProperties.isEmpty()) {
				properties.setUser_subscription_id(subIdProperties);
			}
		}

		if (!userData.getUserDssIdProperties().isEmpty()) {
			properties.setUser_dss_id(userData.getUserDssIdProperties());
		}

		if (userData.getUserAffiliate() != null) {
			properties.setUserAffiliate(userData.getUserAffiliate());
		}
		if (userData.getUserMvpdShortName() != null) {
			properties.setUser_mvpd_short_name(userData.getUserMvpdShortName());
		}

		if (userData.getUserMvpdName() != null) {
			properties.setUser_mvpd_name(userData.getUserMvpdName());
		}

		if (userData.getUserSubscriberType() != null) {
			properties.setUser_subscriber_type(userData.getUserSubscriberType());
		}

		if (userData.getUserAccesMethod() != null) {
			properties.setUser_acces_method(userData.getUserAccesMethod());
		}

		if (userData.getUserHasDisneyPlusBundle() != null) {
			properties.setUser_has_disney_plus_bundle(userData.getUserHasDisneyPlusBundle());
		}

        if (userData.getUserAnonymousId() != null) {
            if (!userData.getUserAnonymousId().isEmpty()) {
                properties.setUser_anonymous_id(userData.getUserAnonymousId());
            }
        }

		if (Build.MANUFACTURER.equalsIgnoreCase("amazon")) {
			properties.setOs(VisionUtils.isTVType(_context) ? "tvam" : "ama");
		} else {
			properties.setOs(VisionUtils.isTVType(_context) ? "tva" : "ga");
		}

		properties.setOsVersion(Build.VERSION.RELEASE);
		properties.setModel(VisionUtils.getDeviceModel());
		properties.setWidth(VisionUtils.getScreenWidth(_context));
		properties.setHeight(VisionUtils.getScreenHeight(_context));
		properties.setJailBroken(VisionUtils.isRooted() ? 1 : 0);
		properties.setCarrier(VisionUtils.getCarrierName(_context));
		properties.setManufacturer(Build.MANUFACTURER);

		properties.setAdvertiserId(PlatformUtils.getAdvertisingID(_context));

		// The properties are serialized with privacy applied, parsed back, and passed through
		// sortAndGet before being returned.
		final JsonObject props = VisionUtils.getJsonObjectFromString(VisionUtils.getJsonStringFromObject(properties, isPrivacy()));

		return VisionUtils.sortAndGet(props);
	}

    /**
     * Restores SESSION_ID and VISION_ID. When no session id is stored, a new one is made, together
     * with a new vision id if none was stored. No session_end is logged because the stored id is
     * empty.
     */
    private void retrieveCurrentSession() {
		final SharedPreferences prefs = getSharedPreferences();
		if (null != prefs) {
			_sessionId = prefs.getString("SESSION_ID", "");
			visionId = prefs.getString("VISION_ID", "");
		}
        if (_sessionId.isEmpty()) {
            generateNewSessionId(visionId == null || visionId.isEmpty());
        }
	}

	@Deprecated
	public void startActionSessionWithKey(String key) {
        // Each key holds one random id until stopped. Starting a key that already exists logs an
        // error and keeps the old id.
        if (key == null || key.length() < 1) {
            VisionUtils.logError("No key is provided");
        } else if (actionSessions.containsKey(key)) {
			VisionUtils.logError("Action session has already been defined for key: " + key);
		} else {
			actionSessions.put(key, VisionUtils.generateUUID().toString());
		}
	}

	public void startActionSessionWithKey(String key, String subkey) {
		if (subkey == null || subkey.length() < 1) {
			VisionUtils.logError("No subkey is provided");
		} else if (key == null || key.length() < 1) {
			VisionUtils.logError("No key is provided");
		} else {
			// Example: key "video" with subkey "42" is stored under "video@42", and retrieve and
			// stop must be given that combined key.
			startActionSessionWithKey(key.concat("@").concat(subkey));
		}
	}

	public String retrieveActionSessionWithKey(String key) {
		if (key == null || key.length() < 1) {
			VisionUtils.logError("No key is provided");
		} else {
			return actionSessions.get(key);
		}
		return null;
	}

	public void stopActionSessionWithKey(String key) {
		if (key == null || key.length() < 1) {
			VisionUtils.logError("No key is provided");
		} else if (actionSessions.containsKey(key)) {
			actionSessions.remove(key);
		} else {
			VisionUtils.logError("No action session found for key: " + key);
		}
	}

	public void clearAllActionSessions() {
		actionSessions.clear();
	}

	/**
	 * The core events are start, foreground, background and end, matched by the builder's event
	 * name or, for parsed builders, by the parsed name.
	 */
	private boolean isCoreEvent(VisionBuilder builder) {
		if ("system_foreground".equals(builder.getEventName())) return true;
		if ("system_background".equals(builder.getEventName())) return true;
		if ("system_start".equals(builder.getEventName())) return true;
		if ("system_end".equals(builder.getEventName())) return true;

		if (builder instanceof BuilderParser) {
			if (BuilderParser.isSameType(builder, "system_foreground")) return true;
			if (BuilderParser.isSameType(builder, "system_background")) return true;
			if (BuilderParser.isSameType(builder, "system_start")) return true;
			if (BuilderParser.isSameType(builder, "system_end")) return true;
		}

		return false;
	}

	/**
	 * A new id is made only for an SDK-managed session with a context. The SDK logs session_end
	 * for the stored id, bumps SESSION_SEQUENCE, saves a fresh id and resets the event counter.
	 * lastSessionUpdateTime and the optional vision id renewal happen in every case.
	 */
	private String generateNewSessionId(boolean renewVisionId) {
		if (_visionManagedSession) {
        	final SharedPreferences prefs = getSharedPreferences();

            if (null != prefs) {
                String currentSessionId = prefs.getString("SESSION_ID", "");
                if (!currentSessionId.isEmpty()) {
                    if (_visionManagedAppLifecycle){
                		// logAutoEvent parks the end event if no config has arrived yet. The
                		// app-managed branch builds it directly, since logAutoEvent builds nothing
                		// in that mode.
                		logAutoEvent("system_session_end");
					} else {
                    	logSystemEvent("system_session_end", getSystemEventBuilder("system_session_end"));
					}
                }

                int sequence = prefs.getInt("SESSION_SEQUENCE", 0);
                sequence++;
                prefs.edit().putInt("SESSION_SEQUENCE", sequence).apply();

                _sessionId = VisionUtils.generateCustomUUID();
                prefs.edit().putString("SESSION_ID", _sessionId).apply();

                // The reset makes the first event of the new session number 1.
                eventSeqForSession.set(0);
                lastSessionStartTime = Calendar.getInstance().getTimeInMillis();
                VisionUtils.logDebug("Created New Session with Id: " + _sessionId +
                        " sessionSeq:" + eventSeqForSession.get() + " " + lastSessionStartTime);
            }
        }

        // In case that it was manually setted with setSessionId this value can be null.
        if (_sessionId == null) {
            VisionUtils.logDebug("Session is managed manually and Session is NULL");
        }

        lastSessionUpdateTime = System.currentTimeMillis();

        if (renewVisionId) generateVisionId();

		return _sessionId;
	}

	private boolean hasSessionExpired(final boolean transitionedFromBackgroundToForeground) {
	    return transitionedFromBackgroundToForeground || _sessionId == null;
	}

	/**
	 * This is the per-session event counter. The full init replaces it with one restored from the
	 * database.
	 */
	private AtomicLong eventSeqForSession = new AtomicLong(0);

	private String stateCmp;

	public String getStateCmp() {
		return stateCmp;
	}

	public void setStateCmp(String stateCmp) {
		this.stateCmp = stateCmp;
	}

    private ArrayList<StateTest> stateTest;

    public ArrayList<StateTest> getStateTest() {
		return stateTest;
	}

	public void setStateTest(ArrayList<StateTest> stateTest) {
		this.stateTest = stateTest;
	}

	public String getCurrentSessionMediaId() {
		return _visionConfig.getCurrentMediaSessionId();
	}

	public synchronized void setCurrentSessionMediaId(String currentSessionMediaId) {
	    _visionConfig.setCurrentMediaSessionId(currentSessionMediaId);
	}

	public String getCurrentEventType() {
		return _visionConfig.getCurrentEventType();
	}

	public void setCurrentEventType(String lastEventType) {
	    _visionConfig.setCurrentEventType(lastEventType);
	}

	public void setTestListener(VisionConnectionManager.VisionTestListener testListener) {
        if (VisionUtils.isDebugEnabled()) {
            VisionConnectionManager.testListener = testListener;
        }
    }

	private void addEventForTracking(final String eventJson, boolean isPrivacy, final String sessId) {
		VisionUtils.LogBuilder(eventJson);
		try {
			JsonObject eventJsonObject = VisionUtils.getJsonObjectFromString(eventJson);
			EventProperties eventProperties = VisionUtils.getObjectFromJsonString(eventJson, EventProperties.class, isPrivacy);

			if (eventJsonObject != null && (eventJsonObject.has("p1")
					|| eventJsonObject.has("p3") || eventJsonObject.has("p4")
					|| eventJsonObject.has("p5") || eventJsonObject.has("p9"))) {
				eventProperties.setPageLocation(eventJsonObject.get("p1") != null ? eventJsonObject.get("p1").getAsString() : null);
				eventProperties.setPageUrl(eventJsonObject.get("p2") != null ? eventJsonObject.get("p2").getAsString() : null);
				eventProperties.setPageId(eventJsonObject.get("p3") != null ? eventJsonObject.get("p3").getAsString() : null);
				eventProperties.setPageIdSource(eventJsonObject.get("p4") != null ? eventJsonObject.get("p4").getAsString() : null);
				eventProperties.setPageInstanceId(eventJsonObject.get("p5") != null ? eventJsonObject.get("p5").getAsString() : null);
				eventProperties.setPagePreviousUrl(eventJsonObject.get("p6") != null ? eventJsonObject.get("p6").getAsString() : null);
				eventProperties.setPageZAxis(eventJsonObject.get("p7") != null ? Integer.valueOf(eventJsonObject.get("p7").getAsInt()) : null);
				eventProperties.setPageType(eventJsonObject.get("p9") != null ? eventJsonObject.get("p9").getAsString() : null);
				eventProperties.setPageNavMethod(eventJsonObject.get("p13") != null ? eventJsonObject.get("p13").getAsString() : null);
				eventProperties.setPagePremiumContent(eventJsonObject.get("p14") != null ? eventJsonObject.get("p14").getAsString() : null);
			}

			eventProperties.setId(sessId);
			eventProperties.setLanguage(Locale.getDefault().toString());

			eventProperties.setSessionStartTimestamp(lastSessionStartTime);
			// Example: a session started 90,500 ms ago gives -90.5, which abs turns into 90.5
			// seconds.
			double totalTime = -(double)(Calendar.getInstance().getTimeInMillis() - lastSessionStartTime)/(double)1000.0;
			eventProperties.setSessionTotalTime(Math.abs(totalTime));

            // The privacy field is set only when privacy is on.
            if (isPrivacy()) {
                eventProperties.setPrivacy(this.isPrivacy());
            }
			if (getDeviceOrientation() != null && !getDeviceOrientation().name().isEmpty()){
				eventProperties.setStateOrientation(getDeviceOrientation().name());
			}

			if (!TextUtils.isEmpty(getStateCmp())){
				eventProperties.setStateCmp(getStateCmp());
			}

           if (getStateTest() != null && !getStateTest().isEmpty()) {
                eventProperties.setStateTest(getStateTest());
           }
			// Each stored event keeps the flush timer armed and may trigger an immediate send when
			// both thresholds are met.
			VisionDatabaseHelper.addAnalyticsRecord(eventProperties);
			startSendingDataIfValidInConfig();
		} catch (JsonParseException e) {
			VisionUtils.logError("Problem adding event for tracking: Unexpected event format.");
		}
	}
	private void startSendingDataIfValidInConfig() {
        startFlushIntervalTimer(false);
        if (isValidInConfig()) {
            startSendingData(false, false, isPrivacy());
        }
	}
	private boolean isValidInConfig() {
		int sqliteRecords = VisionDatabaseHelper.getAnalyticsRecordCount();
		if (!_canUseNetwork)
			return false;
        // Example: batch size 20 and flush-at 10 with 15 stored records gives false, because both
        // thresholds must be met. With network use disabled the result is always false.
        return sqliteRecords >= getVisionConfig().getBatchSize() && sqliteRecords >= getVisionConfig().getFlushAtEventCount();
	}

	private StateBuilder.StateOrientation getDeviceOrientation() {
		if (isContextNull("getDeviceOrientation")) {
            return null;
        }

        int orientation = _context.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return StateBuilder.StateOrientation.LANDSCAPE;
        } else {
            return StateBuilder.StateOrientation.PORTRAIT;
        }
    }
    /**
     * The timer body flushes only when records exist and network use is allowed.
     */
    private final Runnable flushIntervalTask = () -> {
        if (VisionDatabaseHelper.getAnalyticsRecordCount() > 0) {
            if (_canUseNetwork) {
                flushQueue();
            }
        }
    };
	/**
	 * Without forceRestart a pending timer is left alone, so a stream of events does not keep
	 * pushing the flush back. Example: an interval of 30 seconds gives a 30000 ms delay.
	 */
	private void startFlushIntervalTimer(boolean forceRestart) {
        if (forceRestart || !VisionWorkThread.hasTaskInMainThread(flushIntervalTask)) {
            long delay = this.getVisionConfig().getFlushIntervalInSeconds()*1000;
            VisionWorkThread.executeLater(flushIntervalTask, delay, true);
        }
	}

	private void stopFlushIntervalTimer(){
	    VisionWorkThread.removeCallbacksFromMainThread(flushIntervalTask);
	}

	/**
	 * The timer is stopped on background or end, which logEvent has already flushed, so no timed
	 * flush runs while the app is away.
	 */
	private void checkIdleSession(VisionBuilder builder) {
        boolean isBackground = "system_background".equals(builder.getEventName());
        boolean isEnd = "system_end".equals(builder.getEventName());

        if (isBackground || isEnd) {
            stopFlushIntervalTimer();
        }
    }

	private boolean isRequestValid(final RequestBody body) {
		return body.getGlobalProperties() != null;
	}

}
