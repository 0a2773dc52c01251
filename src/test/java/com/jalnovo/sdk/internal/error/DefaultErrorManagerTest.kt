/*
 * Checks which case names DefaultErrorManager.getCachedMatchingCases gives for a ServiceException,
 * from its built-in cases and from cases pushed through the notifier. The manager is built with a
 * ConfigurationProvider and ServiceTransaction that throw on any call, so each test also shows
 * that matching touches neither; configuration cases reach it only through the subject.
 */
package com.jalnovo.sdk.internal.error

import android.app.Application
import com.jalnovo.sdk.error.ServiceExceptionCaseMatch
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.service.ServiceError
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.service.InvalidRequestException
import com.jalnovo.sdk.service.NetworkConnectionException
import com.jalnovo.sdk.service.ServiceException
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import java.util.UUID
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultErrorManagerTest {

    /**
     * A reflective proxy for interface T whose every method throws an AssertionError naming that
     * method. It only works when T is an interface.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw AssertionError("not expected: ${method.name}")
        } as T

    /**
     * Each onNext pushes a full list of configuration cases, and a later push replaces the earlier
     * one.
     */
    private val notifier = PublishSubject.create<List<ServiceExceptionCaseMatch>>()
    private val manager = DefaultErrorManager(
        unused<ConfigurationProvider>(),
        Provider { unused<ServiceTransaction>() },
        notifier
    )

    /**
     * Each error gets a fresh random id and a single ServiceError.
     */
    private fun error(code: String, description: String? = null): ServiceException =
        InvalidRequestException(UUID.randomUUID(), listOf(ServiceError(code, description)))

    @Test
    fun everyMatchingCaseIsNamedInOrder() {
        // One code matches several cases, ordered from the most specific to the general
        // invalidRequest.
        assertEquals(
            listOf("invalidPaymentMethod", "invalidData", "invalidRequest"),
            manager.getCachedMatchingCases(error("invalid.payment.method.id")).toList()
        )
    }

    @Test
    fun unsupportedFeatureIsNamedByItsDescription() {
        // For this code the description, not the code, gives the first name.
        val names = manager.getCachedMatchingCases(error("client.unsupported-feature", "offlineDownloads")).toList()
        assertEquals("offlineDownloads", names.first())
    }

    @Test
    fun configCasesComeFirstAndReplaceEachOther() {
        notifier.onNext(listOf(ServiceExceptionCaseMatch("fromConfig", "invalid.payment.method.id")))
        assertEquals("fromConfig", manager.getCachedMatchingCases(error("invalid.payment.method.id")).first())

        // An empty list removes the earlier configuration case, leaving the built-in order in
        // front.
        notifier.onNext(emptyList())
        assertEquals("invalidPaymentMethod", manager.getCachedMatchingCases(error("invalid.payment.method.id")).first())
    }

    @Test
    fun networkFailureMatchesOnlyItsExactClass() {
        // A NetworkConnectionException carries no ServiceError. The case still matches it, but
        // does not match an InvalidRequestException.
        val names = manager.getCachedMatchingCases(NetworkConnectionException(UUID.randomUUID())).toList()
        assertTrue(names.contains("networkConnectionError"))
        assertTrue(!manager.getCachedMatchingCases(error("x")).toList().contains("networkConnectionError"))
    }
}
