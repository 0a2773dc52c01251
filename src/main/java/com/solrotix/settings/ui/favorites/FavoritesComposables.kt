/*
 * Builds the two Compose panels of the favorites screen from plain strings and flags. FollowingUI
 * shows a title and a subtitle picked from three texts, and while following adds a five-column
 * grid of at most twenty circular logos loaded through Coil. SetupLoginUI shows only a title and a
 * fixed subtitle. Both read the same private constants for colours, weights, sizes and spacing, so
 * changing one constant restyles both panels together.
 */
package com.solrotix.settings.ui.favorites

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Colour constants are Long literals passed to Color(Long), so they must stay in the full ARGB
 * form rather than an Int.
 */
private const val titleColor = 0xFFF1F1F1
private const val subTitleColor = 0xFFBCBCBC
/**
 * FontWeight only accepts values from 1 to 1000, so these weights must stay in that range.
 */
private const val titleWeight = 300
private const val subTitleWeight = 400
private const val MarginTop = 4
private const val TitleFontSize = 32
private const val SubTitleFontSize = 14
private const val GridMarginTop = 14
/**
 * GRID_COLUMNS and MAX_LOGOS together bound the grid at four full rows of five logos.
 */
private const val GRID_COLUMNS = 5
private const val FavoriteImageHeight = 60
private const val FavoriteImageWidth = 60
private const val ImageGridPadding = 18
private const val MAX_LOGOS = 20

/**
 * The subtitle ignores isFollowing when hasCarousel is false, but the grid depends only on
 * isFollowing, so isFollowing true with hasCarousel false shows noFavsDescription above a logo
 * grid. Each image pair supplies the Coil data model first and the content description second, and
 * nulls are passed through unchanged.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun FollowingUI(
    title: String,
    onText: String,
    offText: String,
    noFavsDescription: String,
    isFollowing: Boolean,
    hasCarousel: Boolean,
    images: List<Pair<String?, String?>>
) {

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Title
        Text(
            text = title,
            fontWeight = FontWeight(titleWeight),
            style = TextStyle(color = Color(titleColor), fontSize = TitleFontSize.sp)
        )

        // Subtitle
        Text(
            text = if (!hasCarousel) noFavsDescription else if (isFollowing) onText else offText,
            modifier = Modifier
                .padding(top = MarginTop.dp),
            style = TextStyle(
                color = Color(subTitleColor),
                fontSize = SubTitleFontSize.sp,
                fontWeight = FontWeight(subTitleWeight)
            )
        )

        // Logos Grid
        if (isFollowing) {
            // Spacing applies only between rows; columns share the width evenly, and the grid sits
            // 18 dp below the subtitle.
            LazyVerticalGrid(
                columns = GridCells.Fixed(GRID_COLUMNS),
                modifier = Modifier.padding(top = ImageGridPadding.dp),
                verticalArrangement = Arrangement.spacedBy(GridMarginTop.dp)
            ) {
                // For example, 37 images give 20 items, which is four full rows, 3 images give one
                // partial row, and an empty list lays out an empty grid.
                val itemCount  = minOf(images.size, MAX_LOGOS)
                items(itemCount ) { index ->
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(images[index].first)
                            .crossfade(true).build(),
                        contentDescription = images[index].second,
                        modifier = Modifier
                            .clip(CircleShape)
                            .height(FavoriteImageHeight.dp)
                            .width(FavoriteImageWidth.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}

/**
 * Keeps the same title and subtitle styling as FollowingUI, but always shows offText and never
 * draws a grid.
 */
@Composable
fun SetupLoginUI(
    title: String,
    offText: String,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Title
        Text(
            text = title,
            style = TextStyle(
                color = Color(titleColor),
                fontSize = TitleFontSize.sp,
                fontWeight = FontWeight(titleWeight)
            )
        )

        // Subtitle
        Text(
            text = offText,
            modifier = Modifier
                .padding(top = MarginTop.dp),
            style = TextStyle(
                color = Color(subTitleColor),
                fontSize = SubTitleFontSize.sp,
                fontWeight = FontWeight(subTitleWeight)
            )
        )
    }

}
