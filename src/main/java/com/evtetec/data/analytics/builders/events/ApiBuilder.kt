/*
 * Builds API-call analytics events on top of VisionBuilder, storing the URL, method and response
 * time under keys ap1, ap2 and ap3. Events come from one of two paths. The static factory requires
 * URL and method and returns null when storing either one fails. The nested Builder collects
 * optional fields and applies them through the setters in build.
 */
package com.evtetec.data.analytics.builders.events

import com.evtetec.data.analytics.builders.VisionBuilder
import com.evtetec.data.analytics.exception.VisionException

class ApiBuilder : VisionBuilder() {

    companion object {
        @JvmStatic
        fun createApiBuilder(eventName: String,
                             apiUrl: String,
                             apiMethod: String): ApiBuilder? {
            val builder = ApiBuilder()

            builder.eventName = eventName

            try {
                builder.putVal("ap1", apiUrl)
                builder.putVal("ap2", apiMethod)
            } catch (e: VisionException) {
                // A rejected value is logged with both parameter names and values, and the caller
                // gets null instead of a half-filled builder.
                builder.logInvalidParameters(listOf("apiUrl", "apiMethod"), listOf(apiUrl, apiMethod))
                return null
            }
            return builder
        }
    }

    fun setApiResponseTime(responseTime: Int) {
        putOptionalVal("ap3", responseTime)
    }

    fun setApiUrl(apiUrl: String?) {
        putOptionalVal("ap1", apiUrl)
    }

    fun setApiMethod(apiMethod: String?) {
        putOptionalVal("ap2", apiMethod)
    }

    data class Builder(
            var eventName: String? = null,
            var apiUrl: String? = null,
            var apiMethod: String? = null,
            var responseTime: Int? = null) {

        fun apiUrl(apiUrl: String) = apply { this.apiUrl = apiUrl }
        fun apiMethod(apiMethod: String) = apply { this.apiMethod = apiMethod }
        fun responseTime(responseTime: Int) = apply { this.responseTime = responseTime }
        fun eventName(eventName: String) = apply { this.eventName = eventName }

        fun build(): ApiBuilder {
            val builder = ApiBuilder()
            builder.setEventName(eventName)
            builder.setApiUrl(apiUrl)
            builder.setApiMethod(apiMethod)
            // Response time is applied only when given, because the setter takes a non-null Int;
            // URL and method pass through even when null.
            responseTime?.let { builder.setApiResponseTime(it) }
            return builder
        }
    }
}
