package com.jalvivik.iap

import android.app.Application
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IapResultJsonTest {

    private val adapter = IapResultJsonAdapter(Moshi.Builder().build())

    @Test
    fun messageIsOptionalAndUnknownKeysAreSkipped() {
        val result = adapter.fromJson("{\"response\":7,\"extra\":[1],\"message\":null}")!!
        assertEquals(7, result.response)
        assertNull(result.message)
        assertEquals(IapResult(0, "ok"), adapter.fromJson(adapter.toJson(IapResult(0, "ok"))))
    }

    @Test(expected = JsonDataException::class)
    fun missingResponseIsRejected() {
        adapter.fromJson("{\"message\":\"no code\"}")
    }

    @Test(expected = JsonDataException::class)
    fun nullResponseIsRejected() {
        adapter.fromJson("{\"response\":null}")
    }
}
