package com.jalnovo.sdk.internal.token

import com.jalnovo.sdk.content.GraphQlResponse
import com.jalnovo.sdk.internal.service.ResponseWithRegionAndDate
import com.jalnovo.sdk.internal.service.ServiceTransaction

/**
 * Exchanges an identity token for an access token through the orchestration GraphQL service.
 */
internal interface GraphQlTokenExchangeManager {
    /**
     * Sends [idToken] with the headers of [tokenMap] and blocks until the service answers; the
     * response keeps the region and date the service reported.
     */
    fun exchangeIDTokenForAccessToken(
        transaction: ServiceTransaction,
        tokenMap: Map<String, String>,
        idToken: String
    ): ResponseWithRegionAndDate<GraphQlResponse<ExchangeIDTokenForAccessTokenResultWrapper>>
}
