/*
 * Holds the mutation's reply, mapping the GraphQL __typename field, the only field the query
 * selects, to typename.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class RegisterDeviceResult(@Json(name = "__typename") val typename: String)
