package com.jalnovo.sdk.media

/**
 * Why a playback failed, as the SDK's playback events report it.
 */
enum class PlaybackError {
    drmHdcp,
    drmDecryption,
    drmExpiredLicense,
    drmSecurityLevel,
    drmOther,
    networkFailure,
    serviceError,
    authorizationExpired,
    concurrency,
    pcon,
    blackout,
    notEntitled,
    contentNotAvailable,
    unknown
}
