/*
 * Gives any Loggable class info, debug, warning and error logging as Kotlin extensions, tagged by
 * a name derived from its runtime class and printed through println with the level. Info and debug
 * are gated by the build flag, while error and warning always print. Top-level debug and error
 * wrappers give Java callers static entry points.
 */
package com.solrotix.logging

interface Loggable {

    /**
     * The default tag is computed from the runtime class on every read; implementers may override
     * it with a fixed string.
     */
    val loggingTag: String
        get() = LogUtils.makeLogTag(this::class.java)
}

fun Loggable.info(message: () -> Any?) {
    val tag = loggingTag
    if (isLoggableBuildType) {
        // A null message becomes an empty string here, while the other lambda overloads pass null
        // through and print it as "null".
        println(LogLevel.INFO, tag, message()?.toString() ?: "")
    }
}

fun Loggable.debug(message: () -> Any?) {
    val tag = loggingTag
    if (isLoggableBuildType) {
        println(LogLevel.DEBUG, tag, message()?.toString())
    }
}

fun Loggable.debug(message: Any?, thr: Throwable? = null) {
    if (!isLoggableBuildType) {
        return
    }
    log(
        this, message, thr,
        { tag, msg -> println(LogLevel.DEBUG, tag, msg) },
        { tag, msg, t -> println(LogLevel.DEBUG, tag, msg, t) }
    )
}

fun Loggable.error(message: () -> Any?) {
    val tag = loggingTag
    println(LogLevel.ERROR, tag, message()?.toString())
}

fun Loggable.error(message: Any?, thr: Throwable? = null) {
    log(
        this, message, thr,
        { tag, msg -> println(LogLevel.ERROR, tag, msg) },
        { tag, msg, t -> println(LogLevel.ERROR, tag, msg, t) }
    )
}

fun Loggable.warning(message: () -> Any?) {
    val tag = loggingTag
    println(LogLevel.WARN, tag, message()?.toString())
}

fun Loggable.warning(message: Any?, thr: Throwable? = null) {
    log(
        this, message, thr,
        { tag, msg -> println(LogLevel.WARN, tag, msg) },
        { tag, msg, t -> println(LogLevel.WARN, tag, msg, t) }
    )
}

// Routes to fThrowable when a throwable is given, otherwise to f; a null message becomes "null".
private inline fun log(
    loggable: Loggable,
    message: Any?,
    thr: Throwable?,
    f: (String, String) -> Unit,
    fThrowable: (String, String, Throwable) -> Unit
) {
    val tag = loggable.loggingTag
    if (thr != null) {
        fThrowable(tag, message?.toString() ?: "null", thr)
    } else {
        f(tag, message?.toString() ?: "null")
    }
}

/**
 * This is always false, so info and both debug overloads return without printing and without
 * invoking their message lambdas.
 */
val isLoggableBuildType: Boolean
    get() = false

@JvmName("isLoggableBuildTypeCall")
fun isLoggableBuildType(): Boolean = isLoggableBuildType

/**
 * The JvmName avoids a JVM clash with the extension debug, which compiles to a static method with
 * the same parameter types.
 */
@JvmName("debugStatic")
fun debug(loggingTag: Loggable, message: Any?, throwable: Throwable? = null) = loggingTag.debug(message, throwable)

@JvmName("errorStatic")
fun error(loggingTag: Loggable, message: Any?, throwable: Throwable? = null) = loggingTag.error(message, throwable)
