package com.jalvivik.core.logging

/**
 * Severity of a [LogEvent], from the most verbose to the most severe; the order is used for
 * comparisons (`level >= LogLevel.INFO`).
 */
enum class LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
