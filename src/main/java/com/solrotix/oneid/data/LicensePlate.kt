/*
 * Carries a code; host, profile ID and topic go to WebSocketData's constructor.
 */
package com.solrotix.oneid.data

class LicensePlate(
    val code: String,
    fastCastHost: String,
    fastCastProfileId: Long,
    fastCastTopic: String
) : WebSocketData(fastCastHost, fastCastProfileId, fastCastTopic)
