/*
 * Action that cancels the held OkHttp call each time it is run.
 */
package com.jalnovo.sdk.internal.media.drm

import io.reactivex.functions.Action

import okhttp3.Call

internal class WidevineLicenseCancelAction(
    private val call: Call
) : Action {
    override fun run() = call.cancel()
}
