/*
 * Data record for one ad-service insertion-point content entry, holding an ad media id, duration,
 * tracking events and click URL. Every property has a default, and type defaults to
 * AD_SERVICE_CONTENT.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class SsaiVodAdServiceInsertionPointContent(
    val id: Int = 0,
    val adMediaId: String = "",
    val duration: Int = 0,
    val trackingEvents: List<InsertionPointContentTrackingEvent>? = emptyList(),
    val clickUrl: String? = null,
    override val type: InsertionPointContentType = InsertionPointContentType.AD_SERVICE_CONTENT,
    override val subtype: InsertionPointContentSubtype? = null,
    override val playoutRequired: Boolean = false
): SsaiVodInsertionPointContent
