/*
 * Tracks ad-insertion playback as a state machine. The outer class holds the current PlayState,
 * and each public method passes an event to that state and stores whatever state it returns. The
 * base PlayState ignores most events by returning itself, so each subclass overrides only the
 * transitions it accepts. State constructors have side effects in their init blocks, such as
 * emitting ad events, toggling jump/seek and wiring the listener in exoPlaybackState, so building
 * a state object is itself an action. Leaving an inserted item calls endInsertion and onAdPlayed
 * before the next state is built, and these calls run in that order.
 */
package com.fentatia.player.ads

import androidx.media3.common.Player
import androidx.media3.exoplayer.source.ads.AdsLoader
import com.fentatia.player.PlayerEvents
import javax.inject.Provider
import timber.log.Timber

/**
 * player is a Provider, so the Player is fetched at the moment a position is read rather than at
 * construction; adEvents defaults to events.adEvents(), which is evaluated once when the machine
 * is built.
 */
class PlayStateMachine(
    private val player: Provider<Player>,
    private val exoPlaybackState: ExoPlaybackState,
    private val events: PlayerEvents,
    private val adEvents: AdEvents = events.adEvents()
) {

    /**
     * Starts as Initial, whose init clears exoPlaybackState.eventListener. Assigning this
     * directly, or through the setState methods, skips the exit steps that transitions run, such
     * as endInsertion or cancelInsertion.
     */
    var state: PlayState = Initial()

    val isLoadingAdPod: Boolean
        get() = state is LoadingAdPod

    val isSkipped: Boolean
        get() = state is Skipped

    /**
     * True for AdContent and for every AbstractInsertedContent subclass: BrandBumper,
     * ContentPromo, NoahCard, Slug and TuneInCard.
     */
    val isInsertedContent: Boolean
        get() = state is AdContent || state is AbstractInsertedContent


    /**
     * A single ad being played. Building it disables jump and seek, then announces an AD insertion
     * followed by its group index and ad index.
     */
    inner class AdContent(val adGroupIndex: Int, val adIndexInAdGroup: Int) : PlayState() {

        init {
            events.jumpSeekPermittedChanged(false, false)
            adEvents.playInsertion(InsertionType.AD, adGroupIndex, adIndexInAdGroup)
            adEvents.adGroupChanged(adGroupIndex)
            adEvents.adChanged(adIndexInAdGroup)
        }

        /**
         * endAd closes and marks the current ad as played before allInsertionComplete reports the
         * whole pod done.
         */
        override fun mainContent(): PlayState {
            endAd()
            adEvents.allInsertionComplete()
            return MainContent()
        }

        /**
         * Moving to another inserted item closes this ad but does not call allInsertionComplete,
         * because the pod continues.
         */
        override fun brandBumper(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            endAd()
            return BrandBumper(adGroupIndex, adIndexInAdGroup)
        }

        override fun slug(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            endAd()
            return Slug(adGroupIndex, adIndexInAdGroup)
        }

        override fun contentPromo(
            adGroupIndex: Int,
            adIndexInAdGroup: Int,
            visuals: List<Any>?
        ): PlayState {
            endAd()
            return ContentPromo(adGroupIndex, adIndexInAdGroup, visuals)
        }

        override fun noahCard(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            endAd()
            return NoahCard(adGroupIndex, adIndexInAdGroup)
        }

        override fun tuneInCard(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            endAd()
            return TuneInCard(adGroupIndex, adIndexInAdGroup)
        }

        /**
         * Returning this when the indices match avoids rerunning init, which would emit
         * playInsertion again. For example, in AdContent(1,0) a call of adContent(1,0) keeps the
         * state, while adContent(1,1) marks (1,0) played and then builds AdContent(1,1).
         */
        override fun adContent(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            //implies that we got multiple adContent messages
            return if (
                this.adGroupIndex == adGroupIndex &&
                this.adIndexInAdGroup == adIndexInAdGroup
            ) {
                this
            } else {
                endAd()
                AdContent(adGroupIndex, adIndexInAdGroup)
            }
        }

        /**
         * Uses cancelInsertion instead of endAd, so the current ad is never passed to onAdPlayed
         * in exoPlaybackState.
         */
        override fun skipPod(): PlayState {
            adEvents.cancelInsertion()
            adEvents.allInsertionComplete()
            return MainContent()
        }

        /**
         * Uses this state's own indices, because the error concerns the ad that is playing.
         */
        override fun failed(throwable: Throwable): PlayState {
            Timber.tag("BtmpAds").e(throwable, "an error occurred while playing/loading an ad")
            return failed(adGroupIndex, adIndexInAdGroup, throwable)
        }

        /**
         * Uses the indices passed in, which may name a different ad from the one playing. A failed
         * preload of a later ad is recorded without leaving the current ad.
         */
        override fun loadError(
            adGroupIndex: Int,
            adIndexInAdGroup: Int,
            throwable: Throwable
        ): PlayState {
            Timber.tag("BtmpAds").e(throwable, "An error occurred while loading ad")
            return failed(adGroupIndex, adIndexInAdGroup, throwable)
        }

        /**
         * Marks the ad as errored in exoPlaybackState and emits an AdPlaybackError that wraps the
         * throwable in an Exception. The state stays the same, so a later event has to move it on.
         */
        private fun failed(adGroupIndex: Int, adIndexInAdGroup: Int, throwable:Throwable) : PlayState{
            exoPlaybackState.adError(adGroupIndex, adIndexInAdGroup)
            adEvents.adFailed(AdError.AdPlaybackError(adGroupIndex, adIndexInAdGroup, Exception(throwable)))

            return this
        }

        /**
         * Cancels the insertion before the Stopped init clears the listener.
         */
        override fun stop(): PlayState {
            adEvents.cancelInsertion()
            return Stopped()
        }

        /**
         * Same pair of steps as endInsertion in AbstractInsertedContent: end the insertion event,
         * then mark the ad played in exoPlaybackState.
         */
        private fun endAd() {
            adEvents.endInsertion()
            exoPlaybackState.onAdPlayed(adGroupIndex, adIndexInAdGroup)
        }
    }

    /**
     * Keeps the default playoutRequired of true, so skip() leaves this state in place.
     */
    inner class BrandBumper(adGroupIndex: Int, adIndexInAdGroup: Int) : AbstractInsertedContent(
        adGroupIndex, adIndexInAdGroup, type = InsertionType.BRAND_BUMPER
    )

    /**
     * The only subclass that passes playoutRequired = false, so it is the only inserted type whose
     * skip() succeeds. It also forwards visuals to playInsertion.
     */
    inner class ContentPromo(adGroupIndex: Int, adIndexInAdGroup: Int, visuals: List<Any>?) :
        AbstractInsertedContent(
            adGroupIndex,
            adIndexInAdGroup,
            type = InsertionType.CONTENT_PROMO,
            visuals = visuals,
            playoutRequired = false
        )

    /**
     * Shared behaviour for the non-ad inserted types. visuals is used only in init and is not kept
     * as a property.
     */
    abstract inner class AbstractInsertedContent(
        val adGroupIndex: Int,
        val adIndexInAdGroup: Int,
        val type: InsertionType,
        visuals: List<Any>? = null,
        private val playoutRequired: Boolean = true
    ) : PlayState() {

        /**
         * Same announcement sequence as AdContent, except that the insertion type and visuals come
         * from the subclass.
         */
        init {
            events.jumpSeekPermittedChanged(false, false)
            adEvents.playInsertion(type, adGroupIndex, adIndexInAdGroup, visuals)
            adEvents.adGroupChanged(adGroupIndex)
            adEvents.adChanged(adIndexInAdGroup)
        }

        /**
         * Ends this item, marks it played and reports the pod complete before main content
         * resumes.
         */
        override fun mainContent(): PlayState {
            endInsertion()
            adEvents.allInsertionComplete()
            return MainContent()
        }

        /**
         * Unlike the other insertion events, an ad always replaces this state, with no index
         * check.
         */
        override fun adContent(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            endInsertion()
            return AdContent(adGroupIndex, adIndexInAdGroup)
        }

        /**
         * A repeat message for the same indices is ignored. For example, in Slug(2,1) a call of
         * brandBumper(2,1) keeps the Slug, while brandBumper(2,2) or brandBumper(3,0) ends the
         * Slug and builds a BrandBumper.
         */
        override fun brandBumper(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return if (isNextItem(adGroupIndex, adIndexInAdGroup)) {
                endInsertion()
                BrandBumper(adGroupIndex, adIndexInAdGroup)
            } else {
                this
            }
        }

        override fun slug(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return if (isNextItem(adGroupIndex, adIndexInAdGroup)) {
                endInsertion()
                Slug(adGroupIndex, adIndexInAdGroup)
            } else {
                this
            }
        }

        override fun contentPromo(
            adGroupIndex: Int,
            adIndexInAdGroup: Int,
            visuals: List<Any>?
        ): PlayState {
            return if (isNextItem(adGroupIndex, adIndexInAdGroup)) {
                endInsertion()
                ContentPromo(adGroupIndex, adIndexInAdGroup, visuals)
            } else {
                this
            }
        }

        override fun tuneInCard(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return if (isNextItem(adGroupIndex, adIndexInAdGroup)) {
                endInsertion()
                TuneInCard(adGroupIndex, adIndexInAdGroup)
            } else {
                this
            }
        }

        override fun noahCard(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return if (isNextItem(adGroupIndex, adIndexInAdGroup)) {
                endInsertion()
                NoahCard(adGroupIndex, adIndexInAdGroup)
            } else {
                this
            }
        }

        /**
         * Cancels rather than ends the insertion, so this item is not passed to onAdPlayed.
         */
        override fun skipPod(): PlayState {
            adEvents.cancelInsertion()
            adEvents.allInsertionComplete()
            return MainContent()
        }

        /**
         * A refused skip leaves the state unchanged and is logged at info level. An accepted skip
         * tells exoPlaybackState to skip this item and moves to Skipped, which waits for the next
         * insertion or main content.
         */
        override fun skip(): PlayState {
            if (playoutRequired) {
                Timber.tag("BtmpAds").i("skip attempted but playoutRequired")
                return this
            }

            adEvents.skipInsertion()
            exoPlaybackState.skipAd(adGroupIndex, adIndexInAdGroup)
            return Skipped()
        }

        /**
         * Logs with the insertion type in the message, then records the failure against this
         * item's indices.
         */
        override fun failed(throwable: Throwable): PlayState {
            Timber.tag("BtmpAds").e(throwable, "an error occurred while playing/loading $type")
            return failed(adGroupIndex, adIndexInAdGroup, throwable)
        }

        override fun loadError(
            adGroupIndex: Int,
            adIndexInAdGroup: Int,
            throwable: Throwable
        ): PlayState {
            Timber.tag("BtmpAds").e(throwable, "an error occurred while loading $type")
            return failed(adGroupIndex, adIndexInAdGroup, throwable)
        }

        /**
         * Stays in this state after recording the error, in the same way as the matching method in
         * AdContent.
         */
        private fun failed(adGroupIndex: Int, adIndexInAdGroup: Int, throwable:Throwable) : PlayState{
            exoPlaybackState.adError(adGroupIndex, adIndexInAdGroup)
            adEvents.adFailed(AdError.AdPlaybackError(adGroupIndex, adIndexInAdGroup, Exception(throwable)))

            return this
        }

        /**
         * Cancels the insertion before Stopped clears the listener.
         */
        override fun stop(): PlayState {
            adEvents.cancelInsertion()
            return Stopped()
        }

        /**
         * Must run before the next state is built, so that this item's end event comes before the
         * next item's playInsertion.
         */
        private fun endInsertion() {
            adEvents.endInsertion()
            exoPlaybackState.onAdPlayed(adGroupIndex, adIndexInAdGroup)
        }

        /**
         * True when either index differs. Any different item counts, not only the one that
         * directly follows.
         */
        private fun isNextItem(adGroupIndex: Int, adIndexInAdGroup: Int): Boolean {
            return this.adGroupIndex != adGroupIndex || this.adIndexInAdGroup != adIndexInAdGroup
        }
    }

    inner class NoahCard(adGroupIndex: Int, adIndexInAdGroup: Int) : AbstractInsertedContent(
        adGroupIndex, adIndexInAdGroup, type = InsertionType.NOAH_CARD
    )

    inner class Slug(adGroupIndex: Int, adIndexInAdGroup: Int) : AbstractInsertedContent(
        adGroupIndex, adIndexInAdGroup, type = InsertionType.SLUG
    )

    inner class TuneInCard(adGroupIndex: Int, adIndexInAdGroup: Int) : AbstractInsertedContent(
        adGroupIndex, adIndexInAdGroup, type = InsertionType.TUNE_IN_CARD
    )

    /**
     * Base state. Its init logs the class name of every state built, including those built by the
     * setState methods. Every default returns this, except stop and release.
     */
    abstract inner class PlayState {
        init {
            Timber.tag("BtmpAds").d("New PlayState = ${this.javaClass.simpleName}")

        }

        open fun manifest(): PlayState {
            return this
        }

        open fun start(
            eventListener: AdsLoader.EventListener,
            isNewAdSession: Boolean
        ): PlayState {
            return this
        }

        /**
         * The default stop goes to Stopped, whose init drops the listener. Inserted states
         * override it to cancel their insertion first.
         */
        open fun stop(): PlayState {
            return Stopped()
        }

        /**
         * No subclass overrides release, so it always returns to Initial and clears the listener.
         */
        open fun release(): PlayState {
            return Initial()
        }

        open fun mainContent(): PlayState {
            return this
        }

        open fun brandBumper(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return this
        }

        open fun slug(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return this
        }

        open fun contentPromo(adGroupIndex: Int, adIndexInAdGroup: Int, visuals: List<Any>?): PlayState {
            return this
        }

        open fun tuneInCard(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return this
        }

        open fun noahCard(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return this
        }

        open fun skip(): PlayState {
            return this
        }

        open fun skipPod(): PlayState {
            return this
        }

        open fun adContent(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return this
        }

        open fun loadingAdPod(adGroupIndex: Int): PlayState {
            return this
        }

        open fun failed(throwable: Throwable): PlayState {
            return this
        }

        open fun loadError(adGroupIndex: Int, adIndexInAdGroup: Int, throwable: Throwable): PlayState {
            return this
        }
    }

    /**
     * Clears the listener. There are two paths to Ready: manifest first goes through
     * ManifestDownloaded, and start first goes through Started.
     */
    inner class Initial : PlayState() {
        init {
            exoPlaybackState.eventListener = null
        }

        override fun manifest(): PlayState {
            return ManifestDownloaded()
        }

        override fun start(
            eventListener: AdsLoader.EventListener,
            isNewAdSession: Boolean
        ): PlayState {
            exoPlaybackState.eventListener = eventListener
            return Started()
        }
    }

    /**
     * Clears the listener on entry. Here manifest is ignored; only start leaves this state, and it
     * goes to Started, which then waits for manifest.
     */
    inner class Stopped : PlayState() {
        init {
            exoPlaybackState.eventListener = null
        }

        override fun start(
            eventListener: AdsLoader.EventListener,
            isNewAdSession: Boolean
        ): PlayState {
            exoPlaybackState.eventListener = eventListener
            // When the session continues, the existing ad playback state is published again to the
            // listener just stored. A new session skips this step.
            if (!isNewAdSession) {
                exoPlaybackState.publishAdPlaybackState()
            }
            return Started()
        }
    }

    /**
     * The listener is set and the state waits for the manifest. Only manifest moves it on, to
     * Ready.
     */
    inner class Started : PlayState() {
        override fun manifest(): PlayState {
            return Ready()
        }
    }

    /**
     * The manifest is already present, so start stores the listener and goes straight to Ready.
     */
    inner class ManifestDownloaded : PlayState() {
        override fun start(
            eventListener: AdsLoader.EventListener,
            isNewAdSession: Boolean
        ): PlayState {
            exoPlaybackState.eventListener = eventListener
            return Ready()
        }
    }

    /**
     * Both the listener and the manifest are in place. Every insertion type, loadingAdPod and
     * mainContent are accepted from here.
     */
    inner class Ready : PlayState() {

        /**
         * Nothing is playing yet, so a skip goes straight to main content.
         */
        override fun skip(): PlayState {
            return MainContent()
        }

        override fun skipPod(): PlayState {
            return MainContent()
        }

        override fun loadingAdPod(adGroupIndex: Int): PlayState {
            return LoadingAdPod(adGroupIndex)
        }

        override fun mainContent(): PlayState {
            return MainContent()
        }

        /**
         * Reports the current player position before the ad state is built. Ready and LoadingAdPod
         * do this, but MainContent and Skipped do not.
         */
        override fun adContent(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            adEvents.timeChanged(player.get().currentPosition)
            return AdContent(adGroupIndex, adIndexInAdGroup)
        }

        override fun brandBumper(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return BrandBumper(adGroupIndex, adIndexInAdGroup)
        }

        override fun slug(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return Slug(adGroupIndex, adIndexInAdGroup)
        }

        override fun contentPromo(adGroupIndex: Int, adIndexInAdGroup: Int, visuals: List<Any>?): PlayState {
            return ContentPromo(adGroupIndex, adIndexInAdGroup, visuals)
        }

        override fun tuneInCard(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return TuneInCard(adGroupIndex, adIndexInAdGroup)
        }

        override fun noahCard(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return NoahCard(adGroupIndex, adIndexInAdGroup)
        }

        /**
         * Ready holds no group index, so the failed pod is skipped as group 0 before main content
         * resumes.
         */
        override fun failed(throwable: Throwable): PlayState {
            Timber.tag("BtmpAds").e(throwable, "an error occurred while loading ad-pod")
            exoPlaybackState.skipAdGroup(0)
            return MainContent()
        }

        /**
         * Records the error against the given indices and stays Ready.
         */
        override fun loadError(
            adGroupIndex: Int,
            adIndexInAdGroup: Int,
            throwable: Throwable
        ): PlayState {
            Timber.tag("BtmpAds").e(throwable, "An error occurred while loading interstitial content")
            exoPlaybackState.adError(adGroupIndex, adIndexInAdGroup)
            adEvents.adFailed(AdError.AdPlaybackError(adGroupIndex, adIndexInAdGroup, Exception(throwable)))

            return this
        }

    }

    /**
     * Holds the index of the pod being loaded, so that failed can skip that exact group.
     */
    inner class LoadingAdPod(val adGroupIndex: Int) : PlayState() {

        override fun mainContent(): PlayState {
            return MainContent()
        }

        override fun adContent(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            adEvents.timeChanged(player.get().currentPosition)
            return AdContent(adGroupIndex, adIndexInAdGroup)
        }

        override fun brandBumper(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return BrandBumper(adGroupIndex, adIndexInAdGroup)
        }

        override fun slug(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return Slug(adGroupIndex, adIndexInAdGroup)
        }

        override fun contentPromo(adGroupIndex: Int, adIndexInAdGroup: Int, visuals: List<Any>?): PlayState {
            return ContentPromo(adGroupIndex, adIndexInAdGroup, visuals)
        }

        override fun tuneInCard(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return TuneInCard(adGroupIndex, adIndexInAdGroup)
        }

        override fun noahCard(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return NoahCard(adGroupIndex, adIndexInAdGroup)
        }

        /**
         * For example, a failure while in LoadingAdPod(3) calls skipAdGroup(3) and then resumes
         * main content.
         */
        override fun failed(throwable: Throwable): PlayState {
            Timber.tag("BtmpAds").e(throwable, "an error occurred while loading ad-pod $adGroupIndex")
            exoPlaybackState.skipAdGroup(adGroupIndex)
            return MainContent()
        }

        /**
         * A single item failed, not the whole pod, so the pod keeps loading and the state is
         * unchanged.
         */
        override fun loadError(
            adGroupIndex: Int,
            adIndexInAdGroup: Int,
            throwable: Throwable
        ): PlayState {
            Timber.tag("BtmpAds").e(throwable, "an error occurred while loading interstitial")
            exoPlaybackState.adError(adGroupIndex, adIndexInAdGroup)
            adEvents.adFailed(AdError.AdPlaybackError(adGroupIndex, adIndexInAdGroup, Exception(throwable)))
            return this
        }
    }

    /**
     * Its init enables jump and seek again and reports the content position. Because it calls
     * player.get() during construction, setStateMainContent also reads the player.
     */
    inner class MainContent : PlayState() {

        init {
            events.jumpSeekPermittedChanged(true, true)
            adEvents.contentResumed(player.get().contentPosition)
        }

        override fun loadingAdPod(adGroupIndex: Int): PlayState {
            return LoadingAdPod(adGroupIndex)
        }

        override fun adContent(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return AdContent(adGroupIndex, adIndexInAdGroup)
        }

        override fun brandBumper(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return BrandBumper(adGroupIndex, adIndexInAdGroup)
        }

        override fun slug(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return Slug(adGroupIndex, adIndexInAdGroup)
        }

        override fun contentPromo(adGroupIndex: Int, adIndexInAdGroup: Int, visuals: List<Any>?): PlayState {
            return ContentPromo(adGroupIndex, adIndexInAdGroup, visuals)
        }

        override fun tuneInCard(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return TuneInCard(adGroupIndex, adIndexInAdGroup)
        }

        override fun noahCard(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return NoahCard(adGroupIndex, adIndexInAdGroup)
        }

        /**
         * A preload failure is recorded while main content keeps playing.
         */
        override fun loadError(
            adGroupIndex: Int,
            adIndexInAdGroup: Int,
            throwable: Throwable
        ): PlayState {
            Timber.tag("BtmpAds").e(throwable, "An error occurred while pre-loading interstitial content")
            exoPlaybackState.adError(adGroupIndex, adIndexInAdGroup)
            adEvents.adFailed(AdError.AdPlaybackError(adGroupIndex, adIndexInAdGroup, Exception(throwable)))

            return this
        }
    }

    /**
     * Entered only after a ContentPromo skip succeeds. It has no init side effects, and skip
     * itself is ignored here.
     */
    inner class Skipped : PlayState() {
        override fun mainContent(): PlayState {
            return MainContent()
        }

        override fun adContent(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return AdContent(adGroupIndex, adIndexInAdGroup)
        }

        override fun brandBumper(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return BrandBumper(adGroupIndex, adIndexInAdGroup)
        }

        override fun slug(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return Slug(adGroupIndex, adIndexInAdGroup)
        }

        override fun contentPromo(adGroupIndex: Int, adIndexInAdGroup: Int, visuals: List<Any>?): PlayState {
            return ContentPromo(adGroupIndex, adIndexInAdGroup, visuals)
        }

        override fun tuneInCard(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return TuneInCard(adGroupIndex, adIndexInAdGroup)
        }

        override fun noahCard(adGroupIndex: Int, adIndexInAdGroup: Int): PlayState {
            return NoahCard(adGroupIndex, adIndexInAdGroup)
        }

        /**
         * Leaving a skipped item through skippedPod goes straight to main content without cancel
         * or complete events.
         */
        override fun skipPod(): PlayState {
            return MainContent()
        }
    }

    /**
     * Each event method below forwards to the current state and stores the result. When the same
     * instance comes back, no side effects have run.
     */
    fun manifest() {
        state = state.manifest()
    }

    fun start(eventListener: AdsLoader.EventListener, isNewAdSession: Boolean) {
        state = state.start(eventListener, isNewAdSession)
    }

    fun stop() {
        state = state.stop()
    }

    fun mainContent() {
        state = state.mainContent()
    }

    /**
     * Maps the insertion type to its matching event on the current state. visuals is used only for
     * CONTENT_PROMO.
     */
    fun insertionContent(
        type: InsertionType,
        adGroupIndex: Int,
        adIndexInAdGroup: Int,
        visuals:List<Any>? = null
    ) {
        state = when (type) {
            InsertionType.AD -> state.adContent(adGroupIndex, adIndexInAdGroup)
            InsertionType.BRAND_BUMPER -> state.brandBumper(adGroupIndex, adIndexInAdGroup)
            InsertionType.SLUG -> state.slug(adGroupIndex, adIndexInAdGroup)
            InsertionType.CONTENT_PROMO -> state.contentPromo(adGroupIndex, adIndexInAdGroup, visuals)
            InsertionType.NOAH_CARD -> state.noahCard(adGroupIndex, adIndexInAdGroup)
            InsertionType.TUNE_IN_CARD -> state.tuneInCard(adGroupIndex, adIndexInAdGroup)
            else -> {
                Timber.e("$type not mapped")
                state
            }
        }
    }


    fun loadingAdPod(adGroupIndex: Int) {
        state = state.loadingAdPod(adGroupIndex)
    }

    fun skip() {
        state = state.skip()
    }

    fun skippedPod() {
        state = state.skipPod()
    }

    fun failed(throwable: Throwable) {
        state = state.failed(throwable)
    }

    fun loadError(adGroupIndex: Int, adIndexInAdGroup: Int, throwable: Throwable) {
        state = state.loadError(adGroupIndex, adIndexInAdGroup, throwable)
    }

    fun release() {
        state = state.release()
    }

    /**
     * The setState methods below bypass transitions, but building the state still runs its init.
     * The previous state's exit steps are not run.
     */
    fun setStateInitial() {
        state = Initial()
    }

    fun setStateStarted() {
        state = Started()
    }

    fun setStateStopped() {
        state = Stopped()
    }

    fun setStateManifestDownloaded() {
        state = ManifestDownloaded()
    }

    fun setStateReady() {
        state = Ready()
    }

    fun setStateSkipped() {
        state = Skipped()
    }

    /**
     * Defaults to group 0 when no index is given, which is the group that a later failed() would
     * skip.
     */
    fun setLoadingAdPod(adGroupIndex: Int = 0) {
        state = LoadingAdPod(adGroupIndex)
    }

    fun setStateAdContent(adGroupIndex: Int, adIndexInAdGroup: Int) {
        state = AdContent(adGroupIndex, adIndexInAdGroup)
    }

    fun setStateMainContent() {
        state = MainContent()
    }

    /**
     * AD has no branch here, so it falls to else and keeps the current state; setStateAdContent
     * handles ads.
     */
    fun setStateToInsertionType(type: InsertionType, adGroupIndex: Int, adIndexInAdGroup: Int, visuals: List<Any>? = null ) {
        state = when(type){
            InsertionType.BRAND_BUMPER -> BrandBumper(adGroupIndex, adIndexInAdGroup)
            InsertionType.SLUG -> Slug(adGroupIndex, adIndexInAdGroup)
            InsertionType.CONTENT_PROMO -> ContentPromo(adGroupIndex, adIndexInAdGroup, visuals)
            InsertionType.NOAH_CARD -> NoahCard(adGroupIndex, adIndexInAdGroup)
            InsertionType.TUNE_IN_CARD -> TuneInCard(adGroupIndex, adIndexInAdGroup)
            else -> state
        }
    }
}
