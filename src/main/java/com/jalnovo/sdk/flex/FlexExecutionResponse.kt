/*
 * Wraps an execution result with its metadata and error, each of which may be absent.
 */
package com.jalnovo.sdk.flex

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class FlexExecutionResponse @JvmOverloads constructor(
    override val data: ExecutionResponse? = null,
    override val metadata: FlexResponseMetadata? = null,
    override val error: FlexError? = null
) : BaseFlexResponse<ExecutionResponse>
