@file:JvmName("BTMPExceptionKt")

package com.fentatia.player.error

import androidx.media3.common.Format
import com.fentatia.player.ads.ExcessiveAdBufferingException
import com.fentatia.player.delegates.buffer.ExcessiveBufferingException
import io.reactivex.exceptions.CompositeException

fun Throwable.isExcessiveBufferingException(): Boolean {
    return this is ExcessiveBufferingException || this is ExcessiveAdBufferingException
}

/**
 * Depth-first search. A match stops the search on that branch, so a matching wrapper hides
 * matching causes. All children of a CompositeException are searched, in order.
 */
fun <T : Throwable> Throwable.find(type: Class<T>): List<T> {
    return when {
        type.isAssignableFrom(this::class.java) -> listOf(this as T)
        this is CompositeException -> this.exceptions.flatMap { it.find(type) }
        this.cause != null -> {
            val found = this.cause!!.find(type)
            found.takeIf { it != null } ?: emptyList()
        }
        else -> emptyList()
    }
}

fun <T : Throwable> Throwable.containsError(type: Class<T>): Boolean {
    return this.findErrorType(type) != null
}

fun <T : Throwable> Throwable.findErrorType(type: Class<T>): T? {
    return this.find(type).firstOrNull()
}

/**
 * Both sides must exceed 1280x720. 1920x1080 is above HD, but 1280x1080 is not.
 */
internal fun Format.isAboveHD() = width > 1280 && height > 720
