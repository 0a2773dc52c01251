package com.jalnovo.sdk.session

import io.reactivex.Completable

/**
 * Session events an app can listen to, and re-authorisation of the session.
 */
interface SessionApi {
    /** The cached session changed (or was cleared). */
    val onSessionChanged: EventEmitter<SessionChangedEvent>

    /** A session update brought feature flags. */
    val onFeatureFlagsChanged: EventEmitter<FeatureFlagsChangedEvent>

    /** A login from another device was exchanged onto this one, or failed to be. */
    val onOffDeviceTokenRefreshed: EventEmitter<OffDeviceTokenRefreshedEvent>

    /** An age verification started elsewhere completed or failed. */
    val onAgeVerificationChanged: EventEmitter<AgeVerificationChangedEvent>

    /** Gets a new access token for the current grant, so changed account rights take effect. */
    fun reauthorize(): Completable
}
