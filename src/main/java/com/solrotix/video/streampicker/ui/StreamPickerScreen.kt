/*
 * Builds a TV screen for picking a stream. It asks the view model once to load streams for the
 * given data, collects the view model's state and passes an error or a picked action to the
 * caller's callbacks. The state's buckets are drawn as a lazy vertical list over a background
 * image: a screen header comes first, then one column per bucket holding a bucket header and its
 * stream cards. A click returns to the view model's onItemClicked as a pair of bucket index and
 * stream index.
 */
package com.solrotix.video.streampicker.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.solrotix.data.player.StreamPickerData
import com.solrotix.data.player.StreamPickerError
import com.solrotix.video.streampicker.R
import com.solrotix.video.streampicker.StreamPickerViewModel

/**
 * Fraction of the screen height in dp that becomes the list's vertical padding; for example, a
 * 540dp-tall screen gives 108.0, so the content starts 108dp down.
 */
private const val HEIGHT_OFFSET_MULTIPLIER = 0.20
private val LAYOUT_ITEM_SPACING = 12.dp
private val BUCKET_CONTENT_SPACING = 12.dp

private val HEADER_FONT_SIZE = 30.sp
private val BUCKET_HEADER_FONT_SIZE = 15.sp

@Composable
fun StreamPickerScreen(
    streamPickerData: StreamPickerData,
    model: StreamPickerViewModel = hiltViewModel(),
    onAction: (StreamPickedAction) -> Unit,
    onError: (StreamPickerError) -> Unit,
) {
    // Keyed on Unit, so loading runs once when the screen enters composition. Recomposition does
    // not reload, and neither does a different streamPickerData passed in later.
    LaunchedEffect(Unit) { model.loadStreams(streamPickerData) }

    // Each new state recomposes the screen, which refreshes the buckets and gives new keys to the
    // effect below.
    val uiState by model.streamPickerState.collectAsState()
    // Runs as an effect keyed on the fields, so the callback fires once each time they change,
    // not on every recomposition. An error takes precedence over a pending action.
    val error = uiState.error
    val action = uiState.action
    LaunchedEffect(error, action) {
        if (error != null) {
            onError(error)
        } else if (action != null) {
            onAction(action)
        }
    }

    BackgroundContainer(
        modifier = Modifier.fillMaxSize(),
        backgroundImageUrl = streamPickerData.backgroundUrl,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            StreamPickerLayout(
                modifier = Modifier
                    .fillMaxHeight()
                    .testTag("Screen_Layout"),
                heightOffset = screenHeight() * HEIGHT_OFFSET_MULTIPLIER,
                buckets = uiState.buckets,
                onItemClicked = { bucketPos, streamPos ->
                    model.onItemClicked(
                        bucketPos,
                        streamPos,
                    )
                },
            )
        }
    }
}

@Composable
private fun BackgroundContainer(
    modifier: Modifier = Modifier,
    backgroundImageUrl: String?,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier.focusable(false),
    ) {
        // Drawn before content inside the Box, so it sits behind the list; a null
        // contentDescription marks the image as decorative for accessibility.
        AsyncImage(model = backgroundImageUrl, contentDescription = null)
        content()
    }
}

@Composable
private fun screenHeight(): Int {
    // Reading the configuration's height in dp ties this value to configuration changes, so the
    // padding is recomputed when they happen.
    return LocalConfiguration.current.screenHeightDp
}

@Composable
fun StreamBucket(
    bucketUi: StreamBucketUi,
    bucketIndex: Int,
    onItemClicked: (bucketPos: Int, streamPos: Int) -> Unit,
) {
    Column(
        modifier = Modifier.testTag("Bucket_Column"),
        verticalArrangement = Arrangement.spacedBy(BUCKET_CONTENT_SPACING),
        horizontalAlignment = Alignment.Start,
    ) {
        StreamBucketHeader(bucketUi.name)
        // streamIndex counts from zero within this bucket; together with the bucketIndex from the
        // caller, it identifies the clicked card.
        bucketUi.streams.forEachIndexed { streamIndex, item ->
            StreamCard(item, streamIndex, bucketIndex, onItemClicked)
        }
    }
}

@Composable
fun StreamPickerLayout(
    modifier: Modifier = Modifier,
    heightOffset: Double = 0.0,
    buckets: List<StreamBucketUi>,
    onItemClicked: (bucketPos: Int, streamPos: Int) -> Unit,
) {
    TvLazyColumn(
        modifier = modifier
            .fillMaxHeight()
            .testTag("Layout_Column"),
        contentPadding = PaddingValues(vertical = heightOffset.dp),
        verticalArrangement = Arrangement.spacedBy(LAYOUT_ITEM_SPACING),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header is the list's first item, so lazy-list positions are one ahead of the bucket
        // indices; the indices from forEachIndexed still count buckets from zero.
        item(content = { StreamPickerHeader() })
        buckets.forEachIndexed { bucketIndex, bucketUi ->
            item {
                StreamBucket(
                    bucketUi = bucketUi,
                    bucketIndex = bucketIndex,
                    onItemClicked = onItemClicked,
                )
            }
        }
    }
}

@Composable
internal fun StreamPickerHeader() {
    Text(
        text = stringResource(R.string.card_stream_selection_header),
        modifier = Modifier.focusable(false),
        color = Color.White,
        fontSize = HEADER_FONT_SIZE,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun StreamBucketHeader(text: String) {
    // Kotlin's uppercase() is locale-invariant, so the bucket names appear the same on every
    // device locale.
    Text(
        text = text.uppercase(),
        modifier = Modifier.focusable(false),
        color = Color.White,
        fontSize = BUCKET_HEADER_FONT_SIZE,
        textAlign = TextAlign.Start,
    )
}
