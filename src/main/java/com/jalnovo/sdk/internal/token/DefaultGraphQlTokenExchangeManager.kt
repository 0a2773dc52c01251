/*
 * Exchanges an ID token for an access token through one blocking GraphQL query. The request's
 * operation name is first recorded on the transaction's edge log. The query is then sent with the
 * given token map, tagged with the TOKEN_EXCHANGE telemetry event, and targets
 * services.orchestration.query. It returns the parsed wrapper result together with region and
 * date.
 */
package com.jalnovo.sdk.internal.token

import com.jalnovo.sdk.content.GraphQlResponse
import com.jalnovo.sdk.internal.configuration.TOKEN_EXCHANGE
import com.jalnovo.sdk.internal.graphql.GraphQlManagerBlocking
import com.jalnovo.sdk.internal.service.ResponseWithRegionAndDate
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.dust.Dust

internal class DefaultGraphQlTokenExchangeManager(private val graphQlManagerBlocking: GraphQlManagerBlocking) : GraphQlTokenExchangeManager {
    override fun exchangeIDTokenForAccessToken(
        transaction: ServiceTransaction,
        tokenMap: Map<String, String>,
        idToken: String
    ): ResponseWithRegionAndDate<GraphQlResponse<ExchangeIDTokenForAccessTokenResultWrapper>> {
        val request: ExchangeIDTokenForAccessTokenRequest =
            ExchangeIDTokenForAccessTokenRequest.init(
                ExchangeIDTokenForAccessTokenInput(idToken, null),
            )
        // Set before querying so the logged service interaction carries this request's operation
        // name.
        transaction.edgeLogTransaction.serviceInteractionBuilder.configurationOperationName(request.operationName)
        return graphQlManagerBlocking.queryBlocking(
            transaction,
            request,
            tokenMap,
            Dust.Events.TOKEN_EXCHANGE,
            ExchangeIDTokenForAccessTokenResultWrapper::class.java
        ) { services ->
            services.orchestration.query
        }
    }
}
