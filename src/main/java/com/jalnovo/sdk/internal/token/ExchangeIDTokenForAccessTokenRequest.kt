/*
 * Builds the GraphQL request body for the exchangeIDTokenForAccessToken mutation. init wraps an
 * input in the variables object and pairs it with a fixed query text, and operationName defaults
 * to the mutation's own name.
 */
package com.jalnovo.sdk.internal.token

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.graphql.GraphQlRequest
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ExchangeIDTokenForAccessTokenRequest(
        override val query: String,
        override val variables: ExchangeIDTokenForAccessTokenRequestVariables,
        override val operationName: String = "exchangeIDTokenForAccessToken"
) : GraphQlRequest<ExchangeIDTokenForAccessTokenRequestVariables> {
    companion object {
        fun init(input: ExchangeIDTokenForAccessTokenInput) =
            ExchangeIDTokenForAccessTokenRequest(
                query = QUERY,
                variables = ExchangeIDTokenForAccessTokenRequestVariables(input = input)
            )
        /**
         * The mutation declares $input as a non-null ExchangeIDTokenForAccessTokenInput and
         * selects only activeSession.sessionId from the result.
         */
        private const val QUERY = "mutation exchangeIDTokenForAccessToken(\$input: ExchangeIDTokenForAccessTokenInput!) {"+
                "\n    exchangeIDTokenForAccessToken(input: \$input) {"+
                "\n        activeSession {"+
                "\n            sessionId"+
                "\n        }"+
                "\n    }"+
                "\n}"
    }
}
