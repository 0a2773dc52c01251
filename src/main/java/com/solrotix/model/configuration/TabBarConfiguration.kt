/*
 * Maps the tab bar JSON, reading the tabBar_checkSum and tabBar keys into checkSum and tabs.
 */
package com.solrotix.model.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TabBarConfiguration(
    @Json(name = "tabBar_checkSum") override val checkSum: Int,
    override val currentTrigger: Int,
    @Json(name = "tabBar") val tabs: List<Tab>
) : TriggerControlledConfiguration
