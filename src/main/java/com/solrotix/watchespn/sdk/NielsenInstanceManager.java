/*
 * Creates up to two Nielsen SDK instances, one for the regular app id and one for the ePlus app
 * id, and keeps them in step with the user's consent. An instance is built only when the privacy
 * provider reports consent and at least one of DCR or DTVR tracking is enabled in the
 * configuration; otherwise that slot stays null. updateNielsenConsent is meant to be called after
 * consent changes: it fills any empty slot when consent is present and ends, closes and clears
 * both slots when it is not. Callers read the instances through the getters and must handle null.
 */
package com.solrotix.watchespn.sdk;

import android.app.Application;

import com.nielsen.app.sdk.IAppNotifier;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;

public class NielsenInstanceManager {
    private static final String TAG = LogUtils.makeLogTag(VideoPlaybackTrackerFactory.class);

    private final ConfigResponse.ConfigNielsen configuration;
    private final Application application;
    private final DataPrivacyComplianceProvider dataPrivacyComplianceProvider;
    /**
     * Null while consent is missing or tracking is disabled, and again after stopNielsenAppSdk.
     */
    private NielsenAppSdk appSdk;
    private NielsenAppSdk appSdkEPlus;

    public NielsenInstanceManager(Application application, ConfigResponse.ConfigNielsen config,
                                  DataPrivacyComplianceProvider dataPrivacyComplianceProvider,
                                  boolean isDebug) {
        this.configuration = config;
        this.application = application;
        this.dataPrivacyComplianceProvider = dataPrivacyComplianceProvider;

        // The same checks run for each app id, so both instances are either built or left null
        // together, unless the SDK constructor fails for one of them.
        appSdk = getInstance(config.appId, isDebug);
        appSdkEPlus = getInstance(config.ePlusAppId, isDebug);
    }

    /**
     * Returns null in the two disabled cases and only logs the reason. The notifier it installs
     * logs every SDK event with this instance's app id.
     */
    private NielsenAppSdk getInstance(String nielsenAppId, boolean isDebug) {
        NielsenAppSdk nielsenAppSdk = null;

        if (dataPrivacyComplianceProvider.hasNielsenConsent()) {
            if (configuration.enabled || configuration.dtvrEnabled) {
                nielsenAppSdk = new NielsenAppSdk(application, nielsenAppId,
                        getNielsenConfig(nielsenAppId, configuration.sfCode, isDebug),
                        new IAppNotifier() {

                            @Override
                            public void onAppSdkEvent(long timestamp, int eventCode, String message) {
                                LOGD(TAG, "Nielsen SDK Event [appid = " + nielsenAppId + "timestamp=" + timestamp + ", code=" + eventCode + ", message=" + message + "]");

                                // Only for event code 2001 does the notifier also log which of the
                                // DCR and DTVR flags are on.
                                if(eventCode == 2001) {
                                    LOGD(TAG, "Nielsen Enabled [dcr=" + configuration.enabled + ", dtvr=" + configuration.dtvrEnabled + "]");
                                }
                            }
                        });

            } else {
                LOGD(TAG, "Nielsen Not Enabled");
            }
        } else {
            LOGD(TAG, "Nielsen Consent Not Given");
        }

        return nielsenAppSdk;
    }

    /**
     * Builds the SDK init JSON, for example {"appid": appId, "sfcode": sfCode}, and adds
     * "nol_devDebug": "DEBUG" only in debug builds.
     */
    private JSONObject getNielsenConfig(String appId, String sfCode, boolean isDebug) {
        Map<String, String> nielsenConfig = new HashMap<>();
        nielsenConfig.put(NielsenConstants.CONFIG_APP_ID, appId);
        nielsenConfig.put(NielsenConstants.CONFIG_SF_CODE, sfCode);
        if (isDebug) {
            nielsenConfig.put(NielsenConstants.CONFIG_NOL_DEV_DEBUG, "DEBUG");
        }
        return new JSONObject(nielsenConfig);
    }

    public NielsenAppSdk getAppSdk() {
        return appSdk;
    }

    public NielsenAppSdk getAppSdkEPlus() {
        return appSdkEPlus;
    }

    public ConfigResponse.ConfigNielsen getConfiguration() {
        return configuration;
    }

    /**
     * Leaves an existing instance untouched, so isDebug affects only instances created here. If
     * consent was withdrawn and later given again, both instances are rebuilt from the stored
     * configuration.
     */
    public void updateNielsenConsent(boolean isDebug) {
        if (dataPrivacyComplianceProvider.hasNielsenConsent()) {
            if (appSdk == null) {
                appSdk = getInstance(configuration.appId, isDebug);
            }
            if (appSdkEPlus == null) {
                appSdkEPlus = getInstance(configuration.ePlusAppId, isDebug);
            }
        } else {
            stopNielsenAppSdk();
        }
    }

    /**
     * Calls end and then close on each instance before clearing it, so a later
     * updateNielsenConsent sees null and creates a new one.
     */
    private void stopNielsenAppSdk() {
        if (appSdk != null) {
            appSdk.end();
            appSdk.close();
            appSdk = null;
        }

        if (appSdkEPlus != null) {
            appSdkEPlus.end();
            appSdkEPlus.close();
            appSdkEPlus = null;
        }
    }
}
