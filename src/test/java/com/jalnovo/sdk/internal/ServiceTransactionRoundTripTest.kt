/*
 * Drives DefaultCustomerServiceClient end to end against LoopbackServer. Each call loads the
 * configuration from the server, whose createSupportCode link points back at that same server. The
 * test then answers /support/code with a chosen status, body and headers, and checks either the
 * value or the exception type the Single yields. A later answer for a path replaces the previous
 * one, so one test can run several failures in turn.
 */
package com.jalnovo.sdk.internal

import android.app.Application
import com.jalnovo.sdk.internal.customerservice.DefaultCustomerServiceClient
import com.jalnovo.sdk.internal.service.ServiceCapacityError
import com.jalnovo.sdk.internal.service.ThrottleTimeoutError
import com.jalnovo.sdk.service.ForbiddenException
import com.jalnovo.sdk.service.InvalidRequestException
import com.jalnovo.sdk.service.NetworkConnectionException
import com.jalnovo.sdk.service.NotFoundException
import com.jalnovo.sdk.service.ServerErrorException
import com.jalnovo.sdk.service.ServiceException
import com.jalnovo.sdk.service.ServiceRequestException
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A service call of the SDK from its configuration to the loopback server and back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceTransactionRoundTripTest {

    /**
     * When served, {{base}} becomes the server's address. {accessToken} stays a template that
     * createSupportCode fills from the map it is given.
     */
    private val server = LoopbackServer().apply {
        answer("/sdk-config.json", 200, """{"services":{"customerService":{"client":{"baseUrl":"{{base}}",
            "endpoints":{"createSupportCode":{"href":"{{base}}/support/code","method":"POST",
            "headers":{"Authorization":"Bearer {accessToken}"}}}}}}}""")
    }

    @After fun stop() = server.close()

    /**
     * Each call loads the configuration again and builds a new client. The map turns {accessToken}
     * into tok-1, so the header sent is "Bearer tok-1".
     */
    private fun supportCode(): Single<String> =
        DefaultCustomerServiceClient(LoopbackSdk.loadConfiguration(server), LoopbackSdk.converters)
            .createSupportCode(LoopbackSdk.transaction(), mapOf("{accessToken}" to "tok-1"))

    /**
     * Subscribes, waits up to ten seconds and takes exactly one error; single() fails the test if
     * the Single succeeded instead.
     */
    private fun failure(single: Single<*>): Throwable =
        single.test().awaitDone(10, TimeUnit.SECONDS).errors().single()

    @Test
    fun theConfiguredLinkIsSentWithItsTokenAndTheAnswerIsRead() {
        server.answer("/support/code", 200, """{"supportCode":"SUP-42"}""")

        assertEquals("SUP-42", supportCode().blockingGet())

        // The server lowercases header names, hence the key "authorization".
        val sent = server.seen.last()
        assertEquals("POST /support/code", "${sent.method} ${sent.uri}")
        assertEquals("Bearer tok-1", sent.headers["authorization"])
    }

    @Test
    fun serviceErrorsBecomeTheirExceptionWithTheirReasons() {
        server.answer("/support/code", 400, """{"errors":[{"code":"invalid.token","description":"expired"}]}""")
        val invalid = failure(supportCode()) as InvalidRequestException
        assertEquals("invalid.token" to "expired", invalid.errors.single().let { it.code to it.description })

        server.answer("/support/code", 429, """{"errors":[{"code":"throttled"}]}""", mapOf("X-Rate-Limit-Duration" to "30"))
        val throttled = failure(supportCode()) as ForbiddenException
        assertEquals(30, (throttled.errors.single() as ThrottleTimeoutError).durationSeconds)

        // Here the capacity case comes from the x-dss-edge header alone, with an empty body.
        server.answer("/support/code", 503, "", mapOf("x-dss-edge" to "capacity.rejected"))
        assertTrue((failure(supportCode()) as ServerErrorException).errors.single() is ServiceCapacityError)

        // A non-JSON 403 still yields an error with a code.
        server.answer("/support/code", 403, "<html>blocked</html>", mapOf("Content-Type" to "text/html"))
        assertEquals("request.blocked", (failure(supportCode()) as ForbiddenException).errors.single().code)

        // A 502 with a plain-text body falls back to unknown-error, with the body as its
        // description.
        server.answer("/support/code", 502, "gateway down")
        val unknown = failure(supportCode()) as ServiceException
        assertEquals("unknown-error" to "gateway down", unknown.errors.single().let { it.code to it.description })
    }

    @Test
    fun anAnswerWithoutTheCodeOrNoAnswerAtAllFails() {
        server.answer("/support/code", 200, """{"other":"x"}""")
        assertTrue(failure(supportCode()) is ServiceRequestException)

        // supportCode() fetches the configuration right away, while the server is still up. The
        // support-code request only runs when failure() subscribes, after close, so only that
        // request fails to connect.
        val single = supportCode()
        server.close()
        assertTrue(failure(single) is NetworkConnectionException)
    }

    @Test
    fun aMissingConfigurationIsNotFoundWithItsAddress() {
        // loadConfiguration throws synchronously, so runCatching catches the error. The cast fails
        // the test on any other type, or if there is no error at all.
        val error = runCatching { LoopbackSdk.loadConfiguration(server, "/absent.json") }.exceptionOrNull() as NotFoundException
        assertEquals("configuration.not.found", error.errors.single().code)
        assertTrue(error.errors.single().description!!.endsWith("/absent.json"))
    }
}
