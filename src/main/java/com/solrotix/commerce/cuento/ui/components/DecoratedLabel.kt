/*
 * Renders a nullable string as a Compose Text whose character ranges carry extra styling supplied
 * as WizardLabelDecoration entries. Each decoration is mapped to a TextDecorator.Decor, with an
 * end-exclusive range, a parsed color that falls back to white, and the style string passed
 * through unchanged. TextDecorator then builds the annotated text, which is drawn with the label's
 * typography and alignment. The previews apply strikethrough, color and type-ramp decorations to
 * price strings.
 */
package com.solrotix.commerce.cuento.ui.components

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.wizard.model.module.WizardLabelDecoration
import com.solrotix.commerce.cuento.data.TextDecorator
import com.solrotix.commerce.cuento.ui.data.CuentoAlignment
import com.solrotix.commerce.cuento.ui.data.toTextAlign
import com.solrotix.commerce.cuento.ui.theme.LabelStyle
import com.solrotix.commerce.cuento.ui.theme.LabelStyle.Companion.toTextStyle
import com.solrotix.testing.annotations.ExcludeFromJacocoGeneratedReport
import com.solrotix.ui.theme.white
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.immutableListOf

/**
 * Composable that renders a Text with Text Decorations.
 * Use this component for pieces of text with multiple styles
 * and fine-grained control (e.g., font style, size, color).
 *
 * @param modifier optional [Modifier] for this Text
 * @param text the text to display; nothing is rendered when null
 * @param style label typography/style
 * @param alignment text alignment
 * @param decorations decorations applied to ranges of the text
 */
@Composable
public fun DecoratedLabel(
    modifier: Modifier = Modifier,
    text: String?,
    style: LabelStyle,
    alignment: CuentoAlignment = CuentoAlignment.Left,
    decorations: ImmutableList<WizardLabelDecoration>,
) {
    // A null text emits no Text at all, so the label takes no layout space rather than showing an
    // empty line.
    if (text == null) {
        return
    }

    // Decorations are converted in the order given, and the whole list is handed to decorate in a
    // single call.
    val annotatedText = TextDecorator(text)
            .decorate(decorations.map { it.toDecor() })

    // Visible overflow lets the text draw past its bounds instead of clipping or ellipsizing it.
    Text(
        text = annotatedText,
        modifier = modifier,
        textAlign = alignment.toTextAlign(),
        overflow = TextOverflow.Visible,
        style = style.toTextStyle(),
    )
}

/**
 * The range is end-exclusive, so start 12 with length 6 becomes 12..<18, covering indices 12
 * through 17, which is "$79.99" in the preview text. A length of 0 gives an empty range. Any
 * decoration without a usable value still gets white as its color.
 */
private fun WizardLabelDecoration.toDecor(): TextDecorator.Decor {
    return TextDecorator.Decor(
        range = start..<(start + length),
        color = parseColor(value) ?: white,
        style = style,
    )
}

/**
 * Returns null for a missing or empty value without logging, and also for a string Android cannot
 * parse, after logging the exception. In both cases the caller substitutes white.
 */
@SuppressLint("LogNotTimber")
private fun parseColor(value: String?): Color? {
    if (value.isNullOrEmpty()) {
        return null
    }

    return try {
        // Android returns an ARGB int, which the Compose Color constructor reads the same way, so
        // "#FAB200" becomes the opaque color 0xFFFAB200.
        Color(android.graphics.Color.parseColor(value))
    } catch (e: IllegalArgumentException) {
        Log.e("DecoratedLabel", "Color Styling could not be parsed.", e)
        null
    }
}

/**
 * The price text puts "$79.99" at indices 12 to 17 and "$24.99" at indices 19 to 24, and the
 * previews below decorate those ranges.
 */
@Preview("Strikethrough")
@Composable
@ExcludeFromJacocoGeneratedReport
private fun StrikethroughDecorationPreview() {
    DecoratedLabel(
        text = "Buy UFC for $79.99 $24.99",
        style = LabelStyle.T20,
        decorations = immutableListOf(
            WizardLabelDecoration(
                start = 12,
                length = 6,
                style = "strikethrough",
            ),
        ),
    )
}

@Preview("Color")
@Composable
@ExcludeFromJacocoGeneratedReport
private fun ColorDecorationPreview() {
    DecoratedLabel(
        text = "Buy UFC for $79.99 $24.99",
        style = LabelStyle.T20,
        decorations = immutableListOf(
            WizardLabelDecoration(
                start = 19,
                length = 6,
                style = "color",
                value = "#FAB200",
            ),
        ),
    )
}

@Preview("Strikethrough + Color")
@Composable
@ExcludeFromJacocoGeneratedReport
private fun MultipleDecorationPreview() {
    DecoratedLabel(
        text = "Buy UFC for $79.99 $24.99",
        style = LabelStyle.T20,
        decorations = immutableListOf(
            WizardLabelDecoration(
                start = 12,
                length = 6,
                style = "strikethrough",
            ),
            WizardLabelDecoration(
                start = 19,
                length = 6,
                style = "color",
                value = "#FAB200",
            ),
        ),
    )
}

/**
 * Combines a "tv70" decoration over indices 0 to 6 ("Buy UFC") with the strikethrough and color
 * ranges on a base style of TV20Alt.
 */
@Preview("Strikethrough + Color")
@Composable
@ExcludeFromJacocoGeneratedReport
private fun TyperampDecorationPreview() {
    DecoratedLabel(
        text = "Buy UFC for $79.99 $24.99",
        style = LabelStyle.TV20Alt,
        decorations = immutableListOf(
            WizardLabelDecoration(
                start = 0,
                length = 7,
                style = "tv70",
            ),
            WizardLabelDecoration(
                start = 12,
                length = 6,
                style = "strikethrough",
            ),
            WizardLabelDecoration(
                start = 19,
                length = 6,
                style = "color",
                value = "#FAB200",
            ),
        ),
    )
}

/**
 * The decoration spans the entire six-character text, so every character takes the "tv70" style.
 */
@Preview("Full Lenth Typerramp")
@Composable
@ExcludeFromJacocoGeneratedReport
private fun TyperampFullLengthDecorationPreview() {
    DecoratedLabel(
        text = "$24.99",
        style = LabelStyle.TV20Alt,
        decorations = immutableListOf(
            WizardLabelDecoration(
                start = 0,
                length = 6,
                style = "tv70",
            ),
        ),
    )
}

/**
 * A fixed 150.dp width leaves space around the short text, so the center alignment is visible.
 */
@Preview("Centered")
@Composable
@ExcludeFromJacocoGeneratedReport
private fun CenteredDecoratedLabelPreview() {
    DecoratedLabel(
        modifier = Modifier.width(150.dp),
        text = "$24.99",
        style = LabelStyle.TV20Alt,
        alignment = CuentoAlignment.Center,
        decorations = immutableListOf(
            WizardLabelDecoration(
                start = 0,
                length = 6,
                style = "tv70",
            ),
        ),
    )
}
