/*
 * Lays out a list of wizard modules as a Row or Column, choosing direction, spacing, alignment,
 * size and focus handling from a GroupData. Group picks the horizontal or vertical path. Each path
 * sends the Default and Plain styles straight to a content composable and sends every other style
 * through a Styled variant, which wraps card styles in a PaywallCard and tracks focus through a
 * shared MutableInteractionSource. Width and height come from appendGroupModifiers, and
 * arrangement and alignment come from small mapping functions keyed on style and alignment. The
 * content composables walk the modules in order, turning "fill" spacers into weighted Spacers and
 * passing everything else to WizardScreenItem.
 */
package com.solrotix.commerce.cuento.ui.components

import android.os.Parcelable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import com.evtetec.wizard.model.module.WizardModule
import com.evtetec.wizard.model.module.WizardModuleType
import com.solrotix.commerce.cuento.ui.data.CuentoAlignment
import com.solrotix.commerce.cuento.ui.data.GroupData
import com.solrotix.commerce.cuento.ui.data.Orientation
import com.solrotix.commerce.cuento.ui.theme.GroupStyle
import com.solrotix.commerce.cuento.ui.theme.PrismGridStyle
import com.solrotix.commerce.cuento.ui.theme.SpacerStyle
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.immutableListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Row path. Default and Plain styles render directly with the parent's focus flag. Any other style
 * goes through StyledHorizontalGroup, which also receives source so that focus on a card can be
 * observed. Both branches use the same arrangement and alignment helpers, so a style's spacing
 * rules apply whether or not it turns out to be a card.
 */
@Composable
private fun HorizontalGroup(
    modifier: Modifier = Modifier,
    data: GroupData,
    list: ImmutableList<WizardModule>,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    onEvent: ((Parcelable) -> Unit)? = null
) {
    when (data.style) {
        GroupStyle.Default, GroupStyle.Plain -> {
            // The outer modifier gets the group sizing here, so the column-span width and any
            // style height apply to the Row itself.
            DefaultHorizontalGroupContent(
                modifier = appendGroupModifiers(modifier, data),
                horizontal = getHorizontalGroupArrangement(data),
                vertical = getHorizontalGroupVerticalAlignment(data),
                list = list,
                isFocused = data.isParentFocused,
                screenId = data.screenId,
                style = data.style,
                onEvent = onEvent
            )
        }

        else -> {
            StyledHorizontalGroup(
                modifier = appendGroupModifiers(modifier, data),
                data = data,
                list = list,
                horizontal = getHorizontalGroupArrangement(data),
                vertical = getHorizontalGroupVerticalAlignment(data),
                source = source,
                onEvent = onEvent
            )
        }
    }
}

/**
 * Column path, mirroring HorizontalGroup. DefaultVerticalGroupContent takes no style, so the
 * bundle dividers and column weights used by the Row content never apply to vertical groups.
 */
@Composable
private fun VerticalGroup(
    modifier: Modifier = Modifier,
    data: GroupData,
    list: ImmutableList<WizardModule>,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    onEvent: ((Parcelable) -> Unit)? = null
) {
    when (data.style) {
        GroupStyle.Default, GroupStyle.Plain -> {
            DefaultVerticalGroupContent(
                modifier = appendGroupModifiers(modifier, data),
                vertical = getVerticalGroupArrangement(data),
                horizontal = getVerticalGroupHorizontalAlignment(data),
                list = list,
                isFocused = data.isParentFocused,
                screenId = data.screenId,
                onEvent = onEvent
            )
        }

        else -> {
            StyledVerticalGroup(
                modifier = appendGroupModifiers(modifier, data),
                data = data,
                list = list,
                vertical = getVerticalGroupArrangement(data),
                horizontal = getVerticalGroupHorizontalAlignment(data),
                source = source,
                onEvent = onEvent
            )
        }
    }
}

/**
 * For card styles, the column sits inside a PaywallCard that shares source and requester, and its
 * children see the card's own focus state. For other styles, the content renders with the parent's
 * focus flag. Whenever screenId changes and firstFocus is set, focus is requested through
 * requester.
 */
