/*
 * Groups rows of WizardModule items with an optional column count and column spans, tagged with a
 * screen id.
 */
package com.solrotix.commerce.cuento.ui.components

import com.evtetec.wizard.model.module.WizardModule

import kotlinx.collections.immutable.ImmutableList

data class TableData(
    val columns: Int?,
    val columnSpans: List<Int>?,
    val rows: ImmutableList<List<WizardModule>>,
    val screenId: String,
)
