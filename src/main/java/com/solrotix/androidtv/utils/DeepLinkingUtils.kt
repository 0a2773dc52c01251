/*
 * Turns an app-launching intent or a deep link string into the ordered list of intents the app
 * should start, wrapped in AppStartupData. parseDeepLink classifies the URI: SDK-validated airing
 * and VOD links come first, then app-scheme callback links for tab, page and paywall. Each result
 * becomes a DeepLinkData holding a home intent and an optional inner intent. Airing and VOD links
 * then need asynchronous work: airing links fetch a picker page and choose an upcoming screen,
 * player, login, paywall or stream picker from its listings, while VOD links ask the SDK for the
 * video. Those paths emit through emitDeepLinkHolder, which appends the resolved intent after the
 * home and inner ones. Launches without data go to the page controller instead, adding a one-time
 * user-education screen whose flag is kept in encrypted preferences.
 */
package com.solrotix.androidtv.utils

import android.content.Intent
import io.reactivex.SingleEmitter
import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.core.content.edit
import com.braze.ui.support.getQueryParameters
import com.solrotix.account.AccountRepository
import com.solrotix.androidtv.page.entity.EntityPageActivity
import com.solrotix.androidtv.ui.UpcomingActivity
import com.solrotix.androidtv.ui.buildUserEducationActivityIntent
import com.solrotix.androidtv.ui.navigation.NavigationUtils
import com.solrotix.androidtv.ui.navigation.updateStreamPickerIntent
import com.solrotix.commerce.core.CommerceInteractor
import com.solrotix.commerce.core.ProgramData
import com.solrotix.commerce.core.analytics.PaywallNavMethod
import com.solrotix.commerce.core.launcher.PaywallLaunchRequestData
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.data.page.PageProvider
import com.solrotix.data.page.model.Listing
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import com.solrotix.sharedpreferences.getEncryptedSharedPreferences
import com.solrotix.video.player.AuthExoPlayerActivity
import com.solrotix.video.player.StandardExoPlayerActivity
import com.solrotix.video.streampicker.StreamPickerScreenActivity
import com.solrotix.watchespn.sdk.VOD
import com.solrotix.watchespn.sdk.VODCallback
import com.solrotix.watchespn.sdk.Watchespn
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/**
 * Emit an AppStartupData which can then be used to navigate the deeplink that was used to start the app.
 * When an initialIntent is given, it is appended after the deeplink's own intents.
 */
internal fun emitDeepLinkHolder(emitter: SingleEmitter<AppStartupData>, deepLinkData: DeepLinkData, initialIntent: Intent? = null) {
    // Emits only while the subscriber is still attached; callers reach this from page-request and
    // SDK callbacks that may finish after disposal.
    if (!emitter.isDisposed) {
        // Example: deep link intents [home, inner] plus an initialIntent for the player give
        // [home, inner, player]; a null initialIntent leaves [home, inner] unchanged.
        emitter.onSuccess(
            AppStartupData(
                deepLinkType = deepLinkData.deepLinkType,
                intents = initialIntent?.let { listOf(*deepLinkData.intents.toTypedArray(), initialIntent) } ?: deepLinkData.intents,
                source = deepLinkData.source
            )
        )
    }
}

/**
 * Holds the repositories, SDK and navigation helpers used for classification and routing. All its
 * fields are read-only, so each call works only from its arguments, preferences and these
 * collaborators.
 */
