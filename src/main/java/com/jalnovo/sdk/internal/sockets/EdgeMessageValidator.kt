/*
 * Checks an incoming edge message against fixed rules for its type, schema URL, spec version,
 * source, subject and data encoding. A failing rule does not stop the check: each one adds its
 * text to a single comma-separated string, so one result lists every problem found. A message with
 * no failures yields Correct.
 */
package com.jalnovo.sdk.internal.sockets

import com.jalnovo.sdk.sockets.EdgeInMessage
import java.util.regex.Pattern

internal class EdgeMessageValidator {
    private val authorizedMessageTypes = listOf("urn:dss:event:edge:sdk:reconnect",
            "urn:dss:transport:edge:event:unauthenticated",
            "urn:dss:event:offDeviceLogin:refresh",
            "urn:dss:event:edge:sdk:token:refresh",
            "urn:dss:event:age-verification:redeem:completed",
            "urn:dss:event:age-verification:redeem:errored",
            "urn:dss:event:age-verification:request:completed",
            "urn:dss:event:age-verification:request:errored",
            "urn:dss:event:edge:sdk:authentication",
            "urn:dss:transport:edge:event:authenticated",
            "urn:dss:event:edge:sdk:flowControlRequest",
            "urn:dss:transport:edge:event:flowControlError",
            "urn:dss:event:weaponx:exposure")

    private val authorizedDataContentTypes = listOf("application/json; charset=utf-8", "application/protobuf")

    fun isEventValid(edgeInMessage: EdgeInMessage): EventValidation {
        // Stays null until the first failure. For example, an unknown type plus an empty
        // specversion ends as "urn is not valid, specversion should not be empty".
        var result: String? = null

        if (!authorizedMessageTypes.contains(edgeInMessage.type)) {
            result = appendErrorMessage(result, "urn is not valid")
        }

        if (edgeInMessage.schemaurl.isEmpty() || !URL_PATTERN.matcher(edgeInMessage.schemaurl).matches()) {
            result = appendErrorMessage(result, "schemaurl is not valid")
        }

        if (edgeInMessage.specversion.isEmpty()) {
            result = appendErrorMessage(result, "specversion should not be empty")
        }

        // Passes whenever the substring appears anywhere in the source, not only as a whole value.
        if (!edgeInMessage.source.contains("android")) {
            result = appendErrorMessage(result, "source is not valid")
        }

        // Comparing with false makes a null subject fail, as well as an empty one.
        if (edgeInMessage.subject?.isEmpty() != false) {
            result = appendErrorMessage(result, "subject should not be empty")
        }

        // Content type and encoding are checked only when data is present, so a message without
        // data passes these rules whatever they hold.
        if (edgeInMessage.data != null) {
            if (!authorizedDataContentTypes.contains(edgeInMessage.datacontentype)) {
                result = appendErrorMessage(result, "datacontentype is not valid")
            }

            // A JSON payload must carry no encoding, and a protobuf payload must say binary. An
            // unlisted content type has already failed above and matches neither branch.
            if (edgeInMessage.datacontentype == "application/json; charset=utf-8" && edgeInMessage.datacontentencoding != null) {
                result = appendErrorMessage(result, "datacontentencoding should be null")
            } else if (edgeInMessage.datacontentype == "application/protobuf" && edgeInMessage.datacontentencoding != "binary") {
                result = appendErrorMessage(result, "datacontentencoding should be binary")
            }
        }

        return result?.let { EventValidation.Incorrect(it) } ?: EventValidation.Correct
    }

    private fun appendErrorMessage(current: String?, message: String): String {
        return if (current != null) {
            "$current, $message"
        } else {
            message
        }
    }

    companion object {
        /**
         * Requires an http or https scheme, then a dot followed by 2 to 6 lowercase letters, then
         * an optional tail. Because matches() is used, the whole string must fit.
         */
        private val URL_PATTERN: Pattern = Pattern.compile("((http|https)://)(www.)?[a-zA-Z0-9@:%._\\+~#?&//=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%._\\+~#?&//=]*)")
    }
}
