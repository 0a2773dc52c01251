/*
 * Builds GraphQL mutation requests for device operations and runs each synchronously through
 * GraphQlManagerBlocking, tagged with its Dust event and result wrapper class. Every call passes a
 * one-entry map keyed by a braced placeholder name, either the API key or an access token, and a
 * final lambda picks the operation's result out of the orchestration object. registerDevice and
 * updateDeviceOperatingSystem also record the request's operation name on the transaction's
 * edge-log builder before querying. The grant exchange and token refresh do not record it.
 */
package com.jalnovo.sdk.internal.device

import com.jalnovo.sdk.content.GraphQlResponse
import com.jalnovo.sdk.internal.configuration.BootstrapConfiguration
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.core.Storage
import com.jalnovo.sdk.internal.graphql.GraphQlManagerBlocking
import com.jalnovo.sdk.internal.service.ResponseWithRegionAndDate
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import java.util.Locale

internal class DefaultGraphQlDeviceManager(
    private val storage: Storage,
    private val graphQlManagerBlocking: GraphQlManagerBlocking,
    private val bootstrapConfiguration: BootstrapConfiguration,
    private val configurationProvider: ConfigurationProvider,
) : GraphQlDeviceManager {

    override fun updateDeviceOperatingSystem(
        transaction: ServiceTransaction,
        accessToken: String
    ): ResponseWithRegionAndDate<GraphQlResponse<UpdateDeviceOperatingSystemResultWrapper>>? = if (storage.getExistingDeviceGrant() != null) {
        val deviceAttributes = bootstrapConfiguration.deviceAttributeProvider.deviceAttributes
        with(UpdateDeviceOperatingSystemMutationRequest.init(UpdateDeviceOperatingSystemInput(
            deviceAttributes.brand,
            deviceAttributes.operatingSystem,
            deviceAttributes.operatingSystemVersion,
            deviceAttributes.osDeviceIds,
            bootstrapConfiguration.deviceAttributeProvider.deviceAttributes.preloadAttributes
        ))) {
            // operationName comes from the request built by init, which is the receiver of this
            // with block.
            transaction.edgeLogTransaction.serviceInteractionBuilder
                .configurationOperationName(operationName)
            graphQlManagerBlocking.queryBlocking(
                transaction,
                this,
                mapOf(Pair("{accessToken}", accessToken)),
                Dust.Events.DEVICE_OS_UPDATE,
                UpdateDeviceOperatingSystemResultWrapper::class.java
            ) { it.orchestration.updateDeviceOperatingSystem }
        }
    } else {
        null
    }

    override fun registerDevice(
        transaction: ServiceTransaction,
        apiKey: String
    ): ResponseWithRegionAndDate<GraphQlResponse<RegisterDeviceResultWrapper>> {
        val device = with(bootstrapConfiguration.deviceAttributeProvider) {
            deviceAttributes
        }
        val sdkDevice = bootstrapConfiguration.device
        // Support optional platformId custom config
        @Suppress("TooGenericExceptionCaught")
        val platformId = try {
            configurationProvider.getConfigurationBlocking(transaction)
                .commonValues["platformId"] as? String ?: ""
        } catch (e: Throwable) {
            ""
        }

        // If reading the default locale throws, language stays null and is sent as null in the
        // registration input.
        var language: String? = null
        try {
            language = Locale.getDefault().language
        } catch (e: Throwable) {
            // Do nothing.
        }

        with(
            RegisterDeviceMutationRequest.init(
                RegisterDeviceInput(
                    sdkDevice.applicationRuntime,
                    device,
                    sdkDevice.deviceFamily,
                    language,
                    sdkDevice.deviceProfile,
                    null,
                    platformId
                )
            )
        ) {
            transaction.edgeLogTransaction.serviceInteractionBuilder
                .configurationOperationName(operationName)
            // The query result is returned directly from inside the with block. It carries the
            // response together with the region and date that DefaultDeviceManager later passes to
            // the extension handler.
            return graphQlManagerBlocking.queryBlocking(
                transaction,
                this,
                mapOf(Pair("{apiKey}", apiKey)),
                Dust.Events.REGISTER_DEVICE,
                RegisterDeviceResultWrapper::class.java
            ) { it.orchestration.registerDevice }
        }
    }

    /**
     * The grant string is sent with the API key placeholder; nothing here checks or updates
     * storage.
     */
    override fun exchangeDeviceGrantForAccessToken(
        transaction: ServiceTransaction,
        apiKey: String,
        deviceGrant: String
    ): ResponseWithRegionAndDate<GraphQlResponse<ExchangeDeviceGrantForAccessTokenResultWrapper>> =
        graphQlManagerBlocking.queryBlocking(
            transaction,
            ExchangeDeviceGrantForAccessTokenMutationRequest.init(ExchangeDeviceGrantForAccessTokenInput(deviceGrant)),
            mapOf(Pair("{apiKey}", apiKey)),
            Dust.Events.EXCHANGE_DEVICE_GRANT_FOR_ACCESS_TOKEN,
            ExchangeDeviceGrantForAccessTokenResultWrapper::class.java
        ) { it.orchestration.exchangeDeviceGrantForAccessToken }

    /**
     * Refreshing also runs without a stored-grant check, relying only on the refresh token and API
     * key given.
     */
    override fun refreshAccessToken(
        transaction: ServiceTransaction,
        apiKey: String,
        refreshToken: String
    ): ResponseWithRegionAndDate<GraphQlResponse<RefreshTokenResultWrapper>> =
        graphQlManagerBlocking.queryBlocking(
            transaction,
            RefreshTokenMutationRequest.init(RefreshTokenInput(refreshToken)),
            mapOf(Pair("{apiKey}", apiKey)),
            Dust.Events.REFRESH_ACCESS_TOKEN,
            RefreshTokenResultWrapper::class.java
        ) { it.orchestration.refreshToken }
}
