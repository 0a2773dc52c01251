/*
 * Computes widths on a 12-column layout grid that scales with the current screen width in dp, and
 * can draw that grid. The side margins and gutters are fixed percentages of the screen width, and
 * the columns share what remains. width adds up column and gutter widths for a span. Each
 * composable reads LocalConfiguration, so its results follow the current configuration.
 */
package com.solrotix.commerce.cuento.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solrotix.ui.theme.yellow_60

object PrismGridStyle {

  // Prism defined values
  private const val TOTAL_COLUMNS = 12
  /**
   * One gutter sits between each pair of adjacent columns, with none outside the outer columns.
   */
  private const val TOTAL_GUTTERS = TOTAL_COLUMNS - 1
  /**
   * Percent of screen width taken by each side margin; Grid also uses it as its horizontal
   * padding.
   */
  const val MARGIN_PERCENTAGE = 6.14
  private const val GUTTER_PERCENTAGE = 1.66
  private const val ONE_HUNDRED = 100

  const val VERTICAL_OVERSCAN_PADDING_DP = 24

  @Composable
  private fun getColumnWidthDp(): Dp {
    val screenWidth = LocalConfiguration.current.screenWidthDp.toDouble()
    val margins = 2 * ((MARGIN_PERCENTAGE / ONE_HUNDRED) * screenWidth)
    val gutters = TOTAL_GUTTERS * ((GUTTER_PERCENTAGE / ONE_HUNDRED) * screenWidth)
    // On a 400 dp screen the margins total 49.12 and the gutters 11 × 6.64 = 73.04, so each column
    // is 277.84 / 12 ≈ 23.15 dp.
    val columnWidth = (screenWidth - margins - gutters) / TOTAL_COLUMNS
    return (columnWidth).toFloat().dp
  }

  @Composable
  private fun getGutterWidthDp(): Dp {
    val screenWidth = LocalConfiguration.current.screenWidthDp.toDouble()
    val gutterWidth = (GUTTER_PERCENTAGE / ONE_HUNDRED) * screenWidth
    return (gutterWidth).toFloat().dp
  }

  @Composable
  fun width(columns: Int): Dp {
    val columnWidth = getColumnWidthDp()
    val gutterWidth = getGutterWidthDp()
    // A span of n columns includes n - 1 gutters. For 3 columns on a 400 dp screen that is 3 ×
    // 23.15 + 2 × 6.64 ≈ 82.74 dp, and 12 columns fill the width inside both margins.
    val gutters = if(columns > 1) (columns - 1) else 0
    return (columnWidth * columns) + (gutterWidth * gutters)
  }

  @Composable
  fun Grid(){
    val screenWidth = LocalConfiguration.current.screenWidthDp.toDouble()
    val margins = ((MARGIN_PERCENTAGE / ONE_HUNDRED) * screenWidth).toFloat().dp

    val rootModifier = Modifier.padding(horizontal = margins).fillMaxWidth()

    Row(
      modifier = rootModifier,
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ){
      for(x in 0 until TOTAL_COLUMNS){
        val columnModifier = Modifier
          .fillMaxHeight()
          .width(getColumnWidthDp())
          .background(yellow_60.copy(alpha = 0.1f))

        Column(
          modifier = columnModifier,
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ){
        }

        // Skipping the gutter after the last column keeps the row at 12 columns and 11 gutters,
        // which matches width(12).
        if (x != TOTAL_COLUMNS - 1) {
          val gutterModifier = Modifier
            .fillMaxHeight()
            .width(getGutterWidthDp())

          Column(
            modifier = gutterModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
          ) { }
        }
      }
    }
  }
}
