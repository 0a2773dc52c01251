/*
 * Moshi model whose properties are all nullable vars, so absent JSON keys become null and values
 * stay mutable after parsing.
 */
package com.solrotix.account

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Client (
    var id: Int?,
    var abbreviation: String?,
    var partner: String?,
    var platform: String?,
    var defaultPlaybackScenario: String?,
    var enableFreeWheel: String?,
    var useAuthorizationCookie: Boolean?,
    var requiresAuthorization: Boolean?,
    var providers: List<ProviderInfo>?
)
