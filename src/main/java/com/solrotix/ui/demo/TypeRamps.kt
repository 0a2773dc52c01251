/*
 * Draws a top-to-bottom sample of text styles, one line per style, for comparing them by eye.
 * StyledText optionally upper-cases its label before passing it to Text. TextStyleViewPreview
 * stacks eleven labels in a start-aligned Column, ordered from T90 down to T05.
 */
package com.solrotix.ui.demo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import com.solrotix.ui.theme.T05
import com.solrotix.ui.theme.T10
import com.solrotix.ui.theme.T15
import com.solrotix.ui.theme.T20
import com.solrotix.ui.theme.T30
import com.solrotix.ui.theme.T40
import com.solrotix.ui.theme.T50
import com.solrotix.ui.theme.T60
import com.solrotix.ui.theme.T70
import com.solrotix.ui.theme.T80
import com.solrotix.ui.theme.T90

@Composable
fun StyledText(string: String, style: TextStyle, uppercase: Boolean = false) {
    // The label stays as given unless uppercase is true; Kotlin's uppercase() ignores the device
    // locale.
    var styledText = string
    if (uppercase) {
        styledText = string.uppercase()
    }
    Text(text = styledText, style = style)
}

@Composable
fun TextStyleViewPreview() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Three labels pass true, here, for T50 and for T05, so they render in capitals, e.g.
        // "MATERIAL H1".
        StyledText("Material H1", T90, true)
        StyledText("Material H2", T80)
        StyledText("Material H3", T70)
        StyledText("Material H4", T60)
        StyledText(
            "Module Title",
            T50,
            true
        )
        StyledText("Headline", T40)
        StyledText("Standard Action", T30)
        StyledText("Body", T20)
        StyledText("Small Action", T15)
        StyledText("Medium Metadata", T10)
        StyledText("Small Metadata", T05, true)
    }
}
