package com.jalvivik.core.networking

/**
 * A strongly typed wrapper around OkHttp response
 * @param rawResponse the direct response object provided by OkHttp
 * @param body an optional transformed value that replaces the direct [body] (which is a [ResponseBody] property of [rawResponse])
 */
class Response<out OUT>(
    rawResponse: okhttp3.Response,
    val body: OUT? = null) {
        val rawResponse = rawResponse
        /**
         * Status fields are read once at construction and stay available after the body is closed.
         */
        private val isSuccessful = rawResponse.isSuccessful
        private val code = rawResponse.code
        private val message = rawResponse.message
        private val headers = rawResponse.headers

    override fun toString(): String {
        // Delegates to OkHttp's summary of the raw response, not the transformed body.
        return rawResponse.toString()
    }
}
