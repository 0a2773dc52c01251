package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * Data of the activeSession query: the one activeSession object.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ActiveSessionResultWrapper(
    val activeSession: Session
)
