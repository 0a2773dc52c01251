/*
 * Renders a one-row score card: an optional rank column, a team name column, a score column, then
 * an optional divider and game status text, all read from one ScoreCardDefinition. ScoreCard calls
 * the private Ranking, Teams and Scores composables in that order. Each of them builds a two-row
 * column, with team one in the top row and team two in the bottom row. All texts read the same
 * titleColor state, so setting its value recolors every text at once.
 */
package com.solrotix.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import com.solrotix.ui.model.ScoreCardDefinition
import com.solrotix.ui.theme.UNFOCUSED_COLOR
import com.solrotix.ui.theme.t02
import com.solrotix.ui.theme.t10
import com.solrotix.ui.theme.t11

/**
 * A composable function which displays the current scores.
 *
 * @param scoreCardDefinition Contains the various scores, teams, etc..
 * @param titleColor The text color among different texts.
 */
@Composable
fun ScoreCard(
    scoreCardDefinition: ScoreCardDefinition,
    titleColor: MutableState<Color> = remember { mutableStateOf(UNFOCUSED_COLOR) },
) {
    Column {
        // Vertical centering matters because the 36dp divider is taller than the 32dp of two 16dp
        // rows, so the rows sit 2dp below its top and 2dp above its bottom.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When hasRanking is false, the rank column is left out entirely. Team names then
            // start at the card's left edge instead of 14dp in (12dp width plus 2dp margin).
            if(scoreCardDefinition.hasRanking) {
                Ranking(
                    titleColor = titleColor,
                    scoreCardDefinition = scoreCardDefinition,
                )
            }
            // Teams is the only weighted child, so it gets all the width left after ranking,
            // scores and status are measured. This keeps the scores and status in view while long
            // names shrink.
            Teams(
                modifier = Modifier.weight(SCORES_WEIGHT),
                titleColor = titleColor,
                scoreCardDefinition = scoreCardDefinition,
            )
            Scores(
                titleColor = titleColor,
                scoreCardDefinition = scoreCardDefinition,
            )
            // The divider and status text are added together, so the divider only appears when
            // there is a status to separate from the scores.
            if(scoreCardDefinition.hasStatus) {
                // Draws a 1dp wide, 36dp tall vertical line in translucent white between the
                // scores and the status.
                Spacer(modifier = Modifier
                    .height(SPACER_HEIGHT)
                    .width(SPACER_WIDTH)
                    .background(spacerColor))
                Text(
                    text = scoreCardDefinition.gameStatus,
                    modifier = Modifier
                        .padding(start = STATUS_MARGIN)
                        .semantics(mergeDescendants = false) {
                            // invisibleToUser removes this text from the accessibility tree. Every
                            // text in the card does the same, so none of the card's texts is read
                            // by accessibility services.
                            invisibleToUser()
                        },
                    color = titleColor.value,
                    maxLines = MAX_LINES,
                    style = t02,
                )
            }
        }
    }
}
/**
 *A composable function that displays a column of two boxes with different rank text in each.
 *
 * The column uses a horizontal alignment of **End**.
 *
 * The column contains two boxes, the first box contains the rank for team one and the second box contains the rank for team two.
 */
@Composable
private fun Ranking(
    titleColor: MutableState<Color>,
    scoreCardDefinition: ScoreCardDefinition,
) {
    // The fixed 12dp width and End alignment right-align ranks of different lengths against the
    // team names.
    Column(
        modifier = Modifier
            .padding(end = RANK_CONTAINER_MARGIN)
            .width(RANK_CONTAINER_WIDTH),
        horizontalAlignment = Alignment.End,
    ) {
        // Every row box in Ranking, Teams and Scores is CONTAINER_HEIGHT tall with centered text,
        // so a team's rank, name and score line up in one row.
        Box(
            modifier = Modifier
                .height(CONTAINER_HEIGHT),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = scoreCardDefinition.teamOneRank,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    invisibleToUser()
                },
                color = titleColor.value,
                maxLines = MAX_LINES,
                style = t02,
            )
        }
        Box(
            modifier = Modifier
                .height(CONTAINER_HEIGHT),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = scoreCardDefinition.teamTwoRank,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    invisibleToUser()
                },
                color = titleColor.value,
                maxLines = MAX_LINES,
                style = t02,
            )
        }
    }
}

