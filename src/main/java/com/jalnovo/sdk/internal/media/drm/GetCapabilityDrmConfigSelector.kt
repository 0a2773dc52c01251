/*
 * Stateless selector that reads the DRM section out of the services configuration; it yields null
 * when that section is null.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.configuration.DrmServiceConfiguration
import com.jalnovo.sdk.internal.configuration.Services

internal object GetCapabilityDrmConfigSelector : (Services) -> DrmServiceConfiguration? {
    override fun invoke(configuration: Services): DrmServiceConfiguration? =
            configuration.drm
}
