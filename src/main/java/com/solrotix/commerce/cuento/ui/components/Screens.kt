/*
 * Renders a paywall screen from a WizardScreen's module list. PaywallScreen loads the optional
 * background image and shows a spinner until that load ends in success or error. It then lays the
 * modules out top to bottom in a Column. Each module goes through WizardScreenItem, which picks a
 * component by module type, treating each plain type and its ESPN counterpart alike, and parses
 * style, alignment and orientation strings with fallbacks. The decoded background bitmap reaches
 * descendants through LocalBackgroundImage, and taps on buttons and groups become Parcelable
 * events passed to onEvent.
 */
package com.solrotix.commerce.cuento.ui.components

import android.graphics.Bitmap
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmapOrNull
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.evtetec.wizard.data.WizardScreen
import com.evtetec.wizard.event.wizardActionLinkProcessor
import com.evtetec.wizard.model.module.WizardCrop
import com.evtetec.wizard.model.module.WizardModule
import com.evtetec.wizard.model.module.WizardModuleType
import com.evtetec.wizard.model.module.isVisible
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.commerce.cuento.ui.data.CuentoAlignment
import com.solrotix.commerce.cuento.ui.data.GroupData
import com.solrotix.commerce.cuento.ui.data.Orientation
import com.solrotix.commerce.cuento.ui.theme.ButtonStyle
import com.solrotix.commerce.cuento.ui.theme.GroupStyle
import com.solrotix.commerce.cuento.ui.theme.IconStyle
import com.solrotix.commerce.cuento.ui.theme.LabelStyle
import com.solrotix.commerce.cuento.ui.theme.PrismGridStyle
import com.solrotix.commerce.cuento.ui.theme.SpacerStyle
import com.solrotix.ui.CenteredInfiniteSpinner
import com.solrotix.ui.theme.Gray_40
import kotlinx.collections.immutable.toImmutableList

/**
 * Holds the decoded background bitmap for content under PaywallScreen. It is null by default,
 * outside PaywallScreen, and whenever the image is absent, loading, failed, or could not be turned
 * into a Bitmap.
 */
val LocalBackgroundImage = compositionLocalOf<Bitmap?> { null }

@Composable
fun PaywallScreen(
    screen: WizardScreen,
    onEvent: (Parcelable) -> Unit,
    showDebugGrid: Boolean = false,
    contentPadding: PaddingValues
) {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black)) {
        val modules = screen.modules
        // Both states are remembered so they survive recomposition; the onState callback below
        // writes them, and the provider and spinner check read them.
        val bgImage: MutableState<Bitmap?> = remember { mutableStateOf<Bitmap?>(value = null) }
        // Becomes true only when loading ends in Success or Error, and false again for Empty or
        // Loading; with no background crop, BackgroundImage emits nothing, no callback runs and
        // this stays false.
        val loading = remember { mutableStateOf(value = false) }

        // Placed first in the Box, so the spinner or module column composed after it is drawn on
        // top of the image.
        BackgroundImage(image = screen.backgroundImage, onState = { state ->
            when (state) {
                is AsyncImagePainter.State.Empty -> {
                    bgImage.value = null
                    loading.value = false
                }

                is AsyncImagePainter.State.Error -> {
                    bgImage.value = null
                    // An error still sets the flag, so the screen goes on to show its modules with
                    // no background bitmap.
                    loading.value = true
                }

                is AsyncImagePainter.State.Loading -> {
                    bgImage.value = null
                    loading.value = false
                }

                is AsyncImagePainter.State.Success -> {
                    // toBitmapOrNull can return null, in which case descendants see no bitmap even
                    // though the flag below lets the content show.
                    bgImage.value = (state.result.drawable.toBitmapOrNull())
                    loading.value = true
                }
            }
        })

        CompositionLocalProvider(LocalBackgroundImage provides bgImage.value) {
            // Show a spinner until a configured background image has finished loading
            if (screen.backgroundImage?.url?.isNotEmpty() == true && !loading.value) {
                // For example, a null crop or a url of "" skips the spinner and goes straight to
                // the modules, while a non-empty url keeps the spinner until the flag turns true.
                CenteredInfiniteSpinner()
            } else {
                Column(
                    modifier = Modifier
                        .padding(contentPadding)
                        .fillMaxWidth(),
                ) {
                    for (module in modules) {
                        // Fill spacers take up the remaining vertical space
                        if ((module.type == WizardModuleType.SPACER ||
                                    module.type == WizardModuleType.ESPN_SPACER) &&
                            module.style.lowercase() == SpacerStyle.Fill.name.lowercase()
                        ) {
                            // Each fill spacer has weight 1, so two of them split the leftover
                            // height equally; the fully qualified name keeps this apart from the
                            // Spacer composable WizardScreenItem uses for other spacers.
                            androidx.compose.foundation.layout.Spacer(modifier = Modifier.weight(1f))
                        } else {
                            // Every other module, non-fill spacers included, goes to
                            // WizardScreenItem with the screen id and the same event callback.
                            WizardScreenItem(screenId = screen.id, module = module, onEvent = onEvent)
                        }
                    }
                }
                // Drawn after the column inside the Box, so the grid overlays the modules; it
                // never appears while the spinner is showing.
                if (showDebugGrid) {
                    PrismGridStyle.Grid()
                }
            }
        }
    }
}

