/*
 * Forces an update when an installed companion app has a version code below a required minimum.
 * The version is read once, in the constructor. checkForForceUpdate then either returns a
 * completed Completable or throws straight away, rather than returning an error Completable.
 */
package com.solrotix.androidtv.update

import android.content.Context
import android.content.pm.PackageManager

import com.solrotix.update.ForceUpdateException
import com.solrotix.update.ForceUpdater

import io.reactivex.Completable

private const val AMAZON_COMPANION_APP_PACKAGE = "com.amazon.tv.ottssocompanionapp"

class AdobeCompanionLibraryForceUpdater(
    context: Context
) : ForceUpdater {
    private val hasUpdatedCompanionAppVersion: Boolean

    init {
        val packageInfo = try {
            context.packageManager?.getPackageInfo(AMAZON_COMPANION_APP_PACKAGE, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        val packageVersionCode = packageInfo?.versionCode
        // A missing package or an unavailable package manager counts as up to date, so only an
        // installed version below 5510 fails the check.
        hasUpdatedCompanionAppVersion = packageVersionCode == null || packageVersionCode >= 5510
    }

    @Throws(ForceUpdateException.DeviceForceUpdateException::class)
    override fun checkForForceUpdate(): Completable {
        return if (hasUpdatedCompanionAppVersion) {
            Completable.complete()
        } else {
            throw ForceUpdateException.DeviceForceUpdateException
        }
    }
}
