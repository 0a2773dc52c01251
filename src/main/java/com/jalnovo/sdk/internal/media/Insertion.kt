/*
 * Ad insertion setting: mode defaults to SSAI, and the ad session and insertion points may be
 * absent.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Insertion @JvmOverloads constructor(val mode: InsertionMode = InsertionMode.SSAI, val adSession: AdSession? = null,
                              val points: List<InsertionPoint>? = null)
