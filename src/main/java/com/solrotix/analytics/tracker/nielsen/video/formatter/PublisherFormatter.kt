/*
 * Builds the publisher map with clientid and a vcid, taking vcId for the Deportes edition and
 * vcIdClips otherwise.
 */
package com.solrotix.analytics.tracker.nielsen.video.formatter

import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData

public fun VideoAnalyticsPublisherData.format(): Map<String, String> =
    buildMap<String, String> {
        put("clientid", clientId)
        if (this@format.isDeportesEdition) {
            put("vcid", this@format.vcId)
        } else {
            put("vcid", this@format.vcIdClips)
        }
    }
