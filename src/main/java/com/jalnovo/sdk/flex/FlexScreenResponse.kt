/*
 * Wraps a Screen payload with its metadata and error, each of which defaults to null.
 */
package com.jalnovo.sdk.flex

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class FlexScreenResponse @JvmOverloads constructor(
    override val data: Screen? = null,
    override val metadata: FlexResponseMetadata? = null,
    override val error: FlexError? = null
) : BaseFlexResponse<Screen>
