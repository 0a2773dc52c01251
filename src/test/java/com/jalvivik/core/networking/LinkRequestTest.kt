/*
 * Tests how a Link becomes an OkHttp request through asRequest, and how LinkJsonAdapter reads and
 * writes links. The request tests only build the Request or Call and never execute it, so nothing
 * goes over the network. The shared client's own settings are the baseline a link's timeout may
 * override.
 */
package com.jalvivik.core.networking

import android.app.Application
import com.jalvivik.core.networking.converters.moshi.LinkJsonAdapter
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkRequestTest {

    private val client = OkHttpClient.Builder().readTimeout(7, TimeUnit.SECONDS).build()

    @Test
    fun linkBecomesRequestWithQueryHeadersMethodAndBody() {
        // updateTemplates fills {accessToken} in header values. queryParams are added after the
        // href's own query and percent-encoded, so "a b" becomes a%20b.
        val link = Link(
            href = "https://api.example.test/v1/items?fixed=1",
            method = "post",
            headers = mapOf("Authorization" to "Bearer {accessToken}", "Content-Type" to "application/json"),
            queryParams = mapOf("q" to "a b")
        ).updateTemplates(mapOf("{accessToken}" to "tok"))

        // The lowercase "post" comes out as POST, and the body's media type comes from the link's
        // Content-Type header.
        val request = link.asRequest<Unit>(client, body = "{\"x\":1}").builder.build()

        assertEquals("POST", request.method)
        assertEquals("https://api.example.test/v1/items?fixed=1&q=a%20b", request.url.toString())
        assertEquals("Bearer tok", request.header("Authorization"))
        val body = Buffer().also { request.body!!.writeTo(it) }.readUtf8()
        assertEquals("{\"x\":1}", body)
        assertEquals("application/json", request.body!!.contentType().toString())
    }

    @Test
    fun unknownMethodFallsBackToGetWithoutBody() {
        // A method asRequest does not handle yields GET, and the given body is dropped.
        val request = Link(href = "https://api.example.test/", method = "TRACE")
            .asRequest<Unit>(client, body = "ignored").builder.build()
        assertEquals("GET", request.method)
        assertNull(request.body)
    }

    @Test(expected = RequestException::class)
    fun hrefThatIsNotAUrlIsRefused() {
        // Fails while the request is being built, before any call exists.
        Link(href = "not a url").asRequest<Unit>(client, body = null)
    }

    @Test
    fun onlyPositiveTimeoutsOverrideTheClientAndAreSeconds() {
        // timeout is in seconds and becomes the call timeout: 30 gives 30,000 ms. A timeout of 0
        // leaves the call timeout at 0, which in OkHttp means none.
        val timed = Link(href = "https://api.example.test/", timeout = 30).asRequest<Unit>(client, body = null)
        assertEquals(30_000L, timed.prepareCall().timeout().timeoutNanos() / 1_000_000)
        val untimed = Link(href = "https://api.example.test/", timeout = 0).asRequest<Unit>(client, body = null)
        assertEquals(0L, untimed.prepareCall().timeout().timeoutNanos())
    }

    @Test
    fun linkJsonFillsDefaultsAndSkipsUnknownKeys() {
        val adapter = LinkJsonAdapter()
        // The unknown nested key is skipped whole, and missing fields take their defaults: GET, an
        // empty map and null.
        val link = adapter.fromJson("{\"href\":\"https://a.test/{id}\",\"unknown\":{\"x\":[1,2]},\"timeout\":5}")!!
        assertEquals("GET", link.method)
        assertEquals(emptyMap<String, String>(), link.headers)
        assertEquals(5L, link.timeout)
        assertNull(link.rel)
        // Writing a link and reading it back gives an equal Link, so toJson has to carry every
        // field fromJson reads.
        assertEquals(link, adapter.fromJson(adapter.toJson(link)))
        // href is not required: an empty object still parses.
        assertTrue(adapter.fromJson("{}")!!.href.isEmpty())
    }
}
