package com.solrotix.tooltips

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * The remote's centre (select) button as an inline tooltip icon; it fills the placeholder it is
 * drawn in, so the placeholder sets its size.
 */
@Composable
fun ContentCenterIcon(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.ic_cw_tooltip_icon),
        contentDescription = "",
        modifier = modifier.fillMaxSize()
    )
}
