package com.solrotix.account

/**
 * tier is nullable as well as possibly NO_TIER, so callers must check both.
 */
data class Provider(val tier: Int?, val name: String?, val abbreviation: String?) {
    companion object {
        // -1 denotes no tier available
        const val NO_TIER = -1
    }
}
