/*
 * Reads the getWidevineLicense Link from services.drm, the same link the blocking selector
 * returns.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Link
import com.jalnovo.sdk.internal.configuration.Services

import kotlin.jvm.functions.Function1

internal object WidevineLicenseLinkSelector : Function1<Services, Link> {

    override fun invoke(services: Services): Link {
        return services.drm.getWidevineLicense
    }
}
