/*
 * Request body for the submitOrder mutation: query text, variables wrapping the order input, and
 * an operation name that defaults to submitOrder.
 */
package com.jalnovo.sdk.orchestration.disney

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.graphql.GraphQlRequest
import com.squareup.moshi.JsonClass

/**
 * GraphQL mutation that submits an order and returns its orderGuid.
 */
@Keep
@JsonClass(generateAdapter = true)
data class SubmitOrderMutationRequest(
  override val query: String,
  override val variables: SubmitOrderMutationRequestVariables,
  override val operationName: String = "submitOrder",
) : GraphQlRequest<SubmitOrderMutationRequestVariables> {
  internal companion object {
    /**
     * ${'$'} puts a literal dollar sign into the raw string, so the GraphQL variable is not read
     * as a Kotlin template.
     */
    private val QUERY: String = """
     mutation submitOrder(${'$'}submitOrder: SubmitOrderInput!) {
       submitOrder(submitOrder: ${'$'}submitOrder) {
         orderGuid
         
       }
     }
     """
  }
}
