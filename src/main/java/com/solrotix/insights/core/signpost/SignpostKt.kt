@file:JvmName("SignpostKt")

package com.solrotix.insights.core.signpost

private const val EVENT_ID_INITIALIZED: String = "initialized"

/**
 * These ids replace signpostEventId in begin and end. The values below are stored under
 * KEY_RESULT.
 */
const val EVENT_ID_START: String = "start"

const val EVENT_ID_END: String = "end"

const val KEY_RESULT: String = "result"

const val KEY_REASON: String = "reason"

const val SUCCESS: String = "success"

const val FAIL: String = "fail"

const val UNEXPECTED: String = "unexpected"

const val CANCEL: String = "cancel"