/**
 * Renders one module by its type. modifier reaches only some components (decorated label, label,
 * button, divider, group, button list). isParentFocused and parentOrientation come from an
 * enclosing container and default to unfocused and no override. Types without a branch render
 * nothing.
 */
@Composable
fun WizardScreenItem(
    modifier: Modifier = Modifier,
    screenId: String,
    module: WizardModule,
    isParentFocused: Boolean = false,
    parentOrientation: Orientation? = null,
    onEvent: ((Parcelable) -> Unit)? = null
) {
    // A hidden module emits nothing, and for a group none of its nested modules are passed on
    // either.
    if (!module.isVisible) return
    when (module.type) {
        WizardModuleType.BADGE, WizardModuleType.ESPN_BADGE -> {
            // A missing or unknown style falls back to LabelStyle.T20, as it does for the bulleted
            // and decorated labels below.
            Badge(
                text = module.title,
                textStyle = LabelStyle.fromString(style = module.style) ?: LabelStyle.T20,
                background = getBadgeBackground(value = module.background)
            )

        }
        WizardModuleType.BULLETED_LABEL, WizardModuleType.ESPN_BULLETED_LABEL -> {
            BulletedLabel(
                text = module.title, styling = BulletedLabelStyling(
                    textStyle = LabelStyle.fromString(style = module.style) ?: LabelStyle.T20,
                    alignment = CuentoAlignment.fromString(name = module.alignment),
                    iconStyle = IconStyle.fromString(style = module.iconStyle),
                )
            )

        }
        WizardModuleType.DECORATED_LABEL, WizardModuleType.ESPN_DECORATED_LABEL -> {
            // Text prefers title, then plaintext, then an empty string.
            DecoratedLabel(
                modifier = modifier,
                text = module.title ?: module.plaintext ?: "",
                style = LabelStyle.fromString(style = module.style) ?: LabelStyle.T20,
                alignment = CuentoAlignment.fromString(name = module.alignment),
                decorations = module.styling.toImmutableList(),
            )
        }
        WizardModuleType.LABEL, WizardModuleType.ESPN_LABEL -> {
            // A null or empty dateFormat gives plain text; otherwise the title goes to DateLabel
            // with that format, which this check has just shown to be non-null for the !! below.
            if (module.dateFormat.isNullOrEmpty()) {
                Label(
                    modifier = modifier, text = module.title ?: "", style = module.style, alignment = CuentoAlignment.fromString(name = module.alignment)
                )
            } else {
                DateLabel(
                    modifier = modifier,
                    text = module.title ?: "",
                    style = module.style,
                    alignment = CuentoAlignment.fromString(name = module.alignment),
                    dateFormat = module.dateFormat!!
                )
            }

        }
        // A tap does nothing when onEvent is null or wizardActionLinkProcessor returns null for
        // the action url; otherwise that result is sent.
        WizardModuleType.BUTTON, WizardModuleType.ESPN_BUTTON -> {
            // isSelected mirrors the parent's focus, and firstFocus is requested only when spoken
            // accessibility is off and the module's firstFocus is exactly true, so null counts as
            // false.
            CuentoTvButton(
                modifier = modifier,
                text = module.title ?: "",
                style = ButtonStyle.fromString(style = module.style),
                isSelected = isParentFocused,
                firstFocus = !AccessibilityUtils.isSpokenAccessibilityEnabled(LocalContext.current) && module.firstFocus == true,
                screenId = screenId,
                onClick = {
                    onEvent?.let { send -> wizardActionLinkProcessor(module.action?.url)?.let(send) }
                }
            )

        }
        WizardModuleType.DIVIDER, WizardModuleType.ESPN_DIVIDER -> {
            // A missing orientation gives a horizontal line, always 1 dp thick in Gray_40.
            Divider(
                modifier = modifier,
                orientation = if (module.orientation == null) Orientation.Horizontal else Orientation.fromString(module.orientation),
                thickness = 1.dp,
                color = Gray_40
            )
        }
        WizardModuleType.GROUP, WizardModuleType.ESPN_GROUP -> {
            // Uses the same firstFocus rule as buttons. An empty action url becomes null, and the
            // nested modules, parent focus and onEvent are handed down with the group.
            Group(
                modifier = modifier,
                groupData = GroupData(
                    orientation = Orientation.fromString(orientation = module.orientation),
                    style = GroupStyle.fromString(style = module.style),
                    columnSpan = module.columns,
                    alignment = CuentoAlignment.fromString(name = module.alignment),
                    actionUrl = module.action?.url?.ifEmpty { null },
                    firstFocus = !AccessibilityUtils.isSpokenAccessibilityEnabled(LocalContext.current) && module.firstFocus == true,
                    screenId = screenId,
                    isParentFocused = isParentFocused,
                    background = module.background
                ),
                modules = module.modules.toImmutableList(),
                onEvent = onEvent
            )
        }
        WizardModuleType.HORIZONTAL_BUTTON_LIST, WizardModuleType.ESPN_HORIZONTAL_BUTTON_LIST -> {
            HorizontalButtonList(modifier = modifier, module = module, screenId = screenId, onEvent = onEvent)

        }
        WizardModuleType.IMAGE, WizardModuleType.ESPN_IMAGE -> {
            // Only the first crop is used, and its name is passed as the aspect ratio; with no
            // image or no crops nothing is drawn.
            module.image?.crops?.getOrNull(0)?.let {
                Image(
                    data = ImageData(
                        url = it.url,
                        style = module.style,
                        alignment = getImageAlignmentOf(value = module.alignment),
                        height = module.height,
                        aspectRatio = it.name,
                    ),
                )
            }
        }
        WizardModuleType.SPACER, WizardModuleType.ESPN_SPACER -> {
            // An orientation from the enclosing container overrides the module's own. Fill spacers
            // at the top level of PaywallScreen never get here, because its loop handles them
            // first.
            Spacer(
                style = SpacerStyle.fromString(module.style),
                orientation = parentOrientation ?: Orientation.fromString(orientation = module.orientation)
            )
        }
        WizardModuleType.TABLE, WizardModuleType.ESPN_TABLE -> {
            // When cols is missing, both the column count and the spans are null.
            Table(
                data = TableData(
                    columns = module.cols?.size,
                    columnSpans = module.cols?.spans,
                    rows = module.rows.toImmutableList(),
                    screenId = screenId
                )
            )

        }
        else -> {}
    }
}

@Preview(showBackground = true)
@Composable
fun PaywallScreenPreview() {
    // Builds a single horizontal group of test modules and renders it with zero content padding.
    val group = WizardModule(
        style = "default",
        type = WizardModuleType.GROUP,
        modules = testHorizontalNestedGroupsModules(),
        orientation = "horizontal",
        height = 24
    )
    PaywallScreen(
        screen = WizardScreen("generic", null, listOf(group), emptyList(), false, null, "normal", listOf("ESPN_PLUS"), ""),
        onEvent = { }, contentPadding = PaddingValues(0.dp)
    )
}

/**
 * Draws the crop's url over the full size, scaled to fill and cropped, with no content
 * description; a null crop emits nothing, so onState is never called.
 */
@Composable
fun BackgroundImage(
    image: WizardCrop?,
    onState: ((AsyncImagePainter.State) -> Unit)? = null
) {
    image ?: return
    AsyncImage(
        model = image.url,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        onState = onState,
        contentScale = ContentScale.Crop
    )
}
