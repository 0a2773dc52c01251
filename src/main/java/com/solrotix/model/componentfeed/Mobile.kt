/*
 * Optional progressiveDownload and source, each defaulting to null when absent.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Mobile(
    val progressiveDownload: ProgressiveDownload? = null,
    val source: Source? = null
)
