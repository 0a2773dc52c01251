package com.jalnovo.sdk.session

/**
 * Constants keep lowercase names, so name() returns lowercase text.
 */
enum class AgeVerificationFlowType {
    redeem,
    request
}
