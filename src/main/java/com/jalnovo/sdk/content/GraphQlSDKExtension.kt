/*
 * SDK data returned under the response's extensions: an optional token, grant, session and a
 * free-form feature flag map.
 */
package com.jalnovo.sdk.content

import androidx.annotation.Keep
import com.jalnovo.sdk.orchestration.common.Session
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class GraphQlSDKExtension(
    val token: GraphQlToken?,
    val grant: GraphQlGrant?,
    val session: Session?,
    val featureFlags: Map<String, Any>?,
)
