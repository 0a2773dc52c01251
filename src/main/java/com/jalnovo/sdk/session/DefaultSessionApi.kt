package com.jalnovo.sdk.session

import com.jalnovo.sdk.internal.events.RawEmitter
import io.reactivex.Completable

/**
 * The session API of a running session. Its emitters are the ones the SDK's internals emit on;
 * [reauthorize] runs the session's re-authorisation each time it is subscribed to.
 */
internal class DefaultSessionApi(
    private val reauthorizer: () -> Completable
) : SessionApi {
    override val onSessionChanged = RawEmitter<SessionChangedEvent>()

    override val onFeatureFlagsChanged = RawEmitter<FeatureFlagsChangedEvent>()

    override val onOffDeviceTokenRefreshed = RawEmitter<OffDeviceTokenRefreshedEvent>()

    override val onAgeVerificationChanged = RawEmitter<AgeVerificationChangedEvent>()

    override fun reauthorize(): Completable = Completable.defer { reauthorizer() }
}
