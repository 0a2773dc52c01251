/*
 * Keeps a map from timeline markers to the seek-bar markers drawn for them, and sends every add,
 * remove and change to the seek bar through seekBarMarkerEvents. Ad events drive two pieces of
 * state: the active interstitial session, and a highlight type taken from the playing insertion.
 * Whenever either one changes, updateMarkersIfNeeded walks all markers. A marker whose
 * interstitial matches the active session gets the current highlight, and every other marker gets
 * None. Subscriptions start in the constructor and are dropped by clear().
 */
package com.fentatia.player.plugin

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.ads.InsertionType
import com.jalvivik.androidmediaplugin.InterstitialSession
import com.jalvivik.androidmediaplugin.data.TimelineMarker
import com.jalvivik.seekbar.decorators.markers.HighlightType
import com.jalvivik.seekbar.decorators.markers.Marker
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import timber.log.Timber

/**
 * responsible for maintaining the marker state
 */
internal class DefaultTimelineMarkerManager(events: PlayerEvents) : TimelineMarkerManager {
    private val seekBarMarkerEvents = events.seekBarMarkerEvents()
    private val adEvents = events.adEvents()
    private val compositeDisposable = CompositeDisposable()
    private var currentHighlightType: HighlightType = HighlightType.None
    private var currentInterstitialSession: InterstitialSession? = null
    /**
     * Keys are matched by equality for add and remove, but updateTimelineMarker matches by id and
     * re-keys the entry, so a changed marker keeps its seek-bar object.
     */
    private val timelineMarkerToSeekBarMarker = mutableMapOf<TimelineMarker, Marker>()

    /**
     * returns a [List<TimelineMarker>] snapshot
     */
    override val timelineMarkers: List<TimelineMarker>
        get() = timelineMarkerToSeekBarMarker.keys.toList()

