/*
 * Keeps the user's location in shared preferences and reports the country code read through
 * SharedResources. refreshLocation fetches session info, stores its country, zip and optional dma,
 * and reports Started, Completed or Error to the startup insights. updateBackupLocation stores a
 * given country and zip under separate backup keys.
 */
package com.solrotix.configuration.analytics

import android.content.SharedPreferences
import androidx.core.content.edit
import com.jalnovo.sdk.orchestration.common.Location
import com.solrotix.configuration.internal.SharedResources
import com.solrotix.core.dssdk.DssSession
import com.solrotix.insights.startup.StartupInsights
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import io.reactivex.Completable
import java.util.Locale

class PersistedLocationRepository(
    private val dssSession: DssSession,
    private val startupInsights: StartupInsights,
    private val sharedPreferences: SharedPreferences
) : LocationRepository, Loggable {
    override val countryCode: String
        get() = SharedResources.getCountryCode(sharedPreferences)

    /**
     * Accepts both the two-letter "US" and the three-letter "USA" form of the stored code.
     */
    override val isUserInUnitedStates: Boolean
        get() = countryCode == Locale.US.country || countryCode == Locale.US.isO3Country

    override fun updateBackupLocation(country: String?, zipcode: String?) {
        @Suppress("VariableNaming")
        var iso2CountryCode = ""
        val locales = Locale.getAvailableLocales()

        // Matches the name case-insensitively against each locale's country name in the default
        // display language; a null or unmatched name leaves the empty code.
        for (locale in locales) {
            if (locale.displayCountry.equals(country, ignoreCase = true)) {
                iso2CountryCode = locale.country
                break
            }
        }

        sharedPreferences.edit {
            putString("key_location_country_backup", iso2CountryCode)
            // A null zipcode removes the backup zip key, since putString with null acts as remove.
            putString("key_location_zip_backup", zipcode)
        }
    }

    override fun refreshLocation(): Completable {
        if (isLoggableBuildType) println(LogLevel.DEBUG, loggingTag, "Initializing Location")
        // Nothing runs until subscribed; any error, including one thrown by updateLocation, is
        // logged and reported, then swallowed by onErrorComplete so the Completable never fails.
        return dssSession.getSessionInfo(true)
            .map { it.location }
            .doOnSubscribe { startupInsights.setLocationState(StartupInsights.State.Started) }
            .doOnSuccess {
                updateLocation(it)
                startupInsights.setLocationState(StartupInsights.State.Completed)
            }
            .doOnError {
                error("Error Getting Session Location Information", it)
                startupInsights.setLocationState(StartupInsights.State.Error(it))
            }
            .ignoreElement()
            .onErrorComplete()
    }

    private fun updateLocation(location: Location) = sharedPreferences.edit {
        putString("key_location_country", location.countryCode)
        putString("key_location_zip", location.zipCode)

        // Without a dma the earlier stored value is kept, not cleared.
        location.dma?.let { dma ->
            putInt("key_location_dma", dma)
        }
    }
}
