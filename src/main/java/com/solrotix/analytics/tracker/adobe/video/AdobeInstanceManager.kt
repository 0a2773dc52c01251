/*
 * Holds the MediaTracker created through the Media API. configure() creates it and logs only in
 * loggable builds, and configured is true once a tracker exists. A second configure() call
 * replaces the earlier tracker.
 */
package com.solrotix.analytics.tracker.adobe.video

import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MediaTracker
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

class AdobeInstanceManager : Loggable {
    internal var mediaTracker: MediaTracker? = null

    internal val configured: Boolean
        get() = mediaTracker != null

    /**
     * Configures Adobe Analytics (Heartbeat) SDK
     */
    fun configure() {
        if (isLoggableBuildType())
            println(LogLevel.DEBUG, loggingTag, "Configuring Adobe Analytics SDKs")
        mediaTracker = Media.createTracker()
    }
}
