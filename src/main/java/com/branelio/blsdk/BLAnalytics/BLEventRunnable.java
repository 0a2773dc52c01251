/*
 * Adapts an analytics notification to a Runnable that forwards the notification last set through
 * setEventData to BLAnalytics.receiveNotification.
 */
package com.branelio.blsdk.BLAnalytics;

import com.branelio.blsdk.BLCore.BLCoreEventListener;

import java.lang.ref.WeakReference;

public class BLEventRunnable implements Runnable {

    private BLNotification notification;
    /**
     * Stored through setListener; run does not read it.
     */
    private WeakReference<BLCoreEventListener> coreEventListener;

    public void setListener(WeakReference<BLCoreEventListener> eventListener) {
        coreEventListener = eventListener;
    }

    public void setEventData(BLNotification notification) {
        this.notification = notification;
    }

    @Override
    public void run() {
        // The notification is null if setEventData was never called.
        BLAnalytics.sharedManager().receiveNotification(notification);
    }
}
