/*
 * Stateless mapper that returns the capability field of a capability response.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.media.drm.Capability
import com.jalnovo.sdk.media.drm.CapabilityResponse

internal object GetCapabilityMapper : (CapabilityResponse) -> Capability {
    override fun invoke(it: CapabilityResponse) = it.capability
}
