package com.jalnovo.sdk.media.qoe

import com.jalnovo.sdk.service.ErrorReason

/**
 * The core of a QoE error event: where and how bad the error is, its name, the texts shown and
 * the SDK error beneath it. An error event builder starts from these fields.
 */
data class QoeError(
    val applicationContext: ApplicationContext,
    val isFatal: Boolean,
    val source: ErrorSource,
    val errorId: String?,
    val errorLevel: ErrorLevel,
    val errorName: QoePlaybackError,
    val errorLocalizationKey: String?,
    val dictionaryVersion: String?,
    val underlyingSdkError: ErrorReason?,
    val errorMessage: String?,
    val monotonicTimestamp: Int?
)
