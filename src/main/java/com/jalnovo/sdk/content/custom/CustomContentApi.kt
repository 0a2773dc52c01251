package com.jalnovo.sdk.content.custom

/**
 * Queries of the content service that the app defines itself.
 */
interface CustomContentApi
