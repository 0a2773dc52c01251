/*
 * Picks the Widevine license Link from the DRM section of Services, returning getWidevineLicense
 * as stored.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Link
import com.jalnovo.sdk.internal.configuration.Services

import kotlin.jvm.functions.Function1

internal object WidevineLicenseBlockingLinkSelector : Function1<Services, Link> {

    override fun invoke(services: Services): Link {
        return services.drm.getWidevineLicense
    }
}
