/*
 * Routes a click on a row tile to the screen that fits it: a video player, the stream picker, the
 * upcoming screen, a paywall, affiliate login, an entity page, a dialog or a deep-link target.
 * onItemClicked records analytics, then picks a handler by the item's runtime type. Header buttons
 * feed the header's own content back into that dispatch with analytics turned off. Three
 * companion-object flags carry restart, start-from-beginning and tile-placement state from the
 * header handler into the player and stream-picker intents, and are reset after use. The page name
 * set through updatePageName goes into analytics calls and intents.
 */
package com.solrotix.androidtv.ui.widget

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.solrotix.account.AccountRepository
import com.solrotix.analytics.event.content.TileClickContentType
import com.solrotix.androidtv.page.entity.EntityPageActivity
import com.solrotix.androidtv.ui.DialogActivity
import com.solrotix.androidtv.ui.UpcomingActivity
import com.solrotix.androidtv.ui.event.TileClickAnalyticsHandler
import com.solrotix.androidtv.ui.navigation.NavigationUtils
import com.solrotix.androidtv.ui.navigation.updateStreamPickerIntent
import com.solrotix.androidtv.utils.DeepLinkingUtils
import com.solrotix.auth.oneid.PrePurchaseContentClickListener
import com.solrotix.commerce.core.ProgramData
import com.solrotix.commerce.core.R
import com.solrotix.commerce.core.analytics.PaywallNavMethod
import com.solrotix.commerce.core.launcher.PaywallLaunchRequestData
import com.solrotix.commerce.core.launcher.PaywallLauncher
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.core.dssdk.DssSession
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.data.page.model.InlineHeader
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Promo
import com.solrotix.data.page.model.Vod
import com.solrotix.data.packages.Package
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.fan.FavoriteTeam
import com.solrotix.logging.Loggable
import com.solrotix.logging.debug
import com.solrotix.logging.error
import com.solrotix.translations.TranslationsRepository
import com.solrotix.ui.model.HeaderButtonDetails
import com.solrotix.ui.model.HeaderRowDefinition
import com.solrotix.ui.model.MarqueeDefinition
import com.solrotix.ui.model.MoreContentRowDefinition
import com.solrotix.ui.model.RowDefinition
import com.solrotix.ui.model.TileRowDefinition
import com.solrotix.video.player.AuthExoPlayerActivity
import com.solrotix.video.player.StandardExoPlayerActivity
import com.solrotix.video.streampicker.StreamPickerScreenActivity

/**
 * Launches every destination through the held FragmentActivity rather than the Context passed to
 * onItemClicked; that Context is used only to decide whether a deep link can be started.
 */
