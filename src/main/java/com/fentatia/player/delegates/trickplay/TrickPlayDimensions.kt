package com.fentatia.player.delegates.trickplay

import android.content.res.Resources
import android.graphics.Point
import com.fentatia.player.R
import kotlin.math.abs

/**
 * Sizes of the trick play thumbnail for the aspect ratios the player knows (16:9, 21:9 and 4:3),
 * read from the player's dimension resources.
 */
class TrickPlayDimensions(
    val sixteenByNine: Point,
    val twentyOneByNine: Point,
    val fourByThree: Point
) {

    /**
     * The size whose ratio is closest to [aspectRatio] (width / height of the thumbnail bitmap).
     */
    fun getDimensionsFromRatio(aspectRatio: Float): Point {
        val candidates = listOf(
            RATIO_16_BY_9 to sixteenByNine,
            RATIO_21_BY_9 to twentyOneByNine,
            RATIO_4_BY_3 to fourByThree
        )
        val closest = candidates.minByOrNull { (ratio, _) -> abs(ratio - aspectRatio) }!!.second
        return Point(closest)
    }

    companion object {
        private const val RATIO_16_BY_9 = 16f / 9f
        private const val RATIO_21_BY_9 = 21f / 9f
        private const val RATIO_4_BY_3 = 4f / 3f

        fun from(resources: Resources): TrickPlayDimensions = TrickPlayDimensions(
            sixteenByNine = Point(
                resources.getDimensionPixelSize(R.dimen.trickplay16By9Width),
                resources.getDimensionPixelSize(R.dimen.trickplay16By9Height)
            ),
            twentyOneByNine = Point(
                resources.getDimensionPixelSize(R.dimen.trickplay21By9Width),
                resources.getDimensionPixelSize(R.dimen.trickplay21By9Height)
            ),
            fourByThree = Point(
                resources.getDimensionPixelSize(R.dimen.trickplay4By3Width),
                resources.getDimensionPixelSize(R.dimen.trickplay4By3Height)
            )
        )
    }
}
