package com.jalnovo.sdk.media

/**
 * The HDCP protection the display link offers.
 */
enum class HdcpSecurityLevel {
    none,
    basic,
    enhanced,
    unknown
}
