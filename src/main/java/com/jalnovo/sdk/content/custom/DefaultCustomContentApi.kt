package com.jalnovo.sdk.content.custom

import com.jalnovo.sdk.content.ContentExtension
import com.jalnovo.sdk.internal.service.ServiceTransaction
import javax.inject.Provider

/**
 * Runs custom content queries through the content extension, each in a transaction of its own.
 */
class DefaultCustomContentApi(
    private val transactionProvider: Provider<ServiceTransaction>,
    private val extension: ContentExtension
) : CustomContentApi
