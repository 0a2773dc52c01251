/*
 * Holds an apiFramework value, which may be null, and a required companion object.
 */
package com.solrotix.advertising.branelio

import com.squareup.moshi.JsonClass

@JsonClass(
        generateAdapter = true
)
data class BraneLioJsonObject(
        val apiFramework: String?,
        val companion: BraneLioCompanionObject
)
