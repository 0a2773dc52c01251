/*
 * Pins down VisionUtils' JSON conversions: a Float is written as its short decimal, a millisecond
 * timestamp keeps its value when read back, and sorting keeps null members in key order.
 */
package com.evtetec.data.analytics.util

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VisionUtilsTest {

    @Test
    fun aFloatIsWrittenAsItsDecimal() {
        assertEquals("{\"m28\":0.1}", VisionUtils.getJsonStringFromObject(mapOf("m28" to 0.1f), false))
    }

    @Test
    fun aMillisecondTimestampKeepsItsValue() {
        // The expected value is a Long, so a number read back as Double would fail equals.
        assertEquals(1700000000123L, VisionUtils.getMapFromJsonString("{\"t\":1700000000123}", false)["t"])
    }

    @Test
    fun sortingKeepsANullMember() {
        val sorted = VisionUtils.sortAndGet(JsonParser.parseString("{\"b\":null,\"a\":1}").asJsonObject)
        assertEquals("{\"a\":1,\"b\":null}", sorted.toString())
    }
}
