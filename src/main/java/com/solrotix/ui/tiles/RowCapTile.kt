/*
 * Renders a fixed-size, focusable TV card that stacks a remote logo, a centred title of up to two
 * lines and a cutout strip with a live dot and a one-line subtitle, all pushed to the bottom over
 * a painted background. RowCapTile owns the Card and turns both kinds of press into one callback.
 * It then hands the same TileUiDefinition to RowCapTitle and RowCapCutout, which only read it.
 * Text colour reaches both texts through LocalContentColor, so the Card's focused and pressed
 * colours restyle the title and subtitle together.
 */
package com.solrotix.ui.tiles

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.solrotix.ui.LIVE_DOT_SIZE
import com.solrotix.ui.R
import com.solrotix.ui.model.CardViewData
import com.solrotix.ui.model.TileTitleDefinition
import com.solrotix.ui.model.TileUiDefinition
import com.solrotix.ui.theme.t05
import com.solrotix.ui.theme.t11
import com.solrotix.ui.theme.white

/**
 * Row cap tile. All pieces have been treated as composable.  They
 * are created as:
 *
 * Card
 *    Column
 *       Image
 *       RowCapTitle
 *          -Text
 *       RowCapCutout
 *          -Image
 *          -Row
 *             -Image
 *             -Text
 *
 */
@Composable
fun RowCapTile(
    modifier: Modifier = Modifier,
    uiDefinition: TileUiDefinition,
    onItemClicked: (Boolean) -> Unit,
) {
    // onClick passes false and onLongClick passes true, so a single callback can tell a long press
    // from a normal one. The bottom padding is chained after the caller's modifier and adds to it.
    // On focus or press the 1.08 scale grows the 113 dp width to about 122 dp.
    Card(
        onClick = {
            onItemClicked(false)
        },
        onLongClick = {
            onItemClicked(true)
        },
        modifier = modifier
            .testTag("RowCapCard")
            .padding(bottom = 40.dp),
        shape = CardDefaults.shape(CONTAINER_SHAPE),
        colors = CardDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color(TEXT_UNFOCUSED_COLOR),
            focusedContainerColor = Color.Transparent,
            focusedContentColor = white,
            pressedContainerColor = Color.Transparent,
            pressedContentColor = white
        ),
        scale = CardDefaults.scale(focusedScale = 1.08f, pressedScale = 1.08f),
        border = CardDefaults.border(
            focusedBorder = CONTAINER_BORDER
        ),
    ) {
        // Arrangement.Bottom packs the children against the bottom edge. Logo (50) + title (42) +
        // cutout (24) = 116 dp of the 127 dp height, which leaves 11 dp empty at the top.
        Column(
            modifier = Modifier
                .width(CONTAINER_WIDTH)
                .height(CONTAINER_HEIGHT)
                .paint(
                    painterResource(id = R.drawable.high_volume_background),
                    contentScale = ContentScale.FillBounds,
                ),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The same drawable serves as placeholder and error, so a logo that is loading and one
            // that failed look the same. Because padding comes after size, the 50 dp box stays 50
            // dp and the drawn logo shrinks to 46 dp tall.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .placeholder(R.drawable.logo_fail)
                    .error(R.drawable.logo_fail)
                    .data(uiDefinition.imageUrl)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(LOGO_SIZE)
                    .padding(bottom = LOGO_MARGIN)
            )

            RowCapTitle(uiDefinition.titleDefinition.title)
            // This is called after RowCapTitle, so with bottom arrangement the cutout sits on the
            // card's bottom edge.
            RowCapCutout(uiDefinition)
        }
    }
}


/**
 * This is the cap of the RowCapTile.  It makes up the "cutout" and is responsible for holding
 * the description and the live indicator.
 */
@Composable
private fun RowCapCutout(definition: TileUiDefinition) {
    // The 12 dp external margins on each side leave 113 - 24 = 89 dp of width for the cutout image
    // and the row layered inside.
    Box(
        Modifier
            .fillMaxWidth()
            .height(CUTOUT_HEIGHT)
            .padding(start = CUTOUT_EXTERNAL_MARGIN, end = CUTOUT_EXTERNAL_MARGIN),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first, so it sits behind the row. It keeps its intrinsic size and is anchored at
        // the top start.
        Image(
            painter = painterResource(id = R.drawable.high_volume_cutout),
            contentDescription = null,
        )
        // The 4 dp internal margins on each side leave 81 dp. The dot and the subtitle are centred
        // as a group, so a short subtitle pulls the dot toward the middle.
        Row(
            Modifier
                .fillMaxSize()
                .padding(
                    start = CUTOUT_INTERNAL_MARGIN,
                    end = CUTOUT_INTERNAL_MARGIN,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Here padding comes before size, unlike the logo, so the dot keeps its full
            // LIVE_DOT_SIZE and gets a separate 4 dp gap before the text.
            Image(
                painter = painterResource(id = R.drawable.live_indicator),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = CUTOUT_INTERNAL_MARGIN)
                    .size(LIVE_DOT_SIZE)
            )
            // The subtitle is limited to one line with an ellipsis, and its colour follows the
            // Card's content colour.
            Text(
                text = definition.titleDefinition.subtitle,
                modifier = Modifier.testTag("RowCapDescriptionText"),
                color = LocalContentColor.current,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = t05,
            )
        }
    }
}

