/*
 * Checks that roundDecimals leaves floats with up to three decimals unchanged and rounds a longer
 * fraction up.
 */
package com.evtetec.data.analytics.extensions

import org.junit.Assert.assertEquals
import org.junit.Test

class NumberExtensionsTest {

    @Test
    fun onlyDigitsPastTheThirdDecimalRoundUp() {
        assertEquals(0.1f, 0.1f.roundDecimals())
        assertEquals(2.345f, 2.345f.roundDecimals())
        assertEquals(2.346f, 2.3451f.roundDecimals())
    }
}
