/*
 * Answers the shared settings screens' questions about login state, translations and preferences,
 * and starts logins, by delegating to the account, OneID, translation, authorization-config and
 * Alexa collaborators. It keeps a context for building login intents. It also holds the
 * SharedPreferences that it both hands out and reads the flagship flag from. Login can go through
 * a code-entry fragment or through an activity launched with the caller's result launcher.
 */
package com.solrotix.androidtv.settings

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.activity.result.ActivityResultLauncher
import androidx.leanback.app.GuidedStepSupportFragment
import com.solrotix.account.AccountRepository
import com.solrotix.alexa.AlexaUtils
import com.solrotix.androidtv.ui.OneIdLoginCodeGuidanceStepFragment
import com.solrotix.androidtv.utils.updateSpoilerMenuOpenedPreference
import com.solrotix.auth.oneid.LoginSource
import com.solrotix.auth.oneid.OneIdAuthInteractor
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.newrelic.NewRelicUtils
import com.solrotix.oneid.OneIdRepository
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.translations.TranslationsRepository

class AppCommonSettingsProvider(
    private val context: Context,
    private val translationsRepository: TranslationsRepository,
    private val authorizationConfigRepository: AuthorizationConfigRepository,
    private val accountRepository: AccountRepository,
    private val oneIdRepository: OneIdRepository,
    private val alexaUtils: AlexaUtils,
    private val sharedPreferences: SharedPreferences
) : CommonSettingsProvider {

    override fun displayPage(name: String) {
        // Reports the page view to New Relic under the given name.
        NewRelicUtils.displayPage(name)
    }

    override fun translateString(key: String): String {
        // Returns the translation synchronously, so the caller gets the string directly rather
        // than through a stream.
        return translationsRepository.getStringSynchronous(key)
    }

    /**
     * Affiliate login here means an MVPD account is logged in.
     */
    override fun isAffiliateLoggedIn() = accountRepository.isMvpdAccountLoggedIn

    override fun isOneIdLoggedIn() = oneIdRepository.isOneIdLoggedIn()

    override fun getMvpdName() = accountRepository.mvpdName

    override fun getOneIdEmail() = oneIdRepository.oneIdEmail

    override fun enableAlexa(flag: Boolean) {
        alexaUtils.enableAlexa(flag)
    }

    override fun getPrePurchaseRegistrationEnabled(): Boolean {
        return authorizationConfigRepository.prePurchaseRegistrationEnabled
    }

    override fun getSharedPreferences(): SharedPreferences {
        return sharedPreferences
    }

    /**
     * Uses the context passed in, not the one held by this provider.
     */
    override fun updateSpoilerModePreference(context: Context){
        context.updateSpoilerMenuOpenedPreference()
    }

    override fun getLogInFragment(navMethod: String): GuidedStepSupportFragment {
        // A fresh fragment carrying the navigation method is created on each call.
        return OneIdLoginCodeGuidanceStepFragment.newInstance(navMethod)
    }

    override fun dualAuthLogIn(
        activityLauncher: ActivityResultLauncher<Intent>,
        navMethod: String
    ) {
        // The intent is tagged with the Settings login source. The result comes back through
        // whatever callback the caller registered with the launcher.
        activityLauncher.launch(
            OneIdAuthInteractor.buildIntent(
                context,
                navMethod,
                loginSource = LoginSource.Settings
            )
        )
    }

    override fun getFlagshipEnabled(): Boolean {
        // Reads a stored flag and returns false when the key has never been written.
        return sharedPreferences.getBoolean("key_flagship_enabled", false)
    }
}
