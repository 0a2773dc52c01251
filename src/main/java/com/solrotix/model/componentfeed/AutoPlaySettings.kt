/*
 * Holds four optional auto-play settings, each nullable and with no default.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoPlaySettings(
    val automationIdentifier: String?,
    val isDefault: Boolean?,
    val label: String?,
    val type: String?
)
