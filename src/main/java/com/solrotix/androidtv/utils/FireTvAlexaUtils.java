/*
 * Sets up the Alexa video skill client and ADM on Fire TV. The constructor fixes three Alexa
 * capabilities and checks once for the legacy and the latest ADM. initializeAlexaClientLibrary
 * proceeds only for store installs and initializes the shared Alexa client. Then, if either ADM is
 * present, it starts ADM registration or hands an existing registration id to that client as its
 * down channel. handleOnMessageCallback forwards ADM messages to ADMMessageUtil.
 */
package com.solrotix.androidtv.utils;

import static com.solrotix.logging.LogUtils.LOGD;

import android.content.Context;
import android.content.Intent;

import com.amazon.alexa.vsk.clientlib.AlexaClientManager;
import com.amazon.device.messaging.ADM;
import com.solrotix.alexa.AlexaUtils;
import com.solrotix.androidtv.alexa.ADMMessageUtil;
import com.solrotix.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FireTvAlexaUtils implements AlexaUtils {
    private final String TAG = LogUtils.makeLogTag(FireTvAlexaUtils.class);

    private final String ALEXA_SKILL_ID = "YOUR_ALEXA_SKILL_ID";
    /**
     * Guards initializeAdm so its registration work runs at most once per instance; getAndSet
     * makes the check and the flip one atomic step, even across threads.
     */
    private final AtomicBoolean admInitialized = new AtomicBoolean(false);

    private final boolean latestAdmAvailable;
    private final boolean admAvailable;
    private final AppStoreUtils appStoreUtils;

    private final List<String> alexaCapabilities = new ArrayList<>(3);
    private Boolean installedFromStore = null;

    public FireTvAlexaUtils(final AppStoreUtils appStoreUtils) {
        this.appStoreUtils = appStoreUtils;
        alexaCapabilities.add("Alexa.ChannelController");
        alexaCapabilities.add("Alexa.PlaybackController");
        alexaCapabilities.add("Alexa.SeekController");
        latestAdmAvailable = ADMMessageUtil.isLatestAdmAvailable();
        // Either ADM variant is enough: the value is true when the legacy class loads or when
        // ADMMessageUtil reports the latest ADM.
        admAvailable = isLegacyAdmAvailable() || latestAdmAvailable;
    }

    /**
     * Initialize the ADM Library for Alexa
     *
     * @param context the application context
     */
    private void initializeAdm(final Context context) {
        LOGD(TAG, "Initialize ADM");
        // The flag is set before the ADM work, so it stays set even when ADM is unsupported, and
        // later calls only log.
        if (!admInitialized.getAndSet(true)) {
            final ADM adm = new ADM(context);
            if (adm.isSupported()) {
                LOGD(TAG, "ADM is Supported");
                final String registrationId = adm.getRegistrationId();
                // A null registration id starts registration; otherwise the existing id is passed
                // to the Alexa client straight away.
                if (registrationId == null) {
                    LOGD(TAG, "ADM is Not Ready Yet");
                    adm.startRegister();
                } else {
                    LOGD(TAG, "ADM is Ready");
                    // Tell the Alexa client that the ADM down channel is ready
                    AlexaClientManager.getSharedInstance().setDownChannelReady(true, registrationId);
                }
            } else {
                LOGD(TAG, "ADM is Not Supported");
            }
        } else {
            LOGD(TAG, "ADM Already Configured");
        }
    }

    /**
     * Initializes the AlexaClientLibrary when the app was installed from the store
     *
     * @param context
     */
    @Override
    public void initializeAlexaClientLibrary(final Context context) {
        // Nothing is initialized unless the app came from the store. The Alexa client is
        // initialized before ADM, and initializeAdm may then report a down channel to that same
        // shared client.
        if (isInstalledFromStore()) {
            // Initialize Alexa VSK
            AlexaClientManager.getSharedInstance().initialize(context.getApplicationContext(), ALEXA_SKILL_ID, "live", alexaCapabilities);
            if (admAvailable) {
                LOGD(TAG, "ADM is Available");
                initializeAdm(context.getApplicationContext());
            } else {
                LOGD(TAG, "ADM is NOT Available");
            }
        }else{
            LOGD(TAG, "App Not Installed From Store");
        }
    }

    /**
     * Check if Legacy ADM is available.
     */
    private boolean isLegacyAdmAvailable() {
        boolean available = false;
        try {
            // Succeeds only when the ADM class can be loaded at run time; a ClassNotFoundException
            // leaves available false.
            Class.forName("com.amazon.device.messaging.ADM");
            available = true;
        } catch (ClassNotFoundException e) {
            // Legacy ADM class is not present
        }
        return available;
    }

    private boolean isInstalledFromStore() {
        // The store check runs on first use only, and its result is reused for the life of this
        // object.
        if (installedFromStore == null) {
            installedFromStore = appStoreUtils.isAppInstalledFromStore();
        }
        return installedFromStore;
    }

    /**
     * @return true if the latest ADM is supported
     */
    public boolean isLatestAdmSupported() {
        return latestAdmAvailable;
    }

    /**
     * Handle the on onMessage callback from ADM
     */
    public void handleOnMessageCallback(final Context context, final Intent intent) {
        ADMMessageUtil.handleOnMessageCallback(context, intent);
    }

    @Override
    public void enableAlexa(boolean shouldEnable) {
        // No-op
    }
}
