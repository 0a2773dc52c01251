/*
 * Named group styles, each carrying a string key equal to its name, which fromString parses from
 * text.
 */
package com.solrotix.commerce.cuento.ui.theme

enum class GroupStyle(val key: String) : CuentoStyle {
    PlanSelector(key = "PlanSelector"),
    PlanCard(key = "PlanCard"),
    OfferCardSelector(key = "OfferCardSelector"),
    OfferCard(key = "OfferCard"),
    BundleCard(key = "BundleCard"),
    BundleOfferCard(key = "BundleOfferCard"),
    VerticalCentered(key = "VerticalCentered"),
    LedgerPlans(key = "LedgerPlans"),
    LedgerCard(key = "LedgerCard"),
    ShortButtonList(key = "ShortButtonList"),
    Plain(key = "Plain"),
    Default(key = "Default");

    companion object {

        fun fromString(style: String?): GroupStyle {
            if (style.isNullOrEmpty()) return Default
            // Both sides are lowercased, so "planCard" finds PlanCard, while null, empty or
            // unknown keys give Default.
            return values().firstOrNull { it.key.lowercase() == style.lowercase() } ?: Default
        }
    }
}
