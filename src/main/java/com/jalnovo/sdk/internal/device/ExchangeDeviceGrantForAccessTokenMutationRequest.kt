/*
 * Builds the GraphQL request for the exchangeDeviceGrantForAccessToken mutation by pairing a fixed
 * query text with variables that wrap the input. The operation name defaults to the mutation's
 * name.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.graphql.GraphQlRequest
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
@Suppress("ClassName", "PropertyName")
internal data class ExchangeDeviceGrantForAccessTokenMutationRequest(
  override val query: String,
  override val variables: ExchangeDeviceGrantForAccessTokenMutationRequestVariables,
  override val operationName: String = "exchangeDeviceGrantForAccessToken",
) : GraphQlRequest<ExchangeDeviceGrantForAccessTokenMutationRequestVariables> {

  companion object {
    /**
     * ${"$"} puts a literal dollar sign into the raw string, so the GraphQL variable is not read
     * as a Kotlin string template.
     */
    private const val QUERY =
        """
     mutation exchangeDeviceGrantForAccessToken(${"$"}exchangeDeviceGrantForAccessToken: ExchangeDeviceGrantForAccessTokenInput!) {
       exchangeDeviceGrantForAccessToken(exchangeDeviceGrantForAccessToken: ${"$"}exchangeDeviceGrantForAccessToken) {
         accepted
         
       }
     }
     """

    /**
     * Callers supply only the input, and the query and default operation name are filled in here.
     */
    fun init(exchangeDeviceGrantForAccessToken: ExchangeDeviceGrantForAccessTokenInput) = ExchangeDeviceGrantForAccessTokenMutationRequest(
        query = QUERY,
        variables = ExchangeDeviceGrantForAccessTokenMutationRequestVariables(exchangeDeviceGrantForAccessToken))
  }
}
