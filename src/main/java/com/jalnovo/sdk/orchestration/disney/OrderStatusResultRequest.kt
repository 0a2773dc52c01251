/*
 * Carries a GraphQL request body: the query text, variables holding the order GUID, and an
 * operation name that defaults to orderStatus, all serialized by the generated Moshi adapter.
 */
package com.jalnovo.sdk.orchestration.disney

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.graphql.GraphQlRequest
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class OrderStatusResultRequest(

    override val query: String,
    override val variables: OrderStatusResultRequestVariables,
    override val operationName: String = "orderStatus") : GraphQlRequest<OrderStatusResultRequestVariables> {

    companion object {
        /**
         * Requests only the status field of one order; the escaped dollar signs keep $orderGuid as
         * literal GraphQL variable syntax rather than Kotlin interpolation.
         */
        const val QUERY = "\n" +
                "    query orderStatus(\$orderGuid: String!) {\n" +
                "      orderStatus(orderGuid: \$orderGuid) {\n" +
                "        status\n" +
                "       }\n" +
                "     }\n" +
                "  "
    }
}
