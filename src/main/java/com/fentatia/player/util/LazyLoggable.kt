/*
 * Callers pass a lambda that builds the message, and the string is built only when Log.isLoggable
 * passes for the tag at that level; the message then goes to Timber. Each level has a form with a
 * throwable and one without. The tag, shortened by apiSafe, is used only for the check and is not
 * passed to Timber.
 */
package com.fentatia.player.util

import android.os.Build
import android.util.Log
import timber.log.Timber

/**
 *  Log a lazy string if android considers it to be [loggable][Log.isLoggable].
 */
object LazyLoggable {
    fun v(tag: String, block: () -> String) {
        // When the check fails the block never runs, so its cost and any side effects are skipped.
        if (Log.isLoggable(tag.apiSafe(), Log.VERBOSE)) {
            Timber.v(block())
        }
    }

    fun v(tag: String, throwable: Throwable, block: () -> String) {
        if (Log.isLoggable(tag.apiSafe(), Log.VERBOSE)) {
            Timber.v(throwable, block())
        }
    }

    fun d(tag: String, block: () -> String) {
        // By default Android treats only INFO and above as loggable, so verbose and debug output
        // needs the tag's log property set.
        if (Log.isLoggable(tag.apiSafe(), Log.DEBUG)) {
            Timber.d(block())
        }
    }

    fun d(tag: String, throwable: Throwable, block: () -> String) {
        if (Log.isLoggable(tag.apiSafe(), Log.DEBUG)) {
            Timber.d(throwable, block())
        }
    }

    fun i(tag: String, block: () -> String) {
        if (Log.isLoggable(tag.apiSafe(), Log.INFO)) {
            Timber.i(block())
        }
    }

    fun i(tag: String, throwable: Throwable, block: () -> String) {
        if (Log.isLoggable(tag.apiSafe(), Log.INFO)) {
            Timber.i(throwable, block())
        }
    }

    fun w(tag: String, block: () -> String) {
        if (Log.isLoggable(tag.apiSafe(), Log.WARN)) {
            Timber.w(block())
        }
    }

    fun w(tag: String, throwable: Throwable, block: () -> String) {
        if (Log.isLoggable(tag.apiSafe(), Log.WARN)) {
            Timber.w(throwable, block())
        }
    }

    fun e(tag: String, block: () -> String) {
        if (Log.isLoggable(tag.apiSafe(), Log.ERROR)) {
            Timber.e(block())
        }
    }

    fun e(tag: String, throwable: Throwable, block: () -> String) {
        if (Log.isLoggable(tag.apiSafe(), Log.ERROR)) {
            Timber.e(throwable, block())
        }
    }

    fun wtf(tag: String, block: () -> String) {
        // wtf reuses the ERROR check, as Log has no separate level for it.
        if (Log.isLoggable(tag.apiSafe(), Log.ERROR)) {
            Timber.wtf(block())
        }
    }

    fun wtf(tag: String, throwable: Throwable, block: () -> String) {
        if (Log.isLoggable(tag.apiSafe(), Log.ERROR)) {
            Timber.wtf(throwable, block())
        }
    }

    /**
     * JvmName avoids a JVM signature clash with the String.apiSafe extension below, which also
     * compiles to a method taking one String; Java callers use apiSafeOf(tag).
     */
    @JvmName("apiSafeOf")
    fun apiSafe(tag: String) = tag.apiSafe()

    fun String.apiSafe() =
        // Before API 26 tags are limited to 23 characters
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && length > 23) {
            // For example, a 30-character tag is cut to its first 23 characters on API 25, while
            // on API 26 and later it is kept whole.
            take(23)
        } else {
            this
        }
}
