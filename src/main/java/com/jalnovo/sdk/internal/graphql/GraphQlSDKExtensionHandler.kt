package com.jalnovo.sdk.internal.graphql

import com.jalnovo.sdk.content.GraphQlSDKExtension
import com.jalnovo.sdk.content.GraphQlToken
import com.jalnovo.sdk.internal.core.Storage
import com.jalnovo.sdk.internal.device.saveDeviceGrant
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.session.SessionInfoUpdater
import com.jalnovo.sdk.token.AccessContext

/**
 * Applies the `sdk` block that GraphQL responses carry in their extensions: a new device grant is
 * stored, a new token goes to the caller's updater, and the session and feature flags go to the
 * session info updater. The response's server date is saved in every case.
 */
internal class GraphQlSDKExtensionHandler(
    private val storage: Storage,
    private val sessionInfoUpdater: SessionInfoUpdater
) {

    fun handleExtension(
        transaction: ServiceTransaction,
        extension: GraphQlSDKExtension?,
        region: String?,
        updaterAction: (ServiceTransaction, GraphQlToken, String) -> AccessContext,
        date: String?
    ) {
        sessionInfoUpdater.saveServerDate(date)
        if (extension == null) return

        extension.grant?.device?.let { storage.saveDeviceGrant(it) }
        extension.token?.let { updaterAction(transaction, it, region.orEmpty()) }
        if (extension.session != null || extension.featureFlags != null) {
            sessionInfoUpdater.setSession(transaction, extension.session, extension.featureFlags)
        }
    }
}
