/*
 * Sealed base for token security actions; the empty companion permits companion extensions.
 */
package com.jalnovo.sdk.identity

import androidx.annotation.Keep

@Keep
sealed class SecurityAction {
    companion object
}
