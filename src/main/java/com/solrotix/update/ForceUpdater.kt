/*
 * Single-method check that returns a Completable; as a fun interface it can be given as a lambda.
 */
package com.solrotix.update

import io.reactivex.Completable

fun interface ForceUpdater {
    @Throws(ForceUpdateException.DeviceForceUpdateException::class)
    fun checkForForceUpdate(): Completable
}
