/*
 * Builds a TV side navigation drawer that wraps the screen content, with a scrollable column
 * holding a logo, an optional provider logo and one NavigationRow per page definition. The
 * drawer's open or closed value comes from navContentController, which the drawer and every row
 * share. Each row is marked selected when selectedPageId matches its page id. While the drawer is
 * Open, the background and logos animate in and the caller is told through onDrawerOpened; when it
 * closes they shrink away. Weighted spacers and NavSpacer set the gaps between rows.
 */
package com.solrotix.ui.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size as GeometrySize
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.tv.material3.DrawerValue
import androidx.tv.material3.ModalNavigationDrawer

import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size

import com.solrotix.ui.SHARED_TOP_BOTTOM_MARGINS
import com.solrotix.ui.animations.expandingEnterAnimation
import com.solrotix.ui.animations.shrinkingExitAnimation
import com.solrotix.ui.model.PageDefinition
import com.solrotix.ui.page.NavContentController

private val NavigationHorizontalSpace = 30.dp
internal val NavigationWidthOpen = 180.dp
internal val NavigationGradientOpen = 10.dp
internal val EspnLogoHeight = 24.dp

internal const val BG_GRADIENT_END_COLOR = 0xFF0B0C15
internal const val BG_GRADIENT_START_COLOR = 0xFF000000
internal const val BG_GRADIENT_STEP = 0.2708f
/**
 * Evaluates to 180.dp - 2 * 30.dp = 120.dp, which is the width the provider logo takes while the
 * drawer is open.
 */
internal val ProviderLogoMaxWidth = NavigationWidthOpen - NavigationHorizontalSpace*2
private  val ProviderLogoHeight = 12.dp

private val ProviderLogoTopMargin = 8.dp
/**
 * Evaluates to 12.dp + 8.dp = 20.dp, the height the provider logo block adds. NavSpacer reuses it
 * after the second-to-last page.
 */
private val ProviderLogoTotalOffset = ProviderLogoHeight + ProviderLogoTopMargin

@Composable
fun SideNavigationScreen(
    modifier: Modifier = Modifier,
    uiState: NavigationUiState,
    navContentController: NavContentController = remember { NavContentController()},
    settingsTooltipOffset: MutableState<Offset> = remember {mutableStateOf(Offset(0f, 0f))},
    selectedPageId: MutableState<String> ,
    onDrawerOpened: () -> Unit,
    onClick: (PageDefinition) -> Unit,
    content: @Composable () -> Unit,
) {
    // The scrim is transparent, so the content behind an open drawer is not dimmed.
    ModalNavigationDrawer(
        drawerContent = { drawerState ->
            if (drawerState == DrawerValue.Open) onDrawerOpened()

            NavBackgroundOpen(drawerState)
            val navColumnScrollState = rememberScrollState()
            val navigationColumnModifier = Modifier
                .padding(start = NavigationHorizontalSpace, top = SHARED_TOP_BOTTOM_MARGINS)
                .fillMaxHeight()
                .semantics(
                    mergeDescendants = false,
                    properties = remember(uiState) { uiStateSemantics(uiState) }
                )
                .verticalScroll(navColumnScrollState)
            Column(
                modifier = navigationColumnModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DynamicEspnLogo(drawerState)
                ProviderLogo(drawerState, uiState.providerLogoUrl, uiState.providerName)
                // Because the check uses OR, a single-page list gets only one flexible spacer.
                // With four pages, the spacers go before index 0 and before index 3.
                uiState.pageDefinitions.forEachIndexed { index, page ->
                    if (index == 0 || index == uiState.pageDefinitions.size - 1) {
                        // Flexible space before the first and before the last item.
                        Spacer(Modifier.weight(1f, true))
                    }
                    // Keyed on uiState, index and the offset holder, so the positioning callback
                    // is rebuilt only when one of them changes, not on every recomposition.
                    val navigationRowTooltipPositionModifier = remember(uiState, index, settingsTooltipOffset) {
                        pageTooltipPosition(index, uiState, settingsTooltipOffset)
                    }
                    // The row gets the controller's drawer state object rather than the
                    // drawerState value passed into this lambda.
                    NavigationRow(
                        modifier = Modifier.onGloballyPositioned(navigationRowTooltipPositionModifier),
                        drawerState = navContentController.drawerState,
                        pageDefinition = page,
                        isSelected = selectedPageId.value == page.id,
                        navContentController = navContentController,
                        index = index,
                        onClick = { onClick(page) },
                    )
                    NavSpacer(uiState, index)
                }
            }
        },
        modifier = modifier,
        drawerState = navContentController.drawerState,
        scrimBrush = SolidColor(Color.Transparent),
        content = content,
    )
}



