package com.jalnovo.sdk.internal.telemetry

/**
 * The kind of a telemetry validation result, as the validation service names it in "_type".
 * A name this SDK does not know reads as [other].
 */
@Suppress("EnumEntryName")
enum class ValidationResultType {
    success,
    warning,
    error,
    other;

    companion object {
        /** The type named [value], ignoring case; [other] for unknown names. */
        fun fromString(value: String?): ValidationResultType =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: other
    }
}
