package com.jalnovo.sdk.media.qoe

/**
 * none also stands for the ADPARTNER strategy; see toAdInsertionType.
 */
enum class AdInsertionType {
    ssai,
    sgai,
    none,
}
