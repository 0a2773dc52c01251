package com.solrotix.model.configuration

import com.solrotix.model.common.HexColor
import com.squareup.moshi.JsonClass

/**
 * This class contains overrides for the style of the nav bar or tab, which differ from the
 * project's defaults. A null property means the default value is to be used.
 *
 * @property backgroundColor color is displayed behind the tab icon and also the nav bar.
 * @property unselectedItemColor color displayed for non-selected items in the nav or tab bar.
 * @property selectedItemColor color displayed for the currently selected items in the nav or tab bar.
 * @property colorizeTextOnly if false leaves the tab icon in its original colors, while still
 * using the itemColor as the text's font color. If true replaces the original icon colors with
 * the tab's text color.
 *
 */
@JsonClass(generateAdapter = true)
data class SelectedStateStyleOverrides(
    val backgroundColor: HexColor? = null,
    val unselectedItemColor: HexColor? = null,
    val selectedItemColor: HexColor? = null,
    val colorizeTextOnly: Boolean = false
)
