package com.jalnovo.sdk.media

import androidx.annotation.Keep

/**
 * Media quality. Informs the SDK what quality to use
 * @property limited Low quality media
 * @property regular Medium quality media
 * @property high High quality media
 * @see MediaPreferences
 * @see SupportedCodec
 */
@Keep
enum class MediaQuality {
    /**
     * Constant names are lowercase, so name() and valueOf() use lowercase strings.
     */
    limited, regular, high
}
