/*
 * Obtains a device grant and an optional access context, either by registering a new device or by
 * exchanging a grant already held in storage. getDeviceGrant chooses the path by checking storage,
 * and resetDeviceGrant clears storage first so the lookup can fall through to registration. Both
 * paths pass the response's SDK extension, region, date and the caller's updaterAction to the
 * extension handler, then convert any returned token into an access context for the response
 * region. The result is a GrantTokenPair whose token part may be null.
 */
package com.jalnovo.sdk.internal.device

import com.jalvivik.core.logging.LogLevel
import com.jalnovo.sdk.content.GraphQlToken
import com.jalnovo.sdk.internal.configuration.BootstrapConfiguration
import com.jalnovo.sdk.internal.core.Storage
import com.jalnovo.sdk.internal.graphql.GraphQlSDKExtensionHandler
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.service.InvalidStateException
import com.jalnovo.sdk.token.AccessContext

internal class DefaultDeviceManager(
    private val bootstrapConfiguration: BootstrapConfiguration,
    private val storage: Storage,
    private val graphQlDeviceManager: GraphQlDeviceManager,
    private val gqlSDKExtensionHandler: GraphQlSDKExtensionHandler
) : DeviceManager {

    override fun resetDeviceGrant(
        transaction: ServiceTransaction,
        updaterAction: (ServiceTransaction, GraphQlToken, String) -> AccessContext
    ): GrantTokenPair {
        // Any failure, whether from the start event, clearing storage or the grant lookup, is
        // logged as an error event carrying the throwable and then rethrown unchanged.
        try {
            transaction.logDust(
                DEVICE_RESET,
                "urn:fentatia:dust:bamsdk:event:sdk",
                null,
                LogLevel.INFO
            )
            storage.clearDeviceGrant()
            return this.getDeviceGrant(transaction, updaterAction)
        } catch (e: Throwable) {
            transaction.logDust(
                DEVICE_RESET,
                "urn:fentatia:dust:bamsdk:error:sdk",
                mapOf("error" to e),
                LogLevel.ERROR
            )
            throw e
        }
    }

    override fun getDeviceGrant(
        transaction: ServiceTransaction,
        updaterAction: (ServiceTransaction, GraphQlToken, String) -> AccessContext,
    ): GrantTokenPair {
        val existingDeviceGrant = storage.getExistingDeviceGrant()
        return when {
            // A missing stored grant triggers registration; otherwise the stored grant's assertion
            // is exchanged for a token.
            existingDeviceGrant == null -> graphQLRegisterDevice(transaction, updaterAction)
            else -> graphQLExchangeExistingDeviceGrant(transaction, existingDeviceGrant, updaterAction)
        }
    }

    internal fun graphQLRegisterDevice(
        transaction: ServiceTransaction,
        updaterAction: (ServiceTransaction, GraphQlToken, String) -> AccessContext
    ): GrantTokenPair {

        with(graphQlDeviceManager.registerDevice(transaction, bootstrapConfiguration.apiKey)) {
            // The grant is checked before the extension is handled, so a response without a device
            // grant throws InvalidStateException with code "device.grant.not.returned" and its
            // extension is never processed.
            val deviceGrant = this@with
                .response.extensions.sdk?.grant?.device
                ?: throw InvalidStateException.create(
                    transaction.id,
                    "device.grant.not.returned",
                    "The service did not return a device grant"
                )

            gqlSDKExtensionHandler.handleExtension(
                transaction,
                this@with.response.extensions.sdk,
                this@with.region,
                updaterAction,
                this@with.date
            )

            // A missing SDK extension or token yields a null access context rather than an error.
            val accessToken = this@with
                .response.extensions.sdk
                ?.token?.let { token ->
                    token.toAccessContext(this@with.region)
                }

            return GrantTokenPair(deviceGrant, accessToken)
        }
    }

    internal fun graphQLExchangeExistingDeviceGrant(
        transaction: ServiceTransaction,
        deviceGrant: DeviceGrant,
        updaterAction: (ServiceTransaction, GraphQlToken, String) -> AccessContext
    ): GrantTokenPair {
        // Unlike registration, the pair returned here reuses the stored grant passed in; no grant
        // is read from the exchange response.
        transaction.d(this, "SavedDeviceGrantFound")

        with(graphQlDeviceManager.exchangeDeviceGrantForAccessToken(
            transaction,
            bootstrapConfiguration.apiKey,
            deviceGrant.assertion
        )) {
            gqlSDKExtensionHandler.handleExtension(
                transaction,
                this@with.response.extensions.sdk,
                this@with.region,
                updaterAction,
                this@with.date
            )

            val token = this@with
                .response.extensions.sdk
                ?.token?.let { token ->
                    token.toAccessContext(this@with.region)
                }

            return GrantTokenPair(deviceGrant, token)
        }
    }
}
