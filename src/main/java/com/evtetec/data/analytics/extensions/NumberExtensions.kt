package com.evtetec.data.analytics.extensions

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Extension function for rounding up a float to three decimal places.
 */
fun Float.roundDecimals(): Float {
    val decimal = BigDecimal(toString())
    // CEILING rounds toward positive infinity from the float's own decimal text, so 0.1f stays
    // 0.1 and 0.1001f becomes 0.101.
    val formattedValue = decimal.setScale(3, RoundingMode.CEILING)
    return formattedValue.toFloat()
}
