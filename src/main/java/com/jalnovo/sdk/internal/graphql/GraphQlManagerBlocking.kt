/*
 * Declares the blocking GraphQL manager contract: the caller picks a service link from Services
 * and gets back the typed envelope together with its region and date.
 */
package com.jalnovo.sdk.internal.graphql

import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.converters.Converter
import com.jalnovo.sdk.content.GraphQlResponse
import com.jalnovo.sdk.internal.configuration.Services
import com.jalnovo.sdk.internal.service.ResponseWithRegionAndDate
import com.jalnovo.sdk.internal.service.ServiceTransaction
import java.lang.reflect.Type

internal interface GraphQlManagerBlocking {

    /**
     * The converter override and the optional headers both default to null, so callers may leave
     * them out and get no override and no caller-set header values.
     */
    fun <RequestVariables, Response> queryBlocking(
        transaction: ServiceTransaction,
        request: GraphQlRequest<RequestVariables>,
        tokenMap: Map<String, String>,
        dustEvent: String,
        type: Type,
        deserializationConverterOverride: Converter? = null,
        optionalHeaders: Map<String, String>? = null,
        block: (Services) -> Link
    ): ResponseWithRegionAndDate<GraphQlResponse<Response>>
}
