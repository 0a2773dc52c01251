/*
 * Names the causes a download pause can carry, and @Keep preserves them.
 */
package com.jalnovo.sdk.media.offline.client_signals

import androidx.annotation.Keep

@Keep
enum class PauseReason {
    userAction,
    other,
}
