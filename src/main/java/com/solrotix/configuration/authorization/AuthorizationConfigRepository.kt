/*
 * Defines the read-only settings contract for authorization: Adobe Pass endpoints, credentials and
 * logo URLs, OneID, pre-purchase registration experiment flags and names, and
 * mandatory-registration healing options and dialogs. Callers depend on this interface rather than
 * on the storage, so the settings can be swapped for other sources.
 */
package com.solrotix.configuration.authorization

interface AuthorizationConfigRepository {
    fun isFirstAutorestoreCheck(): Boolean
    val autorestoreModelsRegex: String?
    val adobePassBaseUrl: String
    fun isAdobePassPrequthorizeEnabled(): Boolean
    val adobePassPreauthorizeNetworks: Set<String>
    val adobePassDeviceType: String
    val adobePassRequestorId: String
    val adobePassConsumerKey: String
    val adobePassConsumerSecretKey: String
    val adobePassCredentialStorePass: String
    val adobePassSoftwareStatement: String
    val adobePassProviderListUrl: String
    val oneIdBaseUrl: String
    val prePurchaseRegistrationWelcomeVariantName: String
    val prePurchaseRegistrationEnabled: Boolean
    val prePurchaseRegistrationExperimentEnabled: Boolean
    val prePurchaseRegistrationExperimentName: String
    val prePurchaseRegistrationDualAuthVariantName: String
    val prePurchaseRegistrationPrePurchaseVariantName: String
    val prePurchaseRegistrationPostPurchaseVariantName: String
    val shouldAutoLinkIap: Boolean
    fun isMandatoryRegEnabled(): Boolean
    fun isMandatoryRegHealingEnabled(): Boolean
    val mandatoryRegHealingPackages: Set<String>
    /**
     * Default membership test against mandatoryRegHealingPackages; implementations may override it
     * but need not.
     */
    fun healingPackagesContains(packageName: String): Boolean = mandatoryRegHealingPackages.contains(packageName)
    val mandatoryRegConfirmDialog: HealingDialogInfo
    val mandatoryRegHealingDialog: HealingDialogInfo
    fun getAdobePassProviderListUrl(provider: String?): String
    fun getAdobePassProviderLogoUrl(mvpd: String, color: Boolean): String
    fun getAdobePassProvidorLogoUrl(mvpd: String, color: Boolean): String
    fun getAdobePassProvidorLogoUrl(mvpd: String, color: Boolean, width: String): String
    fun getAdobePassProvidorTopNavLogoUrl(mvpd: String, color: Boolean): String
    fun isAdobeAuthMessageValid(errorMessage: String?): Boolean
}
