/*
 * Routes playback signals to a NielsenTracker, which must be attached through setup first. update
 * folds each ControlStatus into the tracker's TrackingConfiguration by copying it with a few
 * fields changed. send turns each ControlEvent into a NielsenEvent on the tracker's event manager,
 * converting map payloads to JSON first. Until setup runs, both calls do nothing, and the changes
 * are dropped rather than queued.
 */
package com.solrotix.analytics.tracker.nielsen.video.configuration

import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker
import com.solrotix.analytics.tracker.nielsen.video.model.NielsenEvent
import com.solrotix.analytics.tracker.nielsen.video.model.State
import org.json.JSONObject

internal class NielsenController {

    private var nielsenTracker: NielsenTracker? = null

    fun update(controller: ControlStatus) {
        when (controller) {
            is ControlStatus.VideoState -> {
                updateConfiguration { it.copy(state = controller.state) }
            }

            ControlStatus.StartTracking -> {
                updateConfiguration { it.copy(hasTrackingStarted = true) }
            }

            is ControlStatus.VideoContentType -> {
                updateConfiguration { it.copy(currentContentType = controller.contentType) }
            }

            ControlStatus.AdEnd -> {
                // Both ad fields are reset together, so adPlayHead reads 0 until the next
                // AdPlayHeadPosition update.
                updateConfiguration { it.copy(isMidRollAdPlaying = false, adPlayHead = 0L) }
            }

            is ControlStatus.PlayDRC -> {
                updateConfiguration {
                    // isBufferingEnd is computed from the state held before this copy: for
                    // example, PAUSED or PLAYING gives true, while ENDED gives true only when
                    // isAiringContent is set. The mid-roll flag is cleared here and set back to
                    // true by End.
                    it.copy(
                        isBufferingEnd = it.state == State.PAUSED ||
                                it.state == State.PLAYING || controller.isAiringContent,
                        shouldSendMidRollContentMetadata = false
                    )
                }
            }

            is ControlStatus.AdPlayHeadPosition -> {
                updateConfiguration { it.copy(adPlayHead = controller.position) }
            }

            ControlStatus.End -> {
                updateConfiguration {
                    // Ending clears the play and mid-roll-playing flags but sets the mid-roll flag
                    // again (shouldSendMidRollContentMetadata), so a later playback can show a mid-roll.
                    it.copy(
                        state = State.ENDED,
                        isBufferingEnd = false,
                        isMidRollAdPlaying = false,
                        shouldSendMidRollContentMetadata = true
                    )
                }
            }

            is ControlStatus.MidRollAdPlaying -> {
                updateConfiguration { it.copy(isMidRollAdPlaying = controller.enabled) }
            }

            is ControlStatus.ShouldSendMidRoll -> {
                updateConfiguration { it.copy(shouldSendMidRollContentMetadata = controller.enabled) }
            }

            ControlStatus.BufferingEnd -> {
                // The state is forced to PLAYING whatever it was before, so PAUSED becomes
                // PLAYING. BufferingStart below only clears the flag and leaves the state
                // unchanged.
                updateConfiguration { it.copy(state = State.PLAYING, isBufferingEnd = true) }
            }

            ControlStatus.BufferingStart -> {
                updateConfiguration { it.copy(isBufferingEnd = false) }
            }
        }

    }

    fun send(controller: ControlEvent) {
        when (controller) {

            // Nothing is sent for the start event
            ControlEvent.Start -> {
            }

            is ControlEvent.ContentMetadata -> {
                // If the map cannot be converted, toJsonObject returns null and no
                // CONTENT_METADATA event is sent.
                trackEvent { manager ->
                    controller.contentMetadata.toJsonObject()?.let {
                        manager.sendEvent(NielsenEvent.CONTENT_METADATA, it)
                    }
                }
            }

            is ControlEvent.Play -> {
                trackEvent { manager ->
                    controller.channelInfo.toJsonObject()?.let {
                        manager.sendEvent(NielsenEvent.PLAY, it)
                    }
                }
            }

            ControlEvent.End -> {
                // End and Stop carry no payload, unlike the events that pass metadata or
                // positions.
                trackEvent { it.sendEvent(NielsenEvent.END) }
            }

            ControlEvent.Stop -> {
                trackEvent { it.sendEvent(NielsenEvent.STOP) }
            }

            is ControlEvent.Id3 -> {
                // The ID3 metadata is passed through as it is, without the JSON conversion used
                // for the map payloads.
                trackEvent { it.sendEvent(NielsenEvent.ID3, controller.metadata) }
            }

            is ControlEvent.AdPlayHeadPosition -> {
                trackEvent { it.sendEvent(NielsenEvent.AD_PLAY_HEAD, controller.position) }
            }

            is ControlEvent.ContentPlayHeadPosition -> {
                trackEvent { it.sendEvent(NielsenEvent.CONTENT_PLAY_HEAD, controller.position) }
            }

            is ControlEvent.AdMetadata -> {
                trackEvent { eventManager ->
                    controller.metadata.toJsonObject()?.let {
                        eventManager.sendEvent(NielsenEvent.AD_METADATA, it)
                    }
                }
            }
        }

    }


    /**
     * Any Throwable from the JSONObject constructor is turned into null, so callers skip the event
     * instead of failing.
     */
    private fun Map<String, String?>.toJsonObject(): JSONObject? =
        try {
            JSONObject(this)
        } catch (e: Throwable) {
            null
        }

    fun setup(nielsenTracker: NielsenTracker) {
        this.nielsenTracker = nielsenTracker
    }

    /**
     * Each call replaces the whole configuration object, so fields left out of a copy keep their
     * previous values.
     */
    private fun updateConfiguration(updateConfiguration: (TrackingConfiguration) -> TrackingConfiguration) {
        nielsenTracker?.let {
            it.configuration = updateConfiguration(it.configuration)
        }
    }


    /**
     * The tracker, its instanceManager and its eventManager are all nullable, and if any one of
     * them is null the event is silently dropped.
     */
    private fun trackEvent(trackEvent: (NielsenEventManager) -> Unit) {
        nielsenTracker?.instanceManager?.eventManager?.let { trackEvent(it) }
    }
}
