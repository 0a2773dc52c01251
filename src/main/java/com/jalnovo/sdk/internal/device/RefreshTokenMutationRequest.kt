/*
 * Builds the GraphQL request body for the refreshToken mutation. The mutation sends a
 * RefreshTokenInput and asks only for the active session's sessionId.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep

import com.jalnovo.sdk.internal.graphql.GraphQlRequest
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RefreshTokenMutationRequest(
        override val query: String,
        override val variables: RefreshTokenMutationRequestVariables,
        override val operationName: String = "refreshToken"
) : GraphQlRequest<RefreshTokenMutationRequestVariables> {

    companion object {
        private const val QUERY: String = """
     mutation refreshToken(${'$'}refreshToken: RefreshTokenInput!) {
       refreshToken(refreshToken: ${'$'}refreshToken) {
         activeSession {
           sessionId
         }
       }
     }
     """

        /**
         * Uses the fixed query text and leaves operationName at its default, refreshToken, which
         * matches the operation name declared in QUERY.
         */
        fun init(refreshToken: RefreshTokenInput): RefreshTokenMutationRequest {
            return RefreshTokenMutationRequest(
                    query = QUERY,
                    variables = RefreshTokenMutationRequestVariables(
                            refreshToken
                    )
            )
        }
    }
}
