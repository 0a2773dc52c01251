/*
 * Compares the main Looper's thread with the calling thread; checkMainThread throws
 * IllegalStateException when they differ.
 */
package com.jalvivik.seekbar.utils

import android.os.Looper

fun isMainThread() = Looper.getMainLooper().thread == Thread.currentThread()

fun checkMainThread() = check(isMainThread()) { "Should be called from the main thread, not " + Thread.currentThread() }
