/*
 * Holds three string identifiers with fixed defaults, and Moshi generates its JSON adapter.
 */
package com.jalnovo.mel.pcs.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PcsMetadata(
    val targetObjectId: String = "00000000-0000-0000-0000-000000000000",
    val documentId: String = "00000000-0000-0000-0000-000000000000",
    val documentVersion: String = "v0"
)
