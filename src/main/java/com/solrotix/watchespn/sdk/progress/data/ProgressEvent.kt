/*
 * Carries the non-null inputs for one progress update, including the Cookie value.
 */
package com.solrotix.watchespn.sdk.progress.data

data class ProgressEvent(
        val swid: String,
        val contentId: String,
        val seriesId: String,
        val cookie: String,
        val progress: String,
        val complete: Boolean
)
