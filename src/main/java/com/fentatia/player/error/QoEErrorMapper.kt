/*
 * Translates player failures into the enumerations used by session, ad and QoE reporting, and
 * builds message strings for them. Any Throwable is first turned into a BTMPException by the
 * supplied mapper. getSessionPlaybackError then classifies it, and the ad and QoE mappings rename
 * that result to same-named constants, falling back to unknown. The DRM check is passed in as a
 * function, so this class does not decide what counts as a DRM session failure.
 */
package com.fentatia.player.error

import com.fentatia.player.delegates.buffer.ExcessiveBufferingException
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPlaybackError
import com.jalnovo.sdk.media.PlaybackError
import com.jalnovo.sdk.media.qoe.QoePlaybackError
import java.io.IOException

/**
 * isDrmSessionException is consulted before any cause-chain check, so its answer overrides every
 * other classification.
 */
class QoEErrorMapper(
        private val btmpErrorMapper: BTMPErrorMapper,
        private val isDrmSessionException: (BTMPException) -> Boolean) {

    /**
     * Yields only drmOther, drmHdcp, networkFailure or unknown, in that priority: an exception
     * that is both a DRM session failure and an IOException reports drmOther.
     */
    fun getSessionPlaybackError(ex: BTMPException): PlaybackError {
        return when {
            isDrmSessionException(ex) -> PlaybackError.drmOther
            ex.containsError(HDMIDisconnectedException::class.java) -> PlaybackError.drmHdcp
            // Any IOException subclass in the chain, HTTP data source errors included, counts as a
            // network failure.
            ex.containsError(IOException::class.java) || ex.containsError(ExcessiveBufferingException::class.java) -> PlaybackError.networkFailure
            else -> PlaybackError.unknown
        }
    }

    fun getAdPlaybackError(ex: BTMPException): AdPlaybackError {
        // Each PlaybackError maps to the AdPlaybackError of the same name; values without a branch
        // here become unknown.
        return when (getSessionPlaybackError(ex)) {
            PlaybackError.drmHdcp -> AdPlaybackError.drmHdcp
            PlaybackError.drmDecryption -> AdPlaybackError.drmDecryption
            PlaybackError.drmExpiredLicense -> AdPlaybackError.drmExpiredLicense
            PlaybackError.drmSecurityLevel -> AdPlaybackError.drmSecurityLevel
            PlaybackError.drmOther -> AdPlaybackError.drmOther
            PlaybackError.networkFailure -> AdPlaybackError.networkFailure
            PlaybackError.serviceError -> AdPlaybackError.serviceError
            PlaybackError.authorizationExpired -> AdPlaybackError.authorizationExpired
            PlaybackError.concurrency -> AdPlaybackError.concurrency
            PlaybackError.pcon -> AdPlaybackError.pcon
            PlaybackError.blackout -> AdPlaybackError.blackout
            PlaybackError.notEntitled -> AdPlaybackError.notEntitled
            PlaybackError.contentNotAvailable -> AdPlaybackError.contentNotAvailable
            else -> AdPlaybackError.unknown
        }
    }

    fun getBTMPException(exception: Exception): BTMPException {
        // Delegates entirely to the mapper; none of this class's own classification is applied.
        return btmpErrorMapper.toBTMPException(exception)
    }

    private fun getPlaybackError(ex: BTMPException): QoePlaybackError {
        // Reached through the public Throwable overload, which converts first; this applies the
        // same renaming as the ad mapping, but targets QoePlaybackError.
        return when (getSessionPlaybackError(ex)) {
            PlaybackError.drmHdcp -> QoePlaybackError.drmHdcp
            PlaybackError.drmDecryption -> QoePlaybackError.drmDecryption
            PlaybackError.drmExpiredLicense -> QoePlaybackError.drmExpiredLicense
            PlaybackError.drmSecurityLevel -> QoePlaybackError.drmSecurityLevel
            PlaybackError.drmOther -> QoePlaybackError.drmOther
            PlaybackError.networkFailure -> QoePlaybackError.networkFailure
            PlaybackError.serviceError -> QoePlaybackError.serviceError
            PlaybackError.authorizationExpired -> QoePlaybackError.authorizationExpired
            PlaybackError.concurrency -> QoePlaybackError.concurrency
            PlaybackError.pcon -> QoePlaybackError.pcon
            PlaybackError.blackout -> QoePlaybackError.blackout
            PlaybackError.notEntitled -> QoePlaybackError.notEntitled
            PlaybackError.contentNotAvailable -> QoePlaybackError.contentNotAvailable
            else -> QoePlaybackError.unknown
        }
    }

    fun mapAdError(adPlaybackError: AdPlaybackError): QoePlaybackError {
        // Covers the wider ad error set, including ad beacon and ad server errors, each mapped to
        // the QoE value of the same name; anything else becomes unknown.
        return when (adPlaybackError) {
            AdPlaybackError.drmHdcp -> QoePlaybackError.drmHdcp
            AdPlaybackError.drmDecryption -> QoePlaybackError.drmDecryption
            AdPlaybackError.drmExpiredLicense -> QoePlaybackError.drmExpiredLicense
            AdPlaybackError.drmSecurityLevel -> QoePlaybackError.drmSecurityLevel
            AdPlaybackError.drmOther -> QoePlaybackError.drmOther
            AdPlaybackError.networkFailure -> QoePlaybackError.networkFailure
            AdPlaybackError.serviceError -> QoePlaybackError.serviceError
            AdPlaybackError.authorizationExpired -> QoePlaybackError.authorizationExpired
            AdPlaybackError.concurrency -> QoePlaybackError.concurrency
            AdPlaybackError.pcon -> QoePlaybackError.pcon
            AdPlaybackError.blackout -> QoePlaybackError.blackout
            AdPlaybackError.notEntitled -> QoePlaybackError.notEntitled
            AdPlaybackError.contentNotAvailable -> QoePlaybackError.contentNotAvailable
            AdPlaybackError.ageNotVerified -> QoePlaybackError.ageNotVerified
            AdPlaybackError.authenticationExpired -> QoePlaybackError.authenticationExpired
            AdPlaybackError.locationAcquisitionError -> QoePlaybackError.locationAcquisitionError
            AdPlaybackError.locationNotAllowed -> QoePlaybackError.locationNotAllowed
            AdPlaybackError.loginRequired -> QoePlaybackError.loginRequired
            AdPlaybackError.mediaNotAllowed -> QoePlaybackError.mediaNotAllowed
            AdPlaybackError.parentalControlsRestricted -> QoePlaybackError.parentalControlsRestricted
            AdPlaybackError.pinExpired -> QoePlaybackError.pinExpired
            AdPlaybackError.profileMissing -> QoePlaybackError.profileMissing
            AdPlaybackError.profilePinMissing -> QoePlaybackError.profilePinMissing
            AdPlaybackError.profilePersonalInfoMissing -> QoePlaybackError.profilePersonalInfoMissing
            AdPlaybackError.requestBlocked -> QoePlaybackError.requestBlocked
            AdPlaybackError.requestTemporarilyBlocked -> QoePlaybackError.requestTemporarilyBlocked
            AdPlaybackError.temporarilyThrottled -> QoePlaybackError.temporarilyThrottled
            AdPlaybackError.temporarilyUnavailable -> QoePlaybackError.temporarilyUnavailable
            AdPlaybackError.unexpectedError -> QoePlaybackError.unexpectedError
            AdPlaybackError.upgradeRequired -> QoePlaybackError.upgradeRequired
            AdPlaybackError.adBeaconError -> QoePlaybackError.adBeaconError
            AdPlaybackError.adServerError -> QoePlaybackError.adServerError
            else -> QoePlaybackError.unknown
        }
    }

    /**
     * Every throwable, even one that is already a BTMPException, goes through the mapper before
     * classification.
     */
    fun getPlaybackError(throwable: Throwable): QoePlaybackError = getPlaybackError(btmpErrorMapper.toBTMPException(throwable))

    fun getFormattedMessageForNonFatal(throwable: Throwable) =
            if (throwable is GeneralRetryException) {
                btmpErrorMapper.toBTMPException(throwable).formattedMessage
            } else {
                throwable.message
            }

    fun getFormattedMessage(throwable: Throwable) =
            if(throwable is BTMPException) {
                throwable.formattedMessage
            } else {
                btmpErrorMapper.toBTMPException(throwable).formattedMessage
            }
}
