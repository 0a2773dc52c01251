package com.jalvivik.androidmediaplugin.qoe.ads.data

/**
 * Error categories reported for an ad that failed to play. Constant names are the lower camel
 * case values sent in QoE events.
 */
enum class AdPlaybackError {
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
