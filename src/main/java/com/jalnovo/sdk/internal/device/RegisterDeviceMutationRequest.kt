/*
 * Wraps a RegisterDeviceInput in a GraphQL request body whose query is a fixed registerDevice
 * mutation. init pairs QUERY with the variables object, which carries the input under the variable
 * name that the mutation declares.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.graphql.GraphQlRequest
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RegisterDeviceMutationRequest(
    override val query: String,
    override val variables: RegisterDeviceMutationRequestVariables,
    override val operationName: String = "registerDevice"
) : GraphQlRequest<RegisterDeviceMutationRequestVariables> {
    companion object {
        /**
         * ${'$'} produces a literal dollar sign, so $registerDevice stays a GraphQL variable
         * instead of becoming a Kotlin string template. The selection requests only __typename.
         */
        private val QUERY = """
     mutation registerDevice(${'$'}registerDevice: RegisterDeviceInput!) {
       registerDevice(registerDevice: ${'$'}registerDevice) {
         __typename
       }
     }
     """

        fun init(registerDevice: RegisterDeviceInput): RegisterDeviceMutationRequest {
            return RegisterDeviceMutationRequest(QUERY, RegisterDeviceMutationRequestVariables(registerDevice))
        }
    }
}
