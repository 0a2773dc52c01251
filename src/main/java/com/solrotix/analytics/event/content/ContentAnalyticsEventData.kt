/*
 * Sealed set of content event payloads, each pairing one item (an Airing, a VOD or a
 * BaseBucketContent) with a navigation-method string. The subclasses come in Seen and Consumed
 * pairs for each item kind. Because the base is sealed, a when over these payloads can be checked
 * for exhaustiveness.
 */
package com.solrotix.analytics.event.content

import com.solrotix.analytics.event.core.AnalyticsEventData
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.watchespn.sdk.Airing
import com.solrotix.watchespn.sdk.VOD

sealed class ContentAnalyticsEventData(
    open val navMethod: String
) : AnalyticsEventData {
    companion object {
        /**
         * These are preset navMethod values, but the property is a free String, so other values
         * are not rejected.
         */
        const val NAV_METHOD_DEEPLINK = "Deeplink"
        const val NAV_METHOD_DIRECT = "Direct"
    }

    data class AiringConsumedAnalyticsEventData(
        val airing: Airing,
        override val navMethod: String
    ) : ContentAnalyticsEventData(
        navMethod
    )

    data class AiringSeenAnalyticsEventData(
        val airing: Airing,
        override val navMethod: String
    ) : ContentAnalyticsEventData(
        navMethod
    )

    data class VodConsumedAnalyticsEventData(
        val vod: VOD,
        override val navMethod: String
    ) : ContentAnalyticsEventData(
        navMethod
    )

    data class VodSeenAnalyticsEventData(
        val vod: VOD,
        override val navMethod: String
    ) : ContentAnalyticsEventData(
        navMethod
    )

    /**
     * isHeader defaults to false but comes before navMethod, so a caller that omits it must pass
     * navMethod by name.
     */
    data class BucketContentConsumedAnalyticsEventData(
        val baseBucketContent: BaseBucketContent,
        val isHeader: Boolean = false,
        override val navMethod: String
    ) : ContentAnalyticsEventData(
        navMethod
    )

    data class BucketContentSeenAnalyticsEventData(
        val baseBucketContent: BaseBucketContent,
        val isHeader: Boolean = false,
        override val navMethod: String
    ) : ContentAnalyticsEventData(
        navMethod
    )
}
