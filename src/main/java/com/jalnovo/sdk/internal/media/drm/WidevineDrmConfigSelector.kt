/*
 * Picks the DRM service configuration out of the loaded Services, returning services.drm
 * unchanged.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.configuration.DrmServiceConfiguration
import com.jalnovo.sdk.internal.configuration.Services

import kotlin.jvm.functions.Function1

internal object WidevineDrmConfigSelector : Function1<Services, DrmServiceConfiguration> {

    override fun invoke(services: Services): DrmServiceConfiguration {
        return services.drm
    }
}