@Composable
private fun RowCapTitle(title: String) {
    // The 9 dp bottom padding leaves 33 dp of the 42 dp height for text. The 6 dp side padding
    // leaves 101 dp of width.
    Box(
        Modifier
            .fillMaxWidth()
            .height(TITLE_HEIGHT)
            .padding(
                start = TITLE_HORIZONTAL_PADDING,
                end = TITLE_HORIZONTAL_PADDING,
                bottom = TITLE_MARGIN
            ),
        contentAlignment = Alignment.Center
    ) {
        // fillMaxWidth is needed so that TextAlign.Center centres each line across the full box
        // rather than a text box that wraps its content.
        Text(
            text = title,
            modifier = Modifier
                .testTag("RowCapTitleText")
                .fillMaxWidth(),
            color = LocalContentColor.current,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            textAlign = TextAlign.Center,
            style = t11,
        )
    }
}


@Preview
@Composable
fun RowCapTilePreview() {
    // Only the first tile gets this requester, so the preview shows one focused tile next to one
    // unfocused tile.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        RowCapTile(
            Modifier.focusRequester(focusRequester),
            TileUiDefinition(
                CardViewData(
                    CONTAINER_WIDTH,
                    CONTAINER_WIDTH,
                    com.solrotix.androidtv.ui.R.drawable.card_view_image_placeholder_1x1,
                ),
                TileTitleDefinition(
                    title = "NCAA Softball",
                    subtitle = "5 On Now"
                ),
                "",
                null,
                null,
                null,
                null
            ),
            onItemClicked = { }
        )
        // The longer title exercises wrapping onto the second line and the ellipsis.
        RowCapTile(
            uiDefinition = TileUiDefinition(
                CardViewData(
                    CONTAINER_WIDTH,
                    CONTAINER_WIDTH,
                    com.solrotix.androidtv.ui.R.drawable.card_view_image_placeholder_1x1,
                ),
                TileTitleDefinition(
                    title = "NCAA Softball Tryouts",
                    subtitle = "5 On Now"
                ),
                "",
                null,
                null,
                null,
                null
            ),
            onItemClicked = { }
        )
    }


    // The constant key makes this run once, after composition has attached the requester to the
    // first tile.
    LaunchedEffect(true) {
        focusRequester.requestFocus()
    }
}

private val CONTAINER_HEIGHT = 127.dp
private val CONTAINER_WIDTH = 113.dp
private val CONTAINER_SHAPE = RoundedCornerShape(3.dp)
/**
 * Reusing CONTAINER_SHAPE makes the focus border follow the card's rounded corners.
 */
private val CONTAINER_BORDER =  Border(
    border = BorderStroke(1.5.dp, white),
    shape = CONTAINER_SHAPE
)

/**
 * Passed to Color() as the content colour when the card is neither focused nor pressed; those two
 * states switch to white.
 */
private const val TEXT_UNFOCUSED_COLOR = 0xB8FFFFFF


// Dimensions for the cutout
private val CUTOUT_HEIGHT = 24.dp
/**
 * Serves as the row's side margins and as the gap after the live dot.
 */
private val CUTOUT_INTERNAL_MARGIN = 4.dp
private val CUTOUT_EXTERNAL_MARGIN = 12.dp

// Dimensions for the RowCapTitle
private val TITLE_HEIGHT = 42.dp
/**
 * Taken from inside TITLE_HEIGHT as bottom padding, not added below it.
 */
private val TITLE_MARGIN = 9.dp
private val TITLE_HORIZONTAL_PADDING = 6.dp

// Logo image
private  val LOGO_SIZE = 50.dp
/**
 * Applied inside LOGO_SIZE, so it shrinks the logo instead of adding space under it.
 */
private val LOGO_MARGIN = 4.dp
