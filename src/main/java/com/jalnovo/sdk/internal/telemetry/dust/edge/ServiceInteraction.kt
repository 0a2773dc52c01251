/*
 * Records one service call as a request, an optional response, a configuration, a timing and an
 * optional error list, assembled through a mutable Builder. The Builder takes its parts in any
 * order. build checks that request and timing were set before it creates the immutable result.
 */
package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.jalnovo.sdk.service.ErrorReason
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceInteraction(
    val request: ServiceRequest,
    val response: ServiceResponse?,
    val configuration: ServiceConfiguration,
    val timing: ServiceTiming,
    val errors: List<ErrorReason>?
) {
    class Builder {
        private var request: ServiceRequest? = null
        private var response: ServiceResponse? = null
        private var configurationEndpoint: String? = null
        private var configurationOperationName: String? = null
        private var timing: ServiceTiming? = null
        private var errors: MutableList<ErrorReason>? = null

        fun request(request: ServiceRequest) = apply { this.request = request }
        fun response(response: ServiceResponse) = apply { this.response = response }
        fun configurationEndpoint(endpoint: String) = apply { this.configurationEndpoint = endpoint }
        fun configurationOperationName(operationName: String) =
            apply { this.configurationOperationName = operationName }
        fun timing(timing: ServiceTiming) = apply { this.timing = timing }
        /**
         * The list is created on first use, so a builder with no errors builds an interaction
         * whose errors is null rather than empty. build passes on this same list rather than a
         * copy.
         */
        fun addError(reason: ErrorReason) = apply {
            if (this.errors == null) {
                this.errors = mutableListOf()
            }
            this.errors?.add(reason)
        }

        fun build() : ServiceInteraction {
            val request = this.request
            // An unset endpoint becomes the literal n/a, so each build produces a non-null
            // configuration.
            val configuration = ServiceConfiguration(
                configurationEndpoint ?: "n/a",
                configurationOperationName
            )
            val timing = this.timing
            // A missing request or timing raises a plain Throwable, which catch blocks for
            // Exception do not intercept.
            return when {
                request != null && timing != null -> ServiceInteraction(
                    request,
                    response,
                    configuration,
                    timing,
                    errors
                )
                else -> throw Throwable("ServiceInteraction not fully initialized")
            }
        }
    }
}