@Composable
private fun StyledVerticalGroup(
    modifier: Modifier,
    data: GroupData,
    list: ImmutableList<WizardModule>,
    vertical: Arrangement.Vertical,
    horizontal: Alignment.Horizontal,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    requester: FocusRequester = remember { FocusRequester() },
    onEvent: ((Parcelable) -> Unit)? = null
) {
    // Read from the same source that PaywallCard gets as interactionSource. It is true only while
    // a focus interaction on that source is active.
    val isFocused by source.collectIsFocusedAsState()
    if (data.style.isCard()) {
        PaywallCard(
            modifier = modifier,
            groupData = data,
            border = OfferCardBorder(style = data.style),
            interactionSource = source,
            focusRequester = requester,
            onEvent = onEvent
        ) {
            // The content gets a fresh content modifier rather than the outer one, because the
            // outer modifier, with its width and height rules, already went to PaywallCard. Unlike
            // the horizontal card path, isParentFocused is not OR-ed in here.
            DefaultVerticalGroupContent(
                modifier = Modifier.paywallCardContentModifier(data.style),
                vertical = vertical,
                horizontal = horizontal,
                list = list,
                isFocused = isFocused,
                screenId = data.screenId,
                onEvent = onEvent
            )
        }
    } else {
        DefaultVerticalGroupContent(
            modifier = modifier,
            vertical = vertical,
            horizontal = horizontal,
            list = list,
            isFocused = data.isParentFocused,
            screenId = data.screenId,
            onEvent = onEvent
        )
    }

    // Keyed on screenId, so the request runs on first composition and again only when the screen
    // id changes, not on every recomposition.
    LaunchedEffect(data.screenId) {
        if (data.firstFocus) {
            requester.requestFocus()
        }
    }
}

/**
 * Only VerticalCentered centres children along the column; every other style stacks them from the
 * top.
 */
private fun getVerticalGroupArrangement(groupData: GroupData): Arrangement.Vertical {
    return when (groupData.style) {
        GroupStyle.VerticalCentered -> Arrangement.Center
        else -> Arrangement.Top
    }
}

/**
 * A null alignment is treated like Left and maps to Start.
 */
private fun getVerticalGroupHorizontalAlignment(groupData: GroupData): Alignment.Horizontal {
    return when (groupData.alignment) {
        CuentoAlignment.Center -> Alignment.CenterHorizontally
        CuentoAlignment.Left, null -> Alignment.Start
        CuentoAlignment.Right -> Alignment.End
    }
}

/**
 * VerticalCentered and LedgerPlans centre children vertically within the row; all other styles
 * align them to the top.
 */
private fun getHorizontalGroupVerticalAlignment(groupData: GroupData): Alignment.Vertical {
    return when (groupData.style) {
        GroupStyle.VerticalCentered, GroupStyle.LedgerPlans -> Alignment.CenterVertically
        else -> Alignment.Top
    }
}

/**
 * Selector and ledger styles ignore alignment and use a fixed gap. For the other styles, a null
 * alignment maps to Center here, while getVerticalGroupHorizontalAlignment maps null to Start.
 * Example: style Default with alignment null centres a horizontal group's children, but
 * left-aligns a vertical group's.
 */
private fun getHorizontalGroupArrangement(groupData: GroupData): Arrangement.Horizontal {
    return when (groupData.style) {
        GroupStyle.PlanSelector,
        GroupStyle.OfferCardSelector -> {
            // spacedBy with an alignment places the given gap between neighbouring children and
            // centres the packed block when there is spare width.
            Arrangement.spacedBy(
                space = PaywallCardStyleConstants.planSelectorCardSpacing,
                alignment = Alignment.CenterHorizontally
            )
        }

        GroupStyle.LedgerPlans -> {
            Arrangement.spacedBy(
                space = PaywallCardStyleConstants.ledgerPlansContentSpacing,
                alignment = Alignment.CenterHorizontally
            )
        }

        else -> when (groupData.alignment) {
            CuentoAlignment.Right -> Arrangement.End
            CuentoAlignment.Center -> Arrangement.Center
            CuentoAlignment.Left -> Arrangement.Start
            null -> Arrangement.Center
        }
    }
}

/**
 * Inside composed, the lambda's receiver is an empty Modifier. The width and style modifiers
 * therefore build a new chain, which is appended after the caller's modifier. Example: columnSpan
 * 3 gives width(PrismGridStyle.width(3)), while a null columnSpan gives fillMaxWidth(). Either is
 * followed by the style modifier.
 */
private fun appendGroupModifiers(modifier: Modifier, groupData: GroupData): Modifier {
    return modifier.composed {
        then(
            groupData.columnSpan
                ?.let { width(PrismGridStyle.width(it)) }
                ?: fillMaxWidth()
        ).then(other = appendGroupModifiersForStyle(this, groupData.style, groupData.orientation))
    }
}

