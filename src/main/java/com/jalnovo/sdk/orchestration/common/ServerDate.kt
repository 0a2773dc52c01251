/*
 * Pairs a Joda DateTime with an Int dateFetchedMonotonicTimestamp, mapped to JSON by a Moshi
 * adapter.
 */
package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@Keep
@JsonClass(generateAdapter = true)
data class ServerDate(
    val date: DateTime,
    val dateFetchedMonotonicTimestamp: Int
)
