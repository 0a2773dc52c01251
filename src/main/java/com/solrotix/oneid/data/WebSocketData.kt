/*
 * Open base type holding host, profile ID and topic; LicensePlate extends it.
 */
package com.solrotix.oneid.data

open class WebSocketData(
    val host: String,
    val profileId: Long,
    val topic: String
)
