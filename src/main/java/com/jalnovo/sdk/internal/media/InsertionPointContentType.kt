/*
 * Two insertion point content types, kept from shrinking by @Keep.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep

@Keep
enum class InsertionPointContentType {
    AUXILIARY_CONTENT,
    AD_SERVICE_CONTENT
}
