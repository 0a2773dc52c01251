/*
 * Describes an ad failure at a given ad group and ad index. Prepare errors carry an IOException
 * and playback errors carry any exception.
 */
package com.fentatia.player.ads

import java.io.IOException

sealed class AdError(val adGroupIndex: Int, val adIndexInAdGroup: Int, val exception: Exception) {

    class AdPrepareError(
        adGroupIndex: Int, adIndexInAdGroup: Int, exception: IOException
    ) : AdError(adGroupIndex, adIndexInAdGroup, exception)

    class AdPlaybackError(
        adGroupIndex: Int, adIndexInAdGroup: Int, exception: java.lang.Exception
    ) : AdError(adGroupIndex, adIndexInAdGroup, exception)

}
