/*
 * Creates Adobe trackers through Experience Platform Media, where only the channel name goes into
 * the tracker config.
 */
package com.solrotix.watchespn.sdk

import com.adobe.marketing.mobile.Media

class ExperiencePlatformAdobeHeartbeatTrackerProvider : AdobeHeartbeatTrackerProvider {
    override fun provideAdobeTracker(playerName: String, channelName: String): AdobeTracker =
        AdobeExperiencePlatformTracker(Media.createTracker(mapOf("config.channel" to channelName)))
}
