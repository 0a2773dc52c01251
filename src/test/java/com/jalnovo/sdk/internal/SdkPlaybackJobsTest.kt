package com.jalnovo.sdk.internal

import android.app.Application
import com.jalnovo.sdk.internal.graphql.DefaultGraphQlClient
import com.jalnovo.sdk.internal.graphql.DefaultGraphQlManagerBlocking
import com.jalnovo.sdk.internal.media.FetchPayloadV5LinkSelector
import com.jalnovo.sdk.internal.media.FetchPayloadV5QosTransformer
import com.jalnovo.sdk.internal.media.FetchPayloadV5ResponseHandler
import com.jalnovo.sdk.internal.media.MediaPayloadV5
import com.jalnovo.sdk.internal.media.OnlineMediaItem
import com.jalnovo.sdk.internal.media.qoe.QoEEventInterval
import com.jalnovo.sdk.internal.service.asBlockingRequest
import com.jalnovo.sdk.internal.service.executeWithDust
import com.jalnovo.sdk.internal.session.DefaultSessionInfoUpdater
import com.jalnovo.sdk.internal.telemetry.DefaultTelemetryClient
import com.jalnovo.sdk.internal.telemetry.TelemetryClientException
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaLocator
import com.jalnovo.sdk.media.MediaLocatorType
import com.jalnovo.sdk.orchestration.common.Session
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider
import com.jalnovo.sdk.serverdate.ServerDateStorage
import com.jalnovo.sdk.orchestration.common.ServerDate
import com.jalnovo.sdk.service.UnauthorizedException
import com.jalnovo.sdk.session.CachedSessionData
import com.jalnovo.sdk.session.DefaultSessionApi
import com.jalnovo.sdk.session.OfflineFallbackData
import com.jalnovo.sdk.session.SessionApi
import com.jalnovo.sdk.session.SessionChangedEvent
import com.jalnovo.sdk.session.SessionInfoStorage
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The media SDK's own jobs through its first-commit clients against the loopback server: the
 * active session, a media item's payload and playlists, playback events sent to telemetry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkPlaybackJobsTest {

    private val server = LoopbackServer().apply {
        answer("/sdk-config.json", 200, """{"services":{
          "orchestration":{"client":{"endpoints":{"activeSession":{"href":"{{base}}/graph","method":"POST",
             "headers":{"Authorization":"Bearer {accessToken}"}}}}},
          "media":{"client":{"endpoints":{"mediaPayloadV5":{"href":"{{base}}/media/{id}","method":"POST",
             "headers":{"Authorization":"Bearer {accessToken}"}}}}},
          "telemetry":{"client":{"endpoints":{"postEvent":{"href":"{{base}}/events","method":"POST",
             "headers":{"Authorization":"Bearer {accessToken}"}}}}}}}""")
    }
    private val configuration = LoopbackSdk.loadConfiguration(server)

    @After fun stop() = server.close()

    private class MemoryStorage : SessionInfoStorage {
        var data: CachedSessionData? = null
        override fun load() = data
        override fun save(data: CachedSessionData) { this.data = data }
        override fun clearSession() { data = null }
        override fun getOfflineFallbackData() = OfflineFallbackData(null)
    }

    @Test
    fun theActiveSessionIsOpenedStoredAndAnnouncedThenDroppedWhenRefused() {
        server.answer("/graph", 200, """{"data":{"activeSession":{"sessionId":"s-1","entitlements":["plus"],
            "inSupportedLocation":true,"isSubscriber":true,"device":{"id":"d-1","platform":"android-tv"},
            "location":{"type":"ZIP_CODE","countryCode":"US"},"account":{"id":"a-1"}}},
            "extensions":{"sdk":{"featureFlags":{"noAds":true}}}}""")
        val storage = MemoryStorage()
        val sessionApi = DefaultSessionApi { Completable.complete() }
        val changes = mutableListOf<SessionChangedEvent>()
        sessionApi.onSessionChanged.addEventHandler { changes += it }
        var serverDate: ServerDate? = null
        val updater = DefaultSessionInfoUpdater(
            DefaultGraphQlManagerBlocking(configuration, DefaultGraphQlClient(LoopbackSdk.converters.moshiIdentityConverter)),
            storage,
            object : ServerDateStorage {
                override fun load() = serverDate
                override fun save(date: ServerDate) { serverDate = date }
            },
            object : ExtensionInstanceProvider {
                @Suppress("UNCHECKED_CAST")
                override fun <T> get(clazz: Class<T>): T? = if (clazz == SessionApi::class.java) sessionApi as T else null
            },
            object : com.jalnovo.sdk.logging.MonotonicTimestampProvider { override fun getTimestamp() = 0 }
        )

        val session: Session = updater.updateLocalSession(LoopbackSdk.transaction(), "tok-7").blockingGet()

        assertEquals("s-1" to listOf("plus"), session.sessionId to session.entitlements)
        assertEquals(mapOf<String, Any>("noAds" to true), storage.data!!.featureFlags)
        assertEquals("s-1", changes.single().newSession?.sessionId)
        assertNotNull(updater.getServerTime())
        val sent = server.seen.last()
        assertEquals("Bearer tok-7", sent.headers["authorization"])
        assertTrue(sent.body.contains("activeSession"))

        server.answer("/graph", 401, """{"errors":[{"code":"access-token.invalid"}]}""")
        val error = updater.updateLocalSession(LoopbackSdk.transaction(), "old").test().awaitDone(10, TimeUnit.SECONDS).errors().single()
        assertEquals("access-token.invalid", (error as UnauthorizedException).errors.single().code)
        assertNull(storage.data)
        assertNull(changes.last().newSession)
    }

    @Test
    fun aMediaItemsPayloadGivesItsPlaylistsWithCdnFallback() {
        server.answer("/media/m-9", 200, """{"stream":{
            "complete":[{"priority":1,"url":"{{base}}/cdn-a/m-9.m3u8"},{"priority":2,"url":"{{base}}/cdn-b/m-9.m3u8"}],
            "slide":[{"priority":1,"url":"{{base}}/cdn-a/m-9-live.m3u8"}]},
            "tracking":{"conviva":{"cdnName":"cdn-a","productType":"LIVE"}}}""")
        val transaction = LoopbackSdk.transaction()
        val descriptor = MediaDescriptor(MediaLocator(MediaLocatorType.url, "m-9"))

        val payload: MediaPayloadV5 = configuration.getServiceLinkBlocking(transaction, FetchPayloadV5LinkSelector)
            .updateTemplates(mapOf("{accessToken}" to "tok-7", "{id}" to descriptor.locator.id))
            .asBlockingRequest(
                transaction.client,
                FetchPayloadV5QosTransformer(QoEEventInterval(), arrayOf(FetchPayloadV5ResponseHandler(LoopbackSdk.converters.moshiIdentityConverter)), transaction) { _, _, _, _ -> },
                "{}", null
            )
            .executeWithDust(transaction, "urn:test:media:payload")
        val item = OnlineMediaItem(payload.toMediaPayload(), descriptor, configuration.getServiceBlocking(transaction) { it.media.defaultPlaylistType }, null, null, null)

        val playlist = item.defaultPlaylist
        assertTrue(playlist.getActiveSource().primaryContent.url!!.endsWith("/cdn-a/m-9.m3u8"))
        assertTrue(playlist.advanceNextSource())
        assertTrue(playlist.getActiveSource().primaryContent.url!!.endsWith("/cdn-b/m-9.m3u8"))
        assertFalse(playlist.advanceNextSource())
        assertEquals("Bearer tok-7", server.seen.last().headers["authorization"])
    }

    @Test
    fun playbackEventsArePostedAndARefusalIsAClientError() {
        val client = DefaultTelemetryClient(configuration, LoopbackSdk.converters, { it.telemetry.dustEventLink })
        val events = """[{"event":"urn:test:playback:started","data":{"playbackSessionId":"p-1"}}]"""
        server.answer("/events", 200, "", mapOf("X-Request-ID" to "r-1", "x-mlbam-reply-after" to "60"))

        val response = client.postEvents(LoopbackSdk.transaction(), mapOf("{accessToken}" to "tok-7"), events, false).blockingGet()

        assertEquals("r-1" to 60L, response.requestId to response.replyAfter)
        val sent = server.seen.last()
        assertEquals(events, sent.body)
        assertEquals("Bearer tok-7", sent.headers["authorization"])

        server.answer("/events", 400, """{"errors":[{"code":"invalid.event"}]}""")
        val refused = client.postEvents(LoopbackSdk.transaction(), emptyMap(), events, false)
            .test().awaitDone(10, TimeUnit.SECONDS).errors().single() as TelemetryClientException
        assertTrue(refused.clientErrorResponse)
        assertEquals("invalid.event", refused.exception.errors.single().code)
    }
}
