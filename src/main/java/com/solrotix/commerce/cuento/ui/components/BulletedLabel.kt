/*
 * Renders a text label preceded by a checkmark icon in one row, and draws nothing when the text is
 * null or empty. The icon style in the styling object chooses three things together: the drawable,
 * the icon's height and the row's vertical alignment. A circled checkmark is centred against the
 * text, while every other style sits at the top. Padding, spacing, text style and alignment also
 * come from that styling object. Test tags and semantics values on the row and the icon let tests
 * find each part.
 */
package com.solrotix.commerce.cuento.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.solrotix.commerce.cuento.R
import com.solrotix.commerce.cuento.ui.theme.IconStyle
import com.solrotix.commerce.cuento.ui.theme.LabelStyle
import com.solrotix.testing.annotations.ExcludeFromJacocoGeneratedReport
import com.solrotix.ui.setDrawableId
import com.solrotix.ui.setVerticalAlignment
import com.solrotix.ui.theme.black

@Composable
fun BulletedLabel(
    modifier: Modifier = Modifier,
    text: String?,
    styling: BulletedLabelStyling = BulletedLabelStyling(),
) {

    // The early return emits no row, padding or icon, so an empty label takes no space in the
    // layout.
    if (text.isNullOrEmpty()) {
        return
    }

    // Top alignment keeps the bullet beside the first line when the text wraps, as in the
    // multi-line preview.
    val vertical = if (styling.iconStyle == IconStyle.CircledCheckmark) Alignment.CenterVertically else Alignment.Top
    Row(
        modifier = modifier
            .semantics {
            testTag = "BulletedLabelParent"
            // The chosen alignment goes into the row's semantics next to its test tag.
            setVerticalAlignment(vertical)
        }
        .padding(vertical = styling.itemVerticalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = vertical
    ) {
        val drawableId = if (styling.iconStyle == IconStyle.CircledCheckmark) R.drawable.circled_checkmark else R.drawable.ic_bullet_checkmark
        // The icon is decorative, so contentDescription is null. CircledCheckmark gets a 24dp
        // height, Default gets 11dp with 3dp top padding, and any other style gets neither height
        // modifier.
        Image(
            painter = painterResource(drawableId),
            contentDescription = null,
            modifier = Modifier
                .semantics(false) { setDrawableId(drawableId) }
                .testTag("BulletedLabelImage")
                .then(if (styling.iconStyle == IconStyle.CircledCheckmark) { Modifier.height(24.dp) } else Modifier)
                .then(if(styling.iconStyle == IconStyle.Default) Modifier.height(11.dp).padding(top = 3.dp) else Modifier),
            contentScale = ContentScale.Fit
        )
        // The gap between icon and text comes from styling.bulletSpacing.
        Spacer(Modifier.width(styling.bulletSpacing))
        Label(
            Modifier.testTag("BulletedLabelText"),
            text,
            styling.textStyle,
            styling.alignment
        )
    }
}

/**
 * The three previews draw on a black background and cover the default bullet, the circled
 * checkmark with T20 text, and text long enough to wrap.
 */
@ExcludeFromJacocoGeneratedReport
@Composable
@Preview
private fun BulletedLabelPreview() {
    BulletedLabel(
        modifier = Modifier.background(black),
        text = "UFC 998 Lorem vs Ipsum"
    )
}

@ExcludeFromJacocoGeneratedReport
@Composable
@Preview
private fun BulletedLabelCircledCheckmarkPreview() {
    BulletedLabel(
        modifier = Modifier.background(black),
        text = "Subscribed.",
        styling = BulletedLabelStyling(textStyle = LabelStyle.T20, iconStyle = IconStyle.CircledCheckmark)
    )
}

@ExcludeFromJacocoGeneratedReport
@Composable
@Preview
private fun MultiLineBulletedLabelPreview() {
    BulletedLabel(
        modifier = Modifier.background(black),
        text = "Lorem ipsum dolor sit Lorem ipsum dolor Lorem ipsum dolor sit Lorem ipsum dolor",
    )
}
