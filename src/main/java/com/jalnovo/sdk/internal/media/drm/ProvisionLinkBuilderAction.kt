/*
 * Points a link builder at the given license URL and sets its HTTP method to POST.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Link

internal class ProvisionLinkBuilderAction(private val licenseUrl: String) : Function1<Link.Builder, Unit> {
    override fun invoke(builder: Link.Builder) {
        builder.href(licenseUrl)
        builder.method("POST")
    }
}
