package com.fentatia.player.error

import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource
import com.jalnovo.sdk.service.ServiceException
import java.io.EOFException
import java.net.SocketTimeoutException
import java.util.regex.Pattern

/**
 * Maps [Throwable]s to [BTMPException]
 *
 * Use [toBTMPException] to convert a [Throwable]
 */
class BTMPErrorMapper(val factory: BtmpExceptionFactory) {
    /**
     * Maps a [Throwable] to a [BTMPException] based on the type.
     *
     * @param throwable the throwable to convert.
     * @return a [BTMPException].
     */
    fun toBTMPException(throwable: Throwable): BTMPException {
        // A code from the factory takes precedence. Only when the factory returns null is the
        // built-in mapping used, and that mapping always yields a code, with UNMAPPED_ERROR at
        // worst.
        val code = factory.resolveCode(throwable) ?: resolveCode(throwable)
        // message returns null for any code absent from errorCodeMap. That includes UNMAPPED_ERROR
        // and any factory code not listed there, and all of these get the formatted text instead.
        val message = message(code) ?: formatMessage(throwable)
        // The original throwable is passed on, not the unwrapped cause used to pick the code.
        return factory.toBtmpException(code, message, throwable)
    }

    /**
     * Call this method to resolve a BTMP [Error] code
     */
    fun resolveCode(throwable: Throwable): Int {
        /**
         * ExoPlayer wraps module level exceptions with ExoPlaybackExceptions
         * when sending them out on the stack. To correctly propogate the exception
         * back to BTMP, we need to remove the ExoPlaybackException wrapper
         */
        var finalException = throwable
        // Only one level is unwrapped, and only when a cause exists. A PlaybackException without a
        // cause is tested against the branches below as itself.
        if (throwable is PlaybackException && throwable.cause != null) {
            finalException = throwable.cause!!
        }
        return when {
            // Branches are tried in order, so a timeout that find reports outranks every response
            // code, abort and buffering case below.
            finalException.find(SocketTimeoutException::class.java).firstOrNull() != null -> REQUEST_TIMEOUT
            // Only the exact statuses 400, 404, 401 and 500 are mapped. Any other status, such as
            // 403, skips these four branches and continues to the later ones.
            finalException.isInvalidResponseCodeExceptionWithCode(400) -> UNEXPECTED_NETWORK_RESPONSE_CODE
            finalException.isInvalidResponseCodeExceptionWithCode(404) -> UNEXPECTED_NETWORK_RESOURCE_NOT_FOUND_ERROR
            finalException.isInvalidResponseCodeExceptionWithCode(401) -> UNEXPECTED_NETWORK_AUTHENTICATION_ERROR
            // Only 500 itself maps to the server error code; 502 or 503 do not.
            finalException.isInvalidResponseCodeExceptionWithCode(500) -> UNEXPECTED_NETWORK_SERVER_ERROR
            // InvalidResponseCodeException is a subclass of HttpDataSourceException. A response
            // with an unmapped status can therefore land here when find reports an EOFException
            // for it.
            finalException is HttpDataSource.HttpDataSourceException &&
                finalException.find(EOFException::class.java).firstOrNull() != null -> UNEXPECTED_REQUEST_ABORT
            // Tested after all network cases, so a throwable matching both a network branch and
            // this check gets the network code.
            finalException.isExcessiveBufferingException() -> VIDEO_BUFFERING_TIMEOUT
            // Matched by type on the unwrapped exception only. A MediaStuckException nested more
            // than one level deep does not match here.
            finalException is MediaStuckException -> MEDIA_STARTED_BUT_NO_PLAYBACK_OCCURRED
            else -> UNMAPPED_ERROR
        }
    }

    /** True if this is an [HttpDataSource.InvalidResponseCodeException] with the given response code. */
    private fun Throwable.isInvalidResponseCodeExceptionWithCode(code: Int): Boolean {
        // The safe cast yields null for any other type, and null never equals the code, so this
        // returns false for every throwable that is not an InvalidResponseCodeException.
        return (this as? HttpDataSource.InvalidResponseCodeException)?.responseCode == code
    }

    private fun formatMessage(throwable: Throwable): String {
        val cause = findCause(throwable)
        // The cause's message is preferred. When it is null, the outer throwable's message is
        // used, and when both are null the text is empty.
        val causeMessage = sanitizeMessage(cause.message ?: throwable.message) ?: ""
        val causeMessageSeparator = if (causeMessage.isNotEmpty()) " " else ""
        // Describes the chosen cause, not the outer throwable, so a wrapped failure reports the
        // inner class and the place it was raised.
        val originDetails = getExceptionClassAndLine(cause)
        return "~$causeMessage$causeMessageSeparator$originDetails"
    }