/**
 * height lets LedgerPlans shrink when the parent's constraints are smaller. requiredHeight forces
 * the card heights even if the parent offers less. VerticalCentered fills height only in vertical
 * orientation, which gives the Center arrangement from getVerticalGroupArrangement room to centre
 * children.
 */
private fun appendGroupModifiersForStyle(
    modifier: Modifier,
    style: GroupStyle,
    orientation: Orientation,
): Modifier {
    return when (style) {
        GroupStyle.PlanSelector -> modifier.padding(
            horizontal = PaywallCardStyleConstants.planSelectorHorizontalPadding
        )
        GroupStyle.LedgerPlans -> modifier.height(
            height = PaywallCardStyleConstants.ledgerPlansHeight
        )
        GroupStyle.OfferCard -> modifier.requiredHeight(
            height = PaywallCardStyleConstants.offerCardHeight
        )
        GroupStyle.PlanCard -> modifier.requiredHeight(
            height = PaywallCardStyleConstants.planCardHeight
        )
        GroupStyle.BundleCard -> modifier.requiredHeight(
            height = PaywallCardStyleConstants.bundleCardHeight
        )
        GroupStyle.BundleOfferCard -> modifier.requiredHeight(
            height = PaywallCardStyleConstants.bundleOfferCardHeight
        )
        GroupStyle.VerticalCentered -> when (orientation) {
            Orientation.Vertical -> modifier.fillMaxHeight()
            Orientation.Horizontal -> modifier
        }
        else -> modifier
    }
}

/**
 * For card styles, a PaywallCard is wrapped in a Column with horizontal bundle spacing.
 * BundleOfferCard also makes that Column full width and centres the card in it. Card children
 * count as focused when either the card or the parent is focused. Non-card styles render plain row
 * content. A first-focus request follows, as in the vertical variant.
 */
