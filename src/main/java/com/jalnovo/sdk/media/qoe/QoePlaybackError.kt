package com.jalnovo.sdk.media.qoe

/**
 * Error names QoE events carry: the playback errors, plus the service, account, location and ad
 * conditions that stop a playback.
 */
enum class QoePlaybackError {
    adBeaconError,
    adServerError,
    ageNotVerified,
    authenticationExpired,
    authorizationExpired,
    blackout,
    concurrency,
    contentNotAvailable,
    drmDecryption,
    drmExpiredLicense,
    drmHdcp,
    drmOther,
    drmSecurityLevel,
    locationAcquisitionError,
    locationNotAllowed,
    loginRequired,
    mediaNotAllowed,
    networkFailure,
    notEntitled,
    parentalControlsRestricted,
    pcon,
    pinExpired,
    profileMissing,
    profilePersonalInfoMissing,
    profilePinMissing,
    requestBlocked,
    requestTemporarilyBlocked,
    serviceError,
    temporarilyThrottled,
    temporarilyUnavailable,
    unexpectedError,
    unknown,
    upgradeRequired
}
