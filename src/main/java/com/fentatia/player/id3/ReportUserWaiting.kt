/*
 * Forwards a nullable flag to bindings.onReportUserWaiting; null is passed through as is, not
 * converted.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings

internal class ReportUserWaiting(private val bindings: Bindings) : Function1<Boolean?, Unit> {
    override operator fun invoke(isUserLookingForPlayback: Boolean?) {
        bindings.onReportUserWaiting(isUserLookingForPlayback)
    }
}
