package com.solrotix.androidtv.update

import android.content.Context

import com.solrotix.update.ForceUpdater

/**
 * This module could be used to provide [ForceUpdater]s associated with Fire TV specifically.
 */
class FireTvForceUpdateModule {
    /**
     * Each call builds a new updater, which reads the companion app version again.
     */
    fun provideAdobeCompanionLibraryForceUpdater(context: Context): ForceUpdater {
        return AdobeCompanionLibraryForceUpdater(context)
    }
}
