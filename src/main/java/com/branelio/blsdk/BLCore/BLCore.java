/*
 * Runs the ad lifecycle for the SDK. initFramework checks the context, listener, network and two
 * URLs, then sets up the analytics receivers and starts the manifest process. showAdWithDefinition
 * parses a definition string into the shared vast object and loads its companion URL into the
 * shared web view, with this object as the web view's listener. Web view callbacks come back here,
 * are passed on to the client's listener, and the overlay, microsite and selector openings also
 * send tracking pixels from the companion's trackingEvents. initFramework must run first, because
 * coreEventListener and coreAdState are only assigned there and the other methods read them
 * directly.
 */
package com.branelio.blsdk.BLCore;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.branelio.blsdk.BLAnalytics.BLAnalyticNames;
import com.branelio.blsdk.BLAnalytics.BLAnalytics;
import com.branelio.blsdk.BLAnalytics.BLNotification;
import com.branelio.blsdk.BLAnalytics.BLNotificationCenter;
import com.branelio.blsdk.BLConfig.BLConfig;
import com.branelio.blsdk.BLUtil.BLUtil;
import com.branelio.blsdk.BLUtil.Connectivity;
import com.branelio.blsdk.UI.BLWebView;
import com.branelio.blsdk.UI.BLWebViewEventListener;
import com.branelio.blsdk.Vast.BLVast;

import java.lang.ref.WeakReference;

import org.json.JSONArray;

public class BLCore implements BLWebViewEventListener
{
    private final String AMAZON_FEATURE_FIRE_TV = "amazon.hardware.fire_tv";

    //region Local Properties
    private WeakReference<Context> appContext;
    private boolean overrideKeyEvent = false;
    /**
     * Holds the parsed ad definition; showAdWithDefinition fills it and the later open callbacks
     * read their tracker arrays from it, so they depend on a prior successful show.
     */
    private BLVast vast = new BLVast();
    /**
     * Weak so the SDK does not keep the client's listener alive; every call site checks get() for
     * null and skips the callback once it has been collected.
     */
    public WeakReference<BLCoreEventListener> coreEventListener;
    public BLCoreAdState coreAdState;
    //endregion

    private static BLCore sharedManager = new BLCore();

    /**
     * The instance is created when the class loads, so this only returns it and never builds a new
     * one.
     */
    public static synchronized BLCore sharedManager()
    {
        return sharedManager;
    }

    public boolean isOverrideKeyEvent()
    {
        return overrideKeyEvent;
    }

    public WeakReference<BLCoreEventListener> getApplicationListener()
    {
        return coreEventListener;
    }


    public WeakReference<Context> retrieveApplicationContext()
    {
        return appContext;
    }

    /**
     * The context and a fresh coreAdState are stored before any check, so even a failed call
     * resets the ad state. The listener is wrapped before the null check, so a null listener
     * yields an empty reference and the failure branch then reports nothing.
     */
    public void initFramework(String manifestUrlEndPoint, String analyticsUrlEndPoint, BLCoreEventListener BLCoreEventListener, WeakReference<Context> context)
    {
        appContext = context;
        coreEventListener = new WeakReference<>(BLCoreEventListener);
        coreAdState = new BLCoreAdState();
        // Only the WeakReference itself is checked here, not whether its Context is still alive.
        if (appContext != null && manifestUrlEndPoint != null && analyticsUrlEndPoint != null && BLCoreEventListener != null)
            if (Connectivity.isConnected(appContext))
            {
                // Both URLs must pass. The receivers are set up before anything can post
                // notifications, and initManifestProcess runs last, after the manifest URL it
                // works from has been set.
                if (BLUtil.sharedManager().isValidURL(manifestUrlEndPoint) && BLUtil.sharedManager().isValidURL(analyticsUrlEndPoint))
                {
                    //Setup the analytics framework
                    BLAnalytics.sharedManager().setupNotificationReceivers();
                    //Setup the configuration file
                    BLConfig.sharedManager().setManifestURL(manifestUrlEndPoint);
                    //Set the analytics url
                    BLAnalytics.sharedManager().setAnalyticsURL(analyticsUrlEndPoint);
                    //Init the manifest process
                    BLConfig.sharedManager().initManifestProcess();
                }
                else
                {
                    if (coreEventListener.get() != null)
                        coreEventListener.get().BLInitializeFailed(BLUtil.sharedManager().libraryVersion(), "Error: The configuration and/or analytics url is not valid");
                }
            }
            else
            {
                if (coreEventListener.get() != null)
                    coreEventListener.get().BLInitializeFailed(BLUtil.sharedManager().libraryVersion(), "No Network Connection");
            }
        else
        {
            if (coreEventListener.get() != null)
                coreEventListener.get().BLInitializeFailed(BLUtil.sharedManager().libraryVersion(), "Error: Check if the appContext,configuration url, or analytics url, BLCoreEventListener is valid");
        }
    }

    /**
     * The destroy notification goes out and the web view is released before the flags are cleared.
     * BLMicrositeDidClose is sent only if micrositeOpen is still true, so that check must come
     * before the reset below. BLAdDestroyed is always the last callback.
     */
    public void hideAd()
    {
        BLNotificationCenter.defaultCenter().postNotification(new BLNotification(BLAnalyticNames.BLOnDestroyNotification, null));
        BLWebView.sharedManager().onWebViewRelease();
        if (coreAdState.isMicrositeOpen())
        {
            if (sharedManager().coreEventListener.get() != null)
                sharedManager().coreEventListener.get().BLMicrositeDidClose();
        }

        sharedManager().coreAdState.setMicrositeOpen(false);
        sharedManager().coreAdState.setOverlayOpen(false);
        sharedManager().coreAdState.setSelectorOpen(false);

        if (sharedManager().coreEventListener.get() != null)
            sharedManager().coreEventListener.get().BLAdDestroyed();
    }

