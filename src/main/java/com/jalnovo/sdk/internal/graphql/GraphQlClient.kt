package com.jalnovo.sdk.internal.graphql

import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.converters.Converter
import com.jalnovo.sdk.content.GraphQlResponse
import com.jalnovo.sdk.internal.service.ResponseWithRegionAndDate
import com.jalnovo.sdk.internal.service.ServiceTransaction
import java.lang.reflect.Type

/**
 * Runs one GraphQL request against an already resolved link and returns the parsed response with
 * region and server time.
 */
internal interface GraphQlClient {

    @Suppress("LongParameterList")
    fun <RequestVariables, Response> queryBlocking(
        transaction: ServiceTransaction,
        request: GraphQlRequest<RequestVariables>,
        tokenMap: Map<String, String>,
        dustEvent: String,
        type: Type,
        link: Link,
        deserializationConverterOverride: Converter?
    ): ResponseWithRegionAndDate<GraphQlResponse<Response>>
}
