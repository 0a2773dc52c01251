package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Link
import com.jalnovo.sdk.internal.configuration.Services

/**
 * Selects the link for releasing an offline Widevine license.
 */
internal class TemporaryReleaseLinkSelector : Function1<Services, Link> {
    /**
     * Temporary release uses getOfflineWidevineLicenseRelease, not the permanent-release link.
     */
    override operator fun invoke(services: Services): Link {
        return services.drm.getOfflineWidevineLicenseRelease
    }
}
