/*
 * Supplies Compose previews with nine sample tile definitions. They cover a live pill in two color
 * schemes, a score card at two content sizes, a progress bar, and four other image formats with an
 * empty subtitle. Because `values` is a getter rather than a stored property, each read runs the
 * `let` block again. That rebuilds the sequence and calls `getCardViewData` once per tile. The
 * `let` block is used only as a scope for the shared local values below. Each entry passes `null`
 * for the score card, the live pill or the progress indicator wherever that tile lacks the
 * feature. So each sample differs from its neighbours in one or two properties.
 */
package com.solrotix.ui.page

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.solrotix.data.page.model.ContentSize
import com.solrotix.data.page.model.ImageFormat
import com.solrotix.ui.model.LivePillDefinition
import com.solrotix.ui.model.ScoreCardDefinition
import com.solrotix.ui.model.TileProgressDefinition
import com.solrotix.ui.model.TileTitleDefinition
import com.solrotix.ui.model.TileUiDefinition
import com.solrotix.ui.model.getCardViewData

/**
 * [PreviewParameterProvider] for providing a list of sample [TileUiDefinition] instances
 * for use in Jetpack Compose previews.
 */
class TileUiDefinitionProvider : PreviewParameterProvider<TileUiDefinition> {

    /**
     * Returns a sequence of sample [TileUiDefinition] instances.
     */
    override val values: Sequence<TileUiDefinition>
        get() = let {
            // Sixteen-by-nine is shared by the first five tiles only; the last four tiles pass
            // their own `ImageFormat` directly. So changing this value leaves the other image
            // formats unaffected.
            val aspectRatio = ImageFormat.SIXTEEN_BY_NINE
            // Only the first three tiles use LARGE: the two live-pill tiles and the first
            // score-card tile.
            val contentSize = ContentSize.LARGE
            // The other six tiles use MEDIUM. This includes the fourth tile, whose score card and
            // titles are identical to the third. That pair therefore differs only in content size.
            val secondaryContentSize = ContentSize.MEDIUM
            // The entries are in a fixed order. The first two differ only in live pill colors and
            // text. The third and fourth carry score cards and a subtitle three times longer than
            // the others. The fifth has a progress bar at 0.5 with a time label. The last four
            // vary only the image format. In each `LivePillDefinition` the final `null` is passed
            // by position after named arguments. Kotlin allows this only while every preceding
            // named argument sits in its declared position. So reordering those named arguments
            // breaks the call.
            sequenceOf(
                TileUiDefinition(
                    cardViewData = getCardViewData(
                        aspectRatio = aspectRatio,
                        contentSize = contentSize
                    ),
                    tileTitles = TileTitleDefinition(
                        tileTitle = "Fitzpatrick Featured Group",
                        tileSubTitle = "ESPN+ • PGA TOUR"
                    ),
                    tileInfoText = "",
                    scoreCard = null,
                    livePillDefinition = LivePillDefinition(
                        isLive = true,
                        livePillBackgroundColor = Color(0xCCFFFFFF),
                        livePillTextColor = Color(0xFF101113),
                        livePillText = "LIVE",
                        null,
                    ),
                    progressIndicator = null
                ),
                TileUiDefinition(
                    cardViewData = getCardViewData(
                        aspectRatio = aspectRatio,
                        contentSize = contentSize
                    ),
                    tileTitles = TileTitleDefinition(
                        tileTitle = "Fitzpatrick Featured Group",
                        tileSubTitle = "ESPN+ • PGA TOUR"
                    ),
                    tileInfoText = "",
                    scoreCard = null,
                    livePillDefinition = LivePillDefinition(
                        isLive = true,
                        livePillBackgroundColor = Color(0xB8151617),
                        livePillTextColor = Color(0xFFFFFFFF),
                        livePillText = "Blacked out",
                        null,
                    ),
                    progressIndicator = null
                ),
                TileUiDefinition(
                    cardViewData = getCardViewData(
                        aspectRatio = aspectRatio,
                        contentSize = contentSize
                    ),
                    tileTitles = TileTitleDefinition(
                        tileTitle = "Fitzpatrick Featured Group",
                        tileSubTitle = "ESPN+ • PGA TOUR ESPN+ • PGA TOUR ESPN+ • PGA TOUR"
                    ),
                    tileInfoText = "",
                    scoreCard = ScoreCardDefinition(
                        isFinalScore = false,
                        winningTeamLogo = "1",
                        losingTeamLogo = "",
                        winningTeamScore = "20",
                        losingTeamScore = "0",
                        winningTeamAcronym = "Orioles - Baltimore, Maryland",
                        losingTeamAcronym = "Yankees",
                        scoreInfo = "Btm - 9th'",
                        isLiveContentAvailable = true,
                        isLiveContentBlacked = true
                    ),
                    livePillDefinition = null,
                    progressIndicator = null
                ),
                TileUiDefinition(
                    cardViewData = getCardViewData(
                        aspectRatio = aspectRatio,
                        contentSize = secondaryContentSize
                    ),
                    tileTitles = TileTitleDefinition(
                        tileTitle = "Fitzpatrick Featured Group",
                        tileSubTitle = "ESPN+ • PGA TOUR ESPN+ • PGA TOUR ESPN+ • PGA TOUR"
                    ),
                    tileInfoText = "",
                    scoreCard = ScoreCardDefinition(
                        isFinalScore = false,
                        winningTeamLogo = "1",
                        losingTeamLogo = "",
                        winningTeamScore = "20",
                        losingTeamScore = "0",
                        winningTeamAcronym = "Orioles - Baltimore, Maryland",
                        losingTeamAcronym = "Yankees",
                        scoreInfo = "Btm - 9th'",
                        isLiveContentAvailable = true,
                        isLiveContentBlacked = true
                    ),
                    livePillDefinition = null,
                    progressIndicator = null
                ),
                TileUiDefinition(
                    cardViewData = getCardViewData(
                        aspectRatio = aspectRatio,
                        contentSize = secondaryContentSize
                    ),
                    tileTitles = TileTitleDefinition(
                        tileTitle = "Bullies of Baltimore",
                        tileSubTitle = "ESPN+ • NFL",
                    ),
                    tileInfoText = "",
                    scoreCard = null,
                    livePillDefinition = null,
                    progressIndicator = TileProgressDefinition(
                        progress = 0.5f,
                        progressText = "2:15:36"
                    )
                ),
                TileUiDefinition(
                    cardViewData = getCardViewData(
                        aspectRatio = ImageFormat.FIVE_BY_TWO,
                        contentSize = secondaryContentSize
                    ),
                    tileTitles = TileTitleDefinition(
                        tileTitle = "Man in the Arena: Tom Brady",
                        tileSubTitle = "",
                    ),
                    tileInfoText = "",
                    scoreCard = null,
                    livePillDefinition = null,
                    progressIndicator = null
                ),
                TileUiDefinition(
                    cardViewData = getCardViewData(
                        aspectRatio = ImageFormat.TWO_BY_THREE,
                        contentSize = secondaryContentSize
                    ),
                    tileTitles = TileTitleDefinition(
                        tileTitle = "Man in the Arena: Tom Brady",
                        tileSubTitle = "",
                    ),
                    tileInfoText = "",
                    scoreCard = null,
                    livePillDefinition = null,
                    progressIndicator = null
                ),
                TileUiDefinition(
                    cardViewData = getCardViewData(
                        aspectRatio = ImageFormat.FOUR_BY_THREE,
                        contentSize = secondaryContentSize
                    ),
                    tileTitles = TileTitleDefinition(
                        tileTitle = "Man in the Arena: Tom Brady",
                        tileSubTitle = "",
                    ),
                    tileInfoText = "",
                    scoreCard = null,
                    livePillDefinition = null,
                    progressIndicator = null
                ),
                TileUiDefinition(
                    cardViewData = getCardViewData(
                        aspectRatio = ImageFormat.FIFTYEIGHT_BY_THIRTEEN,
                        contentSize = secondaryContentSize
                    ),
                    tileTitles = TileTitleDefinition(
                        tileTitle = "Man in the Arena: Tom Brady",
                        tileSubTitle = "",
                    ),
                    tileInfoText = "",
                    scoreCard = null,
                    livePillDefinition = null,
                    progressIndicator = null
                ),
            )
        }
}
