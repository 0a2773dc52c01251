/*
 * Reactive action that cancels the wrapped HTTP call when run.
 */
package com.jalnovo.sdk.internal.media.drm

import io.reactivex.functions.Action
import okhttp3.Call

internal class CallCancelAction(private val call: Call) : Action {
    override fun run() {
        call.cancel()
    }
}
