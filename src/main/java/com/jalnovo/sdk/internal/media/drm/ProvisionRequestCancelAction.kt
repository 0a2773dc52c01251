/*
 * RxJava Action whose run cancels the OkHttp call given at construction.
 */
package com.jalnovo.sdk.internal.media.drm

import io.reactivex.functions.Action
import okhttp3.Call

internal class ProvisionRequestCancelAction(
    private val call: Call,
) : Action {
    override fun run() {
            call.cancel()
        }
}
