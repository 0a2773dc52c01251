package com.jalnovo.sdk.content

import com.jalnovo.sdk.content.custom.CustomContentApi
import com.jalnovo.sdk.content.search.SearchApi
import javax.inject.Provider

/**
 * Default implementation of [ContentApi]: the custom content API (taken from its provider when
 * first needed) and the search API.
 */
class DefaultContentApi(
    private val customContentApiProvider: Provider<CustomContentApi>,
    private val searchApi: SearchApi
) : ContentApi {

    /** The custom content API, built on first use. */
    val custom: CustomContentApi by lazy { customContentApiProvider.get() }

    /** The search API. */
    val search: SearchApi get() = searchApi
}
