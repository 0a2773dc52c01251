package com.jalnovo.sdk.internal.service

/**
 * Adds an additional property [backoffSeconds] to set the number of seconds to backoff for when the service receives
 * too much load to handle.
 */
internal class ServiceCapacityError(
        override val code: String = "capacity.rejected",
        override var description: String? = null,
        /**
         * The number of seconds to backoff on for retrying.
         */
        private val backoffSeconds: Int = 120,
        override val data: Map<String, Any?>? = null
): ServiceError(code, description) {
    /**
     * Compares this to equality.
     */
    override fun equals(other: Any?): Boolean =
            other is ServiceCapacityError
                    && code == other.code
                    && description == other.description
                    && backoffSeconds == other.backoffSeconds

    /**
     * Calculates hash code.
     */
    override fun hashCode(): Int {
        // super.hashCode() is code's hash. Equal instances share code, description and
        // backoffSeconds, so the hash stays consistent with equals.
        var result = super.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + backoffSeconds
        return result
    }
}
