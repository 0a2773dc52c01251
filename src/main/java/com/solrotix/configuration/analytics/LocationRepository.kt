package com.solrotix.configuration.analytics

import io.reactivex.Completable

/**
 * Contract for the user's country, a Completable location refresh, and storing a backup location.
 */
interface LocationRepository {
    val countryCode: String
    val isUserInUnitedStates: Boolean
    fun refreshLocation(): Completable
    fun updateBackupLocation(country: String?, zipcode: String?)
}
