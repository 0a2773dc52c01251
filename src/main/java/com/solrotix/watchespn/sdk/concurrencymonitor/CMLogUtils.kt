/*
 * Wraps android.util.Log with tag building and a process-wide debug switch. cmMakeLogTag puts
 * "espn_" in front of a name and trims it so the tag fits the 23-character limit. The debug and
 * verbose helpers log only after cmConfigureLog(true). The info, warning, error and wtf helpers
 * always log.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor

import android.util.Log

private const val MAX_LOG_TAG_LENGTH = 23
private const val LOG_PREFIX = "espn_"
private const val LOG_PREFIX_LENGTH = LOG_PREFIX.length

internal fun cmMakeLogTag(str: String): String =
    if (str.length > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
        // Room left after the 5-character prefix is 18. A longer name keeps only its first 17
        // characters, so a 20-character class name gives a 22-character tag. A name of exactly 18
        // characters is kept whole, giving 23.
        LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1)
    } else LOG_PREFIX + str
internal fun cmMakeLogTag(cls: Class<*>): String = cmMakeLogTag(cls.simpleName)

/**
 * Volatile, so a change made on one thread is seen by loggers on other threads. It starts false,
 * which keeps debug and verbose output silent.
 */
@Volatile private var sDebug: Boolean = false

fun cmConfigureLog(status: Boolean) { sDebug = status }

internal fun cmLogD(tag: String, message: String) { if (sDebug) Log.d(tag, message) }
internal fun cmLogD(tag: String, message: String, cause: Throwable) {
    if (sDebug) Log.d(tag, message, cause)
}

internal fun cmLogV(tag: String, message: String) { if (sDebug) Log.v(tag, message) }
internal fun cmLogV(tag: String, message: String, cause: Throwable) {
    if (sDebug) Log.v(tag, message, cause)
}

internal fun cmLogI(tag: String, message: String) { Log.i(tag, message) }
internal fun cmLogI(tag: String, message: String, cause: Throwable) { Log.i(tag, message, cause) }

internal fun cmLogW(tag: String, message: String) { Log.w(tag, message) }
internal fun cmLogW(tag: String, message: String, cause: Throwable) { Log.w(tag, message, cause) }

internal fun cmLogE(tag: String, message: String) { Log.e(tag, message) }
internal fun cmLogE(tag: String, message: String, cause: Throwable) { Log.e(tag, message, cause) }

internal fun cmLogWTF(tag: String, message: String) { Log.wtf(tag, message) }
internal fun cmLogWTF(tag: String, message: String, cause: Throwable) {
    Log.wtf(tag, message, cause)
}
