package com.evtetec.data.analytics.extensions

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Extension function for rounding up a float to three decimal places.
 */
fun Float.roundDecimals(): Float {
    val decimal = BigDecimal.valueOf(toDouble())
    // CEILING rounds toward positive infinity; 0.1f widens to 0.1000000015, so the result is
    // 0.101.
    val formattedValue = decimal.setScale(3, RoundingMode.CEILING)
    return formattedValue.toFloat()
}