@Composable
private fun StyledHorizontalGroup(
    modifier: Modifier,
    data: GroupData,
    list: ImmutableList<WizardModule>,
    horizontal: Arrangement.Horizontal,
    vertical: Alignment.Vertical,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    requester: FocusRequester = remember { FocusRequester() },
    onEvent: ((Parcelable) -> Unit)? = null
) {
    val isFocused by source.collectIsFocusedAsState()

    if (data.style.isCard()) {
        // The modifier here starts from a fresh Modifier. The caller's sized modifier is handed to
        // PaywallCard below, so the padding surrounds the card instead of shrinking it.
        Column(
            modifier = Modifier.padding(horizontal = PaywallCardStyleConstants.bundleCardSpacing)
                .let { cardModifier ->
                    when (data.style) {
                        GroupStyle.BundleOfferCard -> cardModifier.fillMaxWidth()
                        else -> cardModifier
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = when (data.style) {
                GroupStyle.BundleOfferCard -> Alignment.CenterHorizontally
                else -> Alignment.Start
            }
        ) {
            PaywallCard(
                modifier = modifier,
                groupData = data,
                border = OfferCardBorder(style = data.style),
                interactionSource = source,
                focusRequester = requester,
                onEvent = onEvent
            ) {
                // Focus is OR-ed so that children highlight when either this card's source is
                // focused or an enclosing group reports focus.
                DefaultHorizontalGroupContent(
                    modifier = Modifier.paywallCardContentModifier(data.style),
                    horizontal = horizontal,
                    vertical = vertical,
                    list = list,
                    isFocused = isFocused || data.isParentFocused,
                    screenId = data.screenId,
                    style = data.style,
                    onEvent = onEvent
                )
            }
        }
    } else {
        DefaultHorizontalGroupContent(
            modifier = modifier,
            horizontal = horizontal,
            vertical = vertical,
            list = list,
            isFocused = data.isParentFocused,
            screenId = data.screenId,
            style = data.style,
            onEvent = onEvent
        )
    }

    // Same first-focus rule as in StyledVerticalGroup: it runs once per screenId, and only when
    // firstFocus is true.
    LaunchedEffect(data.screenId) {
        if (data.firstFocus) {
            requester.requestFocus()
        }
    }
}

/**
 * Only Orientation.Horizontal produces a Row; any other orientation falls through to the vertical
 * path. No source is passed on, so each child path remembers its own interaction source through
 * the default argument.
 */
@Composable
fun Group(
    modifier: Modifier = Modifier,
    groupData: GroupData,
    modules: ImmutableList<WizardModule>,
    onEvent: ((Parcelable) -> Unit)? = null
) {
    if (groupData.orientation == Orientation.Horizontal) {
        HorizontalGroup(
            modifier = modifier,
            data = groupData,
            list = modules,
            onEvent = onEvent
        )
    } else {
        VerticalGroup(
            modifier = modifier,
            data = groupData,
            list = modules,
            onEvent = onEvent
        )
    }
}

/**
 * Stacks the modules in list order inside a Column. The arrangement, alignment and outer modifier
 * come from the caller, so this composable adds no sizing of its own.
 */
@Composable
private fun DefaultVerticalGroupContent(
    modifier: Modifier = Modifier,
    vertical: Arrangement.Vertical,
    horizontal: Alignment.Horizontal,
    list: ImmutableList<WizardModule>,
    isFocused: Boolean = false,
    screenId: String,
    onEvent: ((Parcelable) -> Unit)? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = vertical,
        horizontalAlignment = horizontal
    ) {
        // Children are emitted in list order without keys, so their identity across recompositions
        // follows their position in the list.
        list.forEach { module ->
            when (module.type) {
                WizardModuleType.SPACER, WizardModuleType.ESPN_SPACER -> {
                    // The match is case-insensitive, so "fill" and "Fill" both become a weighted
                    // Spacer. Weighted spacers share the leftover height equally: two fill spacers
                    // with 100 dp free get 50 dp each. Spacers with any other style render through
                    // WizardScreenItem like ordinary modules.
                    if (module.style.lowercase() == SpacerStyle.Fill.name.lowercase()) {
                        Spacer(modifier = Modifier.weight(1f))
                    } else {
                        WizardScreenItem(
                            screenId = screenId,
                            module = module,
                            parentOrientation = Orientation.Vertical,
                            isParentFocused = isFocused,
                            onEvent = onEvent
                        )
                    }
                }

                else -> {
                    WizardScreenItem(
                        screenId = screenId,
                        module = module,
                        parentOrientation = Orientation.Vertical,
                        isParentFocused = isFocused,
                        onEvent = onEvent
                    )
                }
            }
        }
    }
}

/**
 * Places the modules in list order inside a Row. Bundle styles insert dividers between items, and
 * the bundle, selector and ledger styles can weight nested groups by their column count.
 */
@Composable
private fun DefaultHorizontalGroupContent(
    modifier: Modifier = Modifier,
    horizontal: Arrangement.Horizontal,
    vertical: Alignment.Vertical,
    list: ImmutableList<WizardModule>,
    isFocused: Boolean = false,
    screenId: String,
    style: GroupStyle,
    onEvent: ((Parcelable) -> Unit)? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontal,
        verticalAlignment = vertical
    ) {
        list.forEachIndexed { index, module ->
            if (style == GroupStyle.BundleCard || style == GroupStyle.BundleOfferCard) {
                // The divider goes before every item except the first, so n items get n − 1
                // dividers. Spacer items are counted too.
                if (index > 0) {
                    BundleCardDivider()
                }
            }
            when (module.type) {
                WizardModuleType.SPACER, WizardModuleType.ESPN_SPACER -> {
                    if (module.style.lowercase() == SpacerStyle.Fill.name.lowercase()) {
                        // In a Row, weight(1f) takes a share of the leftover width rather than
                        // height.
                        Spacer(modifier = Modifier.weight(1f))
                    } else {
                        WizardScreenItem(
                            modifier = Modifier,
                            screenId = screenId,
                            module = module,
                            parentOrientation = Orientation.Horizontal,
                            isParentFocused = isFocused,
                            onEvent = onEvent
                        )
                    }
                }

                else -> {
                    // Weighting applies only to GROUP modules with a positive column count in
                    // these four styles; everything else keeps its natural size. fill = false lets
                    // a child be narrower than its share. Example: columns 1 and 2 cap two nested
                    // groups at one third and two thirds of the remaining width.
                    val itemModifier = if (
                        style == GroupStyle.BundleCard ||
                        style == GroupStyle.BundleOfferCard ||
                        style == GroupStyle.PlanSelector ||
                        style == GroupStyle.LedgerPlans
                    ) {
                        val columns = module.columns
                        if (module.type == WizardModuleType.GROUP && columns != null && columns > 0) {
                            Modifier.weight(columns.toFloat(), fill = false)
                        } else {
                            Modifier
                        }
                    } else {
                        Modifier
                    }

                    WizardScreenItem(
                        modifier = itemModifier,
                        screenId = screenId,
                        module = module,
                        parentOrientation = Orientation.Horizontal,
                        isParentFocused = isFocused,
                        onEvent = onEvent
                    )
                }
            }
        }
    }
}

