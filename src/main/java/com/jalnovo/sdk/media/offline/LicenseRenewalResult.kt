package com.jalnovo.sdk.media.offline

/**
 * Why offline licenses were renewed or released; FatalErrorAll releases all of them after an
 * error no renewal can mend.
 */
enum class LicenseRenewalResult {
    Success,
    FatalError,
    FatalErrorAll
}
