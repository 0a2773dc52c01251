/*
 * Runs app startup by loading configuration from the environment's config URL, then sets up Braze
 * and Watchespn with the OneID swid. The steps run in order on the IO dispatcher, and the SDK
 * steps run only after startup succeeds.
 */
package com.solrotix.androidtv.startup

import com.solrotix.androidtv.utils.BrazeUtils
import com.solrotix.androidtv.utils.EnvironmentManager
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import com.solrotix.startup.StartupInitializer
import com.solrotix.startup.domain.StartupForceUpdateException
import com.solrotix.update.ForceUpdateException
import com.solrotix.watchespn.sdk.Watchespn

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class AppStartupInitializer(
    private val defaultStartupProvider: DefaultStartupProvider,
    private val environmentManager: EnvironmentManager,
    private val brazeUtils: BrazeUtils,
    private val oneIdRepository: OneIdRepository,
    private val watchespn: Watchespn,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : StartupInitializer, Loggable {

    override suspend fun initialize() {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "Initialize")
        }
        // The initialize call suspends until the startup call and both SDK updates have finished
        // on the IO dispatcher.
        withContext(appCoroutineDispatchers.io) {
            try {
                defaultStartupProvider
                    .startup(environmentManager.configUrl)
                    .await()
            } catch (e: ForceUpdateException) {
                // Callers of StartupInitializer see the startup-layer exception type. Any other
                // exception propagates unchanged and skips the Braze and Watchespn steps.
                throw StartupForceUpdateException(e)
            }

            // The swid is read after startup, and Braze receives it whether or not the user is
            // logged in.
            val swid = oneIdRepository.oneIdSwid

            // Stop here if the coroutine was cancelled during startup.
            ensureActive()

            brazeUtils.init(swid)

            // Only pass the swid to Watchespn when the user is logged in to OneID
            watchespn.updateSwid(if (!oneIdRepository.isOneIdLoggedIn()) "" else swid)
        }
    }
}
