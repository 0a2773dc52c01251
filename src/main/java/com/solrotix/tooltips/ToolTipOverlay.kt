/*
 * Draws up to three anchored tooltips from one shared state flow. ToolTipOverlay collects
 * TooltipUiState and, for each raised flag, shows either a two-label tooltip with an inline icon
 * beside the first content item or a one-label tooltip beside settings. Each tooltip is positioned
 * from a caller-owned MutableState<Offset>, and is skipped while that offset is
 * Offset.Unspecified. The offsets are read inside Modifier.offset lambdas, so later writes move
 * the tooltips at layout time.
 */
package com.solrotix.tooltips

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.solrotix.ui.theme.T20
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Sets both the tooltip text size and the inline icon size, so changing it rescales both.
 */
private val TOOL_TIP_TEXT_STYLE = T20
private const val CONTENT_ID = "contentId"

/**
 * The placeholder is square, one font size on each side, and centred on the text line; its key
 * must match the id appended in MenuButtonTooltip.
 */
private val iconMap = mapOf(
  CONTENT_ID to InlineTextContent(
    Placeholder(
      width = TOOL_TIP_TEXT_STYLE.fontSize,
      height = TOOL_TIP_TEXT_STYLE.fontSize,
      placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
    )
  ) {
    // The image fills the placeholder, so the icon tracks the text style's font size.
    Image(
      painter = painterResource(R.drawable.ic_cw_tooltip_icon),
      contentDescription = "",
      modifier = Modifier.fillMaxSize()
    )
  }
)

@Composable
fun ToolTipOverlay(
  tooltipState: MutableStateFlow<TooltipUiState>,
  toolTipTranslations: ToolTipTranslations,
  firstContentTooltipOffset: MutableState<Offset> = remember { mutableStateOf(Offset.Zero) },
  settingsTooltipOffset: MutableState<Offset> = remember { mutableStateOf(Offset.Zero) }
) {
  // collectAsState starts from the flow's current value, so the first frame already reflects the
  // state.
  val uiState = tooltipState.asStateFlow().collectAsState()

  // The default Offset.Zero counts as specified, so without a caller-supplied offset this tooltip
  // draws at the layout origin.
  if (uiState.value.showContinueWatchingTooltip && firstContentTooltipOffset.value.isUnspecified.not()) {
    MenuButtonTooltip(
      firstContentTooltipOffset = firstContentTooltipOffset,
      leadingOffset = 9.dp,
      firstLabel = toolTipTranslations.continueWatchingFirstLabel,
      secondLabel = toolTipTranslations.continueWatchingSecondLabel
    )
  }

  // This shares its first label and anchor with the tooltip above, but sits 12dp in; if both flags
  // are set, both tooltips are drawn.
  if ((uiState.value.showStartFromBeginningTooltip || uiState.value.showEspnPlusTooltip) && firstContentTooltipOffset.value.isUnspecified.not()) {
    MenuButtonTooltip(
      firstContentTooltipOffset = firstContentTooltipOffset,
      leadingOffset = 12.dp,
      firstLabel = toolTipTranslations.continueWatchingFirstLabel,
      secondLabel = toolTipTranslations.startFromBeginningSecondLabel
    )
  }

  if (uiState.value.showSpoilerModeTooltip && settingsTooltipOffset.value.isUnspecified.not()) {
    SingleLabelTooltip(
      settingsTooltipOffset = settingsTooltipOffset,
      label = toolTipTranslations.spoilerModeLabel
    )
  }
}

@Composable
private fun SingleLabelTooltip(
  settingsTooltipOffset: MutableState<Offset>,
  label: String
) {
  ToolTip(
    tooltipDefinition = TooltipDefinition(
      arrowDirection = ArrowDirection.Left,
      text = buildAnnotatedString { append(label) }
    ),
    modifier = Modifier.offset {
      // The tooltip is lifted 4dp; for example, anchor (100.4, 50.6) at density 2 gives x 100 and
      // y 51 - 8 = 43.
      IntOffset(
        x = settingsTooltipOffset.value.x.roundToInt(),
        y = settingsTooltipOffset.value.y.roundToInt() - 4.dp.toPx().roundToInt()
      )
    },
    style = TOOL_TIP_TEXT_STYLE
  )
}

@Composable
private fun MenuButtonTooltip(
  firstContentTooltipOffset: MutableState<Offset>,
  leadingOffset: Dp,
  firstLabel: String,
  secondLabel: String
) {
  ToolTip(
      tooltipDefinition = TooltipDefinition(
        arrowDirection = ArrowDirection.Left,
        text = buildAnnotatedString {
          // This builds the text "firstLabel", icon, "secondLabel", with single spaces around the
          // icon.
          append(firstLabel)
          append(" ")
          appendInlineContent(CONTENT_ID)
          append(" ")
          append(secondLabel)
        },
        inlineContent = iconMap
      ),
      modifier = Modifier.offset {
        // Adds the leading offset in pixels before rounding; for example, x 100.4 plus 9dp at
        // density 2 is 118.4, which gives 118.
        IntOffset(
          x = (firstContentTooltipOffset.value.x + leadingOffset.toPx()).roundToInt(),
          y = firstContentTooltipOffset.value.y.roundToInt()
        )
      },
      style = TOOL_TIP_TEXT_STYLE
    )
}
