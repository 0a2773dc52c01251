/*
 * Holds one insertion point's contents, duration, optional slot count and tracking events. Every
 * field has a default, so JSON may omit any of them, and overloads exist for Java callers.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SsaiVodInsertionPoint @JvmOverloads constructor(
        override val id: String = "",
        override val offset: Int = 0,
        override val placement: InsertionPointPlacement = InsertionPointPlacement.MIDROLL,
        val content: List<SsaiVodInsertionPointContent> = emptyList(),
        val duration: Int = 0,
        val plannedSlotCount: Int? = null,
        val trackingEvents: List<InsertionPointContentTrackingEvent>? = null
) : InsertionPoint
