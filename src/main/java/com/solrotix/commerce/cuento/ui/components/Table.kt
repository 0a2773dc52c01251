/*
 * Lays out TableData as a grid: a LazyColumn of rows, each a LazyRow of TableCell items that
 * render one WizardModule apiece through WizardScreenItem. Column widths come from columnSpans via
 * PrismGridStyle.width, and the table width comes from their sum, so cells line up as columns
 * across rows. Every row except the first gets a border line along its top edge.
 */
package com.solrotix.commerce.cuento.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.wizard.model.module.WizardCrop
import com.evtetec.wizard.model.module.WizardImage
import com.evtetec.wizard.model.module.WizardModule
import com.evtetec.wizard.model.module.WizardModuleType
import com.solrotix.commerce.cuento.ui.theme.PrismGridStyle
import com.solrotix.commerce.cuento.ui.theme.planBorder

import kotlinx.collections.immutable.toImmutableList

@Composable
public fun Table(
    modifier: Modifier = Modifier,
    data: TableData,
) {
    // Returns without emitting any UI when either columns or columnSpans is null.
    val columns: Int = data.columns ?: return
    val columnSpans: List<Int> = data.columnSpans ?: return
    // With spans 5 and 2, as in the preview, the table is PrismGridStyle.width(7) wide, split into
    // PrismGridStyle.width(5) and PrismGridStyle.width(2) columns.
    val totalSpans: Int = columnSpans.sum()
    val rows = data.rows

    LazyColumn(
        modifier = modifier.width(PrismGridStyle.width(totalSpans)),
    ) {
        itemsIndexed(
            items = rows,
        ) { rowIndex, module ->
            LazyRow(
                modifier = Modifier.drawBehind {
                    // draw a line above each table row except the first
                    if (rowIndex != 0) {
                        clipRect {
                            // The stroke is centred on y = 0 and its square caps reach past both
                            // ends, so clipping to the row bounds keeps only the lower half of the
                            // 4-pixel line, inside the row.
                            drawLine(
                                color = planBorder,
                                start = Offset.Zero,
                                end = Offset.Zero.copy(x = size.width),
                                strokeWidth = 4.0f,
                                cap = StrokeCap.Square,
                            )
                        }
                    }
                },
                verticalAlignment = Alignment.CenterVertically,
            ){
                // colIndex indexes columnSpans, so a row with more cells than columnSpans has
                // entries throws IndexOutOfBoundsException, while a row with fewer cells leaves
                // its right-hand columns empty.
                itemsIndexed(module) { colIndex, cell ->
                    TableCell(
                        modifier = Modifier.width(PrismGridStyle.width(columnSpans[colIndex])),
                        colIndex,
                        data.screenId,
                        cell,
                    )
                }
            }
        }
    }
}

/**
 * The rowIndex parameter receives the column index from Table, so cells in the first column sit
 * vertically centred at the start edge and all other cells are centred in their box.
 */
@Composable
internal fun TableCell(modifier: Modifier = Modifier, rowIndex: Int, screenId: String, moduleContent: WizardModule) {
    Box(modifier) {
       WizardScreenItem(
           modifier = Modifier
               .padding(
                   vertical = 8.dp
               )
               .align(
               when (rowIndex) {
                   0 -> {
                       Alignment.CenterStart
                   }
                   else -> {
                       Alignment.Center
                   }
               }
           ),
           screenId = screenId,
           module = moduleContent,
       )
    }
}

@Preview
@Composable
private fun TablePreview() {
    // Two rows of two cells against spans 5 and 2; the first row begins with a fill spacer and the
    // second with a label.
    val columns = 2
    val columnSpans = listOf(
        5,
        2
    )
    val rows = listOf(
        listOf(
            WizardModule(style = "fill", type = WizardModuleType.SPACER),
            WizardModule(style = "tv05", type = WizardModuleType.LABEL, title = "ESPN+"),
        ),
        listOf(
            WizardModule(style = "tv05", type = WizardModuleType.LABEL, title = "ESPN, ESPN2, ESPN News & other networks"),
            WizardModule(style = "normal", type = WizardModuleType.IMAGE, image = WizardImage(listOf(WizardCrop(
                name = "lock",
                url = "",
                null
            )))),
        )
    ).toImmutableList()
    val screenId = "generic"

    Table(data = TableData(
        columns = columns,
        columnSpans = columnSpans,
        rows = rows,
        screenId = screenId,
    ))
}
