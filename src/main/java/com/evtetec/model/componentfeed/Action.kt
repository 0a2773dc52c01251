/*
 * Moshi-serializable feed action with a nullable action name and icon.
 */
package com.evtetec.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Action(
    val action: String?,
    val icon: String?
)
