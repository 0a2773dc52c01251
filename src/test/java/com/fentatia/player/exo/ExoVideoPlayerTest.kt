package com.fentatia.player.exo

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import com.fentatia.player.PlaybackEngine
import com.fentatia.player.SeekSource
import com.fentatia.player.delegates.RemainingTimeTextViewDelegate
import com.fentatia.player.delegates.livedata.SetTextViewObserver
import com.fentatia.player.exo.decoder.BufferProvider
import com.fentatia.player.exo.decoder.DSSWebvttDecoder
import com.fentatia.player.exo.media.MediaSessionHolder
import com.fentatia.player.exo.sdk.EngineProvider
import com.fentatia.player.plugin.BtmpInterstitialController
import com.fentatia.player.seekbar.DefaultSeekBarDrawableProvider
import com.fentatia.player.services.bandwidth.BandwidthTracker
import com.fentatia.player.services.capabilitiesprovider.AtmosEvaluator
import com.fentatia.player.services.capabilitiesprovider.RoutedAudioDevice
import com.fentatia.player.services.mediadrm.DeviceDrmStatus
import com.fentatia.player.stream.config.DeviceProfile
import com.fentatia.player.stream.config.DeviceProfileData
import com.fentatia.player.stream.config.StreamConfigStore
import com.fentatia.player.tracks.TrackList
import com.fentatia.player.util.TimeUtils
import com.jalvivik.androidmediaplugin.Interstitial
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.PodPosition
import com.jalvivik.seekbar.DisneySeekBar
import com.jalvivik.seekbar.decorators.markers.HighlightType
import com.jalvivik.seekbar.decorators.markers.Marker
import com.jalvivik.seekbar.decorators.markers.MarkerRenderer
import com.solrotix.androidtv.Tv
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** The player engine (on Media3) plays the stand-in's small HLS stream; its WebVTT captions parse to cues. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExoVideoPlayerTest {
    /**
     * Each call wires a new StreamConfigStore and EngineProvider, so tests share no player state.
     */
    private fun engine(): PlaybackEngine {
        val app = RuntimeEnvironment.getApplication()
        val store = StreamConfigStore(DeviceProfile(app, DeviceProfileData()))
        return EngineProvider(
            app, DeviceDrmStatus(), AtmosEvaluator(app, { store }), store, BandwidthTracker({ store }),
            com.jalvivik.androidmediaplugin.AMPProvider(), RoutedAudioDevice(app), MediaSessionHolder(app),
        ).getEngine("test")
    }

    /** Lets the main looper (the player's) and the loading threads run until [done] or [seconds] pass. */
    private fun runUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
        // Polls 20 times a second: each round sleeps 50 ms so loader threads can progress, then
        // advances the main looper by 50 ms, so the default 10 s gives 200 rounds.
        repeat(seconds * 20) {
            if (done()) return true
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // One more check after the final advance, so a condition met in the last round still
        // counts.
        return done()
    }

    @Test
    fun streamPlaysWithItsTracksAndSeeks() {
        val engine = engine()
        var tracks: TrackList? = null
        // Subscribed before play, so the track list reported while the stream prepares is
        // captured.
        engine.events.onNewTrackList().subscribe { tracks = it }
        val player = engine.videoPlayer
        player.play(Uri.parse("http://127.0.0.1:8765/media/vod-1/master.m3u8"))

        // Waits for the position to move past 0, not just for isPlaying, so playback has actually
        // advanced.
        assertTrue("plays", runUntil { player.isPlaying && player.contentPosition > 0 })
        val list = tracks!!
        // The stream is expected to carry one AAC audio track, English subtitles and no video
        // tracks.
        assertEquals(listOf("audio/mp4a-latm"), list.audioTracks.map { it.mimeType })
        assertEquals(listOf("en"), list.subtitleTracks.mapNotNull { it.languageCode })
        assertTrue(list.videoTracks.isEmpty())

        // Seeks to 3000 ms; the check then waits for the position to reach at least that.
        player.seek(3000, true, SeekSource.SkipSource)
        assertTrue("seek lands", runUntil { player.contentPosition >= 3000 })
        engine.videoPlayer.release()
    }

    @Test
    fun aPlayerBuiltWithNoThrowableInterceptorStarts() {
        val p = engine().videoPlayer as ExoVideoPlayer
        // Copies every collaborator from an engine-built player but passes null in the throwable
        // interceptor's place, so the test checks that construction works without one.
        val player = ExoVideoPlayer(
            p.player, p.bandwidthMeter, p.trackSelector, p.dataSourceFactory, p.streamConfig, p.playerEvents,
            p.dateRangeParser, p.adsManager, null, p.trackFactory, p.bufferDurationsConfig,
        )

        // The only check is that the new player is set to play when ready.
        assertTrue(player.player.playWhenReady)
        player.release()
    }

    @Test
    fun aMarkerUnderThePaddedSeekBarsThumbBlocksTheSeekStart() {
        val app = RuntimeEnvironment.getApplication()
        // A 600 px bar with 200 px padding on each side leaves a 200 px track, so progress 5 of
        // 100 puts the thumb about 10 px in, inside the marker.
        val bar = DisneySeekBar(app).apply { setPadding(200, 0, 200, 0) }
        val markers = MarkerRenderer(bar, DefaultSeekBarDrawableProvider(app))
        bar.addSeekBarDecorator(markers)
        bar.layout(0, 0, 600, 40)
        // the marker spans 0-10 of 100, under the thumb at 5
        markers.addMarker(Marker(0, 10, HighlightType.Ad, 0))
        bar.progress = 5
        // A draw pass on an off-screen bitmap runs the decorators before the thumb bounds are
        // tested.
        bar.draw(Canvas(Bitmap.createBitmap(600, 40, Bitmap.Config.ARGB_8888)))

        // The marker lies under the thumb, so a seek start cannot be drawn there.
        assertFalse(bar.canDrawSeekStartAt(bar.thumb.bounds))
    }

    @Test
    fun webvttCaptionsParseToCues() {
        // The path is relative to the working directory, so the test must run from the directory
        // that holds stubs/data.
        val bytes = File("stubs/data/media/captions.vtt").readBytes()
        val buffers = BufferProvider()
        val decoder = DSSWebvttDecoder(buffers.subtitleInputBuffer, buffers.dssSubtitleOutputBuffer, com.fentatia.player.PlayerEvents())
        val subtitle = decoder.decode(bytes, bytes.size)

        // Times follow the Subtitle convention of microseconds: 1 000 000 is 1 s and 2 000 000 is
        // 2 s, and no cue is expected at 3.95 s.
        assertEquals(listOf("Kick-off at the desk"), subtitle.getDSSCues(1_000_000).map { it.text })
        assertEquals(listOf("A goal for the home side"), subtitle.getDSSCues(2_000_000).map { it.text })
        assertTrue(subtitle.getDSSCues(3_950_000).isEmpty())
        assertEquals(0L, subtitle.getEventTime(0))
    }

    @Test
    fun webvttCueKeepsItsDecimalSizeAndAnEmojiEntity() {
        // One cue with a fractional size setting and a hex character reference to a code point
        // beyond the Basic Multilingual Plane.
        val bytes = "WEBVTT\n\n00:00:00.000 --> 00:00:02.000 size:62.5%\nTrophy time &#x1F3C6;\n".toByteArray()
        val buffers = BufferProvider()
        val decoder = DSSWebvttDecoder(buffers.subtitleInputBuffer, buffers.dssSubtitleOutputBuffer, com.fentatia.player.PlayerEvents())
        val cue = decoder.decode(bytes, bytes.size).getDSSCues(1_000_000).single()

        // The reference must decode to a surrogate pair rather than being dropped or left as text.
        assertEquals("Trophy time \uD83C\uDFC6", cue.text)
        // size 62.5% is expected as 62, so the fraction is cut off rather than rounded.
        assertEquals(62L, cue.size)
    }

    @Test
    fun remainingTimeCountsFromTheContentStart() {
        val events = com.fentatia.player.PlayerEvents()
        val remaining = RemainingTimeTextViewDelegate(SetTextViewObserver(), engine().videoPlayer, events)
        // content starts 90 s into a 10 min manifest; the playhead is 10 s into the content
        remaining.onMaxTimeChanged(600_000)
        remaining.onStartTimeOffsetMs(90_000)
        remaining.onTimeChanged(100_000)

        // 500 000 ms remain: the content runs 600 000 minus 90 000, which is 510 000 ms, and 10
        // 000 ms of it has played.
        assertEquals(TimeUtils.getTimeStringFromMilliseconds(500_000, false), remaining.textLiveData.value)
    }

    @Test
    fun anAdGroupFindsTheInterstitialScheduledForIt() {
        val controller = engine().interstitialControllerFactory.interstitialController() as BtmpInterstitialController
        // the second ad group holds the pod's first interstitial
        val session = controller.scheduleInterstitial(
            Interstitial(1, 0, 30_000, 30_000, AdPodData(), PodPosition.midroll, false, null, false)
        )

        // The interstitial scheduled above is expected back from getInterstitial(1) as the very
        // same instance.
        assertSame(session, controller.getInterstitial(1))
    }

    companion object {
        /**
         * The back end starts once for the class and stops after it, since the playback test
         * streams from it.
         */
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
