/*
 * Loads the config rules once per active subscription and keeps the device profile up to date.
 * `bootstrap` tries the override source first and falls back to disk, then to network only when
 * that is allowed. `setDeviceProfileData` writes changes into the shared `DeviceProfileData`
 * instance, so any holder of that object sees the new values.
 */
package com.fentatia.player.services

import com.fentatia.player.services.loader.ConfigLoader
import com.fentatia.player.services.mediadrm.MediaDrmStatusLifecycleObserver
import com.fentatia.player.stream.config.DeviceProfileData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import timber.log.Timber

class BtmpServices(
    private val mediaDrmStatusLifecycleObserver: MediaDrmStatusLifecycleObserver,
    private val configLoader: ConfigLoader,
    private val deviceProfileData: DeviceProfileData) {

    /**
     * Holds the running config-load subscription so that a second `bootstrap` call does nothing
     * while a load is still active.
     */
    private var configLoaderDisposable: Disposable? = null

    fun bootstrap(useDevEnvironment: Boolean = false, suppressNetworkRequest: Boolean = true) {
        // A new load starts only when nothing has been loaded yet or the previous subscription has
        // been disposed.
        if (configLoaderDisposable == null || configLoaderDisposable!!.isDisposed) {
            configLoaderDisposable = configLoader.populateRulesListFromOverride()
                    .onErrorResumeNext { _: Throwable ->
                        // if the local file config override is not set or is broken, load from local disk or network as usual
                        Timber.d("Continuing to load without using override")

                        // This fallback runs for any error from the override step, so a missing
                        // override and a broken one are handled the same way.
                        configLoader.populateRulesListFromDisk()
                            .flatMap {
                                // `suppressNetworkRequest` defaults to true, so the network is
                                // only contacted when a caller passes false.
                                if (!suppressNetworkRequest) {
                                    configLoader.populateRulesListFromNetwork(useDevEnvironment)
                                } else {
                                    // Emits an empty list so the chain completes without making a
                                    // network call.
                                    Observable.just(emptyList())
                                }
                            }

                    }.subscribe({ }, { throwable -> Timber.e(throwable, "Failed to load config rules") })
        }
    }

    /**
     * Each default reads the current field, so a caller can pass only the values that change; the
     * others are written back unchanged.
     */
    fun setDeviceProfileData(deviceType: String = deviceProfileData.deviceType,
                             market: String = deviceProfileData.market,
                             dataSaver: Boolean = deviceProfileData.dataSaver,
                             weaponXIds: List<String> = deviceProfileData.weaponXIds) {
        this.deviceProfileData.deviceType = deviceType
        this.deviceProfileData.market = market
        this.deviceProfileData.dataSaver = dataSaver
        this.deviceProfileData.weaponXIds = weaponXIds
    }

}
