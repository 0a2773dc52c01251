/*
 * Configures a Link.Builder for license requests by setting the given URL as href and POST as
 * method.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Link

import kotlin.jvm.functions.Function1

internal class WidevineLicenseLinkBuilderAction(private val url: String) : Function1<Link.Builder, Unit> {

    override fun invoke(builder: Link.Builder) {
        builder.href(url)
        builder.method("POST")
    }
}
