/*
 * Supplies the advertising ID to the shared advertising base class by reading two secure system
 * settings through the context's content resolver.
 */
package com.solrotix.androidtv.utils

import android.content.Context
import android.provider.Settings

import com.solrotix.account.AccountRepository
import com.solrotix.advertising.BaseAdvertisingUtils
import com.solrotix.configuration.advertising.AdvertisingConfigRepository
import com.solrotix.logging.Loggable
import com.solrotix.logging.error

class FireTvAdvertisingUtils(context: Context,
                             advertisingConfigRepository: AdvertisingConfigRepository,
                             accountRepository: AccountRepository) : BaseAdvertisingUtils(advertisingConfigRepository, accountRepository),
                                                                     Loggable {
    private val contentResolver = context.contentResolver

    /**
     * Returns the ID only when the limit-tracking setting equals 0; any other value yields null. A
     * missing limit setting throws SettingNotFoundException, which is logged and also yields null,
     * while getString returns null if the ID setting itself is absent.
     */
    override val advertisingId: String?
        get() {
            return try {
                if (Settings.Secure.getInt(contentResolver, "limit_ad_tracking") == 0)
                    Settings.Secure.getString(contentResolver, "advertising_id")
                else null
            } catch (e: Settings.SettingNotFoundException) {
                this.error("Error Getting Amazon Advertising ID", e)
                null
            }
        }
}