class OnRowItemClickedMediator(
    private val activity: FragmentActivity,
    private val accountRepository: AccountRepository,
    private val entitlementManager: EntitlementManager,
    private val dssSession: DssSession,
    private val deepLinkingUtils: DeepLinkingUtils,
    private val navigationUtils: NavigationUtils,
    private val prePurchaseContentClickListener: PrePurchaseContentClickListener,
    private val paywallLauncher: PaywallLauncher,
    private val tileClickAnalyticsHandler: TileClickAnalyticsHandler,
    private val translationsRepository: TranslationsRepository,
    private val paywallConfigRepository: PaywallConfigRepository,
) : OnRowItemViewClickedListener,
    Loggable {

    /**
     * Read by every later analytics call and intent built by this instance. When it is null or
     * empty, intents leave out extra_page_name, but analytics calls still receive it as it is.
     */
    private var pageName: String? = null

    /**
     * Only this write is synchronized; the handlers read the field without taking the lock.
     */
    @Synchronized
    override fun updatePageName(pageName: String?) {
        this.pageName = pageName
    }

    /**
     * The public entry point always reports a content-consumed event for the clicked item before
     * dispatching.
     */
    override fun onItemClicked(context: Context, item: Any?, row: Any?) {
        onItemClicked(context, item, row, true)
    }

    /**
     * The header-button path passes false, so the nested dispatch of the header's content does not
     * repeat the trackContentConsumedEvent call already made for the button item.
     */
    private fun onItemClicked(context: Context, item: Any?, row: Any?, shouldTrackAnalytic: Boolean) {
        debug { "Row Item Clicked: $item" }
        if (shouldTrackAnalytic) {
            tileClickAnalyticsHandler.trackContentConsumedEvent(item)
        }

        // Branches are tried in order, so BaseBucketContent is handled only when no earlier type
        // matches. A null item or any other type does nothing after the analytics call.
        when (item) {
            is Vod -> {
                debug { "Vod Item Clicked" }
                handleVodItemClicked(item, row)
            }
            is Listing -> {
                debug { "Listing Item Clicked" }
                handleListingItemClicked(item, row)
            }
            is FavoriteTeam -> {
                debug { "Favorite Team Item Clicked" }
                trackTileClick(TileClickContentType.PAGE, row, item, item.title)
                // Missing link, uid or title values become empty strings, so the entity page is
                // always started, even with an empty URL.
                launchEntityPage(item.selfHref ?: "", item.uid ?: "", item.title ?: "")
            }
            is HeaderButtonDetails -> {
                debug { "Page Header Clicked" }
                handlePageHeaderItemClicked(context, item, row)
            }
            is Promo -> {
                debug { "Promo Tile Clicked" }
                // Analytics data is built here rather than through trackTileClick because its
                // rowName is also needed to choose the paywall navigation method for the promo.
                val analyticsData = buildAnalyticsData(row, item)
                tileClickAnalyticsHandler.trackTileClick(
                    TileClickContentType.PAGE,
                    analyticsData,
                    item.name,
                    pageName,
                )
                handlePromoItemClicked(item, row, analyticsData.rowName)
            }
            is InlineHeader -> {
                debug { "Inline Header Clicked" }
                handleInlineHeaderClicked(context, item, row)
            }
            is BaseBucketContent -> {
                debug { "${item::class.java.simpleName} Item Clicked" }
                trackTileClick(TileClickContentType.PAGE, row, item, item.name)
                launchEntityPage(item.selfLink(), item.id ?: "")
            }
        }
    }

    /**
     * Sets the shared restart flag and tile placement from the pressed button, then replays the
     * header's content through the normal dispatch so the player or stream-picker code can read
     * them.
     */
    private fun handlePageHeaderItemClicked(context: Context, item: HeaderButtonDetails, row: Any?) {
        // This is null when the row is not a HeaderRowDefinition, and then the nested dispatch
        // does nothing.
        val content = (row as? HeaderRowDefinition)?.content?.content
        // Cleared first so only a RestartButton leaves it true; any other button resumes from
        // saved progress.
        restartPlayerDespiteProgress = false
        when (item) {
            is HeaderButtonDetails.ResumeButton -> {
                debug { "Playback started from header resume" }
                // A button whose text is "Watch" gives "Watch:row0:hero:slot0"; the restart button
                // uses slot1.
                analyticsLinkPosition = "${item.text}:row0:hero:slot0"
                if (content is Listing) {
                    tileClickAnalyticsHandler.trackHeaderResumeTileClick(pageName, content.name)
                }
            }
            is HeaderButtonDetails.RestartButton -> {
                restartPlayerDespiteProgress = true
                debug { "Playback started from header restart" }
                analyticsLinkPosition = "${item.text}:row0:hero:slot1"
                if (content is Listing) {
                    tileClickAnalyticsHandler.trackHeaderRestartTileClick(pageName, content.name)
                }
            }
            else -> Unit
        }
        // Runs before the placement is cleared, so startAuthVideoPlayer can still put it into the
        // player intent.
        onItemClicked(context, content, row, false)
        // Cleared so a later ordinary tile click does not carry the hero placement, including when
        // the nested dispatch never reached the player.
        analyticsLinkPosition = ""
    }

    /**
     * Rows that are not RowDefinition have no tiles to draw from, so they yield an empty list.
     */
    private fun getUpNextPlaylist(row: Any?, currentPlayingMedia: Listing): ArrayList<Listing> =
        if (row is RowDefinition) {
            getTileRowItems(row, currentPlayingMedia)
        } else {
            arrayListOf()
        }

    // Collects up to UP_NEXT_LIMIT playable, non-upcoming listings that follow the current one in the row.
    private fun getTileRowItems(row: RowDefinition, currentPlayingMedia: Listing): ArrayList<Listing> {
        val tileDefinitions = row.tiles
        // Content is matched by equality. A result of -1, meaning the listing is not in the row,
        // gives an empty list.
        val startIndex = tileDefinitions.indexOfFirst { it.content == currentPlayingMedia }
        val endIndex = tileDefinitions.size

        return if (startIndex >= 0 && startIndex <= endIndex) {
            // Only tiles after the current one are used. With four tiles and the current listing
            // at index 1, tiles 2 and 3 are candidates.
            tileDefinitions
                .subList(startIndex + 1, endIndex)
                .asSequence()
                .map { it.content }
                .filterIsInstance<Listing>()
                .filter { listing ->
                    val stream = listing.streams?.firstOrNull() ?: return@filter false
                    // A listing without any stream was already rejected. Otherwise its first
                    // stream must be open, MVPD-authorised with a logged-in MVPD account,
                    // ISP-authorised with IP authentication, or DTC-entitled.
                    val isEntitledToStream = stream.canOpenAuth() ||
                        (stream.canMvpdAuth() && accountRepository.isMvpdAccountLoggedIn) ||
                        (stream.canIspAuth() && accountRepository.isIpAuthenticated) ||
                        (entitlementManager.isDtcEntitledForContent(stream))
                    isEntitledToStream && !listing.upcoming()
                }
                .take(UP_NEXT_LIMIT)
                .toCollection(ArrayList())
        } else {
            arrayListOf()
        }
    }

    /**
     * Builds the player intent from the analytics position and the shared flags. It is called only
     * from handleSingleStream, which has already checked that a stream exists.
     */
    private fun startAuthVideoPlayer(
        listing: Listing,
        eventIndex: Int,
        rowName: String,
        rowNumber: Int,
        upNextList: ArrayList<Listing>,
        returnIntent: Intent?,
        fromMoreContent: Boolean,
    ) {
        val intent: Intent = Intent(activity, AuthExoPlayerActivity::class.java).apply {
            putExtra("extra_listing", listing)
            putExtra("extra_event_index", eventIndex)
            putExtra("extra_row_name", rowName)
            putExtra("extra_row_number", rowNumber)
            // Only the first stream is sent. The caller reaches this method only when the listing
            // has exactly one stream.
            putExtra("extra_stream", listing.streams[0])
            putExtra("extra_return_intent", returnIntent)
            putParcelableArrayListExtra("extra_up_next_list", upNextList)
            // The player resumes from saved progress unless a header restart set the shared flag.
            putExtra("extra_resume_at_progress", !restartPlayerDespiteProgress)

            if (!pageName.isNullOrEmpty()) {
                putExtra("extra_page_name", pageName)
            }

            if (fromMoreContent) {
                putExtra("extra_start_type", "manual:more_content")
            }

            if (analyticsLinkPosition.isNotEmpty()) {
                putExtra("extra_analytics_tile_placement", analyticsLinkPosition)
                // Consumed here so the placement goes into one player launch only.
                analyticsLinkPosition = ""
            }
        }

        activity.startActivity(intent)
    }

    /**
     * Exceptions from building or sending analytics are logged and swallowed, so the navigation
     * that follows still runs.
     */
    private fun trackTileClick(tileClickContentType: TileClickContentType, row: Any?, item: Any?, tileTitle: String?) {
        try {
            val analyticsData = buildAnalyticsData(row, item)
            tileClickAnalyticsHandler.trackTileClick(
                tileClickContentType,
                analyticsData,
                tileTitle,
                pageName,
            )
        } catch (e: Exception) {
            error("Error Tracking Tile Click", e)
        }
    }

    /**
     * The tile position is the item's index in the row, or -1 when it is absent. More-content rows
     * report row 0 with an empty name, and any other row, or null, gives (0, 0, "").
     */
    private fun buildAnalyticsData(row: Any?, item: Any?): TileClickAnalyticsHandler.AnalyticsData =
        when (row) {
            is TileRowDefinition -> {
                TileClickAnalyticsHandler.AnalyticsData(
                    row.rowPosition,
                    row.tiles.indexOfFirst { it.content == item },
                    row.rowName,
                )
            }
            is MoreContentRowDefinition -> {
                TileClickAnalyticsHandler.AnalyticsData(0, row.tiles.indexOfFirst { it.content == item }, "")
            }
            else -> TileClickAnalyticsHandler.AnalyticsData(0, 0, "")
        }

    /**
     * Plays the clicked video together with the other videos in its row. The starting index and
     * row metadata come from the row when one is given.
     */
    private fun handleVodItemClicked(item: Vod, row: Any?) {
        trackTileClick(TileClickContentType.VIDEO, row, item, item.name)

        val videoList: ArrayList<Vod>
        val headerName: String
        val tilePlacement: Int
        val rowNumber: Int

        if (row != null) {
            headerName = getHeaderNameFromRow(row)
            rowNumber = (row as? TileRowDefinition)?.rowPosition ?: 0
            // Only Vod tiles are kept, so the placement is the index among videos, not among all
            // tiles. In a row of [Listing, Vod A, Vod B], clicking B gives 1.
            videoList = buildVideoListFromRow(row)
            tilePlacement = videoList.indexOf(item)
        } else {
            videoList = arrayListOf(item)
            tilePlacement = 0
            headerName = ""
            rowNumber = 0
        }

        activity.startActivity(
            StandardExoPlayerActivity.buildIntent(
                activity,
                videoList,
                pageName,
                headerName,
                tilePlacement,
                rowNumber,
                if (row is MoreContentRowDefinition) "manual:more_content" else null,
            ),
        )
    }

    /**
     * Chooses between the blackout dialog, the upcoming flow, the stream picker and direct
     * playback, in that order of precedence.
     */
    private fun handleListingItemClicked(item: Listing, row: Any?) {
        val analyticsData = buildAnalyticsData(row, item)
        tileClickAnalyticsHandler.trackTileClick(
            TileClickContentType.VIDEO,
            analyticsData,
            item.name,
            pageName,
        )

        // A non-empty blackout text wins over every other state and shows a dialog instead of any
        // playback.
        item.blackoutText?.takeIf { it.isNotEmpty() }?.let { blackoutText ->
            tileClickAnalyticsHandler.trackNonHeaderContentConsumedEvent(item)
            displayDialogMessage(
                title = blackoutText,
                message = translationsRepository.getStringSynchronous(BLACKOUT_MESSAGE),
                buttonMessage = activity.resources.getString(R.string.okay),
            )
        } ?: run {
            // Upcoming is checked before the stream count. A listing with null or zero streams
            // that is not upcoming does nothing after the tile-click analytics.
            when {
                item.upcoming() -> {
                    tileClickAnalyticsHandler.trackNonHeaderContentConsumedEvent(item)
                    handleUpcomingListing(item, analyticsData)
                }
                // More than one stream opens the picker. Unlike the upcoming and single-stream
                // branches, this branch sends no non-header content-consumed event.
                item.streams != null && item.streams?.size ?: 0 > 1 -> {
                    handleMultipleStreams(item, analyticsData)
                }
                item.streams?.size == 1 -> {
                    tileClickAnalyticsHandler.trackNonHeaderContentConsumedEvent(item)
                    handleSingleStream(item, analyticsData, row)
                }
            }
        }
    }

    /**
     * Starts the dialog for a result under REQUEST_CODE, with a scene-transition animation.
     */
    private fun displayDialogMessage(title: String, message: String, buttonMessage: String) {
        activity.startActivityForResult(
            DialogActivity.createIntent(activity, title, message, buttonMessage),
            REQUEST_CODE,
            ActivityOptions.makeSceneTransitionAnimation(activity).toBundle(),
        )
    }

    /**
     * Opens the upcoming screen when the user already has access through DTC, a TV provider or
     * ISP, or when the listing is blacked out. Any other case goes to the paywall, with the row
     * name as the Home navigation method.
     */
    fun handleUpcomingListing(item: Listing, analyticsData: TileClickAnalyticsHandler.AnalyticsData) {
        val isDtc = item.hasDtcStream() && entitlementManager.isDtcEntitledForContent(item)
        val isTve = item.hasTveStream() && accountRepository.isMvpdAccountLoggedIn
        val isIsp = item.hasIspAuthStream() && accountRepository.isIpAuthenticated

        if (isDtc || isTve || isIsp || item.blackedOut()) {
            launchUpcomingScreen(item)
        } else {
            launchPaywall(item, null, PaywallNavMethod.Home(analyticsData.rowName))
        }
    }

    /**
     * Hands the listing's picker link and background to updateStreamPickerIntent, along with the
     * analytics position and the shared resume and start flags.
     */
    private fun handleMultipleStreams(item: Listing, analyticsData: TileClickAnalyticsHandler.AnalyticsData) {
        val streamPickerIntent = Intent(activity, StreamPickerScreenActivity::class.java).apply {
            putExtra("extra_event_index", analyticsData.tilePosition)
            putExtra("extra_row_name", analyticsData.rowName)
            putExtra("extra_row_number", analyticsData.rowPosition)
            // A return intent exists only when the current activity is the player. That lets the
            // picker return to the player it replaced.
            val returnIntent = (activity as? AuthExoPlayerActivity)
                ?.buildReturnIntent(!restartPlayerDespiteProgress, startFromBeginning)

            updateStreamPickerIntent(
                item.bucketId ?: "",
                this,
                item.livePickerLink(),
                item.pickerBackgroundUrl(),
                item.name,
                returnIntent,
            )

            if (!pageName.isNullOrEmpty()) {
                putExtra("extra_page_name", pageName)
            }

            putExtra("extra_resume_at_progress", !restartPlayerDespiteProgress)
            putExtra("extra_start_from_beginning", startFromBeginning)
        }

        // The player is finished right after the picker starts, so the picker replaces it on the
        // back stack.
        activity.startActivity(streamPickerIntent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
        (activity as? AuthExoPlayerActivity)?.finish()
    }

    @Suppress("NestedBlockDepth")
    private fun handleSingleStream(
        item: Listing,
        analyticsData: TileClickAnalyticsHandler.AnalyticsData,
        row: Any?,
    ) {
        // Callers guarantee exactly one stream. Playback starts directly when the stream needs no
        // login, or when an account type that the stream accepts is already logged in. Otherwise
        // affiliate login starts, carrying the same listing, stream and up-next list.
        val stream = item.streams[0]
        val upNextPlaylist = getUpNextPlaylist(row, item)
        // This is true only when every route fails: no direct auth, no open auth, MVPD not
        // possible or not logged in, and ISP not possible or not authenticated.
        val authorizationRequired = !stream.canDirectAuth() &&
            !stream.canOpenAuth() &&
            (!stream.canMvpdAuth() || !accountRepository.isMvpdAccountLoggedIn) &&
            (!stream.canIspAuth() || !accountRepository.isIpAuthenticated)
        val returnIntent = (activity as? AuthExoPlayerActivity)
            ?.buildReturnIntent(!restartPlayerDespiteProgress, startFromBeginning)
        if (!authorizationRequired) {
            startAuthVideoPlayer(
                item,
                analyticsData.tilePosition,
                analyticsData.rowName,
                analyticsData.rowPosition,
                upNextPlaylist,
                returnIntent,
                row is MoreContentRowDefinition,
            )
        } else {
            // The login screen gets what it needs to resume playback afterwards, with "Playback
            // Attempt" as the navigation method.
            val intent = navigationUtils.buildAffiliateLoginIntent(activity).apply {
                putExtra("extra_listing", item)
                putExtra("extra_stream", stream)
                putExtra("extra_nav_method", "Playback Attempt")
                putParcelableArrayListExtra("extra_up_next_list", upNextPlaylist)
                putExtra("extra_return_intent", returnIntent)
            }
            activity.startActivity(intent)
        }

        (activity as? AuthExoPlayerActivity)?.finish()

        // Both shared flags are reset after either launch, so the next click starts from default
        // resume behaviour.
        restartPlayerDespiteProgress = false
        startFromBeginning = false

        // The content reward for the stream is sent on both the playback and the login path.
        dssSession.sendContentReward(
            stream.dssContentId(),
            stream.dssRewardToken(),
            stream.dssRecommendedContentIds(),
        )
    }

    /**
     * A promo whose app link resolves to a package opens the paywall. Otherwise it opens its self
     * link, or does nothing when that link is empty.
     */
    @Suppress("ComplexCondition")
    private fun handlePromoItemClicked(item: Promo, row: Any?, rowName: String) {
        val promoPackage = deepLinkingUtils.getPackageFromAppLink(item.appLink())
        if (promoPackage != null) {
            launchPaywall(
                null,
                promoPackage,
                if (row is HeaderRowDefinition) {
                    // Promos in a header row count as hero takeovers; all others carry the page
                    // and row names.
                    PaywallNavMethod.HeroTakeover(pageName ?: "")
                } else {
                    PaywallNavMethod.Promo(pageName ?: "", rowName)
                },
            )
        } else {
            if (item.selfLink().isNotEmpty()) {
                launchEntityPage(item.selfLink())
            }
        }
    }

    /**
     * Reports the click using the marquee row's name, then opens a catalog page or follows the
     * style link as a deep link.
     */
    private fun handleInlineHeaderClicked(context: Context, item: InlineHeader, row: Any?) {
        val link = item.style?.link ?: ""

        trackTileClick(TileClickContentType.PAGE, row, item, (row as MarqueeDefinition?)?.rowName ?: "")

        when {
            // The catalog check comes first, so a catalog header never goes through deep-link
            // parsing.
            item.isCatalog() -> {
                launchEntityPage(item.style?.link ?: "")
            }

            // Deep links are started on the passed Context, which must be an Activity. An empty
            // link is ignored.
            context is Activity && link.isNotEmpty() -> {
                handleDeeplink(context, link)
            }
        }
    }

    /**
     * Parses the link into intents. With exactly two, the second is the target, or the paywall
     * when flagship paywalls are enabled and that intent carries an airing id. With any other
     * non-zero count, only the first intent is started.
     */
    private fun handleDeeplink(
        context: Activity,
        deepLink: String,
    ) {
        val deepLinkIntentList = deepLinkingUtils.parseDeepLink(context, deepLink).toList()
        if (deepLinkIntentList.isNotEmpty()) {
            when (deepLinkIntentList.size) {
                2 -> {
                    if (paywallConfigRepository.flagshipEnabled &&
                        deepLinkIntentList[1].extras?.containsKey("String.extraAiringId") == true
                    ) {
                        // When the entitlements extra is missing, an empty set is requested.
                        val entitlements = deepLinkIntentList[1].extras?.getStringArray("StringArray.entitlements")

                        paywallLauncher.launchPaywall(
                            PaywallLaunchRequestData(
                                airingId = deepLinkIntentList[1].extras?.getString("String.extraAiringId"),
                                requestedEntitlements = entitlements?.toSet() ?: setOf(),
                                navMethod = PaywallNavMethod.Deeplink,
                                programData = deepLinkIntentList[1].extras?.getParcelable("programData"),
                            ),
                        )
                    } else {
                        context.startActivity(deepLinkIntentList[1])
                    }
                }
                else -> {
                    context.startActivity(deepLinkIntentList[0])
                }
            }
        }
    }

    /**
     * The entity id and title default to empty strings for callers that only have a URL.
     */
    private fun launchEntityPage(pageUrl: String, entityId: String = "", pageTitle: String = "") {
        EntityPageActivity.startActivity(activity, pageUrl, entityId, pageTitle)
    }

    private fun launchUpcomingScreen(listing: Listing) {
        val upcomingIntent = UpcomingActivity.buildIntent(activity, listing)
        activity.startActivity(
            upcomingIntent,
            ActivityOptions.makeSceneTransitionAnimation(activity).toBundle(),
        )
    }

    /**
     * Flagship mode sends airing id, entitlements and program data to PaywallLauncher. Otherwise
     * the listing or package goes to the pre-purchase listener with the navigation method's label.
     */
    private fun launchPaywall(
        listing: Listing?,
        promoPackage: Package?,
        navMethod: PaywallNavMethod,
    ) {
        // Throws IllegalArgumentException when both the listing and the package are null.
        require(listing != null || promoPackage != null)
        if (paywallConfigRepository.flagshipEnabled) {
            // This is null when there is no listing or no stream. Promo launches therefore send no
            // airing id.
            val airingId = listing?.streams?.firstOrNull()?.id
            // Entitlements come from the first stream's non-empty package names. The promo
            // package's entitlement is used only when the listing, its first stream or its packages
            // are missing.
            val entitlements: Set<String> = listing?.streams?.firstOrNull()?.packages
                ?.filter { it.isNotEmpty() }
                ?.toSet()
                ?: listOfNotNull(promoPackage?.entitlement)
                    .filter { it.isNotEmpty() }
                    .toSet()
            // For a promo launch without a listing, every ProgramData field is null.
            val programData = ProgramData(
                listing?.id,
                listing?.name,
                listing?.status,
            )

            paywallLauncher.launchPaywall(
                PaywallLaunchRequestData(
                    airingId = airingId,
                    requestedEntitlements = entitlements,
                    navMethod = navMethod,
                    programData = programData,
                ),
            )
        } else {
            prePurchaseContentClickListener.onContentClicked(
                listing,
                null,
                promoPackage,
                navMethod.label,
                false,
            )
        }
    }

    /**
     * Rows other than RowDefinition, and null, give an empty header name.
     */
    private fun getHeaderNameFromRow(row: Any?): String = if (row is RowDefinition) row.title else ""

    /**
     * Keeps the row's tile order and drops non-Vod content. Any row that is not a RowDefinition
     * gives an empty list.
     */
    private fun buildVideoListFromRow(row: Any?): ArrayList<Vod> =
        arrayListOf<Vod>().also { videoList ->
            if (row is RowDefinition) {
                for (item in row.tiles.map { it.content }) {
                    if (item is Vod) {
                        videoList.add(item)
                    }
                }
            }
        }

    companion object {
        private const val BLACKOUT_MESSAGE = "error.video.playback.blackout.region.message"
        private const val REQUEST_CODE = 100
        /**
         * Caps the up-next playlist handed to the player and to affiliate login.
         */
        private const val UP_NEXT_LIMIT = 5

        /**
         * These flags live in the companion object, so every instance shares them. Header clicks
         * set them, and startAuthVideoPlayer, handleMultipleStreams and handleSingleStream read
         * them, with the single-stream and header paths resetting them.
         */
        internal var restartPlayerDespiteProgress = false

        internal var startFromBeginning = false

        internal var analyticsLinkPosition = ""
    }
}
