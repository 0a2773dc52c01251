/*
 * Tests the time-based rules of PersistedAccountRepository by driving it with MovableClock, whose
 * time moves only when a test adds to now. Each step puts the clock exactly on a boundary, or one
 * millisecond past it, so the expected result shows whether that boundary is inclusive.
 */
package com.solrotix.account

import android.app.Application
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PersistedAccountRepositoryTest {

    /**
     * A Clock that reports now milliseconds after the epoch. withZone ignores its argument and
     * returns the same clock.
     */
    private class MovableClock(var now: Long) : Clock() {
        override fun getZone(): ZoneId = ZoneId.of("UTC")
        override fun withZone(zone: ZoneId?): Clock = this
        override fun instant(): Instant = Instant.ofEpochMilli(now)
    }

    /**
     * The repository keeps this clock, so any change to now shows up on its next read.
     */
    private val clock = MovableClock(1_000_000L)
    private val repository =
        PersistedAccountRepository(RuntimeEnvironment.getApplication(), OkHttpClient(), clock)

    @Test
    fun adsFrequencyCapIdIsKeptForThirtyDaysThenReplaced() {
        val first = repository.adsFcapGuid
        // At 30 days minus 1 ms the id is unchanged. One more millisecond, exactly 30 days, brings
        // a new id, which then stays.
        clock.now += TimeUnit.DAYS.toMillis(30) - 1
        assertEquals(first, repository.adsFcapGuid)
        clock.now += 1
        val second = repository.adsFcapGuid
        assertNotEquals(first, second)
        assertEquals(second, repository.adsFcapGuid)
    }

    @Test
    fun purchaseGracePeriodIncludesItsLastMillisecond() {
        // A SKU that was never bought counts as within its grace period, even a 0 ms one.
        assertTrue(repository.isSkuPurchaseWithinGracePeriod("never.bought", 0L))
        repository.setSkuPurchaseTime("monthly")
        assertTrue(repository.hasUserPurchasedSkuPreviously("monthly"))
        assertEquals(listOf("monthly"), repository.purchasedSkus)
        // The purchase time is the clock's reading at setSkuPurchaseTime. Exactly 5,000 ms later
        // is still within a 5,000 ms grace period; 5,001 ms is not.
        clock.now += 5_000L
        assertTrue(repository.isSkuPurchaseWithinGracePeriod("monthly", 5_000L))
        clock.now += 1L
        assertFalse(repository.isSkuPurchaseWithinGracePeriod("monthly", 5_000L))
    }

    @Test
    fun entitlementsReadBackSortedAndMatchAnyNeeded() {
        // Entitlements set in any order read back sorted. hasEntitlement is true if any listed
        // entitlement is held, and false for an empty list.
        repository.dtcEntitlements = setOf("plus", "bundle", "ppv")
        assertEquals(listOf("bundle", "plus", "ppv"), repository.dtcEntitlements.toList())
        assertTrue(repository.hasEntitlement(listOf("other", "ppv")))
        assertFalse(repository.hasEntitlement(emptyList()))
    }
}
