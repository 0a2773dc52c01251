/*
 * Draws a full-screen TV settings page: a background image behind a column holding a centered
 * title and a scrolling list with one switch row per VideoSetting. Toggling a row writes the new
 * state into that setting object and then passes the object to onSettingChanged. Initial focus
 * goes to the first row only after that row has been laid out, which a remembered flag and a
 * LaunchedEffect keyed on it coordinate.
 */
package com.solrotix.settings.ui.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.material3.Text

import com.solrotix.androidtv.ui.R
import com.solrotix.ui.SHARED_TOP_BOTTOM_MARGINS
import com.solrotix.ui.fadingEdge
import com.solrotix.ui.buttons.SETTINGS_BUTTON_HEIGHT
import com.solrotix.ui.buttons.SwitchButton
import com.solrotix.ui.theme.t80
import com.solrotix.ui.theme.white

@Composable
fun VideoSettings(
    title: String,
    settings: List<VideoSetting>,
    onSettingChanged: (VideoSetting) -> Unit,
) {
    Box(contentAlignment = Alignment.TopStart, modifier = Modifier.fillMaxSize()) {
        Image(
            painterResource(R.drawable.blur_background_image), null,
            Modifier.fillMaxSize()
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(SHARED_TOP_BOTTOM_MARGINS),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both values are remembered so they survive recomposition; only the first row's
            // onPlaced sets the flag, which restarts the effect below.
            val focusRequester = remember { FocusRequester() }
            var hasBeenPlaced by remember { mutableStateOf(false) }
            // Focus the first switch once it has been placed on screen
            LaunchedEffect(hasBeenPlaced) {
                // The effect also runs on first composition with false, before the first row is
                // attached to the requester, so the guard skips that run. With an empty settings
                // list the flag never turns true and no focus is requested.
                if (hasBeenPlaced) {
                    focusRequester.requestFocus()
                }
            }

            Text(
                title,
                Modifier.testTag("SettingsPageTitleText"),
                textAlign = TextAlign.Center,
                color = white,
                style = t80
            )

            TvLazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fadingEdge(topBottomFade),
                contentPadding = PaddingValues(
                    SETTINGS_BUTTON_HEIGHT
                )
            ) {
                itemsIndexed(settings) { index, item ->
                    val modifier = if (index == 0) {
                        Modifier.testTag("SwitchButton$index")
                            .focusRequester(focusRequester)
                            .onPlaced { hasBeenPlaced = true }
                    } else {
                        Modifier.testTag("SwitchButton$index")
                    }
                    SwitchButton(
                        modifier,
                        item.title,
                        1,
                        checked = item.enabled
                    ) {
                        // The setting is changed in place before the callback, so the handler
                        // receives the object already holding the new value.
                        item.enabled = it
                        onSettingChanged(item)
                    }
                }
            }
        }
    }
}

private const val VIDEO_SETTINGS_ALPHA_STEP = .1f
/**
 * Colour stops at 0, 0.1, 0.9 and 1 make the brush transparent at both edges and opaque over the
 * middle 80% of the height, ramping over the outer 10% at each end.
 */
private val topBottomFade = Brush.verticalGradient(
    0f to Color.Transparent,
    VIDEO_SETTINGS_ALPHA_STEP to Color.Red,
    (1f - VIDEO_SETTINGS_ALPHA_STEP) to Color.Red,
    1f to Color.Transparent
)
