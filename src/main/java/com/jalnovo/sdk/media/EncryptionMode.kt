/*
 * Encryption scheme names; each constant name is its serialized text.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep

@Keep
enum class EncryptionMode {
    cbcs,
    ctr,
    silk
}
