/*
 * Selects the getMediaLinkV5 link from the media section of the services configuration.
 */
package com.jalnovo.sdk.internal.media

import com.jalvivik.core.networking.Link
import com.jalnovo.sdk.internal.configuration.Services

internal object FetchPayloadV5LinkSelector : (Services) -> Link {
    override fun invoke(services: Services): Link {
        return services.media.getMediaLinkV5
    }
}
