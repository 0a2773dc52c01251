/*
 * Holds a named event with an optional list of DataPair entries.
 */
package com.jalnovo.sdk.internal.telemetry.dust

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CustEvent (val event: String, val data: List<DataPair>?) {
}
