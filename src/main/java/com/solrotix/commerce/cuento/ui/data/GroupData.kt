package com.solrotix.commerce.cuento.ui.data

import com.solrotix.commerce.cuento.ui.theme.GroupStyle

/**
 * Only screenId is required; columnSpan defaults to 4 but may be passed null. spacing (dp) is
 * set by the previews only; the groups take their gaps from the style.
 */
data class GroupData(
    val orientation: Orientation = Orientation.Vertical,
    val style: GroupStyle = GroupStyle.Default,
    val columnSpan: Int? = 4,
    val alignment: CuentoAlignment? = null,
    val actionUrl: String? = null,
    val firstFocus: Boolean = false,
    val screenId: String,
    val isParentFocused: Boolean = false,
    val background: String? = null,
    val spacing: Int? = null
)
