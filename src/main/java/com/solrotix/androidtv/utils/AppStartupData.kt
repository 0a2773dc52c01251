/*
 * Holds startup intents with an optional deep link type and source label.
 */
package com.solrotix.androidtv.utils

import android.content.Intent

data class AppStartupData(
    val deepLinkType: DeepLinkType? = null,
    val intents: List<Intent>,
    val source: String = ""
)
