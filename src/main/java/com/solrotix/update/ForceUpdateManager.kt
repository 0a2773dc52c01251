/*
 * Runs every injected ForceUpdater check together via Completable.merge. The result completes once
 * all of them complete and errors with the first failure.
 */
package com.solrotix.update

import io.reactivex.Completable
import javax.inject.Inject

class ForceUpdateManager
@Inject
constructor(
    private val forceUpdaters: Set<@JvmSuppressWildcards ForceUpdater>,
) {

    @Throws(ForceUpdateException.DeviceForceUpdateException::class)
    fun checkForceUpdate(): Completable = Completable.merge(forceUpdaters.map { it.checkForForceUpdate() })
}