    /**
     * When no stack frame is found anywhere along the cause chain, the origin reads "?" and the
     * line reads -1, giving for example "IOException:?.-1". The exception part is the simple class
     * name, which is empty for an anonymous class.
     */
    private fun getExceptionClassAndLine(cause: Throwable): String {
        val className = cause.javaClass.simpleName
        // Only the top frame is used, which is where the trace was filled in for that throwable.
        val origin = findStackTrace(cause)?.firstOrNull()
        return "$className:${origin?.className?.let { getSimpleClassName(it) } ?: "?"}" +
            ".${origin?.lineNumber ?: -1}"
    }

    /**
     * Reduces a binary class name to its bare outer class: the part after the last '.' and before
     * the first '$'. For example, "com.a.Outer$Inner$1" gives "Outer". A name with no '.' starts
     * at index 0, because lastIndexOf returns -1. A name with no '$' is kept to its end.
     */
    private fun getSimpleClassName(className: String): String {
        val startIndex = className.lastIndexOf(".") + 1
        val endIndex = className.indexOf("$")
        return className.substring(startIndex, if (endIndex == -1) className.length else endIndex)
    }

    /**
     * Picks the throwable whose message and origin are reported. That is the direct cause of a
     * PlaybackException if it has one, otherwise a ServiceException located by find, otherwise the
     * throwable itself, so the result is never null. A PlaybackException that has a cause never
     * reaches the ServiceException lookup.
     */
    private fun findCause(throwable: Throwable): Throwable {
        var cause: Throwable? = null
        if (throwable is PlaybackException) {
            cause = throwable.cause
        }
        if (cause == null) {
            cause = throwable.find(ServiceException::class.java).firstOrNull()
        }
        return cause ?: throwable
    }

    /**
     * Walks down the cause chain and returns the first non-empty stack trace. A throwable created
     * without a trace therefore reports the origin of its cause. Returns an empty array when
     * nothing along the chain has a trace.
     */
    private fun findStackTrace(throwable: Throwable): Array<StackTraceElement>? {
        return when {
            throwable.stackTrace.isNotEmpty() -> throwable.stackTrace
            // Recursion stops at a null cause, and the identity check stops at a throwable that
            // reports itself as its own cause.
            throwable.cause != null && throwable !== throwable.cause -> (
                throwable
                    .cause
                )?.let { findStackTrace(it) }

            else -> emptyArray()
        }
    }

    /**
     * Removes parts of a message that vary from one occurrence to the next. A null message stays
     * null, and a non-null message never becomes null.
     */
    private fun sanitizeMessage(message: String?): String? {
        return when {
            // Messages that mention ArrayIndexOutOfBoundsException lose every digit. For example,
            // "ArrayIndexOutOfBoundsException: length=10; index=12" becomes
            // "ArrayIndexOutOfBoundsException: length=; index=". This branch does not apply the
            // transaction pattern, so a transaction id keeps its letters and dashes and loses only
            // its digits.
            message?.contains("ArrayIndexOutOfBoundsException") == true -> ALL_NUMBERS_PATTERN
                .matcher(message)
                .replaceAll("")
            else -> message?.let {
                // Removes each "transactionId=<id>, " segment. The id is 1 to 36 lowercase hex
                // digits or dashes and must be followed by a comma and whitespace. For example,
                // "Failed transactionId=ab-12, code=3" becomes "Failed code=3". An id at the very
                // end of the message has no trailing ", " to match and is kept, and so is one with
                // uppercase hex.
                TRANSACTION_PATTERN.matcher(it)
                    .replaceAll("")
            }
        }
    }

