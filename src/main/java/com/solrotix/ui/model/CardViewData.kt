/*
 * Maps an image aspect-ratio format and a content size to a card's width, height and placeholder
 * drawable. Every size is a fixed Dp value: rectangular cards use design values halved by
 * FIGMA_FUDGE_FACTOR, and circle sizes are used as they are. Both public lookups build a string
 * key from the two enum names through the private getHashKey overloads and read cardViewDataMap.
 * When the pair has no entry, they return defaultCardViewData. The map and all size values are
 * built once when the file initializes and are held only in read-only vals.
 */
package com.solrotix.ui.model

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solrotix.androidtv.ui.R
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.data.page.model.ContentSize
import com.solrotix.data.page.model.ImageFormat

/**
 * Immutable bundle returned by the lookups. Width and height are density-independent Compose
 * units, and placeholderDrawable holds an Android drawable resource ID from the R class. Because
 * this is a data class, two entries with the same three values compare equal even when they sit
 * under different map keys.
 */
data class CardViewData(
    val width: Dp,
    val height: Dp,
    val placeholderDrawable: Int
)

/* The card data map uses the combination of aspect ratio & size as a lookup key to retrieve the common
* display & asset metadata; unknown combinations fall back to the default card data */
private const val FIGMA_FUDGE_FACTOR = 2
/**
 * Circle diameters are not divided by FIGMA_FUDGE_FACTOR, and each value is used for both width
 * and height, so a small circle card is a 104.dp square.
 */
private val circle_background_with_text_image_xs_width = 88.dp
private val circle_background_with_text_image_sm_width = 104.dp
private val circle_background_with_text_image_md_width = 128.dp
/**
 * Each rectangular dimension is a design value divided by FIGMA_FUDGE_FACTOR, so the 58x13 card is
 * 500/2 = 250.dp wide and 112/2 = 56.dp tall. Dp division keeps the fraction, so the 16x9 medium
 * height comes out as 203/2 = 101.5.dp.
 */
private val card_view_58x13_width = 500.dp / FIGMA_FUDGE_FACTOR
private val card_view_58x13_height = 112.dp / FIGMA_FUDGE_FACTOR
private val card_view_16x9_md_width = 360.dp / FIGMA_FUDGE_FACTOR
private val card_view_16x9_md_height = 203.dp / FIGMA_FUDGE_FACTOR
private val card_view_16x9_lg_width = 497.dp / FIGMA_FUDGE_FACTOR
private val card_view_16x9_lg_height = 280.dp / FIGMA_FUDGE_FACTOR
private val card_view_5x2_width = 500.dp / FIGMA_FUDGE_FACTOR
private val card_view_5x2_height = 200.dp / FIGMA_FUDGE_FACTOR
private val card_view_1x1_width = 226.dp / FIGMA_FUDGE_FACTOR
private val card_view_1x1_height = 226.dp / FIGMA_FUDGE_FACTOR
private val card_view_2x3_width = 363.dp / FIGMA_FUDGE_FACTOR
private val card_view_2x3_height = 544.dp / FIGMA_FUDGE_FACTOR
private val card_view_4x3_width = 363.dp / FIGMA_FUDGE_FACTOR
private val card_view_4x3_height = 272.dp / FIGMA_FUDGE_FACTOR
/**
 * Returned by both lookups whenever a key is absent. It matches the 16x9 medium entry, 180.dp by
 * 101.5.dp with the medium 16x9 placeholder.
 */
private val defaultCardViewData = CardViewData(card_view_16x9_md_width, card_view_16x9_md_height, R.drawable.card_view_image_placeholder_16x9_med)

/**
 * Each key is the format name followed directly by the size name, so FIVE_BY_TWO with LARGE gives
 * "FIVE_BY_TWOLARGE". Not every pair is listed: FOUR_BY_THREE lacks X_SMALL and XX_LARGE,
 * TWO_BY_THREE covers only SMALL to LARGE, both circle formats stop at MEDIUM, and only
 * FIVE_BY_TWO and FIFTYEIGHT_BY_THIRTEEN list XXX_LARGE. Several sizes share one card; for
 * example, SIXTEEN_BY_NINE X_SMALL to MEDIUM all map to the medium card. The generic entries near
 * the end are keyed by the format name alone, and the last entry by the empty string. With mapOf,
 * a repeated key silently keeps only its last value.
 */
