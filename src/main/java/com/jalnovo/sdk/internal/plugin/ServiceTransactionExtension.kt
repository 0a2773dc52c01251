package com.jalnovo.sdk.internal.plugin

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.plugin.Extension

/**
 * Registered by the SDK session: starts a new [ServiceTransaction] for each unit of work a
 * plugin does.
 */
class ServiceTransactionExtension(private val factory: () -> ServiceTransaction) : Extension {
    fun newTransaction(): ServiceTransaction = factory()
}
