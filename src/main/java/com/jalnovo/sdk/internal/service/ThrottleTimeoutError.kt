package com.jalnovo.sdk.internal.service

/**
 * The service throttled the client: [durationSeconds] (from the X-Rate-Limit-Duration header,
 * null when absent) says how long to wait before trying again.
 */
internal class ThrottleTimeoutError(
        override val code: String = "throttled",
        override var description: String? = null,
        val durationSeconds: Int? = null,
        override val data: Map<String, Any?>? = null
): ServiceError(code, description) {

    override fun equals(other: Any?): Boolean =
            other is ThrottleTimeoutError
                    && code == other.code
                    && description == other.description
                    && durationSeconds == other.durationSeconds

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (durationSeconds ?: 0)
        return result
    }
}