    /**
     * Codes are grouped by range: 51xx for network, 52xx for playback and buffering, 53xx for
     * decryption and licensing, and 59xx for core and client failures. UNMAPPED_ERROR (-1) has no
     * entry in errorCodeMap.
     */
    companion object {
        /** A generic error with unspecific cause */
        const val UNMAPPED_ERROR = -1

        /**
         * Use this status code when your Product has not implemented the support of a capability,
         * or when the capability support of your Product has not been enabled for devices of a
         * particular manufacturer, model, platform or version by one of your Global Service Account
         * administrators. The Capability represented by this error code represents decoding and
         * rendering of the encoding format associated with content to be played by BTMP must be
         * supported by the Product in order for BTMP to be able to service playback of the content.
         */
        const val THE_CONTENT_ENCODING_CANNOT_BE_DECODED_ON_THIS_DEVICE = 5200

        /**
         * Use this when the Platform encountered a problem while attempting to decode or render video
         * resources for the content it intended to play back. The media and/or the Product may not be
         * fully functional due to the decoding or rendering problem encountered by the system. This
         * may be due to Platform failure to download video resources for the media or failure to
         * provide the resources to the decoder the Product intends to use, for example.
         */
        const val THERE_WAS_A_PROBLEM_WHILE_DECODING_AND_RENDERING_VIDEO_CONTENT = 5201

        /**
         * Use this when the Platform encountered a problem while attempting to decode or render audio
         * resources for the content it intended to play back. The media and/or the Product may not be
         * fully functional due to the decoding or rendering problem encountered by the system. This
         * may be due to Platform failure to download audio resources for the media or failure to
         * provide the resources to the decoder the Product intends to use, for example.
         */
        const val THERE_WAS_A_PROBLEM_WHILE_DECODING_AND_RENDERING_AUDIO_CONTENT = 5202

        /**
         * Use this when the Platform system-specific player encountered a problem while attempting to
         * buffer resources for the content it intended to play back. The media and/or the Product may
         * not be fully functional due to the buffering problem encountered by the system.
         */
        const val THERE_WAS_A_PROBLEM_WHILE_BUFFERING_CONTENT = 5203

        /**
         * Use this when the Product failed to start playback within an expected amount of time upon
         * the initiation of playback, but, the actual cause of the delayed start was unknown to the
         * Product.
         */
        const val START_TIMEOUT_EXPIRED_ROOT_CAUSE_UNKNOWN = 5204

        /**
         * Use this when the Product failed to resume playback within an expected amount of time after
         * the initiation of player seek, but, the actual cause of the delayed seek was unknown to the
         * Product.
         */
        const val SEEK_TIMEOUT_EXPIRED_ROOT_CAUSE_UNKNOWN = 5205

        /**
         * Use this when the Product failed to resume playback within an expected amount of time after
         * playback was interrupted to buffer resources, but, the actual cause of the delayed resume
         * was unknown to the Product.
         */
        const val BUFFERING_TIMEOUT_EXPIRED_ROOT_CAUSE_UNKNOWN = 5206

        /**
         * Use this when the Product failed to resume playback within an expected amount of time after
         * playback was interrupted to buffer resources due to an audio-track change from the user,
         * but, the actual cause of the delayed resume was unknown to the Product.
         */
        const val AUDIO_SWITCH_TIMEOUT_EXPIRED_ROOT_CAUSE_UNKNOWN = 5207

        /**
         * Use this status code when [BTMPPlayback.isPlaying] reports that playback has started, but
         * there was no playback position change. Those cases are unusual and prompted by unknown root
         * cause. This can be caused by [BTMPCoreError] codes as well.
         *
         * If you are receiving this error, see the listed error codes in the BTMP Developer Guide
         * and attempt to also report those in addition to including this error in your event.
         */
        const val MEDIA_STARTED_BUT_NO_PLAYBACK_OCCURRED = 5208

        /**
         * Use this when there is a network error prompted by the Product or network conditions.
         */
        const val DEVICE_NETWORK_ERROR = 5101

        /**
         * Use this for any request that times out. This may be caused by the Product or the network.
         */
        const val REQUEST_TIMEOUT = 5102

        /**
         * Use this for any headers request that times out. This may be caused by the Product or the
         * network.
         */
        const val RESPONSE_HEADERS_TIMEOUT = 5103

        /**
         * Use this for any body request that times out. This may be caused by the Product or the
         * network.
         */
        const val RESPONSE_BODY_TIMEOUT = 5104

        /**
         * Use this when the Product cancels a network request and does not fault the request
         * itself.
         */
        const val UNEXPECTED_REQUEST_ABORT = 5105

        /**
         * Use this when the platform received a 5xx level response or no response.
         */
        const val UNEXPECTED_NETWORK_SERVER_ERROR = 5106

        /**
         * Use this when the platform received a 404 response. Typically this indicates that the
         * resource has moved to a new location. The app must re-request the resource and play once
         * the unique location is provided.
         */
        const val UNEXPECTED_NETWORK_RESOURCE_NOT_FOUND_ERROR = 5107

        /**
         * Use this when the producct rejects the network resource due to lack of authentication of
         * the user who is trying to use the resource, also known as an experience-defined Session
         * Denial cause.
         */
        const val UNEXPECTED_NETWORK_AUTHENTICATION_ERROR = 5108

        /**
         * Use this for any other network response code other than a 2xx level response.
         */
        const val UNEXPECTED_NETWORK_RESPONSE_CODE = 5109

        /**
         * Use this when the product encountered excessive and unresolved buffering during playback.
         */
        const val VIDEO_BUFFERING_TIMEOUT = 5110

        /**
         * Use this when the Product failed to start playback within an expected amount of time upon
         * the initiation of playback, and, the actual cause of the delayed start was determined by
         * the Product to be due to an empty buffer of content upon player start.
         */
        const val START_TIMEOUT_EXPIRED_ROOT_CAUSE_EMPTY_BUFFER = 5284

        /**
         * Use this when the Product failed to resume playback within an expected amount of time after
         * the initiation of a seek operation, and, the actual cause of the delayed seek was
         * determined by the Product to be due to an empty buffer of content upon seek.
         */
        const val SEEK_TIMEOUT_EXPIRED_ROOT_CAUSE_EMPTY_BUFFER = 5285

        /**
         * Use this when the Product failed to resume playback within an expected amount of time after
         * playback was interrupted due to buffering from player end-of-stream, and, the actual cause
         * of the delayed resume was determined by the Product to be due to an empty buffer of content
         * upon buffer resume.
         */
        const val BUFFERING_TIMEOUT_EXPIRED_ROOT_CAUSE_EMPTY_BUFFER = 5286

        /**
         * Use this when the Product failed to start playback within an expected amount of time upon
         * the initiation of playback, and, the actual cause of the delayed start was determined by
         * the Product to be due to a low buffer of content upon player start.
         */
        const val START_TIMEOUT_EXPIRED_ROOT_CAUSE_LOW_BUFFER = 5294

        /**
         * Use this when the Product failed to resume playback within an expected amount of time after
         * the initiation of a seek operation, and, the actual cause of the delayed seek operation was
         * determined by the system to be due to the reality of transitioning between non-contiguous
         * sections of cached content.
         */
        const val SEEK_TIMEOUT_EXPIRED_ROOT_CAUSE_LOW_BUFFER = 5295

        /**
         * Use this when the Product failed to resume playback within an expected amount of time after
         * the initiation of a buffering operation, and, the actual cause of the delayed buffer
         * process operation was determined by the Product to be due to the reality of non-contiguous
         * data resources.
         */
        const val BUFFERING_TIMEOUT_EXPIRED_ROOT_CAUSE_LOW_BUFFER = 5296

        /**
         * Use this when the Product failed to resume playback within an expected amount of time after
         * playback was interrupted due to an audio-track change caused by the user, and, the actual
         * cause of the delayed resume was determined by the Product to be due to a low buffer of
         * content.
         */
        const val AUDIO_SWITCH_TIMEOUT_EXPIRED_ROOT_CAUSE_LOW_BUFFER = 5297

        /**
         * Use this when something unexpected goes wrong within the message loop of the license
         * retrieval process during an encrypted playback. Exceptions that occur within any step other
         * than actual XHR download are not necessarily encompassed or pre-bound for specificity and
         * should therefore fall under this "general" error. The only exception to this is the
         * provisioning step, for which a more specific code is associated below.
         */
        const val UNEXPECTED_MEDIA_DECRYPTION_ERROR = 5300

        /**
         * Use this when the DeviceType or Product being used for playback does not support the
         * fundamentals that are expected from a decryption module, such as receiving input buffers,
         * decrypting them, etc., the UUID is not supported, or the scheme specified in the media does
         * not match the scheme supported by the module.
         *
         * This also encompasses any failed results from MediaDRM calls that are not allowed in
         * getPlayer(), such as MediaDRM.setPropertyString(). Only required results that are expected
         * from using MediaDRM during preparePlayer() fall under this umbrella.
         */
        const val DECRYPTION_INITIALIZATION_FAILED = 5301

        /**
         * Use this when provision resources are needed but cannot be retrieved, or when an exception
         * is caught reading data from or creating a FileInputStream.
         */
        const val DECRYPTION_PROVISIONING_REQUEST_FAILED = 5302

        /**
         * Use this for errors produced by MediaCrypto, MediaCodec, MediaCrypto.requiresSecureDecoder*
         * or from properties set in ExoPlayer's DefaultDrmSessionMananger. These usually produce some
         * sort of IllegalStateException as a result.
         */
        const val DECRYPTION_CONFIGURATION_FAILED = 5303

        /**
         * Use this when the key system names required by the media are not supported by the device,
         * or multi-key encryption is attempted when the device does not support it. In the future,
         * this may also include problems like conflict of resources in the case that secure and clear
         * resources are both needed but the Product can only handle one.
         */
        const val DECRYPTION_CONFIGURATION_IS_NOT_SUPPORTED = 5304

        /**
         * Use this when a network error (device not connected) occurs while retrieving the decryption
         * license.
         */
        const val DEVICE_NETWORK_ERROR_WHILE_RETRIEVING_DECRYPTION_LICENSE = 5305

        /**
         * Use this for any request that times out while attempting to retrieve a decryption license.
         * This may be caused by the Product or the network.
         */
        const val REQUEST_TIMEOUT_WHILE_RETRIEVING_DECRYPTION_LICENSE = 5306

        /**
         * Use this for any headers request that times out while attempting to retrieve a decryption
         * license. This may be caused by the Product or the network.
         */
        const val RESPONSE_HEADERS_TIMEOUT_WHILE_RETRIEVING_DECRYPTION_LICENSE = 5307

        /**
         * Use this for any body request that times out while attempting to retrieve a decryption
         * License. This may be caused by the Product or the network.
         */
        const val RESPONSE_BODY_TIMEOUT_WHILE_RETRIEVING_DECRYPTION_LICENSE = 5308

        /**
         * Use this when the Product cancels a network request and does not fault the request itself,
         * while attempting to retrieve a decryption license.
         */
        const val UNEXPECTED_REQUEST_ABORT_WHILE_RETRIEVING_DECRYPTION_LICENSE = 5309

        /**
         * Use this when the platform received a 5xx response while attempting to retrieve a decryption
         * license.
         */
        const val UNEXPECTED_NETWORK_SERVER_ERROR_WHILE_RETRIEVING_DECRYPTION_LICENSE = 5310

        /**
         * Use this when the platform received a 404 response. Typically this indicates that the
         * resource has moved to a new location. The app must re-request the resource and play once
         * the unique location is provided.
         */
        const val UNEXPECTED_NETWORK_RESOURCE_NOT_FOUND_ERROR_WHILE_RETRIEVING_DECRYPTION_LICENSE =
            5311

        /**
         * Use this when the Product rejects the network resource due to lack of authentication of the
         * user who is trying to use the resource, also known as an experience-defined Session Denial
         * cause, while attempting to retrieve a decryption license.
         */
        const val UNEXPECTED_NETWORK_AUTHENTICATION_ERROR_WHILE_RETRIEVING_DECRYPTION_LICENSE = 5312

        /**
         * Use this for any other network response code other than a 2xx level response while attempting
         * to retrieve a decryption license.
         */
        const val UNEXPECTED_NETWORK_RESPONSE_CODE_WHILE_RETRIEVING_DECRYPTION_LICENSE = 5313

        /**
         * Use this when the crypto module on the device encounters an error when processing the
         * decryption-necessary network response to the license request.
         */
        const val CONTENT_DECRYPTION_MODULE_FAILURE = 5314

        /**
         * Use this when the decrypted output of media is invalid. This uses
         * [MediaDrm.EVENT_VENDOR_DEFINED] as a trigger.
         */
        const val DECRYPTED_OUTPUT_ERROR = 5315

        /**
         * Use this when Java's [MediaDrm.provideProvisionResponse] throws an IllegalStateException or
         * IllegalArgumentException, or similar behavior exhibited from the provisioning process.
         */
        const val DECRYPTION_CERTIFICATE_ERROR = 5316

        /**
         * Use this when errors relating to master key loading, provision operation, session creation,
         * etc. occur. This occurs during the prepare() phase of a
         * [com.fentatia.player.exo.DrmSessionModule]'s lifecycle when either instantiating or utilizing
         * a [MediaDrm] object for a given Uri in preparePlayer(). This code is not specific to
         * MediaDRM operations or states encountered during getPlayer().
         */
        const val DECRYPTION_MODULE_INITIALIZATION_FAILED = 5317

        /**
         * Use this when the key server has determined that the device is not allowed to play the media
         * due to reasons outside of device certificate revocation. This uses
         * [WidevineKeySourceError.DEVICE_BLACKLISTED] as a trigger. The Product adopter will have to
         * ensure an equivalent.
         */
        const val REQUESTER_BLACKLISTED_BY_LICENSE_SERVER = 5318

        /**
         * Use this when the license server has determined that the device is not allowed to process the
         * license request or play back the media at its desired definition (HD or UHD for example),
         * but is allowed to play back at a lower definition. This uses
         * [WidevineKeySourceError.SERVER_CONSIDERS_CLIENT_DEFINITION_TOO_HIGH] as a trigger.
         */
        const val REQUESTER_DOWNGRADED_BY_LICENSE_SERVER = 5319

        /**
         * Use this when neither the device nor the Product in use supports the security level required
         * by the license server to send license keys. This uses [Status.BAD_HDCP_STATUS],
         * [Status.ERROR_HARDWARE_IN_USE], and [WidevineKeySourceError.HDCP_REQUIRED] as triggers. The
         * Product adopter will have to ensure an equivalent.
         */
        const val INSUFFICIENT_SECURITY_LEVEL = 5320

        /**
         * Use this when the user account profile is configured with the parental controls enabled and
         * the media content is determined to be at a rating level higher than the limit set by the
         * user.
         */
        const val PARENTAL_CONTROLS_RESTRICTED_LICENSE_FAILURE = 5321

        /**
         * Use this when something in the _Client Application_ context unexpectedly fails, such as:
         *
         * - An exception when using methods on [BTMPPlayer] to trigger player activity from within a
         *   Player Event handler that originates from the `:player` layer.
         * - An exception when working with the View used for video output from BTMP core.
         *
         * The method of communication between `:player` and the Client Application is replaceable and
         * customizable according to Adopter needs. A Client Application-side failure to implement
         * the receipt of or mandated action against a message from BTMP Core constitutes a violation
         * of product requirements and must be reported. Use this code to indicate such a failure.
         *
         * Also use this for all core or system-level exceptions that were not caught by any more
         * accurate messages.
         */
        const val UNEXPECTED_EXCEPTION_IN_A_CLIENT_APPLICATION_EVENT_HANDLER = 5900

        /**
         * Use this when there was no cause found for the uncaught exception. Remote support from BTMP
         * may be necessary to assist in the recovery of and determination of options for proceeding
         * after the cause was not able to be determined.
         */
        const val UNEXPECTED_EXCEPTION_WITH_NO_KNOWN_CAUSE = 5901

        /**
         * Use this status code when a [BTMPPlaybackSession] is prepared, and during BTMP core the
         * system code experienced an unhandleable error related to setup functions of the [LoopActor]
         * when initializing a [BTMPPlayback] or [BTMPPlayer].
         *
         * You should not receive this due to its unique purpose to BTMP core.
         */
        const val A_FEATURE_HAS_BEEN_REQUESTED_BUT_IS_NOT_AVAILABLE = 5903

        /**
         * Use this when instantiating the master playlist for behavior starting at the [LoopActor]
         * and occurring during BTMP core or during the player engine handling the player start.
         */
        const val THE_MASTER_PLAYLIST_COULD_NOT_BE_INTERPRETED = 5904

        /**
         * Use this when instantiating any child playlist OR the master playlist for behavior starting
         * at the [LoopActor] and occurring during BTMP core or during the player engine handling the
         * player start.
         */
        const val A_MEDIA_PLAYLIST_COULD_NOT_BE_INTERPRETED = 5905

        /**
         * Use this when the exception is based in core implementation rather than the Client
         * Application when trying to resolve an audio track change during a handled interval that
         * will notify the Client Application simultaneously.
         */
        const val UNEXPECTED_EXCEPTION_DURING_AN_AUDIO_TRACK_CHANGE = 5940

        /**
         * Use this when the exception is based in core implementation rather than the Client
         * Application when trying to resolve a subtitle track process in an expected state.
         */
        const val UNEXPECTED_EXCEPTION_DURING_SUBTITLE_PROCESSING = 5950

        /**
         * Use this when the exception is based in core implementation rather than the Client
         * Application and relates to seek functionality.
         */
        const val UNEXPECTED_EXCEPTION_DURING_A_SEEK_OPERATION = 5951

        /**
         * Use this reference the code for any unexpected exception during BTMP core and the player
         * engine starting playback via [BTMPPlayer].
         */
        const val UNEXPECTED_EXCEPTION_WHILE_STARTING_THE_PLAYER = 5952

        /**
         * Use this reference the code for any unexpected exception during BTMP core and the player
         * engine stopping playback via [BTMPPlayer].
         */
        const val UNEXPECTED_EXCEPTION_WHILE_STOPPING_THE_PLAYER = 5953

        /**
         * Use this when the exception is based in core implementation rather than the Client
         * Application when buffering or rebuffering near a target position point during SSAI.
         */
        const val UNEXPECTED_EXCEPTION_WHILE_BUFFERING_CONTENT = 5954

        /**
         * Use this when the exception is based in core implementation rather than the Client
         * Application during the process where the engine informs BTMP core that downloading has
         * started or stopped.
         */
        const val UNEXPECTED_EXCEPTION_WHILE_DOWNLOADING_CONTENT = 5955

        /**
         * Error code to Message
         */
        val errorCodeMap = mapOf(
            DEVICE_NETWORK_ERROR to
                "Device network error",
            REQUEST_TIMEOUT to
                "Request timeout",
            RESPONSE_HEADERS_TIMEOUT to
                "Response headers timeout",
            RESPONSE_BODY_TIMEOUT to
                "Response body timeout",
            UNEXPECTED_REQUEST_ABORT to
                "Unexpected request abort",
            UNEXPECTED_NETWORK_SERVER_ERROR to
                "Unexpected network server error",
            UNEXPECTED_NETWORK_RESOURCE_NOT_FOUND_ERROR to
                "Unexpected network resource not found error",
            UNEXPECTED_NETWORK_AUTHENTICATION_ERROR to
                "Unexpected network authentication error",
            UNEXPECTED_NETWORK_RESPONSE_CODE to
                "Unexpected network response code",
            VIDEO_BUFFERING_TIMEOUT to
                "Video Buffering Timeout",
            THE_CONTENT_ENCODING_CANNOT_BE_DECODED_ON_THIS_DEVICE to
                "The content encoding cannot be decoded on this device",
            THERE_WAS_A_PROBLEM_WHILE_DECODING_AND_RENDERING_VIDEO_CONTENT to
                "There was a problem while decoding and rendering video content",
            THERE_WAS_A_PROBLEM_WHILE_DECODING_AND_RENDERING_AUDIO_CONTENT to
                "There was a problem while decoding and rendering audio content",
            THERE_WAS_A_PROBLEM_WHILE_BUFFERING_CONTENT to
                "There was a problem while buffering content",
            START_TIMEOUT_EXPIRED_ROOT_CAUSE_UNKNOWN to
                "Start timeout expired; root cause unknown",
            SEEK_TIMEOUT_EXPIRED_ROOT_CAUSE_UNKNOWN to
                "Seek timeout expired; root cause unknown",
            BUFFERING_TIMEOUT_EXPIRED_ROOT_CAUSE_UNKNOWN to
                "Buffering timeout expired; root cause unknown",
            AUDIO_SWITCH_TIMEOUT_EXPIRED_ROOT_CAUSE_UNKNOWN to
                "Audio switch timeout expired; root cause unknown",
            MEDIA_STARTED_BUT_NO_PLAYBACK_OCCURRED to
                "Media started but no playback occurred",
            START_TIMEOUT_EXPIRED_ROOT_CAUSE_EMPTY_BUFFER to
                "Start timeout expired; root cause empty buffer",
            SEEK_TIMEOUT_EXPIRED_ROOT_CAUSE_EMPTY_BUFFER to
                "Seek timeout expired; root cause empty buffer",
            BUFFERING_TIMEOUT_EXPIRED_ROOT_CAUSE_EMPTY_BUFFER to
                "Buffering timeout expired; root cause empty buffer",
            START_TIMEOUT_EXPIRED_ROOT_CAUSE_LOW_BUFFER to
                "Start timeout expired; root cause low buffer",
            SEEK_TIMEOUT_EXPIRED_ROOT_CAUSE_LOW_BUFFER to
                "Seek timeout expired; root cause low buffer",
            BUFFERING_TIMEOUT_EXPIRED_ROOT_CAUSE_LOW_BUFFER to
                "Buffering timeout expired; root cause low buffer",
            AUDIO_SWITCH_TIMEOUT_EXPIRED_ROOT_CAUSE_LOW_BUFFER to
                "Audio switch timeout expired; root cause low buffer",
            UNEXPECTED_MEDIA_DECRYPTION_ERROR to
                "Unexpected media decryption error",
            DECRYPTION_INITIALIZATION_FAILED to
                "Decryption initialization failed",
            DECRYPTION_PROVISIONING_REQUEST_FAILED to
                "Decryption provisioning request failed",
            DECRYPTION_CONFIGURATION_FAILED to
                "Decryption configuration failed",
            DECRYPTION_CONFIGURATION_IS_NOT_SUPPORTED to
                "Decryption configuration is not supported",
            DEVICE_NETWORK_ERROR_WHILE_RETRIEVING_DECRYPTION_LICENSE to
                "Device network error while retrieving decryption license",
            REQUEST_TIMEOUT_WHILE_RETRIEVING_DECRYPTION_LICENSE to
                "Request timeout while retrieving decryption license",
            RESPONSE_HEADERS_TIMEOUT_WHILE_RETRIEVING_DECRYPTION_LICENSE to
                "Response headers timeout while retrieving decryption license",
            RESPONSE_BODY_TIMEOUT_WHILE_RETRIEVING_DECRYPTION_LICENSE to
                "Response body timeout while retrieving decryption license",
            UNEXPECTED_REQUEST_ABORT_WHILE_RETRIEVING_DECRYPTION_LICENSE to
                "Unexpected request abort while retrieving decryption license",
            UNEXPECTED_NETWORK_SERVER_ERROR_WHILE_RETRIEVING_DECRYPTION_LICENSE to
                "Unexpected network server error while retrieving decryption license",
            UNEXPECTED_NETWORK_RESOURCE_NOT_FOUND_ERROR_WHILE_RETRIEVING_DECRYPTION_LICENSE to
                "Unexpected network resource not found error while retrieving decryption license",
            UNEXPECTED_NETWORK_AUTHENTICATION_ERROR_WHILE_RETRIEVING_DECRYPTION_LICENSE to
                "Unexpected network authentication error while retrieving decryption license",
            UNEXPECTED_NETWORK_RESPONSE_CODE_WHILE_RETRIEVING_DECRYPTION_LICENSE to
                "Unexpected network response code while retrieving decryption license",
            CONTENT_DECRYPTION_MODULE_FAILURE to
                "Content decryption module failure",
            DECRYPTED_OUTPUT_ERROR to
                "Decrypted output error",
            DECRYPTION_CERTIFICATE_ERROR to
                "Decryption certificate error",
            DECRYPTION_MODULE_INITIALIZATION_FAILED to
                "Decryption module initialization failed",
            REQUESTER_BLACKLISTED_BY_LICENSE_SERVER to
                "Requester blacklisted by license server",
            REQUESTER_DOWNGRADED_BY_LICENSE_SERVER to
                "Requester downgraded by license server",
            INSUFFICIENT_SECURITY_LEVEL to
                "Insufficient security level",
            PARENTAL_CONTROLS_RESTRICTED_LICENSE_FAILURE to
                "Parental controls restricted license failure",
            UNEXPECTED_EXCEPTION_IN_A_CLIENT_APPLICATION_EVENT_HANDLER to
                "Unexpected exception in a client application event handler",
            UNEXPECTED_EXCEPTION_WITH_NO_KNOWN_CAUSE to
                "Unexpected exception with no known cause",
            A_FEATURE_HAS_BEEN_REQUESTED_BUT_IS_NOT_AVAILABLE to
                "A feature has been requested but is not available",
            THE_MASTER_PLAYLIST_COULD_NOT_BE_INTERPRETED to
                "The master playlist could not be interpreted",
            A_MEDIA_PLAYLIST_COULD_NOT_BE_INTERPRETED to
                "A media playlist could not be interpreted",
            UNEXPECTED_EXCEPTION_DURING_AN_AUDIO_TRACK_CHANGE to
                "Unexpected exception during an audio track change",
            UNEXPECTED_EXCEPTION_DURING_SUBTITLE_PROCESSING to
                "Unexpected exception during subtitle processing",
            UNEXPECTED_EXCEPTION_DURING_A_SEEK_OPERATION to
                "Unexpected exception during a seek operation",
            UNEXPECTED_EXCEPTION_WHILE_STARTING_THE_PLAYER to
                "Unexpected exception while starting the player",
            UNEXPECTED_EXCEPTION_WHILE_STOPPING_THE_PLAYER to
                "Unexpected exception while stopping the player",
            UNEXPECTED_EXCEPTION_WHILE_BUFFERING_CONTENT to
                "Unexpected exception while buffering content",
            UNEXPECTED_EXCEPTION_WHILE_DOWNLOADING_CONTENT to
                "Unexpected exception while downloading content"

        )

        /**
         * Returns null for any code without an entry, such as UNMAPPED_ERROR or a factory code
         * outside this table.
         */
        fun message(errorCode: Int) = errorCodeMap[errorCode]

        /**
         * "\\d*" also matches empty runs, and replacing those with "" changes nothing, so the net
         * effect is to remove every digit.
         */
        val ALL_NUMBERS_PATTERN: Pattern = Pattern.compile("\\d*")
        /**
         * Matching is case sensitive. The comma and the following whitespace are removed along
         * with the id.
         */
        val TRANSACTION_PATTERN: Pattern = Pattern.compile("transactionId=[0-9a-f\\-]{1,36},\\s")
    }
}
