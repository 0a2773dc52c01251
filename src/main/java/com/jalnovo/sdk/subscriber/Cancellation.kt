/*
 * Holds one optional cancellation type, which may be null.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Cancellation(
        val cancellationType: CancellationType?

)
