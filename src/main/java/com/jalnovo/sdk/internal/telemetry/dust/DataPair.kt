package com.jalnovo.sdk.internal.telemetry.dust

import androidx.annotation.Keep

/**
 * One entry of a custom event's data, sent as a key/value pair.
 */
@Keep
data class DataPair(val key: String, val value: Any?)
