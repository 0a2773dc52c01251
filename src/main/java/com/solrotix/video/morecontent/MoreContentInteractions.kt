/*
 * Key strings for a timeout extra and for close, more-content and error results, each value
 * prefixed MoreContent.
 */
package com.solrotix.video.morecontent

object MoreContentInteractions {
    const val EXTRA_TIMEOUT = "MoreContent.ExtraTimeout"

    const val RESULT_CLOSE = "MoreContent.ResultClose"
    const val RESULT_HAS_MORE_CONTENT = "MoreContent.ResultStateChanged"
    const val RESULT_ERROR = "MoreContent.ResultError"
}
