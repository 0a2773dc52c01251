package com.solrotix.model.configuration

import com.solrotix.model.common.ImageResource
import com.solrotix.model.common.UrlText
import com.squareup.moshi.JsonClass

/**
 * @param isDefault specifies if the tab is the default tab when the nav bar opens.
 * @param sortOrder specifies which order the tab should be displayed in the bar.
 * @param name what is displayed on the tab as text.
 * @param image is the inactive image displayed on the tab.
 * @param selectedImage is the active image displayed on the tab.
 * @param key is the nested api endpoint that is used as the base of the url when navigating to
 * different destinations with the app.
 * @param analyticsKey is the string used by the analytics reporting framework to identify the
 * type of tab.
 * @param url navigates to an internal or external link
 * @param deviceTypes is the string of type of devices that the tab should be visible
 * @param tooltip specifies any tooltip to display above the tab.
 * @param selectedStateStyleOverrides describes any style overrides for the tab's active state.
 *
 */
@JsonClass(generateAdapter = true)
data class Tab(
    val isDefault: Boolean = false,
    val sortOrder: Int,
    val name: String,
    val image: ImageResource,
    val selectedImage: ImageResource,
    val key: String,
    val analyticsKey: String,
    val url: UrlText,
    val deviceTypes: List<String> = listOf(),
    val tooltip: ToolTip? = null,
    val selectedStateStyleOverrides: SelectedStateStyleOverrides = SelectedStateStyleOverrides(),
) : Comparable<Tab> {
    /**
     * This compares only sortOrder, so two different tabs with the same sortOrder compare as 0
     * even though equals is false. Under a stable sort, such ties keep their incoming order.
     * Int.compareTo is used rather than subtraction, so extreme values cannot overflow.
     */
    override fun compareTo(other: Tab) = sortOrder.compareTo(other.sortOrder)
}
