/*
 * Holds an event with its category, a data map and an optional DustServerPayload.
 */
package com.jalnovo.sdk.internal.telemetry.dust

import androidx.annotation.Keep

@Keep
class CustomDustEvent(val category: String,
                      val event: String,
                      val data: Map<String, Any>,
                      val serverPayload: DustServerPayload?) {
}
