package com.jalvivik.core.logging

/**
 * One log entry: who logged it ([source]), what happened ([message]), an optional payload
 * ([data], e.g. a telemetry event that a sink forwards), its [level], whether it may be shown
 * outside debug builds ([isPublic]), an optional [throwable] and free-form [additionalContext].
 */
open class LogEvent<T>(
    val source: Any,
    val message: String,
    val data: T? = null,
    val level: LogLevel = LogLevel.DEBUG,
    val isPublic: Boolean = false,
    val throwable: Throwable? = null,
    val additionalContext: Map<String, Any?> = emptyMap()
) {
    /** The simple class name of the source, or the source itself when it is a String. */
    val sourceName: String
        get() = source as? String ?: source.javaClass.simpleName

    override fun toString(): String = buildString {
        append('[').append(level).append("] ").append(sourceName).append(": ").append(message)
        data?.let { append(" ").append(it) }
        if (additionalContext.isNotEmpty()) append(" ").append(additionalContext)
        throwable?.let { append(" (").append(it.javaClass.name).append(": ").append(it.message).append(')') }
    }
}
