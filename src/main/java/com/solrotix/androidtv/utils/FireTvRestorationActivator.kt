/*
 * Decides whether to auto-restore. It returns true only when autorestoreModelsRegex is set, this
 * is the first autorestore check, isDtcEntitled() is false and the regex matches the whole
 * Build.MODEL string rather than a substring. With no regex configured it returns false.
 */
package com.solrotix.androidtv.utils

import android.os.Build
import com.solrotix.commerce.core.restoration.RestorationActivator
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.entitlements.EntitlementManager
import kotlin.text.Regex

class FireTvRestorationActivator(
    private val entitlementManager: EntitlementManager,
    private val authorizationConfigRepository: AuthorizationConfigRepository
) : RestorationActivator {
    override fun shouldRestore(): Boolean {
        return authorizationConfigRepository.autorestoreModelsRegex?.let {
            val regex = Regex(it)

            authorizationConfigRepository.isFirstAutorestoreCheck() && !entitlementManager.isDtcEntitled() && regex.matches(Build.MODEL)
        } ?: false
    }
}