    /**
     * The network check uses the context stored by initFramework. A null view, a null or empty
     * definition, or any exception thrown while parsing or loading ends the call with no listener
     * callback. Only a missing network or an empty companion URL reports BLAdUnavailable.
     */
    public void showAdWithDefinition(WeakReference<ViewGroup> clientView, String vastModelString)
    {
        Log.d("BLCore", String.valueOf(vastModelString));
        if (Connectivity.isConnected(appContext))
        {
            //Validate all the parameters
            if (clientView != null)
                if (vastModelString != null && vastModelString.length() > 0)
                    try
                    {
                        //Load the vast custom object
                        vast.setCustomVastModel(vastModelString);
                        //Set the webview listener
                        BLWebView.sharedManager().setListener(this);
                        //Setup the application context
                        BLWebView.sharedManager().setContextView(appContext);
                        //Setup the client view group
                        BLWebView.sharedManager().setClientViewGroup(clientView);

                        //Retrieving the url object
                        String companionUrl = vast.getCustomVastModel().getCompanion().getString("url");
                        // getString throws if "url" is absent, which lands in the catch below
                        // rather than in blAdUnAvailable; only a present but empty value takes the
                        // else branch.
                        if (companionUrl != null && companionUrl.length() > 0)
                        {
                            //Init the overlays
                            BLWebView.sharedManager().loadWebView(companionUrl);
                            //Fire the ad request notification
                            BLNotificationCenter.defaultCenter().postNotification(new BLNotification(BLAnalyticNames.BLOnAdRequestedNotification, null));
                            if (sharedManager().coreEventListener.get() != null)
                                sharedManager().coreEventListener.get().BLAdRequested();
                        }
                        else
                            blAdUnAvailable();
                    }
                    catch (Exception ex)
                    {

                    }
        }
        else
        {
            // Offline requests are reported as unavailable without touching the web view.
            blAdUnAvailable();
        }

    }


    // Webview has rendered on the screen
    @Override
    public void BLWebViewOverlayDidOpen()
    {
        //Notify the listener
        if (sharedManager().coreEventListener.get() != null)
            sharedManager().coreEventListener.get().BLOverlayDidOpen();

        // The listener has already been told by this point, so a missing trackingEvents or
        // impression key only skips the pixels; the JSON exception is caught here.
        try
        {

            //Retrieve the impression in the vast model
            JSONArray impressionUrls = vast.getCustomVastModel().getCompanion().getJSONObject("trackingEvents").getJSONArray("impression");
            //Send the vast trackers
            vast.sendTrackingPixel(impressionUrls);

        }
        catch (Exception ex)
        {

        }
    }


    @Override
    public void BLWebViewOverlayDidClose()
    {
        if (sharedManager().coreEventListener.get() != null)
            sharedManager().coreEventListener.get().BLOverlayDidClose();
    }


    @Override
    public void BLWebViewMicrositeDidOpen()
    {
        //Notify the listener
        if (sharedManager().coreEventListener.get() != null)
            sharedManager().coreEventListener.get().BLMicrositeDidOpen();

        // Opening the microsite sends the same acceptInvitation trackers that BLSelectorOpen
        // sends.
        try
        {
            //Retrieve the accept invitation trackers
            JSONArray adCalls = vast.getCustomVastModel().getCompanion().getJSONObject("trackingEvents").getJSONArray("acceptInvitation");
            //Send the vast trackers
            vast.sendTrackingPixel(adCalls);
        }
        catch (Exception ex)
        {

        }
    }


    @Override
    public void BLWebViewMicrositeDidClose()
    {
        if (sharedManager().coreEventListener.get() != null)
            sharedManager().coreEventListener.get().BLMicrositeDidClose();
    }

    @Override
    public void BLSelectorOpen()
    {
        if (sharedManager().coreEventListener.get() != null)
            sharedManager().coreEventListener.get().BLSelectorOpen();

        // Same tracker array as the microsite open, so either surface opening counts as an
        // acceptance.
        try
        {
            //Retrieve the accept invitation trackers
            JSONArray adCalls = vast.getCustomVastModel().getCompanion().getJSONObject("trackingEvents").getJSONArray("acceptInvitation");
            //Send the vast trackers
            vast.sendTrackingPixel(adCalls);
        }
        catch (Exception ex)
        {

        }
    }


    @Override
    public void BLSelectorCompleted()
    {
        if (sharedManager().coreEventListener.get() != null)
            sharedManager().coreEventListener.get().BLSelectorCompleted();
    }

    @Override
    public void BLRaiseEvent(String eventName)
    {
        if (sharedManager().coreEventListener.get() != null)
            sharedManager().coreEventListener.get().BLRaiseEvent(eventName);
    }

    @Override
    public void BLWebViewDidLoad()
    {
        if (sharedManager().coreEventListener.get() != null)
            sharedManager().coreEventListener.get().BLAdLoaded();
    }

    /**
     * A web view failure takes the same path as an empty companion URL.
     */
    @Override
    public void BLWebViewUnAvailable()
    {
        blAdUnAvailable();
    }

    /**
     * The unavailable analytics notification is posted only when the listener is still reachable,
     * so a collected listener also suppresses the analytics event.
     */
    public void blAdUnAvailable()
    {
        if (sharedManager().coreEventListener.get() != null)
        {
            sharedManager().coreEventListener.get().BLAdUnavailable();
            //Fire the app analytics
            BLNotificationCenter.defaultCenter().postNotification(new BLNotification(BLAnalyticNames.BLOnAdUnavailableNotification, null));
        }
    }
}
