package com.jalvivik.core.networking

/**
 * A header a [Link] may carry on request. [sdkSetHeaderValue] is the value the configuration
 * declares for it, usually a template such as `{qcPlaybackExperienceContext}`;
 * [serviceSetHeaderValue] is the value supplied for this request.
 */
data class OptionalHeader(
    val optionalHeaderKey: String,
    val sdkSetHeaderValue: String,
    val serviceSetHeaderValue: String
) {
    /**
     * The value sent: each `{...}` template in [sdkSetHeaderValue] is filled with
     * [serviceSetHeaderValue]; without a template the supplied value is sent, or the declared one
     * when nothing was supplied.
     */
    val headerValue: String
        get() = if (TEMPLATE.containsMatchIn(sdkSetHeaderValue)) {
            TEMPLATE.replace(sdkSetHeaderValue) { serviceSetHeaderValue }
        } else {
            serviceSetHeaderValue.ifEmpty { sdkSetHeaderValue }
        }

    private companion object {
        val TEMPLATE = Regex("\\{[^}]*\\}")
    }
}
