/*
 * Runs the app's media SDK session against a loopback back end started once for the class. Before
 * the back end serves, its SDK config has the telemetry post-event endpoint rewritten to a
 * LoopbackServer that answers /events with 200 and keeps the requests in its seen list. Tests read
 * the session token and active session, a support code, and a media item's playlist. Two tests
 * restart the back end with an edited media payload to check that fetching survives missing
 * fields, then restore the normal back end. The last test prepares and releases a playback session
 * and checks the recorded telemetry bodies.
 */
package com.jalnovo.sdk

import android.app.Application
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.hls.HlsDataSourceFactory
import com.jalnovo.sdk.internal.LoopbackServer
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaLocator
import com.jalnovo.sdk.media.MediaLocatorType
import com.jalnovo.sdk.media.PlaybackContextOptions
import com.jalnovo.sdk.media.PlaybackEndCause
import com.jalnovo.sdk.media.PlaybackIntent
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.MediaItemPlaylist
import com.jalnovo.sdk.media.adapters.exoplayer.AdSourceEventListener
import com.jalnovo.sdk.media.adapters.exoplayer.ExoPlayerAdapter
import com.jalnovo.sdk.media.adapters.exoplayer.OnlineSourceCreator
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.jalnovo.sdk.media.qoe.ProductType
import com.solrotix.androidtv.AppModule
import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.utils.EnvironmentManager
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The media SDK's session as the app builds it ([AppModule.provideSession]) against the loopback
 * back end: its token and active session, a support code, a media item's playlist, and playback events reported
 * to telemetry (which this test points at its own server, to see what is sent).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkPublicApiTest {
    companion object {
        /**
         * Held in the companion so one server serves every test in the class and can be closed in
         * the class teardown.
         */
        private val telemetry = LoopbackServer().apply { answer("/events", 200, "") }
        private const val PLAYBACK_URL = "http://127.0.0.1:8765/sdk/playback/airing-1001"

        /**
         * Before the back end serves, this walks services.telemetry.client.endpoints.postEvent in
         * sdk/config.json and points its href at the local /events, so playback telemetry reaches
         * this test.
         */
        @BeforeClass @JvmStatic fun start() = Tv.startBackend { data ->
            Tv.editJson(data.resolve("sdk/config.json")) {
                it.getAsJsonObject("services").getAsJsonObject("telemetry").getAsJsonObject("client")
                    .getAsJsonObject("endpoints").getAsJsonObject("postEvent").addProperty("href", telemetry.base + "/events")
            }
        }

        @AfterClass @JvmStatic fun stop() {
            Tv.stopBackend()
            telemetry.close()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val session = AppModule.provideSession(app, false, EnvironmentManager(app, "1.0"))
    private val descriptor = MediaDescriptor(MediaLocator(MediaLocatorType.url, PLAYBACK_URL))

    /** The player's media sources: plain HLS (the app's creator adds its ad insertion). */
    private val hlsSources = object : OnlineSourceCreator {
        override fun invoke(
            builder: androidx.media3.common.MediaItem.Builder, factory: HlsDataSourceFactory, playlist: MediaItemPlaylist, item: MediaItem,
            drm: DrmSessionManagerProvider?, listener: MediaSourceEventListener?, ads: AdSourceEventListener.Factory?
        ): MediaSource = HlsMediaSource.Factory(factory).createMediaSource(builder.build())
    }

    /**
     * Caps every blocking wait at 20 s, so a back end that never answers fails the test with a
     * timeout instead of hanging it.
     */
    private fun <T : Any> Single<T>.get(): T = timeout(20, TimeUnit.SECONDS).blockingGet()

    @Test
    fun aSessionOpensWithTheDevicesTokenAndIsAnonymous() {
        assertEquals("device-token-1", session.sessionToken.get())
        val active = session.getSession(false).get()
        assertEquals("sdk-session-1", active.sessionId)
        assertTrue(active.entitlements.isEmpty())
        assertFalse(active.isSubscriber)
        // Passing true instead of false still yields an equal session.
        assertEquals(active, session.getSession(true).get())
    }

    @Test
    fun aSupportCodeIsCreatedForTheDevice() {
        assertEquals("DESK-4821", session.customerServiceApi.createSupportCode().get())
    }

    @Test
    fun aMediaItemIsFetchedWithItsPlaylist() {
        val item = session.mediaApi.fetch(descriptor).get()
        assertEquals("http://127.0.0.1:8765/media/airing-1001/master.m3u8", item.defaultPlaylist.getActiveSource().primaryContent.url)
        // advanceNextSource returning false shows the playlist has no second source to move to.
        assertFalse(item.defaultPlaylist.advanceNextSource())
    }

    @Test
    fun aMediaItemWhoseSecurityNamesNoEndpointKeyIsFetched() {
        // Restarts the back end with the stream's attributes replaced by an empty security object
        // that names no endpoint key.
        Tv.startBackend { data ->
            Tv.editJson(data.resolve("sdk/media-payload.json")) {
                it.getAsJsonObject("stream").add("attributes", com.google.gson.JsonParser.parseString("""{"security":{}}"""))
            }
        }
        try {
            val item = session.mediaApi.fetch(descriptor).get()
            // The fetch is expected to succeed, with the endpoint key read as empty.
            assertEquals("", item.defaultPlaylist.attributes?.security?.drmEndpointKey)
        } finally {
            // Runs even when an assertion fails, so later tests get the back end with its normal
            // payload and telemetry endpoint.
            start()
        }
    }

    @Test
    fun aMediaItemWhoseRenditionsNameNoAudioIsFetched() {
        Tv.startBackend { data ->
            Tv.editJson(data.resolve("sdk/media-payload.json")) {
                // Replaces the renditions with only an empty subtitles list, so no audio
                // renditions are named.
                it.getAsJsonObject("stream").add("renditions", com.google.gson.JsonParser.parseString("""{"subtitles":[]}"""))
            }
        }
        try {
            val item = session.mediaApi.fetch(descriptor).get()
            assertEquals("http://127.0.0.1:8765/media/airing-1001/master.m3u8", item.defaultPlaylist.getActiveSource().primaryContent.url)
        } finally {
            start()
        }
    }

    @Test
    fun playbackEventsAreReportedToTelemetry() {
        // The context supplies the playback session id that the telemetry bodies are later checked
        // for.
        val context = session.mediaApi.initializePlaybackContext(PlaybackContextOptions(
            PlaybackIntent.userAction, ProductType.vod, false, false, null, emptyMap(), emptyMap(), false, null, null, null, "AndroidXMedia3", "1.2.0"
        )).get()
        val item = session.mediaApi.fetch(descriptor, context).get()
        // The adapter wraps a real ExoPlayer but takes its sources from hlsSources.
        val adapter = ExoPlayerAdapter.builder(ExoPlayer.Builder(app).build())
            .onlineSourceCreator(hlsSources)
            .build()
        val playback = session.mediaApi.createPlaybackSession(adapter)

        playback.prepare(item)
        // Releasing straight after prepare is expected to produce both a startup event and an
        // ended event. The bodies arrive at the server after these calls return, hence the polling
        // below.
        playback.release(PlaybackEndCause.user)

        val deadline = System.currentTimeMillis() + 20_000
        fun sent() = telemetry.seen.joinToString("\n") { it.body }
        // Polls every 100 ms for up to 20 s until a body holds the ended marker; the asserts run
        // either way and print all the bodies on failure.
        while (!sent().contains("\"ended\"") && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertTrue(sent(), sent().contains("urn:dss:event:client:playback:startup:v1") && sent().contains("\"requested\""))
        assertTrue(sent(), sent().contains("urn:dss:event:client:playback:event:v1") && sent().contains("\"ended\""))
        assertTrue(sent().contains(context.playbackSessionId))
        // The last request is expected to carry the device token as a bearer token.
        assertEquals("Bearer device-token-1", telemetry.seen.last().headers["authorization"])
    }
}