/**
 * A composable function that displays a column of two boxes with different score text in each
 *
 * The column uses a horizontal alignment of **End**.
 *
 * The column contains two boxes, The first box contains the score for team one and the second box contains the score for team two.
 */
@Composable
private fun Scores(
    titleColor: MutableState<Color>,
    scoreCardDefinition: ScoreCardDefinition,
) {
    // This column has no fixed width, so it is as wide as the widest score. End alignment
    // right-aligns the other score, e.g. 7 sits under the 1 of 21.
    Column(
        modifier = Modifier
            .padding(end = SCORES_CONTAINER_MARGIN),
        horizontalAlignment = Alignment.End,
    ) {
        Box(
            modifier = Modifier
                .height(CONTAINER_HEIGHT),
            contentAlignment = Alignment.Center,
        ) {
            // Scores use T11_WITH_PADDING, the only style here with font padding turned on.
            Text(
                text = scoreCardDefinition.teamOneScore,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    invisibleToUser()
                },
                color = titleColor.value,
                maxLines = MAX_LINES,
                style = T11_WITH_PADDING,
            )
        }
        Box(
            modifier = Modifier
                .height(CONTAINER_HEIGHT),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = scoreCardDefinition.teamTwoScore,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    invisibleToUser()
                },
                color = titleColor.value,
                maxLines = MAX_LINES,
                style = T11_WITH_PADDING,
            )
        }
    }
}

/**
 * A composable function that displays a row holding a column of two text boxes with team one at
 * the top and team two at the bottom.
 */
@Composable
private fun Teams(
    modifier: Modifier,
    titleColor: MutableState<Color>,
    scoreCardDefinition: ScoreCardDefinition,
) {
    // The caller's modifier, which carries the weight, is applied before the 8dp end padding. The
    // padding is therefore taken from inside the weighted width, not added to it.
    Row(
        modifier = modifier
            .padding(end = TEAMS_CONTAINER_MARGIN),
        verticalAlignment = Alignment.Top
    ) {
        Column {
            Box(
                modifier = Modifier
                    .height(CONTAINER_HEIGHT),
                contentAlignment = Alignment.Center,
            ) {
                // With a single line and Ellipsis, a name wider than the weighted space ends in an
                // ellipsis instead of wrapping into the team two row.
                Text(
                    text = scoreCardDefinition.teamOneName,
                    modifier = Modifier.semantics(mergeDescendants = false) {
                        invisibleToUser()
                    },
                    color = titleColor.value,
                    style = t10,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = MAX_LINES,
                )
            }
            Box(
                modifier = Modifier
                    .height(CONTAINER_HEIGHT),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = scoreCardDefinition.teamTwoName,
                    modifier = Modifier.semantics(mergeDescendants = false) {
                        invisibleToUser()
                    },
                    color = titleColor.value,
                    style = t10,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = MAX_LINES,
                )
            }
        }
    }
}

/**
 * All texts are limited to one line, so each stays inside its fixed-height row box.
 */
private const val MAX_LINES: Int = 1
/**
 * The color is ARGB: alpha 0x66 makes white about 40% opaque.
 */
private val spacerColor = Color(0x66FFFFFF)
/**
 * Copies t11 with includeFontPadding set to true, which keeps the font's extra top and bottom
 * padding on Android around the score digits.
 */
private val T11_WITH_PADDING: TextStyle = t11.copy(platformStyle = PlatformTextStyle(includeFontPadding = true))

/**
 * The divider is taller than the two 16dp rows (32dp) and is centered against them by the Row.
 */
private val SPACER_HEIGHT = 36.0f.dp
private val SPACER_WIDTH = 1.0f.dp
private val STATUS_MARGIN = 6.0f.dp
private val RANK_CONTAINER_MARGIN = 2.0f.dp
private val SCORES_CONTAINER_MARGIN = 6.0f.dp
private val TEAMS_CONTAINER_MARGIN = 8.0f.dp

private val RANK_CONTAINER_WIDTH = 12.0f.dp
/**
 * Shared by every row box; two rows make each column 32dp tall.
 */
private val CONTAINER_HEIGHT = 16.0f.dp

/**
 * Because Teams is the only weighted child, this value only changes layout if another weighted
 * child is added to the Row.
 */
private const val SCORES_WEIGHT = 0.75f
