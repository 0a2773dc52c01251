/*
 * RxJava Action whose run cancels the OkHttp call passed in at construction.
 */
package com.jalnovo.sdk.internal.media.drm

import io.reactivex.functions.Action
import okhttp3.Call

internal class GetCapabilityCancelAction(
    private val call: Call,
) : Action {
    override fun run() {
            call.cancel()
        }
}
