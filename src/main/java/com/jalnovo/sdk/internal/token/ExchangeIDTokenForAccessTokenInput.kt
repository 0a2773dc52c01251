/*
 * Holds an ID token and optional metadata for exchange, kept through code shrinking and serialized
 * by a generated Moshi adapter.
 */
package com.jalnovo.sdk.internal.token

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.graphql.MetadataInput
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ExchangeIDTokenForAccessTokenInput(val idToken: String,
                                              val metadataInput: MetadataInput?)
