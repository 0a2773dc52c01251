package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Link

/**
 * Builds a POST link to the provisioning URL carrying the signed request as a query parameter.
 */
internal class SignedProvisioningLinkBuilderAction (private val provisioningUrl : String, private val requestData: ByteArray) : Function1<Link.Builder, Unit> {
    override operator fun invoke(linkBuilder: Link.Builder) {
        with(linkBuilder) {
            href(provisioningUrl)
            method("POST")
            // The request bytes become the signedRequest value through String(ByteArray), which
            // decodes them with the platform default charset.
            queryParams {
                "signedRequest" to String(requestData)
            }
        }
    }
}
