/*
 * Builds the GraphQL request body for the updateDeviceOperatingSystem mutation: init wraps a
 * caller's UpdateDeviceOperatingSystemInput in the variables object and pairs it with the fixed
 * query text below, and operationName keeps its default.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.graphql.GraphQlRequest
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class UpdateDeviceOperatingSystemMutationRequest (
    override val query: String,
    override val variables: UpdateDeviceOperatingSystemMutationRequestVariables,
    override val operationName: String = "updateDeviceOperatingSystem"

) : GraphQlRequest<UpdateDeviceOperatingSystemMutationRequestVariables> {

    internal companion object {

        /**
         * Each ${'$'} puts a literal dollar sign into the raw string, giving the GraphQL variable
         * $updateDeviceOperatingSystem; only accepted is selected from the response.
         */
        private val QUERY = """
     mutation updateDeviceOperatingSystem(${'$'}updateDeviceOperatingSystem: UpdateDeviceOperatingSystemInput!) {
       updateDeviceOperatingSystem(updateDeviceOperatingSystem: ${'$'}updateDeviceOperatingSystem) {
         accepted
         
       }
     }
     """

        fun init(updateDeviceOperatingSystem: UpdateDeviceOperatingSystemInput) =
            UpdateDeviceOperatingSystemMutationRequest(
                query = QUERY,
                variables = UpdateDeviceOperatingSystemMutationRequestVariables(
                    updateDeviceOperatingSystem = updateDeviceOperatingSystem
                )
            )
    }
}
