package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Link

/**
 * Fills the `{accessToken}` template of the link with the given token.
 */
internal class WidevineLicenseLinkAccessTokenFiller (private val link : Link) : Function1<String, Link> {
    override operator fun invoke(accessToken: String): Link {
        // Only the {accessToken} placeholder is replaced; any other template in the link stays as
        // it is.
        val accessTokenUrl = mapOf("{accessToken}" to accessToken)
        return link.updateTemplates(accessTokenUrl)
    }
}
