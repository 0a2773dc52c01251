/*
 * Pairs a deep link's type and source with a home intent and an optional inner-page intent.
 */
package com.solrotix.androidtv.utils

import android.content.Intent

internal data class DeepLinkData(
    val deepLinkType: DeepLinkType,
    val source: String,
    private val homeIntent: Intent,
    private val innerPageIntent: Intent? = null
) {
    /**
     * Ordered home first, then inner page; a null inner intent is dropped, so the list holds one
     * or two intents.
     */
    val intents by lazy { listOfNotNull(homeIntent, innerPageIntent) }
}
