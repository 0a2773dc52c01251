package com.solrotix.androidtv.alexa;

import android.content.Intent;

import com.amazon.alexa.vsk.clientlib.AlexaClientManager;
import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.solrotix.logging.LogUtils;

/**
 * Receives messages from ADM when there is an update to handle.
 * <p>
 * {@link ADMLegacyMessageHandler} is the destination for ADM messages when the job based
 * {@link ADMMessageHandler} is not registered.
 */
public class ADMLegacyMessageHandler extends ADMMessageHandlerBase {

    private static final String TAG = LogUtils.makeLogTag(ADMLegacyMessageHandler.class);

    public ADMLegacyMessageHandler() {
        // Receiver registers this class by its Class object, so this public no-argument
        // constructor has to stay.
        super( null );
    }

    public ADMLegacyMessageHandler( final String className ) {
        super( className );
    }

    /**
     * Marks the Alexa down channel as ready with the new registration ID.
     *  @param newRegistrationId
     *            The new Registration ID for your application.
     *
     */
    @Override
    protected void onRegistered( final String newRegistrationId ) {
        LogUtils.LOGD(TAG, "onRegistered: " + newRegistrationId);
        // A new registration ID marks the Alexa down channel as ready. ADMMessageHandler makes the
        // same call, so keep both handlers in step.
        AlexaClientManager.getSharedInstance().setDownChannelReady(true, newRegistrationId);
    }

    /**
     * Logs that the registration was removed.
     *  @param oldRegistrationId
     *            The Registration ID to be unregistered.
     */
    @Override
    protected void onUnregistered( final String oldRegistrationId ) {
        // Only logs here; the down channel is not marked as not ready.
        LogUtils.LOGD(TAG, "onUnregistered: " + oldRegistrationId);
    }

    /**
     * Logs an error reported while registering with ADM.
     *  @param error
     *            The error code sent back from the Amazon Device Messaging server.
     */
    @Override
    protected void onRegistrationError( final String error ) {
        // Only logs: there is no retry and the down channel state is left unchanged.
        LogUtils.LOGE(TAG, "onRegistrationError: " + error);
    }

    /**
     * Handles a message sent from ADM servers.
     *  @param newIntent
     *            The intent carrying the message.
     */
    @Override
    protected void onMessage( final Intent newIntent ) {
        LogUtils.LOGD(TAG, "onMessage: " + newIntent);
        // Message handling is shared with ADMMessageHandler through ADMMessageUtil, so both
        // delivery paths behave the same.
        ADMMessageUtil.handleOnMessageCallback(getApplicationContext(), newIntent);
    }
}
