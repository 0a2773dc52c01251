package com.jalnovo.sdk.content.search

import com.jalnovo.sdk.content.ContentExtension
import com.jalnovo.sdk.internal.service.ServiceTransaction
import javax.inject.Provider

/**
 * Runs searches through the content extension, each in a transaction of its own.
 */
class DefaultSearchApi(
    private val transactionProvider: Provider<ServiceTransaction>,
    private val extension: ContentExtension
) : SearchApi
