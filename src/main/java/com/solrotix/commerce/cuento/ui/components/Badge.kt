/*
 * Draws a small rounded pill that shows label text in uppercase on a blue fill, and maps a string
 * key to a BadgeBackground value. Badge renders nothing for null or empty text. getBadgeBackground
 * turns a key into the background argument that Badge takes.
 */
package com.solrotix.commerce.cuento.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.solrotix.commerce.cuento.ui.theme.LabelStyle
import com.solrotix.ui.theme.blue_60
import com.solrotix.ui.theme.white
import java.util.Locale

@Composable
fun Badge(
    modifier: Modifier = Modifier,
    text: String?,
    textStyle: LabelStyle = LabelStyle.T05,
    textColor: Color = white,
    background: BadgeBackground = BadgeBackground.NORMAL
) {
    text?.let {
        // An empty string returns from Badge before any layout, so no empty blue pill is drawn.
        if (it.isEmpty()) return
        when (background) {
            BadgeBackground.NORMAL -> {
                Box(
                    modifier = modifier
                        .clip(RoundedCornerShape(24.dp))
                        .background(blue_60),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Uppercasing uses Locale.ROOT so the result does not vary with device
                    // language; "Save 15%" shows as "SAVE 15%".
                    Text(
                        text = it.uppercase(Locale.ROOT),
                        modifier = Modifier.padding(
                            start = 6.dp, end = 6.dp, top = 1.dp, bottom = 1.dp
                        ),
                        style = with(LabelStyle) { textStyle.toTextStyle() }.copy(
                            color = textColor
                        )
                    )
                }
            }
        }
    }
}

/**
 * Matches by exact, case-sensitive value, so null or an unknown key such as "Normal" falls back to
 * NORMAL.
 */
fun getBadgeBackground(value: String?): BadgeBackground {
    for (background in BadgeBackground.values()) {
        if (background.value == value) {
            return background
        }
    }
    return BadgeBackground.NORMAL
}

@Composable
private fun BadgePreview() {
    Badge(
        text = "Save 15%"
    )
}