// ********************************************************************************************
// Sample Data
// ********************************************************************************************

fun testHorizontalNestedGroupsModules() = immutableListOf(
    testVerticalGroupModule(),
    testVerticalGroupModule(),
    testVerticalGroupModule()
)

/**
 * A vertical GROUP module with PlanCard style whose child list is the plan-card sample below.
 * testHorizontalNestedGroupsModules repeats it three times.
 */
private fun testVerticalGroupModule(): WizardModule =
    WizardModule(
        type = WizardModuleType.GROUP,
        style = "PlanCard",
        modules = testVerticalPlanCardModules(),
        alignment = "left",
        orientation = "vertical"
    )

/**
 * The fill spacer sits between the descriptive labels and the price, so the price and button are
 * pushed to the bottom of a fixed-height card.
 */
private fun testVerticalPlanCardModules(): List<WizardModule> = listOf(
    WizardModule(
        type = WizardModuleType.LABEL,
        style = "t70",
        title = "ESPN+ Monthly",
    ),
    WizardModule(
        type = WizardModuleType.LABEL,
        style = "t10",
        title = "Switch or cancel anytime. Effective at the end of the billing period."
    ),
    WizardModule(
        type = WizardModuleType.SPACER,
        style = "fill",
    ),
    WizardModule(
        type = WizardModuleType.LABEL,
        style = "t20",
        title = "$9.99 / per month"
    ),
    WizardModule(
        type = WizardModuleType.ESPN_BUTTON,
        style = "inner",
        title = "Select Monthly"
    ),
)

/**
 * Three buttons in mixed styles, used to preview a plain horizontal row.
 */
private fun testHorizontalButtonsModules(): List<WizardModule> = listOf(
    WizardModule(
        type = WizardModuleType.ESPN_BUTTON,
        style = "primary",
        title = "First Primary Button",
    ),
    WizardModule(
        type = WizardModuleType.ESPN_BUTTON,
        style = "small42",
        title = "Small 42 Button",
    ),
    WizardModule(
        type = WizardModuleType.ESPN_BUTTON,
        style = "primary",
        title = "Last Primary Button"
    )
)

/**
 * Renders the plan-card children directly in a PlanCard-styled vertical group, so the
 * requiredHeight and card branch can be checked in isolation.
 */
@Preview(showBackground = true)
@Composable
private fun PlanCardPreview() {
    VerticalGroup(
        data = GroupData(
            orientation = Orientation.Vertical,
            style = GroupStyle.PlanCard,
            screenId = "generic",
            spacing = 8,
            alignment = CuentoAlignment.Left
        ),
        list = testVerticalGroupModule().modules.toImmutableList(),
        onEvent = {}
    )
}

/**
 * Uses the same content as PlanCardPreview but with the OfferCard style, so only the
 * style-dependent height and card wrapper differ.
 */
@Preview(showBackground = true)
@Composable
private fun FlexPlanCardPreview() {
    VerticalGroup(
        data = GroupData(
            orientation = Orientation.Vertical,
            style = GroupStyle.OfferCard,
            screenId = "main",
            spacing = 4,
            alignment = CuentoAlignment.Left
        ),
        list = testVerticalGroupModule().modules.toImmutableList(),
        onEvent = {}
    )
}

/**
 * Each of the three child modules is a GROUP, so every child is drawn by WizardScreenItem inside a
 * Default-style Row. No weights apply, because Default is not one of the weighted styles.
 */
@Preview(showBackground = true)
@Composable
private fun HorizontalNestedGroupsPreview() {
    HorizontalGroup(
        data = GroupData(
            orientation = Orientation.Horizontal,
            style = GroupStyle.Default,
            screenId = "generic",
            spacing = 12,
            alignment = CuentoAlignment.Left
        ),
        list = testHorizontalNestedGroupsModules(),
        onEvent = {}
    )
}

/**
 * A Default-style row of buttons with Left alignment, which maps to Arrangement.Start in
 * getHorizontalGroupArrangement.
 */
@Preview(showBackground = true)
@Composable
private fun HorizontalGroupButtonsPreview() {
    HorizontalGroup(
        data = GroupData(
            orientation = Orientation.Horizontal,
            style = GroupStyle.Default,
            screenId = "generic",
            spacing = 8,
            alignment = CuentoAlignment.Left
        ),
        list = testHorizontalButtonsModules().toImmutableList(),
        onEvent = {}
    )
}
