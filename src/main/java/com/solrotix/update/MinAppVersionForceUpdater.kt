/*
 * Emits AppForceUpdateException when enabled() is true and VersionUtils says appVersion needs the
 * minVersion upgrade; otherwise completes. enabled is read on each call and checked first, so
 * VersionUtils is skipped while it is off.
 */
package com.solrotix.update

import io.reactivex.Completable

class MinAppVersionForceUpdater(
    private val appVersion: String,
    private val minVersion: String,
    private val enabled: () -> Boolean,
) : ForceUpdater {

    override fun checkForForceUpdate(): Completable =
        when {
            enabled() &&
                VersionUtils.requiresMinVersionForceUpgrade(
                    appVersion,
                    minVersion,
                ) ->
                Completable.error(ForceUpdateException.AppForceUpdateException)

            else -> {
                Completable.complete()
            }
        }
}
