package com.solrotix.androidtv.startup

import io.reactivex.Completable

/**
 * Startup is driven from the configuration located at configUrl.
 */
interface StartupProvider {

    /**
     * Invoke all services / modules required for application to launch
     *
     * @return A Completable for requested operation
     */
    fun startup(configUrl: String): Completable
}
