package com.jalnovo.sdk.content.search

/**
 * Search over the content service.
 */
interface SearchApi
