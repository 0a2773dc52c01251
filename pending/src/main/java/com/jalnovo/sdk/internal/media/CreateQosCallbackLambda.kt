/*
 * Reports QoS for a media fetch as a four-argument callback taking the response, any error, the
 * request and the decoded payload. Playback context, transaction, listener, DRM preference, media
 * config, descriptor and scenario are fixed at construction, so the caller only supplies the
 * per-call results. Nothing is sent for offline playback, when the context is null, or when the
 * context has no playback session id.
 */
package com.jalnovo.sdk.internal.media

import com.jalnovo.sdk.internal.configuration.MediaServiceConfiguration
import com.jalnovo.sdk.internal.media.qos.QOSEventListener
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.PlaybackContext
import java.util.UUID
import okhttp3.Request
import okhttp3.Response

internal class CreateQosCallbackLambda(
    private val playbackContext: PlaybackContext?,
    private val blocking: DefaultOnlineMediaClientBlocking,
    private val transaction: ServiceTransaction,
    private val eventListener: QOSEventListener,
    private val preferredDrm: UUID?,
    private val mediaConfig: MediaServiceConfiguration,
    private val descriptor: MediaDescriptor,
    private val scenario: String?
) : Function4<Response?, Throwable?, Request?, MediaPayload?, Unit> {

    override fun invoke(response: Response?, throwable: Throwable?, request: Request?, payload: MediaPayload?) {
        playbackContext?.let {
            if (it.offline) {
                return
            }
            it.playbackSessionId?.let { sessionId ->
                // QoS reporting must never break playback, so failures are ignored
                try {
                    val qosServerRequest =
                        blocking.createQoSServerRequest(transaction, request, response, throwable, eventListener)
                    // The QoS server request is built first because the playback event needs it;
                    // the playback event is then sent, and the diagnostics log last. A throw at
                    // any step skips the steps after it.
                    blocking.dispatchQoSPlaybackEvent(
                        transaction,
                        it,
                        preferredDrm,
                        qosServerRequest,
                        mediaConfig,
                        descriptor,
                        scenario,
                        payload,
                        throwable
                    )
                    blocking.dispatchDustDiagnosticsLog(transaction, descriptor, sessionId, mediaConfig)
                } catch (t: Throwable) {
                }
            }
        }
    }
}
