/*
 * Turns player subtitle events into two LiveData streams and hands them to a lifecycle-bound
 * renderer. At construction it subscribes to cue and selected-track events and writes the results
 * into cueLiveData and tracksLiveData. observe() gathers the web and native subtitle views (either
 * may be null), the caption style, custom fonts and user caption settings. It then registers a
 * SubtitleRendererLifecycleObserver that reads the same LiveData instances.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView

import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.getSubtitleViewProviderCaptionStyleOrDefault
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.subtitle.DSSCue
import com.fentatia.player.subtitle.SubtitleWebView
import com.fentatia.player.subtitle.TextRendererType
import com.fentatia.player.subtitle.UserCaptionSettings
import com.fentatia.player.subtitle.customfont.CustomFontConfiguration
import com.fentatia.player.tracks.SubtitleTrack

/**
 * A [ControllerDelegate] class for Subtitle text rendering.
 *
 * @param textRendererType the type of text renderer to render the user {[UserCaptionSettings]}.
 * @param events used to observe subtitle cues and selected track changes.
 * @param tracksLiveData used to emit [SubtitleTrack]. Defaults to [MutableLiveData].
 * @param cueLiveData used to emit list of [DSSCue]. Defaults to [MutableLiveData].
 */
class SubtitleRendererDelegate(
        private val textRendererType: TextRendererType,
        private val events: PlayerEvents,
        val tracksLiveData: MutableLiveData<List<SubtitleTrack>> = MutableLiveData(),
        val cueLiveData: MutableLiveData<List<DSSCue>> = MutableLiveData()
) : ControllerDelegate {

    init {
        // The subscriptions start here, before observe(). Cues or tracks emitted before any
        // renderer exists are not lost, because LiveData keeps the latest value.
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        // setValue must run on the main thread, so these event streams are expected to emit there.
        events.onDSSSubtitleCue()
                .subscribe { cueLiveData.setValue(it) }

        // Selections with a null or empty subtitle list are dropped, so tracksLiveData keeps the
        // last non-empty list instead of being cleared.
        events.onSelectedTracksChanged()
                .filter { it.subtitleTracks.isNullOrEmpty().not() }
                .map { it.subtitleTracks }
                .subscribe { tracksLiveData.setValue(it) }
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        val webSubtitleView: SubtitleWebView? = playerView.webSubtitleView()
        val subtitleView: SubtitleView? = playerView.subtitleView()
        val captionStyle: CaptionStyleCompat = playerView.videoView.getSubtitleViewProviderCaptionStyleOrDefault()
        val customFontConfigurations: List<CustomFontConfiguration> = parameters.customFontConfigurations
        // UserCaptionSettings is built from the same style object that is passed to the renderer
        // alongside it.
        val userCaptionSettings: UserCaptionSettings = UserCaptionSettings(captionStyle)

        // Each call adds a new observer to the owner's lifecycle, and all of them share this
        // delegate's two LiveData holders.
        owner.lifecycle.addObserver(SubtitleRendererLifecycleObserver(
                webSubtitleView,
                subtitleView,
                captionStyle,
                customFontConfigurations,
                userCaptionSettings,
                textRendererType,
                tracksLiveData,
                cueLiveData,
                events,
                parameters.disabledVTTCssOverrideLanguages
        ))
    }
}
