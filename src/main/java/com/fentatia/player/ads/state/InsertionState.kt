/*
 * Snapshot of one insertion's play state, type, ad group position and visuals; EMPTY stands for no
 * insertion.
 */
package com.fentatia.player.ads.state

import com.fentatia.player.ads.InsertionType

data class InsertionState(
    val state: InsertionPlayState,
    val type: InsertionType,

    var adGroupIndex: Int?,
    var adIndexInAdGroup: Int?,
    val visuals: List<Any>?
) {

    companion object {
        val EMPTY = InsertionState(InsertionPlayState.None, InsertionType.UNKNOWN, null, null, null)
    }
}
