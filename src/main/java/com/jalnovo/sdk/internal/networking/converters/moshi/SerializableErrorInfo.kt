/*
 * Holds error details in a JSON-mapped form: case, the class name under the JSON key "class",
 * message and reasons.
 */
package com.jalnovo.sdk.internal.networking.converters.moshi

import com.jalnovo.sdk.service.ErrorReason
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SerializableErrorInfo {
    var case: String? = null
    @Json(name = "class")
    var className: String? = null
    var message: String? = null
    var reasons: List<ErrorReason>? = null
}
