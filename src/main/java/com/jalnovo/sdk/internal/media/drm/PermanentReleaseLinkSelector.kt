package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Link
import com.jalnovo.sdk.internal.configuration.Services

/**
 * Selects the link for permanently releasing an offline Widevine license.
 */
internal class PermanentReleaseLinkSelector : Function1<Services, Link> {
    /**
     * Permanent release has its own link, separate from the one
     * TemporaryReleaseLinkSelector selects.
     */
    override operator fun invoke(services: Services): Link {
        return services.drm.getOfflineWidevineLicensePermanentRelease
    }
}