private val cardViewDataMap = mapOf(
        /*
        *    SIXTEEN_BY_NINE
        */
    getHashKey(ImageFormat.SIXTEEN_BY_NINE, ContentSize.X_SMALL) to CardViewData( card_view_16x9_md_width, card_view_16x9_md_height, R.drawable.card_view_image_placeholder_16x9_med),
    getHashKey(ImageFormat.SIXTEEN_BY_NINE, ContentSize.SMALL) to CardViewData(card_view_16x9_md_width, card_view_16x9_md_height, R.drawable.card_view_image_placeholder_16x9_med),
    getHashKey(ImageFormat.SIXTEEN_BY_NINE, ContentSize.MEDIUM) to CardViewData(card_view_16x9_md_width, card_view_16x9_md_height, R.drawable.card_view_image_placeholder_16x9_med),
    getHashKey(ImageFormat.SIXTEEN_BY_NINE, ContentSize.LARGE) to CardViewData(card_view_16x9_lg_width, card_view_16x9_lg_height, R.drawable.card_view_image_placeholder_16x9_large),
    getHashKey(ImageFormat.SIXTEEN_BY_NINE, ContentSize.X_LARGE) to CardViewData(card_view_16x9_lg_width, card_view_16x9_lg_height, R.drawable.card_view_image_placeholder_16x9_large),
    getHashKey(ImageFormat.SIXTEEN_BY_NINE, ContentSize.XX_LARGE) to CardViewData(card_view_16x9_lg_width, card_view_16x9_lg_height, R.drawable.card_view_image_placeholder_16x9_large),
   /*
   *  FIVE_BY_TWO
   */
    getHashKey(ImageFormat.FIVE_BY_TWO, ContentSize.X_SMALL) to CardViewData(card_view_5x2_width, card_view_5x2_height, R.drawable.card_view_image_placeholder_5x2),
    getHashKey(ImageFormat.FIVE_BY_TWO, ContentSize.SMALL) to CardViewData(card_view_5x2_width, card_view_5x2_height, R.drawable.card_view_image_placeholder_5x2),
    getHashKey(ImageFormat.FIVE_BY_TWO, ContentSize.MEDIUM) to CardViewData(card_view_5x2_width, card_view_5x2_height, R.drawable.card_view_image_placeholder_5x2),
    getHashKey(ImageFormat.FIVE_BY_TWO, ContentSize.LARGE) to CardViewData(card_view_5x2_width, card_view_5x2_height, R.drawable.card_view_image_placeholder_5x2),
    getHashKey(ImageFormat.FIVE_BY_TWO, ContentSize.X_LARGE) to CardViewData(card_view_5x2_width, card_view_5x2_height, R.drawable.card_view_image_placeholder_5x2),
    getHashKey(ImageFormat.FIVE_BY_TWO, ContentSize.XX_LARGE) to CardViewData(card_view_5x2_width, card_view_5x2_height, R.drawable.card_view_image_placeholder_5x2),
    getHashKey(ImageFormat.FIVE_BY_TWO, ContentSize.XXX_LARGE) to CardViewData(card_view_5x2_width, card_view_5x2_height, R.drawable.card_view_image_placeholder_5x2),
   /*
   * ONE_BY_ONE
   */
    getHashKey(ImageFormat.ONE_BY_ONE, ContentSize.X_SMALL) to CardViewData(card_view_1x1_width, card_view_1x1_height, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.ONE_BY_ONE, ContentSize.SMALL) to CardViewData(card_view_1x1_width, card_view_1x1_height, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.ONE_BY_ONE, ContentSize.MEDIUM) to CardViewData(card_view_1x1_width, card_view_1x1_height, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.ONE_BY_ONE, ContentSize.LARGE) to CardViewData(card_view_1x1_width, card_view_1x1_height, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.ONE_BY_ONE, ContentSize.X_LARGE) to CardViewData(card_view_1x1_width, card_view_1x1_height, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.ONE_BY_ONE, ContentSize.XX_LARGE) to CardViewData(card_view_1x1_width, card_view_1x1_height, R.drawable.card_view_image_placeholder_1x1),

   /*
   * TRANSPARENT_SQUARE
   */
    getHashKey(ImageFormat.TRANSPARENT_SQUARE, ContentSize.X_SMALL) to CardViewData(card_view_1x1_width, card_view_1x1_height, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.TRANSPARENT_SQUARE, ContentSize.SMALL) to CardViewData(card_view_1x1_width, card_view_1x1_height, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.TRANSPARENT_SQUARE, ContentSize.MEDIUM) to CardViewData(card_view_1x1_width, card_view_1x1_height, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.TRANSPARENT_SQUARE, ContentSize.LARGE) to CardViewData(card_view_1x1_width, card_view_1x1_height, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.TRANSPARENT_SQUARE, ContentSize.X_LARGE) to CardViewData(card_view_1x1_width, card_view_1x1_height, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.TRANSPARENT_SQUARE, ContentSize.XX_LARGE) to CardViewData(card_view_1x1_width, card_view_1x1_height, R.drawable.card_view_image_placeholder_1x1),

  /*
   *  FOUR_BY_THREE
   */
    getHashKey(ImageFormat.FOUR_BY_THREE, ContentSize.SMALL) to CardViewData(card_view_4x3_width, card_view_4x3_height, R.drawable.card_view_image_placeholder_4x3),
    getHashKey(ImageFormat.FOUR_BY_THREE, ContentSize.MEDIUM) to CardViewData(card_view_4x3_width, card_view_4x3_height, R.drawable.card_view_image_placeholder_4x3),
    getHashKey(ImageFormat.FOUR_BY_THREE, ContentSize.LARGE) to CardViewData(card_view_4x3_width, card_view_4x3_height, R.drawable.card_view_image_placeholder_4x3),
    getHashKey(ImageFormat.FOUR_BY_THREE, ContentSize.X_LARGE) to CardViewData(card_view_4x3_width, card_view_4x3_height, R.drawable.card_view_image_placeholder_4x3),

   /*
   *  TWO_BY_THREE
   */

    getHashKey(ImageFormat.TWO_BY_THREE, ContentSize.SMALL) to CardViewData(card_view_2x3_width, card_view_2x3_height, R.drawable.card_view_image_placeholder_2x3),
    getHashKey(ImageFormat.TWO_BY_THREE, ContentSize.MEDIUM) to CardViewData(card_view_2x3_width, card_view_2x3_height, R.drawable.card_view_image_placeholder_2x3),
    getHashKey(ImageFormat.TWO_BY_THREE, ContentSize.LARGE) to CardViewData(card_view_2x3_width, card_view_2x3_height, R.drawable.card_view_image_placeholder_2x3),

  /*
   *FIFTYEIGHT_BY_THIRTEEN
   */
    getHashKey(ImageFormat.FIFTYEIGHT_BY_THIRTEEN, ContentSize.X_SMALL) to CardViewData(card_view_58x13_width, card_view_58x13_height, R.drawable.card_view_image_placeholder_58x13),
    getHashKey(ImageFormat.FIFTYEIGHT_BY_THIRTEEN, ContentSize.SMALL) to CardViewData(card_view_58x13_width, card_view_58x13_height, R.drawable.card_view_image_placeholder_58x13),
    getHashKey(ImageFormat.FIFTYEIGHT_BY_THIRTEEN, ContentSize.MEDIUM) to CardViewData(card_view_58x13_width, card_view_58x13_height, R.drawable.card_view_image_placeholder_58x13),
    getHashKey(ImageFormat.FIFTYEIGHT_BY_THIRTEEN, ContentSize.LARGE) to CardViewData(card_view_58x13_width, card_view_58x13_height, R.drawable.card_view_image_placeholder_58x13),
    getHashKey(ImageFormat.FIFTYEIGHT_BY_THIRTEEN, ContentSize.X_LARGE) to CardViewData(card_view_58x13_width, card_view_58x13_height, R.drawable.card_view_image_placeholder_58x13),
    getHashKey(ImageFormat.FIFTYEIGHT_BY_THIRTEEN, ContentSize.XX_LARGE) to CardViewData(card_view_58x13_width, card_view_58x13_height, R.drawable.card_view_image_placeholder_58x13),
    getHashKey(ImageFormat.FIFTYEIGHT_BY_THIRTEEN, ContentSize.XXX_LARGE) to CardViewData(card_view_58x13_width, card_view_58x13_height, R.drawable.card_view_image_placeholder_58x13),

    /*
   * CIRCLE
   */
    getHashKey(ImageFormat.CIRCLE, ContentSize.X_SMALL) to CardViewData(circle_background_with_text_image_xs_width, circle_background_with_text_image_xs_width, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.CIRCLE, ContentSize.SMALL) to CardViewData(circle_background_with_text_image_sm_width, circle_background_with_text_image_sm_width, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.CIRCLE, ContentSize.MEDIUM) to CardViewData(circle_background_with_text_image_md_width, circle_background_with_text_image_md_width, R.drawable.card_view_image_placeholder_1x1),

    /*
      * TRANSPARENT_CIRCLE
      */
    getHashKey(ImageFormat.TRANSPARENT_CIRCLE, ContentSize.X_SMALL) to CardViewData(circle_background_with_text_image_xs_width, circle_background_with_text_image_xs_width, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.TRANSPARENT_CIRCLE, ContentSize.SMALL) to CardViewData(circle_background_with_text_image_sm_width, circle_background_with_text_image_sm_width, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.TRANSPARENT_CIRCLE, ContentSize.MEDIUM) to CardViewData(circle_background_with_text_image_md_width, circle_background_with_text_image_md_width, R.drawable.card_view_image_placeholder_1x1),

    /*
    *  Generic fallbacks
    */
    getHashKey(ImageFormat.SIXTEEN_BY_NINE.name) to CardViewData(card_view_16x9_md_width, card_view_16x9_md_height, R.drawable.card_view_image_placeholder_16x9_med),
    getHashKey(ImageFormat.FIVE_BY_TWO.name) to CardViewData(card_view_5x2_width, card_view_5x2_height, R.drawable.card_view_image_placeholder_5x2),
    getHashKey(ImageFormat.ONE_BY_ONE.name) to CardViewData(card_view_1x1_width, card_view_1x1_height, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.TRANSPARENT_SQUARE.name) to CardViewData(card_view_1x1_width, card_view_1x1_height, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.FOUR_BY_THREE.name) to CardViewData(card_view_4x3_width, card_view_4x3_height, R.drawable.card_view_image_placeholder_4x3),
    getHashKey(ImageFormat.TWO_BY_THREE.name) to CardViewData(card_view_2x3_width, card_view_2x3_height, R.drawable.card_view_image_placeholder_2x3),
    getHashKey(ImageFormat.CIRCLE.name) to CardViewData(circle_background_with_text_image_sm_width, circle_background_with_text_image_sm_width, R.drawable.card_view_image_placeholder_1x1),
    getHashKey(ImageFormat.TRANSPARENT_CIRCLE.name) to CardViewData(circle_background_with_text_image_sm_width, circle_background_with_text_image_sm_width, R.drawable.card_view_image_placeholder_1x1),

    getHashKey("", "") to CardViewData(card_view_16x9_md_width, card_view_16x9_md_height, R.drawable.card_view_image_placeholder_16x9_med),
)