class DeepLinkingUtils(
    private val accountRepository: AccountRepository,
    private val oneIdRepository: OneIdRepository,
    private val featureConfigRepository: FeatureConfigRepository,
    private val pageConfigRepository: PageConfigRepository,
    private val entitlementManager: EntitlementManager,
    private val pageProvider: PageProvider,
    private val watchespnSdk: Watchespn,
    private val commerceInteractor: CommerceInteractor,
    private val navigationUtils: NavigationUtils,
    private val paywallConfigRepository: PaywallConfigRepository
) : Loggable {

    /**
     * Preference key, extra names shared with other screens, and the URI pieces read by
     * determineNonPlaybackDeepLinkType and the query getters.
     */
    companion object {
        // - Shared Preference Keys - //
        private const val KEY_USER_NEEDS_CW_EDUCATION = "key_user_needs_cw_education"

        // - Intent Extras - //
        const val EXTRA_PROGRAM_DATA = "programData"
        /**
         * Extra names carried by the flagship paywall intent built in buildPaywallIntent when the
         * first stream has an airing id and entitlements.
         */
        const val EXTRA_AIRING_ID = "String.extraAiringId"
        const val EXTRA_ENTITLEMENTS = "StringArray.entitlements"

        // - URI Components - //
        private const val SCHEME = "sportscenter"
        /**
         * A non-playback link matches only with this host, the scheme above, and a first path
         * segment equal to one of the three PATH values below.
         */
        private const val HOST_X_CALLBACK_URL = "x-callback-url"
        private const val PATH_SHOW_TAB = "showTab"
        private const val PATH_SHOW_PAGE = "showPage"
        private const val PATH_SHOW_PAYWALL = "showPaywall"
        private const val QUERY_PARAM_PLAY_ID = "playID"
        private const val QUERY_PARAM_PLAY_GAME_ID = "playGameID"
        private const val QUERY_PARAM_PLAY_CHANNEL_ID = "playChannel"
        /**
         * x-source is written by addRecommendationSourceQueryParameter and read back by getSource
         * into AppStartupData.source, defaulting to an empty string.
         */
        private const val QUERY_PARAM_X_SOURCE = "x-source"
        private const val QUERY_VALUE_X_SOURCE_RECOMMENDATION = "recommendation"
        /**
         * resumeTime is read as a Long; missing or non-numeric values become 0, which callers
         * treat as no resume.
         */
        private const val QUERY_PARAM_RESUME_TIME = "resumeTime"
        private const val QUERY_PARAM_PAGE_NAME = "pageName"
        private const val QUERY_PARAM_ROW_NAME = "rowName"
        /**
         * tabId picks the home tab for playback, page and paywall links; showTab and unrecognised
         * links read the id parameter instead, through buildHomeIntent's default.
         */
        private const val QUERY_PARAM_TAB_ID = "tabId"
        /**
         * pagePath feeds the inner entity page for airing and VOD links, while showPage links read
         * path.
         */
        private const val QUERY_PARAM_PAGE_PATH = "pagePath"
        private const val QUERY_PARAM_PATH = "path"
        private const val QUERY_PARAM_ID = "id"
        /**
         * Initial tab given to the page controller in the education flow when the user is DTC
         * entitled.
         */
        private const val ESPNPLUS_TAB_ID: String = "espnplus"
        /**
         * package selects the paywall package; a showPaywall link without it is classified UNKNOWN
         * unless the flagship paywall is enabled.
         */
        private const val QUERY_PARAM_PACKAGE = "package"
        private const val QUERY_PARAM_ACTION = "action"
        private const val QUERY_PARAM_COMMERCE_QUERY_PARAMS = "commerceQueryParams"
    }

    /**
     * Non-null intent data takes the deep link path; otherwise it is a plain launch. Airing and
     * VOD links resolve asynchronously, and the other types wrap their prebuilt intents at once.
     */
    fun buildIntents(context: Context, intent: Intent?): Single<AppStartupData> {
        if (intent?.data != null) {
            val deepLink: Uri = intent.data!!
            val deepLinkData = parseDeepLink(context, deepLink)
            return when (deepLinkData.deepLinkType) {
                DeepLinkType.AIRING_VIDEO -> buildAiringDeepLinkHolder(
                    context, deepLink, deepLinkData
                )
                DeepLinkType.VOD_VIDEO -> buildVodDeepLinkHolder(
                    context, deepLink, deepLinkData
                )
                DeepLinkType.SHOW_TAB -> Single.just(
                    AppStartupData(
                        deepLinkData.deepLinkType,
                        deepLinkData.intents,
                        deepLinkData.source
                    )
                )
                DeepLinkType.SHOW_PAGE -> Single.just(
                    AppStartupData(
                        deepLinkData.deepLinkType,
                        deepLinkData.intents,
                        deepLinkData.source
                    )
                )
                DeepLinkType.SHOW_PAYWALL -> Single.just(
                    AppStartupData(
                        deepLinkData.deepLinkType,
                        deepLinkData.intents,
                        deepLinkData.source
                    )
                )
                DeepLinkType.UNKNOWN -> Single.just(
                    AppStartupData(
                        deepLinkData.deepLinkType,
                        deepLinkData.intents,
                        deepLinkData.source
                    )
                )
            }
        } else {
            // The flag defaults to true, so the first launch with user education enabled shows it,
            // and the flag is cleared first so this path shows it only once. While the feature is
            // off the flag stays set, so education can still appear on a later launch once it is
            // enabled.
            val sharedPreferences = context.getEncryptedSharedPreferences()
            val needsCWEducation = sharedPreferences.getBoolean(KEY_USER_NEEDS_CW_EDUCATION, true)
            if (needsCWEducation && featureConfigRepository.isUserEducationEnabled) {
                sharedPreferences.edit {
                    putBoolean(KEY_USER_NEEDS_CW_EDUCATION, false)
                }
                // Runs the separate continue-watching tooltip preference update in the same
                // first-education step.
                context.updateCWTooltipPreference()
                val status = getAuthenticationStatus()
                // Entitled users land on the plus tab behind the education screen; anonymous and
                // unentitled users get an empty tab id.
                val tabId = if (status == AuthenticationType.EPLUS_ENTITLED) ESPNPLUS_TAB_ID else ""
                return Single.just(
                    AppStartupData(
                        intents = listOf(
                            navigationUtils.buildPageControllerIntent(context, tabId),
                            context.buildUserEducationActivityIntent(status)
                        )
                    )
                )
            } else {
                // Plain launch: a single page controller intent with no tab, deep link type or
                // source arguments.
                return Single.just(
                    AppStartupData(
                        intents = listOf(navigationUtils.buildPageControllerIntent(context))
                    )
                )
            }
        }
    }

    /**
     * Synchronous variant that returns only the intents. For airing and VOD links, blockingGet
     * holds the calling thread until the picker page request or the SDK callback answers.
     */
    fun parseDeepLink(context: Activity, deeplink: String): List<Intent> {
        val uri = Uri.parse(deeplink)
        val deepLinkData = parseDeepLink(context, uri)
        return when (deepLinkData.deepLinkType) {
            DeepLinkType.AIRING_VIDEO -> buildAiringDeepLinkHolder(
                context, uri, deepLinkData
            ).blockingGet()
            DeepLinkType.VOD_VIDEO -> buildVodDeepLinkHolder(
                context, uri, deepLinkData
            ).blockingGet()
            DeepLinkType.SHOW_TAB -> AppStartupData(
                deepLinkData.deepLinkType,
                deepLinkData.intents,
                deepLinkData.source
            )
            DeepLinkType.SHOW_PAGE -> AppStartupData(
                deepLinkData.deepLinkType,
                deepLinkData.intents,
                deepLinkData.source
            )
            DeepLinkType.SHOW_PAYWALL -> AppStartupData(
                deepLinkData.deepLinkType,
                deepLinkData.intents,
                deepLinkData.source
            )
            DeepLinkType.UNKNOWN -> AppStartupData(
                deepLinkData.deepLinkType,
                deepLinkData.intents,
                deepLinkData.source
            )
        }
            .intents
    }

    /**
     * Builds the page controller followed by a player created from the raw deep link string, with
     * no classification or auth check here.
     */
    fun buildIntents(context: Context, deepLink: String): AppStartupData {
        return AppStartupData(
            intents = listOf(
                navigationUtils.buildPageControllerIntent(context),
                AuthExoPlayerActivity.buildIntent(context, deepLink)
            ),
        )
    }

    /**
     * Each add helper appends through buildUpon without removing an existing value, so adding the
     * same parameter twice leaves duplicates, and getQueryParameter then returns the first one.
     */
    fun addRecommendationSourceQueryParameter(intentUri: Uri): Uri {
        return intentUri.buildUpon()
            .appendQueryParameter(QUERY_PARAM_X_SOURCE, QUERY_VALUE_X_SOURCE_RECOMMENDATION)
            .build()
    }

    /**
     * Example: position 90000 appends resumeTime=90000, which getResumePosition later reads back
     * as 90000L and which enables resuming because it is positive.
     */
    fun addResumePositionQueryParameter(intentUri: Uri, resumePosition: Long): Uri {
        return intentUri.buildUpon()
            .appendQueryParameter(QUERY_PARAM_RESUME_TIME, resumePosition.toString())
            .build()
    }

    fun addPageNameQueryParameter(intentUri: Uri, pageName: String): Uri {
        return intentUri.buildUpon()
            .appendQueryParameter(QUERY_PARAM_PAGE_NAME, pageName)
            .build()
    }

    fun addRowNameQueryParameter(intentUri: Uri, rowName: String): Uri {
        return intentUri.buildUpon()
            .appendQueryParameter(QUERY_PARAM_ROW_NAME, rowName)
            .build()
    }

    /**
     * A null link or a missing package parameter returns null; otherwise the id is looked up in
     * page config, whose result may also be null.
     */
    fun getPackageFromAppLink(appLink: String?): com.solrotix.data.packages.Package? {
        appLink?.let {
            val deepLinkUri = Uri.parse(appLink)
            val packageId = deepLinkUri.getQueryParameter(QUERY_PARAM_PACKAGE)
            return packageId?.let { pageConfigRepository.getPackage(it) }
        }
        return null
    }

    override val loggingTag: String
        get() = super.loggingTag

    /**
     * Login is checked before entitlement, so a user who is not logged in counts as ANONYMOUS
     * whatever the entitlement manager reports.
     */
    private fun getAuthenticationStatus(): AuthenticationType {
        if (!oneIdRepository.isOneIdLoggedIn()) {
            return AuthenticationType.ANONYMOUS
        } else if (entitlementManager.isDtcEntitled()) {
            return AuthenticationType.EPLUS_ENTITLED
        }
        return AuthenticationType.LOGGED_IN_NO_EPLUS
    }

    private fun getSource(intentUri: Uri): String {
        return intentUri.getQueryParameter(QUERY_PARAM_X_SOURCE) ?: ""
    }

    /**
     * toLongOrNull maps missing or malformed values to 0, and callers treat only values above 0 as
     * a resume request.
     */
    private fun getResumePosition(intentUri: Uri): Long {
        return intentUri.getQueryParameter(QUERY_PARAM_RESUME_TIME)?.toLongOrNull() ?: 0L
    }

    private fun getPageName(intentUri: Uri): String {
        return intentUri.getQueryParameter(QUERY_PARAM_PAGE_NAME) ?: ""
    }

    private fun getRowName(intentUri: Uri): String {
        return intentUri.getQueryParameter(QUERY_PARAM_ROW_NAME) ?: ""
    }

    /**
     * Flattens every bucket of the page into one list of Listing items, dropping null or empty
     * bucket contents and non-Listing entries. An empty bucket list filters out the page, so
     * toList emits an empty list rather than an error; failures of the page request itself still
     * propagate as errors.
     */
    private fun getListingsFromPage(pickerUrl: String): Single<List<Listing>> {
        return pageProvider.requestPage(pickerUrl)
            .map { page -> page.buckets }
            .filter { buckets -> buckets.isNotEmpty() }
            .flatMapObservable { buckets -> buckets.toObservable() }
            .map { bucket -> bucket.contents ?: emptyList() }
            .filter { contentList -> contentList.isNotEmpty() }
            .flatMap { it.toObservable() }
            .filter { content -> content is Listing }
            .map { content -> content as Listing }
            .toList()
    }

    /**
     * The picker URL comes from playID first, then playGameID. playChannel is only logged and,
     * like a link with no id, yields an empty URL, which skips the page fetch and emits just the
     * home and inner intents.
     */
    private fun buildAiringDeepLinkHolder(
        context: Context,
        deepLink: Uri,
        deepLinkData: DeepLinkData
    ): Single<AppStartupData> {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Build Airing Deep Link Holder [deeplink=$deepLink]")
        }
        val intent = Intent(context, AuthExoPlayerActivity::class.java).apply {
            val resumePosition = getResumePosition(deepLink)
            if (resumePosition > 0) {
                putExtra("extra_resume_at_progress", true)
                putExtra("extra_resume_time", resumePosition)
            }
            val pageName = getPageName(deepLink)
            if (pageName.isNotEmpty()) {
                putExtra("extra_page_name", pageName)
            }
            val rowName = getRowName(deepLink)
            if (rowName.isNotEmpty()) {
                putExtra("extra_row_name", rowName)
            }
        }
        val airingId = deepLink.getQueryParameter(QUERY_PARAM_PLAY_ID)
        val eventId = deepLink.getQueryParameter(QUERY_PARAM_PLAY_GAME_ID)
        val channelId = deepLink.getQueryParameter(QUERY_PARAM_PLAY_CHANNEL_ID)
        val pickerUrl: String? = if (!airingId.isNullOrBlank()) {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "ID Value Found [id=$airingId]")
            }
            pageConfigRepository.getPageApiPickerUrlByAiringId(
                oneIdRepository.oneIdSwid,
                airingId
            )
        } else if (!eventId.isNullOrBlank()) {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Event ID Value Found [eventId=$eventId]")
            }
            pageConfigRepository.getPageApiPickerUrlByEventId(
                oneIdRepository.oneIdSwid,
                eventId
            )
        } else if (!channelId.isNullOrBlank()) {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Channel ID Value Found [channelId=$channelId]")
            }
            ""
        } else {
            ""
        }
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "pickerUrl=$pickerUrl")
        }
        // The page fetch and its callbacks both run on the io scheduler. A failed fetch is logged
        // and then emits the home intents, so the returned Single succeeds on this path even when
        // the page request fails.
        return if (!pickerUrl.isNullOrBlank()) {
            Single.create { emitter ->
                getListingsFromPage(pickerUrl = pickerUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeBy(
                        onError = { throwable ->
                            error("Error Getting Picker Page From Deep Link", throwable)
                            emitDeepLinkHolder(emitter, deepLinkData)
                        },
                        onSuccess = { content ->
                            handleContentList(
                                context,
                                emitter,
                                content,
                                deepLink,
                                deepLinkData,
                                pickerUrl
                            )
                        }
                    )
            }
        } else {
            Single.create { emitter ->
                emitDeepLinkHolder(emitter, deepLinkData)
            }
        }
    }

    /**
     * Chooses the appended intent by list size: nothing for an empty list, a per-listing decision
     * for exactly one, and the stream picker on pickerUrl for two or more.
     */
    private fun handleContentList(
        context: Context,
        emitter: SingleEmitter<AppStartupData>,
        contentList: List<Listing>,
        deepLink: Uri,
        deepLinkData: DeepLinkData,
        pickerUrl: String?
    ) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Received List of Content [content=$contentList]")
        }
        if (contentList.isNullOrEmpty()) {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Content List is Null or Empty")
            }
            emitDeepLinkHolder(emitter, deepLinkData)
        } else if (contentList.size == 1) {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Content List Has One Item")
            }
            val listing = contentList.first()
            // An upcoming listing without a DTC stream goes to the upcoming screen. With a DTC
            // stream, only users entitled to that content get the upcoming screen, and all others
            // get the paywall.
            if (listing.upcoming()) {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "First Listing is Upcoming")
                }
                if (!listing.hasDtcStream()) {
                    val intent = Intent(context, UpcomingActivity::class.java).apply {
                        UpcomingActivity.updateIntentWithListing(this, listing)
                    }
                    emitDeepLinkHolder(emitter, deepLinkData, intent)
                } else {
                    if (entitlementManager.isDtcEntitledForContent(listing)) {
                        val intent = Intent(context, UpcomingActivity::class.java).apply {
                            UpcomingActivity.updateIntentWithListing(this, listing)
                        }
                        emitDeepLinkHolder(emitter, deepLinkData, intent)
                    } else {
                        // buildPaywallIntent may return null, and emitDeepLinkHolder then emits
                        // only the home and inner intents.
                        emitDeepLinkHolder(emitter, deepLinkData, buildPaywallIntent(context, deepLink, listing))
                    }
                }
            } else {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "First Listing is Live")
                }
                // Only the first stream is considered; a listing with null or empty streams logs
                // an error and emits without a player.
                listing.streams?.firstOrNull()?.let { stream ->
                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, loggingTag, "Stream Found")
                    }
                    val intent: Intent
                    // These are the same auth rules as the continue-watching player path, but the
                    // MVPD login and IP authentication states are read from accountRepository.
                    if (stream.canDirectAuth() ||
                        (stream.canMvpdAuth() && accountRepository.isMvpdAccountLoggedIn) ||
                        (stream.canIspAuth() && accountRepository.isIpAuthenticated) ||
                        stream.canOpenAuth()
                    ) {
                        intent = Intent(context, AuthExoPlayerActivity::class.java).apply {
                            putExtra("extra_listing", listing)
                            putExtra("extra_stream", stream)
                            // Resume, page and row extras are copied from the deep link only when
                            // present, so an absent resumeTime leaves the player without resume
                            // extras.
                            val resumePosition = getResumePosition(deepLink)
                            if (resumePosition > 0) {
                                putExtra("extra_resume_at_progress", true)
                                putExtra("extra_resume_time", resumePosition)
                            }
                            val pageName = getPageName(deepLink)
                            if (pageName.isNotEmpty()) {
                                putExtra("extra_page_name", pageName)
                            }
                            val rowName = getRowName(deepLink)
                            if (rowName.isNotEmpty()) {
                                putExtra("extra_row_name", rowName)
                            }
                        }
                    } else {
                        intent = navigationUtils.buildAffiliateLoginIntent(context).apply {
                            putExtra("extra_listing", listing)
                            putExtra("extra_stream", stream)
                            putExtra("extra_nav_method", "Playback Attempt")
                        }
                    }
                    emitDeepLinkHolder(emitter, deepLinkData, intent)
                }
                    ?: run {
                        println(LogLevel.ERROR, loggingTag, "Stream Not Available")
                        emitDeepLinkHolder(emitter, deepLinkData)
                    }
            }
        } else {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Content List Has Multiple Items")
            }
            // With several listings, only the first supplies the background; the picker gets
            // pickerUrl and an empty title.
            val listing = contentList.first()
            val intent = Intent(context, StreamPickerScreenActivity::class.java).apply {
                updateStreamPickerIntent(this, pickerUrl, listing.pickerBackgroundUrl(), "", null)
            }
            emitDeepLinkHolder(emitter, deepLinkData, intent)
        }
    }

    /**
     * Asks the SDK to resolve the VOD from the link text. Success appends a standard player with
     * the VOD and the resume time, which is 0 when absent; failure is logged and emits just the
     * home and inner intents.
     */
    private fun buildVodDeepLinkHolder(
        context: Context,
        deepLink: Uri,
        deepLinkData: DeepLinkData
    ): Single<AppStartupData> {
        val intent = Intent(context, StandardExoPlayerActivity::class.java)
        return Single.create { emitter ->
            watchespnSdk.getVodFromDeepLink(
                deepLink.toString(),
                object : VODCallback {
                    override fun onSuccess(vod: VOD) {
                        if (isLoggableBuildType()) {
                            println(LogLevel.DEBUG, loggingTag, "Received VOD")
                        }
                        intent.putExtra("extra_vod", vod)
                        intent.putExtra("extra_resume_time", getResumePosition(deepLink))
                        emitDeepLinkHolder(emitter, deepLinkData, intent)
                    }

                    override fun onFailure() {
                        println(LogLevel.ERROR, loggingTag, "Failed to Receive VOD")
                        emitDeepLinkHolder(emitter, deepLinkData)
                    }
                }
            )
        }
    }

    /**
     * runBlocking holds the calling thread until the whole body, including the commerce call,
     * completes. Flagship mode builds an intent from the first stream's data or the link's
     * parameters; otherwise the commerce interactor builds it for the package named in the link.
     */
    private fun buildPaywallIntent(context: Context, deepLink: Uri, listing: Listing?): Intent? = runBlocking {
        val airingPackageId = getPackageFromAppLink(deepLink.toString())
        if (paywallConfigRepository.flagshipEnabled) {
            // build flagship intent with navigation params
            val stream = listing?.streams?.firstOrNull()
            val airingId = stream?.id ?: ""
            // Empty package strings are dropped, so a stream whose packages are all empty is
            // treated like one without entitlements.
            val entitlements = stream?.packages?.filter { it.isNotEmpty() } ?: emptyList()

            // Example: parseDeepLink passes a null listing for showPaywall links, so airingId is
            // empty and the intent carries the link's action and commerceQueryParams instead.
            if (airingId.isNullOrEmpty() || entitlements.isNullOrEmpty()) {
                // add deep link params to flagship intent
                val params = deepLink.getQueryParameters()
                Intent().apply {
                    putExtra("extra_commerce_query_params", params[QUERY_PARAM_COMMERCE_QUERY_PARAMS])
                    putExtra("extra_action", params[QUERY_PARAM_ACTION])
                }
            } else {
                Intent().apply {
                    putExtra(EXTRA_AIRING_ID, airingId)
                    // Program data is built from the listing's id, name and status; the listing is
                    // non-null here because airingId was taken from its stream.
                    putExtra(EXTRA_PROGRAM_DATA, ProgramData(listing?.id, listing?.name, listing?.status))
                    putExtra(EXTRA_ENTITLEMENTS, entitlements.toTypedArray())
                }
            }
        } else {
            commerceInteractor.buildPaywallIntent(context, airingPackageId, listing, navMethod = PaywallNavMethod.Deeplink.label)
        }
    }

    /**
     * Checks run in order: SDK airing validation, then VOD validation, then the app-scheme rules,
     * so a link accepted by both validators is treated as an airing. This method never returns
     * UNKNOWN, because UNKNOWN classifications fall through to SHOW_TAB.
     */
    private fun parseDeepLink(context: Context, deepLink: Uri): DeepLinkData {
        return if (watchespnSdk.isValidAiringDeepLink(deepLink.toString())) {
            return DeepLinkData(
                DeepLinkType.AIRING_VIDEO,
                getSource(deepLink),
                buildHomeIntent(context, deepLink, QUERY_PARAM_TAB_ID),
                buildInnerPageIntent(context, deepLink, QUERY_PARAM_PAGE_PATH)
            )
        } else if (watchespnSdk.isValidVodDeepLink(deepLink.toString())) {
            return DeepLinkData(
                DeepLinkType.VOD_VIDEO,
                getSource(deepLink),
                buildHomeIntent(context, deepLink, QUERY_PARAM_TAB_ID),
                buildInnerPageIntent(context, deepLink, QUERY_PARAM_PAGE_PATH)
            )
        } else {
            when (determineNonPlaybackDeepLinkType(deepLink)) {
                DeepLinkType.SHOW_PAGE -> {
                    return DeepLinkData(
                        DeepLinkType.SHOW_PAGE,
                        getSource(deepLink),
                        buildHomeIntent(context, deepLink, QUERY_PARAM_TAB_ID),
                        buildInnerPageIntent(context, deepLink)
                    )
                }
                // The paywall intent is built eagerly during classification, with no listing, so
                // flagship mode takes the query-parameter form.
                DeepLinkType.SHOW_PAYWALL -> {
                    return DeepLinkData(
                        DeepLinkType.SHOW_PAYWALL,
                        getSource(deepLink),
                        buildHomeIntent(context, deepLink, QUERY_PARAM_TAB_ID),
                        buildPaywallIntent(context, deepLink, null)
                    )
                }
                DeepLinkType.SHOW_TAB -> {
                    return DeepLinkData(
                        DeepLinkType.SHOW_TAB,
                        getSource(deepLink),
                        buildHomeIntent(context, deepLink)
                    )
                }
                else -> {
                    // Any unrecognised link, including other schemes, becomes a tab deep link
                    // whose home tab is read from the id parameter.
                    return DeepLinkData(
                        DeepLinkType.SHOW_TAB,
                        getSource(deepLink),
                        buildHomeIntent(context, deepLink)
                    )
                }
            }
        }
    }

    /**
     * A missing parameter passes a null tab to the page controller.
     */
    private fun buildHomeIntent(
        context: Context,
        intentUri: Uri,
        queryParam: String = QUERY_PARAM_ID
    ): Intent {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Building Home Intent")
        }
        return navigationUtils.buildPageControllerIntent(context, intentUri.getQueryParameter(queryParam))
    }

    /**
     * Returns null when the parameter is absent or page config cannot build a URL from it, leaving
     * only the home intent.
     */
    private fun buildInnerPageIntent(
        context: Context,
        intentUri: Uri,
        queryParam: String = QUERY_PARAM_PATH
    ): Intent? {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Building Inner Page Intent")
        }
        return intentUri.getQueryParameter(queryParam)?.let { path ->
            pageConfigRepository.buildPageApiUrl(path)?.let { url ->
                EntityPageActivity.buildIntent(context, url)
            }
        }
    }

    private fun determineNonPlaybackDeepLinkType(deepLink: Uri): DeepLinkType {
        return if (deepLink.scheme == SCHEME && deepLink.host == HOST_X_CALLBACK_URL && deepLink.pathSegments.size >= 1) {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Valid Non Playback Deep Link Found")
            }
            when (deepLink.pathSegments[0]) {
                PATH_SHOW_TAB -> {
                    DeepLinkType.SHOW_TAB
                }
                PATH_SHOW_PAGE -> {
                    DeepLinkType.SHOW_PAGE
                }
                PATH_SHOW_PAYWALL -> {
                    val packageId = deepLink.getQueryParameter(QUERY_PARAM_PACKAGE)
                    if (packageId == null && !paywallConfigRepository.flagshipEnabled) {
                        return DeepLinkType.UNKNOWN
                    }
                    DeepLinkType.SHOW_PAYWALL
                }
                else -> {
                    DeepLinkType.UNKNOWN
                }
            }
        } else {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Valid Non Playback Deep Link Found")
            }
            DeepLinkType.UNKNOWN
        }
    }

    /**
     * Returns null for anything that is not a showPaywall link; otherwise it copies action and
     * commerceQueryParams, either of which may be absent and then null.
     */
    fun parsePaywallDeepLink(uri: Uri): PaywallLaunchRequestData? {
        if (determineNonPlaybackDeepLinkType(uri) != DeepLinkType.SHOW_PAYWALL) return null

        val queryParameters = uri.getQueryParameters()
        return PaywallLaunchRequestData(
            paywallAction = queryParameters[QUERY_PARAM_ACTION],
            navMethod = PaywallNavMethod.Deeplink,
            commerceQueryParams = queryParameters[QUERY_PARAM_COMMERCE_QUERY_PARAMS],
        )
    }
}
