package com.solrotix.androidtv.player

import com.google.gson.JsonObject
import com.solrotix.androidtv.Tv
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A page whose header names a video (video headers on in the configuration) plays that video
 * behind the page: the page's background player starts it and reports it ready.
 */
@RunWith(RobolectricTestRunner::class)
class VideoBackgroundActivityTest {
    @Test
    fun pageHeaderVideoPlaysBehindThePage() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }
        val page = tv.activity as VideoBackgroundActivity
        tv.waitFor(30) { page.navContentController.backgroundUiState.value.videoReady }
        assertTrue("the header names a video", page.hasVideoHeader())
        assertTrue(tv.screen(), page.navContentController.backgroundUiState.value.videoReady)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend { data ->
            Tv.editJson(data.resolve("pages/home.json")) {
                it.getAsJsonObject("page").add("header", JsonObject().apply {
                    addProperty("name", "Top Ten Plays of the Week")
                    add("video", JsonObject().apply { addProperty("id", "vod-2001"); addProperty("title", "Top Ten Plays of the Week") })
                })
            }
        }
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
