package com.solrotix.androidtv.utils

import android.content.Intent

import io.reactivex.SingleEmitter

/**
 * Emit an AppStartupData which can then be used to navigate the deeplink that was used to start the app.
 * When an initialIntent is given, it is appended after the deeplink's own intents.
 */
internal fun emitDeepLinkHolder(emitter: SingleEmitter<AppStartupData>, deepLinkData: DeepLinkData, initialIntent: Intent? = null) {
    // Emits nothing once the subscriber has disposed.
    if (!emitter.isDisposed) {
        // The deep link's intents keep their order and initialIntent goes last. A null
        // initialIntent leaves the list as is.
        emitter.onSuccess(
            AppStartupData(
                deepLinkType = deepLinkData.deepLinkType,
                intents = initialIntent?.let { listOf(*deepLinkData.intents.toTypedArray(), initialIntent) } ?: deepLinkData.intents,
                source = deepLinkData.source
            )
        )
    }
}
