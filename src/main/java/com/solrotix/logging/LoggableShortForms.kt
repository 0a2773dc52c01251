package com.solrotix.logging

/**
 * Short forms: a debug or info line under the caller's tag, printed only in loggable builds.
 */
fun Loggable.logd(message: String?) {
    if (isLoggableBuildType) {
        println(LogLevel.DEBUG, loggingTag, message)
    }
}

fun Loggable.logi(message: String?) {
    if (isLoggableBuildType) {
        println(LogLevel.INFO, loggingTag, message)
    }
}
