/*
 * Names the reasons a deleted download can report; Moshi reads and writes them by constant name.
 */
package com.jalnovo.sdk.media.offline.client_signals

import androidx.annotation.Keep

@Keep
enum class DeleteReason {
    userDeleted,
    clientDeleted,
    systemDeleted,
    other
}
