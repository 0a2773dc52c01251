/*
 * Implements the account management config by reading the base URL from shared preferences on
 * every access, so a later write to that key is seen without any caching.
 */
package com.solrotix.configuration.accountmanagement.persisted

import android.content.SharedPreferences
import com.solrotix.configuration.accountmanagement.AccountManagementConfigRepository
import com.solrotix.sharedpreferences.getStringOrEmpty

class PersistedAccountManagementConfigRepository(private val sharedPreferences: SharedPreferences) :
    AccountManagementConfigRepository {
    override val baseUrl: String
        get() = sharedPreferences.getStringOrEmpty("key_account_management_base_url")
}
