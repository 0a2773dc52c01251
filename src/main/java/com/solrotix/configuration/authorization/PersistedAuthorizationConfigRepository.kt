/*
 * Serves authorization settings by reading SharedPreferences on every access, so each getter
 * reflects the latest stored value and no setting is cached in memory. Missing strings and sets
 * come back empty through the getStringOrEmpty and getStringSetOrEmpty helpers, and missing
 * booleans fall back to a default chosen per key. The URL builders parse a stored base URL with
 * OkHttp and append a path segment and query parameters. The dialog getters decode stored JSON
 * with Moshi into HealingDialogInfo. Only isFirstAutorestoreCheck writes back to the preferences.
 */
package com.solrotix.configuration.authorization

import android.content.SharedPreferences
import androidx.core.content.edit
import com.solrotix.configuration.internal.ConfigResponse
import com.solrotix.logging.Loggable
import com.solrotix.moshi.fromJson
import com.solrotix.sharedpreferences.getStringOrEmpty
import com.solrotix.sharedpreferences.getStringSetOrEmpty
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.regex.Pattern
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The two logo size strings are passed in unchanged as the width or height query parameter of the
 * logo URLs.
 */
class PersistedAuthorizationConfigRepository(private val sharedPreferences: SharedPreferences,
                                             private val topNavAffiliateLogoHeight: String,
                                             private val playerAffiliateLogoWidth: String) : AuthorizationConfigRepository, Loggable {

    /**
     * Built once per repository and reused by getMandatoryRegDialog; KotlinJsonAdapterFactory lets
     * Moshi map JSON onto Kotlin classes by reflection.
     */
    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Read-then-mark: the first call finds the flag unset, stores true and returns true; every
     * later call against the same preferences file returns false.
     */
    override fun isFirstAutorestoreCheck(): Boolean {
        val hasAutorestoreRan = sharedPreferences.getBoolean("key_autorestore_ran", false)
        if (!hasAutorestoreRan) {
            sharedPreferences.edit { putBoolean("key_autorestore_ran", true) }
        }
        return !hasAutorestoreRan
    }

    /**
     * When the key has never been stored, this returns the literal default string rather than null
     * or empty.
     */
    override val autorestoreModelsRegex: String? get() = sharedPreferences.getString("key_autorestore_models_regex", "DONOTAUTORESTORE")
    override val adobePassBaseUrl get() = sharedPreferences.getStringOrEmpty("key_adobe_pass_base_url")
    override val adobePassPreauthorizeNetworks get() = sharedPreferences.getStringSetOrEmpty("key_adobe_pass_preauthorize_networks")
    override fun isAdobePassPrequthorizeEnabled() = sharedPreferences.getBoolean("key_adobe_pass_preauthorize_enabled", false)
    override val adobePassDeviceType get() = sharedPreferences.getStringOrEmpty("key_adobe_pass_device_type")
    override val adobePassRequestorId get() = sharedPreferences.getStringOrEmpty("key_adobe_pass_requestor_id")
    override val adobePassConsumerKey get() = sharedPreferences.getStringOrEmpty("key_adobe_pass_consumer_key")
    override val adobePassConsumerSecretKey get() = sharedPreferences.getStringOrEmpty("key_adobe_pass_consumer_secret_key")
    override val adobePassCredentialStorePass get() = sharedPreferences.getStringOrEmpty("key_adobe_pass_credential_storepass")
    override val adobePassSoftwareStatement get() = sharedPreferences.getStringOrEmpty("key_adobe_pass_software_statement")
    override fun isMandatoryRegEnabled() = sharedPreferences.getBoolean("key_mandatory_reg_enabled", false)
    override fun isMandatoryRegHealingEnabled() = sharedPreferences.getBoolean("key_mandatory_reg_healing_enabled", false)
    override val mandatoryRegHealingPackages get() = sharedPreferences.getStringSetOrEmpty("key_mandatory_reg_healing_packages")
    /**
     * Reads the same key as getAdobePassProviderListUrl, but returns the base URL without a
     * provider segment.
     */
    override val adobePassProviderListUrl get() = sharedPreferences.getStringOrEmpty("key_adobe_pass_providor_list_url")
    override val oneIdBaseUrl get() = sharedPreferences.getStringOrEmpty("key_oneid_base_url")
    override val prePurchaseRegistrationWelcomeVariantName
        get() = sharedPreferences.getStringOrEmpty("key_pre_purchase_registration_experiment_welcome_variant_name")
    override val prePurchaseRegistrationEnabled
        get() = sharedPreferences.getBoolean("key_pre_purchase_registration_enabled", false)
    override val prePurchaseRegistrationExperimentEnabled
        get() = sharedPreferences.getBoolean("key_pre_purchase_registration_experiment_enabled", false)
    override val prePurchaseRegistrationExperimentName
        get() = sharedPreferences.getStringOrEmpty("key_pre_purchase_registration_experiment_name")
    override val prePurchaseRegistrationDualAuthVariantName
        get() = sharedPreferences.getStringOrEmpty("key_pre_purchase_registration_experiment_dual_auth_name")
    override val prePurchaseRegistrationPrePurchaseVariantName
        get() = sharedPreferences.getStringOrEmpty("key_pre_purchase_registration_experiment_prepurchase_variant_name")
    override val prePurchaseRegistrationPostPurchaseVariantName
        get() = sharedPreferences.getStringOrEmpty("key_pre_purchase_registration_experiment_postpurchase_variant_name")
    /**
     * Unlike the other flags here, this defaults to true when the key is absent.
     */
    override val shouldAutoLinkIap
        get() = sharedPreferences.getBoolean("key_auto_link_iap", true)

    /**
     * Appends the provider as one extra path segment, so a base path /list with provider abc
     * becomes /list/abc. A null provider appends an empty segment, which gives a trailing slash.
     * With no base URL stored, the empty string is returned unchanged.
     */
    override fun getAdobePassProviderListUrl(provider: String?): String {
        val playerAffiliateListUrl: String = sharedPreferences.getStringOrEmpty("key_adobe_pass_providor_list_url")
        if (playerAffiliateListUrl.isNotEmpty()) {
            // toHttpUrl throws IllegalArgumentException if the stored value is not a valid http or
            // https URL.
            val httpUrlBuilder = playerAffiliateListUrl.toHttpUrl().newBuilder()
            httpUrlBuilder.addPathSegment(provider ?: "")
            return httpUrlBuilder.build().toString()
        }
        return playerAffiliateListUrl
    }

    /**
     * Returns empty unless both the stored logo base URL and mvpd are non-empty. For mvpd xyz with
     * color true, the path gains xyz.png and the query becomes imageType=COLOR_NEGATIVE plus width
     * set to playerAffiliateLogoWidth.
     */
    override fun getAdobePassProviderLogoUrl(mvpd: String, color: Boolean): String {
        val playerAffiliateLogoUrl: String = sharedPreferences.getStringOrEmpty("key_adobe_pass_providor_logo_url")

        if (playerAffiliateLogoUrl.isNotEmpty() && mvpd.isNotEmpty()) {
            val httpUrlBuilder = playerAffiliateLogoUrl.toHttpUrl().newBuilder()

            httpUrlBuilder
                .addPathSegment("$mvpd.png")
                .addQueryParameter(
                    "imageType",
                    if (color) LOGO_COLOR else LOGO_BLACK_WHITE
                )
                .addQueryParameter("width", playerAffiliateLogoWidth)
            return httpUrlBuilder.build().toString()
        }

        return ""
    }

    /**
     * Same set lookup as the interface default. Each call rereads the set from preferences.
     */
    override fun healingPackagesContains(packageName: String): Boolean {
        return mandatoryRegHealingPackages.contains(packageName)
    }

    override val mandatoryRegConfirmDialog
        get() = getMandatoryRegDialog("key_mandatory_reg_confirm_dialog")

    override val mandatoryRegHealingDialog
        get() = getMandatoryRegDialog("key_mandatory_reg_healing_dialog")

    /**
     * An absent or empty key yields a HealingDialogInfo with four empty strings. Any field missing
     * from the decoded JSON also becomes empty through orEmpty, so callers never receive nulls.
     */
    private fun getMandatoryRegDialog(mandatoryRegDialogKey: String): HealingDialogInfo {
        val dialogJson = sharedPreferences.getStringOrEmpty(mandatoryRegDialogKey)
        val dialog = if (dialogJson.isEmpty()) {
            null
        } else {
            moshi.fromJson<ConfigResponse.MandatoryRegistration.Dialog>(
                dialogJson,
                ConfigResponse.MandatoryRegistration.Dialog::class.java
            )
        }
        return HealingDialogInfo(
            dialog?.title.orEmpty(),
            dialog?.description.orEmpty(),
            dialog?.actionButton.orEmpty(),
            dialog?.dismissButton.orEmpty()
        )
    }

    /**
     * Produces the same URL as getAdobePassProviderLogoUrl, because the literals here match the
     * LOGO_COLOR and LOGO_BLACK_WHITE constants.
     */
    override fun getAdobePassProvidorLogoUrl(mvpd: String, color: Boolean): String {
        val playerAffiliateLogoUrl: String =
            sharedPreferences.getStringOrEmpty("key_adobe_pass_providor_logo_url")
        if (playerAffiliateLogoUrl.isNotEmpty() && mvpd.isNotEmpty()) {
            val httpUrlBuilder = playerAffiliateLogoUrl.toHttpUrl().newBuilder()
            httpUrlBuilder
                .addPathSegment("$mvpd.png")
                .addQueryParameter(
                    "imageType",
                    if (color) "COLOR_NEGATIVE" else "BW_NEGATIVE"
                )
                .addQueryParameter("width", playerAffiliateLogoWidth)
            return httpUrlBuilder.build().toString()
        }
        return ""
    }

    /**
     * Same construction, but the caller supplies the width instead of the constructor's
     * playerAffiliateLogoWidth.
     */
    override fun getAdobePassProvidorLogoUrl(
        mvpd: String,
        color: Boolean,
        width: String
    ): String {
        val playerAffiliateLogoUrl: String =
            sharedPreferences.getStringOrEmpty("key_adobe_pass_providor_logo_url")
        if (playerAffiliateLogoUrl.isNotEmpty() && mvpd.isNotEmpty()) {
            val httpUrlBuilder = playerAffiliateLogoUrl.toHttpUrl().newBuilder()
            httpUrlBuilder
                .addPathSegment("$mvpd.png")
                .addQueryParameter(
                    "imageType",
                    if (color) "COLOR_NEGATIVE" else "BW_NEGATIVE"
                )
                .addQueryParameter("width", width)
            return httpUrlBuilder.build().toString()
        }
        return ""
    }

    /**
     * Sends the constructor's topNavAffiliateLogoHeight as a height parameter, in place of a
     * width.
     */
    override fun getAdobePassProvidorTopNavLogoUrl(mvpd: String, color: Boolean): String {
        val playerAffiliateLogoUrl: String =
            sharedPreferences.getStringOrEmpty("key_adobe_pass_providor_logo_url")
        if (playerAffiliateLogoUrl.isNotEmpty() && mvpd.isNotEmpty()) {
            val httpUrlBuilder = playerAffiliateLogoUrl.toHttpUrl().newBuilder()
            httpUrlBuilder
                .addPathSegment("$mvpd.png")
                .addQueryParameter(
                    "imageType",
                    if (color) "COLOR_NEGATIVE" else "BW_NEGATIVE"
                )
                .addQueryParameter("height", topNavAffiliateLogoHeight)
            return httpUrlBuilder.build().toString()
        }
        return ""
    }

    /**
     * Returns true only when a regex is stored, the message is non-empty, and the message does not
     * match the regex. Pattern.matches must match the whole message, so regex Error.* rejects
     * Error 42 (false) but accepts Timeout (true). A malformed stored regex throws
     * PatternSyntaxException.
     */
    override fun isAdobeAuthMessageValid(errorMessage: String?): Boolean {
        val errorMessageRegex =
            sharedPreferences.getStringOrEmpty("key_adobe_pass_auth_error_regex")
        // The isNullOrEmpty check comes before Pattern.matches, which lets the compiler treat
        // errorMessage as non-null there.
        return errorMessageRegex.isNotEmpty() && !errorMessage.isNullOrEmpty() && !Pattern.matches(
            errorMessageRegex,
            errorMessage
        )
    }

    /**
     * Only getAdobePassProviderLogoUrl uses these constants; the other logo builders repeat the
     * same literals.
     */
    companion object {

        private const val LOGO_BLACK_WHITE = "BW_NEGATIVE"
        private const val LOGO_COLOR = "COLOR_NEGATIVE"
    }
}
