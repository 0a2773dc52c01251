/*
 * Renders a card's text block as a full-width padded column: a title of up to two lines, a 3dp
 * gap, then a subtitle whose look depends on hasError. With an error, the subtitle uses the fixed
 * error color, allows up to three lines and carries the "Card_Metadata_Error" tag. Otherwise it
 * uses subtitleColor, a single line and the "Card_Metadata_No_Error" tag.
 */
package com.solrotix.video.streampicker.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

private const val METADATA_TITLE_MAX_LINES = 2
private const val METADATA_SUBTITLE_MAX_LINES = 1
private val METADATA_TITLE_SIZE = 14.sp
private val METADATA_SUBTITLE_SIZE = 12.sp
/**
 * Error text gets three lines, not the subtitle's one, so a longer message shows more before it is
 * cut off.
 */
private const val METADATA_ERROR_MAX_LINES = 3
/**
 * These two paddings are public, unlike the other constants, so they are visible outside this
 * file.
 */
val METADATA_PADDING_HORIZONTAL = 15.dp
val METADATA_PADDING_VERTICAL = 8.dp

@Composable
fun StreamCardMetadata(
    title: String,
    subtitle: String,
    titleColor: Color = Color.White,
    subtitleColor: Color = Color(Colors.METADATA_SUBTITLE_COLOR),
    hasError: Boolean = false,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = METADATA_PADDING_HORIZONTAL, vertical = METADATA_PADDING_VERTICAL),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            textAlign = TextAlign.Start,
            fontSize = METADATA_TITLE_SIZE,
            color = titleColor,
            maxLines = METADATA_TITLE_MAX_LINES
        )

        Spacer(Modifier.height(3.dp))
        // Both branches show the same subtitle string; only color, line limit and test tag differ,
        // and the tag lets UI tests tell which branch was drawn.
        if (hasError) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("Card_Metadata_Error"),
                text = subtitle,
                textAlign = TextAlign.Start,
                fontSize = METADATA_SUBTITLE_SIZE,
                color = Color(Colors.METADATA_ERROR_COLOR),
                maxLines = METADATA_ERROR_MAX_LINES
            )
        } else {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("Card_Metadata_No_Error"),
                text = subtitle,
                textAlign = TextAlign.Start,
                fontSize = METADATA_SUBTITLE_SIZE,
                color = subtitleColor,
                maxLines = METADATA_SUBTITLE_MAX_LINES
            )
        }
    }
}
