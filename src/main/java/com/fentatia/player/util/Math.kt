/*
 * Basic statistics over Long samples; each function returns NaN for an empty list.
 */
package com.fentatia.player.util

object Math {
    fun variance(a: List<Long>): Double {
        if (a.isEmpty()) return Double.NaN
        var mean = mean(a)
        var sum = 0.0
        for (i in a.indices)
            sum += (a[i] - mean) * (a[i] - mean)
        // Sample variance divides by n-1, so [2, 4] gives 2.0, and a single element gives 0.0/0,
        // which is NaN.
        return sum / (a.size - 1)
    }

    fun mean(a: List<Long>): Double {
        if (a.isEmpty()) return Double.NaN
        var sum = a.sum().toDouble()
        return sum * 1 / a.size
    }

    fun stddev(a: List<Long>): Double {
        return kotlin.math.sqrt(variance(a))
    }
}
