/*
 * Models trick-play speed cycling. The constructor turns a list of speeds into a table of Rate
 * entries, each mapping a current speed to the speed reached by one more fast-forward or rewind
 * press, and changeRate looks up that table.
 */
package com.fentatia.player

class PlaybackRates(val rates: List<Int> = DEFAULT_RATE_LIST) {
    data class Rate(
        val rewindToSpeed: Int,
        val value: Int,
        val fastForwardToSpeed: Int) {
        fun nextRate(fastForward: Boolean): Int {
            return if (fastForward) {
                fastForwardToSpeed
            } else {
                rewindToSpeed
            }
        }
    }

    private val ratesList = mutableListOf<Rate>()

    companion object {
        const val DEFAULT_RATE = 1
        val DEFAULT_RATE_LIST: List<Int> = listOf(2, 8, 16)
    }

    init {
        if (rates.isEmpty()) {
            addDefaultRates()
        } else {
            addRates()
        }
    }

    /**
     * With [2, 8, 16], positive speeds step 1→2→8→16 and then wrap to 2, while negative speeds
     * step -2→-8→-16 and then wrap to -2; pressing the opposite direction from any speed but 1
     * resets to 2 or -2.
     */
    private fun addRates() {
        val sortedRates = rates.sorted()
        val speedOne = DEFAULT_RATE
        /* take for example the list [2, 8, 16] */
        /* add the start rate */
        ratesList.add(Rate(-sortedRates[0], // -2
            speedOne, // 1
            sortedRates[0])) // 2
        /* add the middles rates */
        for (i in 0 until sortedRates.size - 1) { // [0,1]
            ratesList.add(Rate(-sortedRates[0], // -2
                sortedRates[i], // 2 , 8
                sortedRates[i + 1])) // 8 , 16
            ratesList.add(Rate(-sortedRates[i + 1], // -8 , -16
                -sortedRates[i], // -2 , -8
                sortedRates[0])) // 2 , 2
        }
        /* add the end rate */
        ratesList.add(Rate(-sortedRates[0], // -2
            sortedRates[sortedRates.size - 1], // 16
            sortedRates[0])) // 2
        /* and the final rate for rewinding */
        ratesList.add(Rate(-sortedRates[0], // -2
            -sortedRates[sortedRates.size - 1], // -16
            sortedRates[0])) // 2
    }

    private fun addDefaultRates() {
        ratesList.add(Rate(1, 1, 1))
    }

    /**
     * A speed missing from the table yields 1, and an empty rates list maps only 1 to 1; with
     * duplicate speeds the first matching entry wins.
     */
    fun changeRate(currentSpeed: Int, fastForward: Boolean) = ratesList.firstOrNull { it.value == currentSpeed }?.nextRate(fastForward) ?: 1

    /**
     * Counts the speeds given, not the table entries built from them.
     */
    fun length(): Int = rates.size
}
