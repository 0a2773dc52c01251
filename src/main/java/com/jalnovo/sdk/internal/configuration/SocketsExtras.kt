package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * Properties specific to the Socket Service.
 */
@JsonClass(generateAdapter = true)
public data class SocketsExtras(
    /** The policy values to be used for retry attempts. */
    val retryPolicy: RetryPolicy = RetryPolicy(5.0, 1.3, 3, 900),

    /** Parameters for the unacknowledged event buffer. */
    val unacknowledgedEventBuffer: UnacknowledgedEventBufferParameters? = UnacknowledgedEventBufferParameters(),

    /** The number of recently-seen message IDs to keep record of to discard duplicates. */
    val messageDeduplicationStoreSize: Int = 100
) : ServiceExtras
