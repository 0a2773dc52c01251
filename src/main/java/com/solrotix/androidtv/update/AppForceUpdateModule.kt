package com.solrotix.androidtv.update

import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.update.ForceUpdater
import com.solrotix.update.MinAppVersionForceUpdater

/**
 * This module could be used to provide [ForceUpdater]s associated with app specifically.
 */
class AppForceUpdateModule {
    fun provideMinAppVersionForceUpdater(
        featureConfigRepository: FeatureConfigRepository,
        appVersion: String
    ): ForceUpdater {
        // The minimum version is read once here, while isForceUpgradeNeeded stays in a lambda and
        // runs only when the updater calls it.
        return MinAppVersionForceUpdater(
            appVersion, featureConfigRepository.forceUpdateMinAppVersion
        ) { featureConfigRepository.isForceUpgradeNeeded }
    }
}
