/*
 * Enum of three locator kinds, kept from code shrinking by @Keep.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep

@Keep
enum class MediaLocatorType {
    url,
    mediaId,
    resourceId,
}
