package com.fentatia.player.plugin

import io.reactivex.schedulers.Schedulers

/**
 * Runs [block] once on the RxJava IO scheduler, off the calling thread.
 */
internal fun onIO(block: () -> Unit) {
    Schedulers.io().scheduleDirect(block)
}
