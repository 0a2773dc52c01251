/*
 * Loads airings, videos and a config from the local backend on port 8765 through ContentFetcher
 * and CustomConfigFetcher. It also parses a stream-status response. The fetchers answer through
 * callbacks, so await starts a request, drains the main looper until the callback sets a result,
 * and returns it. The backend starts once for the class, and the fetcher field is built for each
 * test instance.
 */
package com.solrotix.watchespn.sdk

import android.app.Application
import android.os.Looper
import com.solrotix.androidtv.Tv
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Airings and videos load through the watch library's content fetcher from the back end's stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentFetcherTest {

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = Tv.startBackend()
        @AfterClass @JvmStatic fun stopBackend() = Tv.stopBackend()
    }

    private val moshi = Moshi.Builder().build()
    /**
     * The base URL points at the backend started in the class setup.
     */
    private val fetcher = ContentFetcher(
        ConfigurationUtils(RuntimeEnvironment.getApplication(), moshi), OkHttpClient(), moshi,
        "http://127.0.0.1:8765/watch/api/", "desk", "tv", listOf("desk2", "desk1"), false
    )

    /** Runs the main looper until the callback has answered. */
    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        // Unit marks "not yet answered", so a callback that answers null, such as a failed video
        // load, still ends the wait.
        var result: Any? = Unit
        start { result = it }
        // The loop stops after 10 seconds even if no answer arrives.
        val deadline = System.currentTimeMillis() + 10_000
        while (result === Unit && System.currentTimeMillis() < deadline) {
            // Callbacks posted to the main looper run only when it is idled, so each round drains
            // it and then sleeps 20 ms.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * On failure the error message is handed on as a String, and the cast to a list then throws,
     * so a failed load fails the test.
     */
    private fun airings(fetch: (AiringsCallback) -> Unit): List<String> = await<Any?> { done ->
        fetch(object : AiringsCallback {
            override fun onSuccess(airings: List<Airing>) = done(airings.map { it.id })
            override fun onFailure(errorMessage: String) = done(errorMessage)
        })
    } as List<String>

    @Test
    fun airingsLoadByIdByEventAndByChannel() {
        assertEquals(listOf("airing-1001"), airings { fetcher.fetchAiringsById("airing-1001", it, true) })
        assertEquals(listOf("airing-1002"), airings { fetcher.fetchAiringsByEventId("1002", it, true) })
        // Channel "desk1" has two airings, expected in this order.
        assertEquals(listOf("airing-1001", "airing-1004"), airings { fetcher.fetchAiringsByChannel("desk1", it, true) })
    }

    @Test
    fun aVideoLoadsByIdAndAnUnknownOneFails() {
        val vod = await<VOD?> { done ->
            fetcher.fetchVodById("vod-2002", object : VODCallback {
                override fun onSuccess(vod: VOD) = done(vod)
                // A failure answers null, which the assertions below tell apart from a loaded
                // video.
                override fun onFailure() = done(null)
            })
        }
        assertEquals("vod-2002", vod!!.id)

        assertNull(await<VOD?> { done ->
            fetcher.fetchVodById("vod-none", object : VODCallback {
                override fun onSuccess(vod: VOD) = done(vod)
                override fun onFailure() = done(null)
            })
        })
    }

    @Test
    fun aConfigLoadsAndABodyThatIsNotJsonFails() {
        fun config(url: String) = await<Any?> { done ->
            CustomConfigFetcher(OkHttpClient(), moshi, url).fetchConfig(object : OutcomeCallbackWith<ConfigResponse> {
                override fun onSuccess(result: ConfigResponse) = done(result)
                override fun onFailure() = done(null)
            })
        }
        assertTrue(config("http://127.0.0.1:8765/watch/config/tv") is ConfigResponse)
        // The playlist's body is not JSON, so the config fetch fails and answers null.
        assertNull(config("http://127.0.0.1:8765/media/vod-2002/master.m3u8"))
    }

    @Test
    fun twoStreamsThatStartedInTheSameMillisecondAreBothCounted() {
        // Both streams have the same streamStart value, 1700000000000.
        val response = moshi.adapter(StreamStatusResponse::class.java).fromJson(
            """{"_embedded": {"streams": [
                {"streamId": "stream-a", "streamStart": 1700000000000, "lastEvent": "alive"},
                {"streamId": "stream-b", "streamStart": 1700000000000, "lastEvent": "alive"}]}}"""
        )!!

        // Both streams must survive parsing, so a start time shared by two streams must not make
        // one of them drop.
        val streams = response.streams()
        assertEquals(2, streams.size)
        assertTrue(streams.any { it.sameStreamId("stream-b") })
    }
}