/**
 * The fixed-height Box keeps its 24.dp even while the logo is hidden. This way the items below
 * don't jump when the logo animates in or out.
 */
@Composable
private fun DynamicEspnLogo(drawerState: DrawerValue) {
    Box(
        modifier = Modifier.height(EspnLogoHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        AnimatedVisibility(
            visible = drawerState == DrawerValue.Open,
            enter = expandingEnterAnimation(50),
            exit = shrinkingExitAnimation(),
        ) {
            EspnLogo(Modifier.height(EspnLogoHeight).wrapContentWidth())
        }
    }
}

/**
 * A null or empty URL emits nothing, including the top margin. NavSpacer makes the same URL check,
 * so the two stay consistent.
 */
@Composable
private fun ProviderLogo(drawerState: DrawerValue, providerLogoUrl: String?, providerName: String?) {
    if (!providerLogoUrl.isNullOrEmpty()) {
        Spacer(Modifier.height(ProviderLogoTopMargin))
        Box(
            modifier = Modifier.height(ProviderLogoHeight),
            contentAlignment = Alignment.TopStart,
        ) {
            AnimatedVisibility(
                visible = drawerState == DrawerValue.Open,
                enter = expandingEnterAnimation(50),
                exit = shrinkingExitAnimation(),
            ) {
                // The request decodes SVG at its original size and scales it to fit. The width
                // animates between ProviderLogoMaxWidth and 0.dp as the drawer opens and closes.
                // focusable(false) keeps the image out of focus traversal, and contentDescription
                // may be null when providerName is null.
                AsyncImage(
                    model = ImageRequest
                        .Builder(LocalContext.current)
                        .data(providerLogoUrl)
                        .decoderFactory(SvgDecoder.Factory())
                        .error(0)
                        .size(Size.ORIGINAL)
                        .scale(Scale.FIT)
                        .build(),
                    contentDescription = providerName,
                    alignment = Alignment.CenterStart,
                    contentScale = ContentScale.Inside,
                    modifier = Modifier
                        .height(ProviderLogoHeight)
                        .animateContentSize()
                        .width(if (drawerState == DrawerValue.Open) ProviderLogoMaxWidth else 0.dp)
                        .focusable(false),
                )
            }
        }
    }
}

/**
 * With four pages, indices 0 and 1 get 16.dp. Index 2 gets 20.dp only when a provider logo URL is
 * set, and nothing otherwise. Index 3 gets SHARED_TOP_BOTTOM_MARGINS. With one page, index 0
 * counts as last. With two pages, index 0 takes the conditional branch.
 */
@Composable
private fun NavSpacer(uiState: NavigationUiState, index: Int) {
    // The last-index check comes first, so a one-page list never falls into the size - 2 branch.
    if (index == uiState.pageDefinitions.size - 1) {
        Spacer(Modifier.height(SHARED_TOP_BOTTOM_MARGINS))
    } else if (index == uiState.pageDefinitions.size - 2) {
        if (!uiState.providerLogoUrl.isNullOrEmpty()) {
            Spacer(Modifier.height(ProviderLogoTotalOffset))
        }
    } else {
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Shown only while the drawer is Open. Its enter and exit take the 50 argument on opposite sides
 * from the logos.
 */
@Composable
private fun NavBackgroundOpen(drawerState: DrawerValue) {
    AnimatedVisibility(
        visible = drawerState == DrawerValue.Open,
        enter = expandingEnterAnimation(),
        exit = shrinkingExitAnimation(50),
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .drawBehind {
                    val modifiedNavigationGradientOpen = NavigationGradientOpen
                    // The rectangle starts at the origin, so only its size reaches drawRect. The
                    // width adds NavigationGradientOpen.value, which is 10, to the box width in
                    // pixels.
                    val rect =
                        Rect(Offset(0f, 0f), GeometrySize(size.width + modifiedNavigationGradientOpen.value, size.height))
                    drawRect(
                        brush = createNavigationBackground(),
                        size = rect.size
                    )
                }
        )
    }
}
