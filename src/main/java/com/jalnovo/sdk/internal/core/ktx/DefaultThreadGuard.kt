/*
 * Runs a function only off the Android main thread. It throws NetworkOnMainThreadException when
 * called on the main looper's thread, and otherwise returns the function's result.
 */
package com.jalnovo.sdk.internal.core.ktx

import android.os.Looper
import android.os.NetworkOnMainThreadException
import com.jalnovo.sdk.internal.ktx.ThreadGuard

class DefaultThreadGuard : ThreadGuard {
    private fun isMainThread(thread: Thread): Boolean {
        return thread == Looper.getMainLooper()?.thread
    }

    override fun <T> withMainThreadGuard(function: () -> T): T {
        return if (isMainThread(Thread.currentThread())) {
            throw NetworkOnMainThreadException()
        } else {
            function()
        }
    }
}