    /**
     * Subscriptions are live as soon as the object is constructed, so ad events may arrive before
     * any marker is added.
     */
    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        // A skip resets the session only when the skipped group index equals the active session's
        // group index; skips of other groups are filtered out.
        compositeDisposable.addAll(
            adEvents.onActiveInterstitialSessionChanged().subscribe { onActiveInterstitialSessionChanged(it.value) },
            adEvents.onAdGroupSkipped().filter { groupIndex ->
                currentInterstitialSession?.groupIndex == groupIndex
            }.subscribe {
                // when the currently active group is skipped, we should reset the highlight
                onActiveInterstitialSessionChanged(null)
            })
        // Highlight type follows the type of the playing insertion
        // and is set back to None when content resumes
        compositeDisposable += Observable
            .merge(
                adEvents.onPlayInsertion().map { it.type }
                    // this assume that we will only receive 1 Slug per insertion (per Pod, i.e. groupIndex)
                    .scan(HighlightType.None) { old, new ->
                        when {
                            // Example insertion sequence SLUG, AD, SLUG, CONTENT_PROMO, SLUG gives
                            // None (seed), Ad, Ad, Ad, Promo, Promo, since a SLUG keeps the
                            // previous value unless that value is None. The scan's accumulator is
                            // not reset by onContentResumed, so a SLUG after a resume repeats the
                            // last Ad or Promo value. distinctUntilChanged drops the repeats.
                            old == HighlightType.None && new == InsertionType.SLUG -> HighlightType.Ad
                            new != InsertionType.SLUG -> when (new) {
                                InsertionType.AD -> HighlightType.Ad
                                InsertionType.CONTENT_PROMO -> HighlightType.Promo
                                else -> HighlightType.None
                            }
                            else -> old
                        }
                    },
                adEvents.onContentResumed().map { HighlightType.None }
            ).distinctUntilChanged().subscribe { onHighlightTypeChanged(it) }
    }

    private fun onActiveInterstitialSessionChanged(interstitialSession: InterstitialSession?) {
        // Returning early on an equal session skips the log and the full marker pass.
        if (currentInterstitialSession == interstitialSession) return
        if (interstitialSession != null) {
            Timber.d("interstitial session started: ${interstitialSession.interstitial}")
        } else {
            // This runs before currentInterstitialSession is overwritten, so it logs the session
            // that is ending.
            Timber.d("interstitial session ended: ${currentInterstitialSession?.interstitial}")
        }
        currentInterstitialSession = interstitialSession
        updateMarkersIfNeeded()
    }

    internal fun onHighlightTypeChanged(highlightType: HighlightType) {
        // Same early return as for sessions: an unchanged highlight triggers no marker pass.
        if (currentHighlightType == highlightType) return
        Timber.d("highlight type changed: ${currentHighlightType} -> $highlightType")
        currentHighlightType = highlightType
        updateMarkersIfNeeded()
    }

    /**
     * Creates the underlying seekbar marker, and adds to the [timelineMarkerToSeekBarMarker]
     */
    override fun addTimelineMarker(marker: TimelineMarker) {
        // A new seek-bar marker always starts with highlight None and zOrder 0, even if it belongs
        // to the active session. It only gets highlighted at the next session or highlight change.
        val seekBarMarker = marker.toSeekBarMarker()
        timelineMarkerToSeekBarMarker[marker] = seekBarMarker
        seekBarMarkerEvents.addMarker(seekBarMarker)
    }

    /**
     * Removes the [TimelineMarker] and its underlying [Marker].
     * Passing [marker] with the same props as a [Marker] added through [addTimelineMarker] will completely remove it.
     */
    override fun removeTimelineMarker(marker: TimelineMarker) {
        // remove returns the mapped Marker only when an equal key exists; otherwise nothing is
        // sent to the seek bar.
        timelineMarkerToSeekBarMarker.remove(marker)?.let {
            seekBarMarkerEvents.removeMarker(it)
        }
    }

    /**
     * Updates the underlying [Marker] of the marker with the same id as the specified [marker]
     */
    override fun updateTimelineMarker(marker: TimelineMarker) {
        // The existing Marker is changed in place, so the seek bar keeps the same object. Copying
        // highlight from the fresh marker resets it to None until the next recompute.
        timelineMarkerToSeekBarMarker.entries.firstOrNull { it.key.id == marker.id }
            ?.let { (k, v) ->
                val seekBarMarker = marker.toSeekBarMarker()
                v.apply {
                    startPosition = seekBarMarker.startPosition
                    endPosition = seekBarMarker.endPosition
                    highlight = seekBarMarker.highlight
                    zOrder = seekBarMarker.zOrder
                }
                // The old key is removed first because the new marker is a different key under
                // equality, even though its id is the same.
                timelineMarkerToSeekBarMarker.remove(k)
                timelineMarkerToSeekBarMarker[marker] = v
                seekBarMarkerEvents.updateMarker(v)
            }
    }

    /**
     * A scrub result takes the same path as ad-driven session changes, including the equality
     * check and the recompute.
     */
    override fun onScrubbingResult(interstitialSession: InterstitialSession?) {
        onActiveInterstitialSessionChanged(interstitialSession)
    }

    private fun updateMarkersIfNeeded() {
        timelineMarkerToSeekBarMarker.entries.forEach { (k, v) ->
            val highlight = if (k.interstitial == currentInterstitialSession &&
                currentInterstitialSession != null) {
                currentHighlightType
            } else {
                HighlightType.None
            }
            // Only markers whose highlight differs are pushed, which avoids seek-bar updates for
            // unchanged markers.
            if (v.highlight != highlight) {
                // only update markers who's highlights have changed
                Timber.d("updated marker at position:${v.startPosition} to highlight: ${v.highlight} -> $highlight")
                v.highlight = highlight
                seekBarMarkerEvents.updateMarker(v)
            }
        }
    }

    override fun clear() {
        // Only the subscriptions are disposed; mapped markers remain in the map and on the seek
        // bar.
        compositeDisposable.clear()
    }
}
