package com.solrotix.entitlements.implementation

import com.jalnovo.sdk.internal.subscription.SubscriptionCancellationStatus
import com.jalnovo.sdk.purchase.AccessStatus
import com.jalnovo.sdk.subscription.BundleStatus
import com.jalnovo.sdk.subscription.Product
import com.jalnovo.sdk.subscription.Subscription
import com.jalnovo.sdk.subscription.SubscriptionProvider
import com.jalnovo.sdk.subscription.SubscriptionSourceType
import com.solrotix.account.AccountRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.core.dssdk.DssSession
import com.solrotix.data.packages.Package
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Stream
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.fan.FavoritesRepository
import com.solrotix.logging.LogLevel.DEBUG
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import com.solrotix.watchespn.sdk.Airing
import com.solrotix.watchespn.sdk.Watchespn
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * Keeps entitlement and subscription state from the most recent DSS sync. It is read synchronously
 * by the entitlement checks and the reporting builders.
 */
class EntitlementManagerImplementation(
    private val dssSession: DssSession,
    private val accountRepository: AccountRepository,
    private val oneIdRepository: OneIdRepository,
    private val pageConfigRepository: PageConfigRepository,
    private val favoritesRepository: FavoritesRepository,
    private val watchEspn: Watchespn
) : EntitlementManager, Loggable {

    //region Data
    private val entitlementChangeBroadcast: BehaviorSubject<Set<String>> = BehaviorSubject.create()
    /**
     * Holds the active subscriptions plus any inactive bundled ones from the last sync, or
     * whatever setActiveSubscriptions last stored.
     */
    private var activeSubscriptions: List<Subscription> = emptyList()
    private var accessStatus: AccessStatus? = null

    /**
     * Cleared and refilled in place on every sync, so callers holding this reference always see
     * the current set.
     */
    private val entitlements: MutableSet<String> = HashSet()
    private val entitledSkus: MutableSet<String> = HashSet()
    override fun getEntitlements(): Set<String> = entitlements
    override fun getEntitledSkus(): Set<String> = entitledSkus
    /**
     * Only added to, never cleared. Providers from earlier syncs stay listed.
     */
    private val activeProviders: MutableSet<String> = HashSet()
    override fun getActiveProviders(): Set<String> = activeProviders

    override var hasSubscriptions: Boolean = false
        private set
    /**
     * Unlike the flags below, this is not reset when a sync starts, so once true it stays true for
     * the life of this instance.
     */
    override var hasUnlinkedEntitlements: Boolean = false
        private set
    override var hasActiveSubscriptions: Boolean = false
        private set
    override var hasBundledSubscriptions: Boolean = false
        private set
    override var hasAccountHold: Boolean = false
        private set
    /**
     * The three hold details are not reset per sync, so they keep the last hold's values even
     * after hasAccountHold returns to false.
     */
    private var accountHoldSku: String? = null
    private var accountHoldRequiredEntitlement: String? = null
    private var accountHoldType: String? = null
    override fun getAccountHoldSku(): String? = accountHoldSku
    override fun getAccountHoldRequiredEntitlement(): String? = accountHoldRequiredEntitlement
    override fun getAccountHoldType(): String? = accountHoldType
    //endregion

    //region Reactive Interface
    /**
     * Just clears out any login session related data
     */
    private fun clearLoginData(){
        if (isLoggableBuildType()) println(DEBUG, loggingTag, "clearLoginData")
        // Clear out watchEspn data
        watchEspn.updateSwid("")
        // Clear out any leftover OneId data
        oneIdRepository.clearOneIdValues()
        // Clear out Favorites
        favoritesRepository.clearFavorites()
    }

    /**
     * [Single] Sync [Subscription] Data with DSS
     * @return [Single]
     */
    private fun downloadSubscriptionsAndSyncEntitlements(): Single<List<Subscription>> {
        if (isLoggableBuildType()) println(DEBUG, loggingTag, "downloadSubscriptionsAndSyncEntitlements")
        return dssSession.getSessionEntitlementsRx()
                .flatMap { sessionEntitlements ->
                    if (isLoggableBuildType()) println(DEBUG, loggingTag, "Received Entitlements")
                    // Copied into a HashSet so the comparison below is a set comparison,
                    // independent of the source collection's type and order.
                    val newEntitlements = HashSet(sessionEntitlements)
                    // Must be computed before the clear below, or it would always compare against
                    // an empty set.
                    val changed = newEntitlements != entitlements

                    entitlements.clear()
                    entitlements.addAll(newEntitlements)
                    entitledSkus.clear()

                    if (changed) {
                        // Emits the live set, not a copy, so a subscriber's reference changes with
                        // later syncs. Only a change emits, so nothing is emitted before the first
                        // sync.
                        entitlementChangeBroadcast.onNext(entitlements)
                    }

                    accountRepository.dtcEntitlements = entitlements
                    dssSession.getSubscriptions()
                }.map { subscriptions ->
                    if (isLoggableBuildType()) println(DEBUG, loggingTag, "Received Subscriptions")
                    // Reset before the loop so these flags describe only this response.
                    hasSubscriptions = false
                    hasActiveSubscriptions = false
                    hasBundledSubscriptions = false
                    hasAccountHold = false

                    val activeSubscriptions = mutableListOf<Subscription>()
                    hasSubscriptions = subscriptions.isNotEmpty()

                    subscriptions.forEach { subscription ->
                        if (isLoggableBuildType()) println(DEBUG, loggingTag, "Subscription: $subscription")
                        // Subscription on Hold
                        if (subscription.cancellation?.status is SubscriptionCancellationStatus.BillingHold) {
                            // If several subscriptions are on hold, the last one in the list
                            // supplies the hold details.
                            hasAccountHold = true
                            // Throws if the held subscription has no products. The error reaches
                            // the returned Single, and syncDtcEntitlement logs and swallows it.
                            accountHoldSku = subscription.products[0].sku
                            accountHoldRequiredEntitlement =
                                subscription.products[0].entitlements?.firstOrNull()?.name
                            setAccountHoldType(subscription)
                        }

                        // Active Subscription
                        if (subscription.isActive()) {
                            hasActiveSubscriptions = true
                            activeSubscriptions.add(subscription)
                            activeProviders.add(SubscriptionProvider.toString(subscription.source.provider))

                            // Subscription is Not Linked to Current Account
                            if (!subscription.isBoundToAccount()) {
                                if (isLoggableBuildType()) println(DEBUG, loggingTag, "Subscription Not Bound to Account")
                                hasUnlinkedEntitlements = true
                            }

                            // Bundled Subscription Check
                            if (subscription.bundleStatus == BundleStatus.Bundle) {
                                hasBundledSubscriptions = true
                            }

                            subscription.products.forEach { product ->
                                entitledSkus.add(product.sku)
                            }
                        }
                        // Inactive Subscription
                        else {
                            // Inactive bundled subscriptions are still kept for reporting, but
                            // they do not set hasActiveSubscriptions or add SKUs.
                            if (subscription.bundleStatus == BundleStatus.Bundle) {
                                activeSubscriptions.add(subscription)
                            }
                        }
                    }

                    // The field is replaced only after the loop, so readers never see a half-built
                    // list.
                    this@EntitlementManagerImplementation.activeSubscriptions = activeSubscriptions

                    // Uses every returned subscription, not just the active ones, to decide which
                    // stored purchases lapsed.
                    clearExpiredSkuPurchases(subscriptions)

                    // When we refresh we can double check the access status is still applied
                    accessStatus?.let { grantAccess(it) }

                    activeSubscriptions
                }
    }

    /**
     * [Single] Sync [Subscription] Data with DSS
     * @return [Single]
     */
    private fun syncSubscriptions(forceTokenRefresh: Boolean): Single<List<Subscription>> {
        if (isLoggableBuildType()) println(DEBUG, loggingTag, "syncSubscriptions")
        if (oneIdRepository.isOneIdLoggedIn()) {
            // The catch only covers exceptions thrown while building the Completable. Errors
            // emitted later by authorization propagate through the returned Single.
            try {
                val authSingle: Completable = if (forceTokenRefresh) {
                    dssSession.authorize()
                } else {
                    dssSession.reauthorizeIfNecessary()
                }

                // Deferred so the download chain is built and subscribed only after authorization
                // completes.
                return authSingle.andThen(
                        Single.defer { downloadSubscriptionsAndSyncEntitlements() }
                )
            } catch (exception: Exception) {
                error(this, "FAILED TO AUTHORIZE ACCOUNT BEFORE Subscription SYNC", exception)
            }
        }
        // Reached when not logged in, or when building the auth step threw. Downloads without
        // authorizing first.
        return downloadSubscriptionsAndSyncEntitlements()
    }

    /**
     * [Completable] Link Subscriptions with Current Account
     * @return [Completable]
     */
    override fun linkSubscriptionsWithAccount(): Completable {
        if (isLoggableBuildType()) println(DEBUG, loggingTag, "linkSubscriptionsWithAccount")

        return if (oneIdRepository.isOneIdLoggedIn()) {
            return try {
                // Errors from authorize or linking are logged and propagate, and they skip the
                // follow-up sync. Nothing here swallows them, unlike syncDtcEntitlement.
                dssSession.authorize()
                        .andThen(
                                Completable.defer {
                                    dssSession
                                            .linkSubscriptionsFromDeviceToAccount()
                                            .doOnComplete {
                                                if (isLoggableBuildType()) { println(DEBUG, loggingTag, "Successfully Linked Subscriptions to OneID Account") }
                                            }
                                            .doOnError { throwable ->
                                                error(this, "Error Linking Subscriptions to OneID Account", throwable)
                                            }.andThen(
                                                    Completable.defer { syncDtcEntitlement(false) }
                                            )
                                }
                        )
            } catch (exception: Exception) {
                error(this, "FAILED TO LINK ACCOUNT", exception)
                Completable.complete()
            }
        } else {
            Completable.complete()
        }
    }

    /**
     * Sync entitlements with backend
     *   @return [Completable] that completes once the sync is done, errors are logged and swallowed
     */
    override fun syncDtcEntitlement(): Completable {
        if (isLoggableBuildType()) println(DEBUG, loggingTag, "syncDtcEntitlement")
        // The no-argument form always forces a token refresh.
        return syncDtcEntitlement(true)
    }

    override fun syncDtcEntitlement(forceTokenRefresh: Boolean): Completable {
        if (isLoggableBuildType()) println(DEBUG, loggingTag, "syncDtcEntitlement")
        // The subscription list is discarded and any error is logged and turned into completion,
        // so callers cannot observe a failed sync.
        return syncSubscriptions(forceTokenRefresh)
                .ignoreElement()
                .doOnError { exception ->
                    error(this, "Error Syncing Entitlements", exception)
                }.onErrorComplete()
    }

    /**
     * [Boolean] get user entitlement status
     * @return [Boolean]
     */
    override fun isDtcEntitled(): Boolean {
        // Entitled when the last sync returned any entitlement or when temporary access is
        // granted.
        return entitlements.count() > 0 || hasTempAccess
    }

    /**
     * Sync [Subscription] data with a forced token refresh
     * @return [Single]
     */
    override fun syncSubscriptions(): Single<List<Subscription>> {
        return syncSubscriptions(true)
    }

    /**
     * [Observable] of entitlement changes [Set]<[String]>
     */
    override fun userEntitlementChanges(): Observable<Set<String>> {
        // share() multicasts the subject. A subscriber joining while others are subscribed does
        // not receive the latest set. It receives that set only when it is the first subscriber.
        return entitlementChangeBroadcast.share()
    }
    //endregion

    //region Entitlement Methods
    /**
     * Check entitlements for the given package.
     *   @return True if the package's entitlement is in the current set of entitlements
     */
    override fun isDtcEntitledForContent(currentPackage: Package?): Boolean {
        // Unlike the listing, stream and airing overloads, the two package overloads ignore
        // temporary access. A null package or entitlement yields false.
        return currentPackage?.entitlement?.let { entitlements.contains(it) } ?: false
    }

    /**
     * Check entitlements for the given package name.
     *   @return True if the package is in the current set of entitlements
     */
    override fun isDtcEntitledForContent(currentPackage: String?): Boolean {
        return currentPackage?.let { entitlements.contains(it) } ?: false
    }

    /**
     * Check entitlements for the given listing.
     *   @return True if any direct auth stream has a package in the current set of entitlements
     */
    override fun isDtcEntitledForContent(listing: Listing?): Boolean {
        if (hasTempAccess) return true

        // Only streams that can direct-auth count. A null listing, stream list or package list
        // yields false.
        return listing?.streams?.any { stream ->
            stream.canDirectAuth() && stream.packages?.any { packageName -> entitlements.contains(packageName) } ?: false
        } ?: false
    }

    /**
     * Check entitlements for the given stream.
     *   @return True if either of the packages is in the current set of entitlements
     */
    override fun isDtcEntitledForContent(stream: Stream?): Boolean {
        if (hasTempAccess) return true

        return stream?.let { candidateStream ->
            candidateStream.canDirectAuth() && candidateStream.packages?.any { packageName -> entitlements.contains(packageName) } ?: false
        } ?: false
    }

    /**
     * Check entitlements for the given airing.
     *   @return True if either of the packages is in the current set of entitlements
     */
    override fun isDtcEntitledForContent(airing: Airing?): Boolean {
        if (hasTempAccess) return true

        return airing?.let { candidateAiring ->
            candidateAiring.canDirectAuth() && candidateAiring.packages().any { packageName -> entitlements.contains(packageName) }
        } ?: false
    }

    /**
     * Check if any packages for the stream are PPV
     */
    override fun isContentPpv(stream: Stream?): Boolean {
        // A package unknown to pageConfigRepository counts as not PPV.
        return stream?.let { candidateStream ->
            candidateStream.canDirectAuth() && candidateStream.packages?.any { packageName -> pageConfigRepository.getPackage(packageName)?.isPPV ?: false } ?: false
        } ?: false
    }

    /**
     * Check if any packages for the stream are OOM
     */
    override fun isContentOom(stream: Stream?): Boolean {
        return stream?.let { candidateStream ->
            candidateStream.canDirectAuth() && candidateStream.packages?.any { packageName -> pageConfigRepository.getPackage(packageName)?.isOOM ?: false } ?: false
        } ?: false
    }

    /**
     * Search for any matching [Subscription] model
     * @param subscriptions [List]<[Subscription]> to search thru
     * @param entitlementKey searching criteria
     * @return [List]<[Subscription]> subscriptions model
     */
    override fun findSubscriptionsForEntitlement(subscriptions: List<Subscription>, entitlementKey: String?): List<Subscription> {
        // Matches on the first product's first entitlement name only. A null key matches
        // subscriptions that have no product or entitlement.
        return subscriptions.filter { subscription ->
            val subEntitlement = subscription.products.firstOrNull()
                    ?.entitlements?.firstOrNull()?.name
            entitlementKey == subEntitlement
        }
    }

    /**
     * Does the user have Temp Access enabled
     * true = has Temp Access
     * false = does not have Temp Access
     */
    override val hasTempAccess: Boolean
        get() = accessStatus?.isTemporary ?: false

    /**
     * Tells the system that the user has access granted to all content
     * @param status [AccessStatus] for the user
     */
    override fun grantAccess(status: AccessStatus?) {
        if (isLoggableBuildType()) { println(DEBUG, loggingTag, "grantAccess") }
        // Passing null removes temporary access. setTempAccessGranted is only ever called here,
        // never undone.
        accessStatus = status

        if (status?.isTemporary == true) {
            accountRepository.setTempAccessGranted()
        }
    }
    //endregion

    //region OneID Workflows
    /**
     * Logs out of OneID and DSS, clears login data and resyncs entitlements
     * @return [Completable]
     */
    override fun oneIdLogout(): Completable {
        // Order matters. Local login data is cleared only after the DSS logout completes, and the
        // resync runs last. Any failure ends the chain silently and skips the remaining steps.
        return oneIdRepository
                .logout()
                .andThen(
                        Completable.defer { dssSession.logoutRx() }
                                .doOnComplete { clearLoginData() }
                )
                .andThen(Completable.defer { syncDtcEntitlement() })
                .onErrorComplete()
    }
    //endregion

    //region Reporting Data
    override fun setActiveSubscriptions(subscriptions: List<Subscription>) {
        this.activeSubscriptions = subscriptions
        // Keeps hasActiveSubscriptions consistent with the supplied list.
        hasActiveSubscriptions = subscriptions.isNotEmpty()
    }

    override fun buildAdFormattedEntitlements(): String {
        val entitlements = mutableListOf<String>()

        activeSubscriptions.forEach {
            // Example: entitlement "plan" on a third-party subscription whose provider string is
            // "APPLE" becomes "PLAN~APPLE". The same entitlement on any other source type becomes
            // "PLAN". Duplicates are kept.
            val suffix = if (it.source.type is SubscriptionSourceType.thirdParty) "~${SubscriptionProvider.toString(it.source.provider)}" else ""
            val subscriptionNames = mutableListOf<String>()

            it.products.forEach { product ->
                subscriptionNames.addAll(product.entitlements?.map { entitlement -> "${entitlement.name}$suffix".uppercase() } ?: listOf())
            }

            entitlements.addAll(subscriptionNames)
        }

        return entitlements.joinToString(",")
    }

    override fun buildProductSubscriptions(): String {
        val products = mutableListOf<String?>()

        activeSubscriptions.forEach {
            products.addAll(it.products.map { products -> products.name })
        }

        // Null product names are dropped. Example: names "A", null, "B" give "A|B".
        return products.filterNotNull().joinToString("|")
    }

    override fun buildCategoryCodes(): String {
        val categoryCodes = mutableSetOf<String>()

        val products = mutableListOf<Product>()
        activeSubscriptions.forEach {
            products.addAll(it.products)
        }

        products.forEach {
            // A product with any code containing "ppv", case-insensitively, contributes just
            // "ppv". Otherwise it contributes all of its codes lowercased.
            if (it.categoryCodes?.any { product -> product.lowercase().contains("ppv") } == true) {
                categoryCodes.add("ppv")
            } else {
                categoryCodes.addAll(it.categoryCodes?.map { categoryCode ->
                    categoryCode.lowercase()
                } ?: listOf())
            }
        }

        // The set removes duplicates and sorting makes the output stable. Example: codes ["B","a"]
        // and ["x-PPV"] give "a|b|ppv".
        return categoryCodes.sorted().joinToString("|")
    }

    /**
     * Method to determine the type of account hold for the current Sub
     *
     * @param subscription
     */
    private fun setAccountHoldType(subscription: Subscription) {
        val providerType = SubscriptionProvider.toString(subscription.source.provider)
        accountHoldType = when (providerType) {
            PROVIDER_APPLE -> ACCOUNT_HOLD_TYPE_APPLE
            // FENTATIA holds are split by the first product's partner. Throws if the subscription
            // has no products.
            PROVIDER_FENTATIA -> if (PARTNER_DISNEY == subscription.products[0].partner) ACCOUNT_HOLD_TYPE_DISNEY else ACCOUNT_HOLD_TYPE_DIRECT
            PROVIDER_GOOGLE -> ACCOUNT_HOLD_TYPE_GOOGLE
            PROVIDER_HULU -> ACCOUNT_HOLD_TYPE_HULU
            else -> ACCOUNT_HOLD_TYPE_GENERIC
        }
    }

    /**
     * Sweep up all purchased skus and clear any expired purchases not verified by backend
     *
     * @param subscriptions
     */
    private fun clearExpiredSkuPurchases(subscriptions: List<Subscription>) {
        accountRepository.purchasedSkus.forEach { purchasedSku ->
            if (subscriptions.filter { it.products.first().sku == purchasedSku }.none { entitledSub -> entitledSub.isActive() }) {
                accountRepository.clearSkuPurchaseTime(purchasedSku)
            }
        }
    }
    //endregion

    companion object {
        const val PROVIDER_APPLE = "APPLE"
        const val PROVIDER_FENTATIA = "FENTATIA"
        const val PROVIDER_GOOGLE = "GOOGLE"
        const val PROVIDER_HULU = "HULU"
        const val ACCOUNT_HOLD_TYPE_APPLE = "apple"
        const val ACCOUNT_HOLD_TYPE_DIRECT = "direct"
        const val ACCOUNT_HOLD_TYPE_DISNEY = "disneyplus"
        const val ACCOUNT_HOLD_TYPE_GENERIC = "generic"
        const val ACCOUNT_HOLD_TYPE_GOOGLE = "google"
        const val ACCOUNT_HOLD_TYPE_HULU = "hulu"
        const val PARTNER_DISNEY = "disney"
    }
}