/**
 * Reads the receiver's imageFormat and size and looks them up. For example, content with
 * TWO_BY_THREE and X_LARGE builds "TWO_BY_THREEX_LARGE", which has no entry, so it gets the 16x9
 * medium default rather than a 2x3 card.
 */
fun BaseBucketContent.getCardViewData(): CardViewData = cardViewDataMap[getHashKey(imageFormat, size)] ?: defaultCardViewData
/**
 * Same lookup and fallback as the extension, for callers that hold the two enums but no content
 * object. For example, CIRCLE with MEDIUM yields a 128.dp square with the 1x1 placeholder.
 */
fun getCardViewData(imageFormat: ImageFormat, size: ContentSize): CardViewData = cardViewDataMap[getHashKey(imageFormat, size)] ?: defaultCardViewData

/**
 * Converts both enums to their names and delegates to the String overload. Enum names are never
 * null, so the result is always the two names joined with no separator. The defaults apply only
 * when an argument is left out.
 */
private fun getHashKey(
    imageFormat: ImageFormat = ImageFormat.SIXTEEN_BY_NINE,
    contentSize: ContentSize = ContentSize.MEDIUM
    ): String = getHashKey(imageFormat.name, contentSize.name)

/**
 * Builds a key from two optional strings. Two non-null values are concatenated, a single non-null
 * value is used alone, and two nulls give the empty string. Because size defaults to "", passing
 * only a format name returns that name unchanged, which is how the generic entries get their keys;
 * getHashKey("", "") yields "".
 */
private fun getHashKey(
    format: String? = "",
    size: String? = ""
): String = when{
    format != null && size != null -> format + size
    format != null -> format
    size != null -> size
    else -> ""
}
