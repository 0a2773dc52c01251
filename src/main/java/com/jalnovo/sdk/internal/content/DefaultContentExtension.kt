/*
 * Implements ContentExtension over an access-token provider, a content client and session-renewal
 * transformers, which it keeps as private constructor properties with no body of its own.
 */
package com.jalnovo.sdk.internal.content

import com.jalnovo.sdk.content.ContentExtension
import com.jalnovo.sdk.internal.token.AccessTokenProvider
import com.jalnovo.sdk.session.RenewSessionTransformers

internal class DefaultContentExtension(
    private val tokenProvider: AccessTokenProvider,
    private val client: ContentClient,
    private val sessionTransformers: RenewSessionTransformers
) : ContentExtension
