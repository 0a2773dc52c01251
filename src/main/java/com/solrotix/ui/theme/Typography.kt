/*
 * Defines the app's text styles as Compose TextStyle values, each white and each built on one of
 * two bundled font families, and a Material 3 Typography that assigns eight of those styles to its
 * fifteen slots. The weight constants bind each font resource to a weight. A style then asks for a
 * weight, and Compose draws it with the family's font that matches it. The styles are top-level
 * vals, built once when the file is first loaded and shared by every caller. Code uses a style
 * either by referencing it directly or through the Typography object.
 */
package com.solrotix.ui.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solrotix.androidtv.ui.R

private const val WEIGHT_BLACK = 900

private const val WEIGHT_BOLD = 700

private const val WEIGHT_BOOK = 400

private const val WEIGHT_BOOK_MEDIUM = 450

private const val WEIGHT_MEDIUM = 500

/**
 * Regular is 450, heavier than book at 400. So FontWeight(WEIGHT_REGULAR) in T01 selects the
 * regular file, while W400 in T15 selects the book file.
 */
private const val WEIGHT_REGULAR = 450

/**
 * Every style below takes its color from here, so one edit here recolors them all. A caller can
 * still override the color by passing its own color to Text.
 */
fun defaultTextColor(): Color = Color.White

/**
 * Five upright fonts keyed by weight: W500 gets the medium file, W700 the bold file and W900 the
 * black file. A weight with no exact entry is matched to a nearby one by Compose's font-matching
 * rules.
 */
private val EspnFontFamily = FontFamily(
    Font(R.font.benton_sans_book, FontWeight(WEIGHT_BOOK), FontStyle.Normal),
    Font(R.font.benton_sans_regular, FontWeight(WEIGHT_REGULAR), FontStyle.Normal),
    Font(R.font.benton_sans_medium, FontWeight(WEIGHT_MEDIUM), FontStyle.Normal),
    Font(R.font.benton_sans_bold, FontWeight(WEIGHT_BOLD), FontStyle.Normal),
    Font(R.font.benton_sans_black, FontWeight(WEIGHT_BLACK), FontStyle.Normal)
)

/**
 * In this file only T110 and T100 use this family. Both ask for W700, which matches the bold entry
 * exactly.
 */
private val TungstenFontFamily = FontFamily(
    Font(R.font.tungsten_bold, FontWeight.Bold, FontStyle.Normal),
    Font(R.font.tungsten_semibold, FontWeight.SemiBold, FontStyle.Normal),
    Font(R.font.tungsten_medium, FontWeight.Medium, FontStyle.Normal),
)

/**
 * The line height equals the 68sp font size, so lines stack with no extra leading. The 1.5sp
 * tracking is wider than the zero that most of the smaller styles use.
 */
val T110 = TextStyle(
    color = defaultTextColor(),
    fontSize = 68.sp,
    fontWeight = FontWeight.W700,
    fontStyle = FontStyle.Normal,
    fontFamily = TungstenFontFamily,
    letterSpacing = 1.5.sp,
    lineHeight = 68.sp
)

/**
 * Same shape as T110 at 60sp, with the line height again equal to the font size.
 */
val T100 = TextStyle(
    color = defaultTextColor(),
    fontSize = 60.sp,
    fontWeight = FontWeight.W700,
    fontStyle = FontStyle.Normal,
    fontFamily = TungstenFontFamily,
    letterSpacing = 1.5.sp,
    lineHeight = 60.sp
)

/**
 * The only style in the five-weight family with positive tracking (3sp). Its W500 request selects
 * the medium file.
 */
val T90 = TextStyle(
    color = defaultTextColor(),
    fontSize = 30.sp,
    fontWeight = FontWeight.W500,
    fontFamily = EspnFontFamily,
    letterSpacing = 3.sp,
    lineHeight = 34.sp
)

/**
 * W900 selects the black file. Sizes are in sp, so they scale with the user's system font size.
 */
val T80 = TextStyle(
    color = defaultTextColor(),
    fontSize = 28.5.sp,
    fontWeight = FontWeight.W900,
    fontFamily = EspnFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 32.sp
)

val T70 = TextStyle(
    color = defaultTextColor(),
    fontSize = 24.sp,
    fontWeight = FontWeight.W900,
    fontFamily = EspnFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 28.sp
)

val T60 = TextStyle(
    color = defaultTextColor(),
    fontSize = 19.sp,
    fontWeight = FontWeight.W500,
    fontFamily = EspnFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 22.sp
)

val T50 = TextStyle(
    color = defaultTextColor(),
    fontSize = 17.sp,
    fontWeight = FontWeight.W700,
    fontFamily = EspnFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 20.sp
)

val T40 = TextStyle(
    color = defaultTextColor(),
    fontSize = 15.5.sp,
    fontWeight = FontWeight.W500,
    fontFamily = EspnFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 20.sp
)

val T30 = TextStyle(
    color = defaultTextColor(),
    fontSize = 14.5.sp,
    fontWeight = FontWeight.W700,
    fontFamily = EspnFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 18.sp
)

val T20 = TextStyle(
    color = defaultTextColor(),
    fontSize = 13.5.sp,
    fontWeight = FontWeight.W500,
    fontFamily = EspnFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 18.sp
)

val T15 = TextStyle(
    color = defaultTextColor(),
    fontSize = 12.5.sp,
    fontWeight = FontWeight.W400,
    fontFamily = EspnFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 16.sp
)

/**
 * Holds exactly the same values as T10Bold but is a separate object, so an edit to one does not
 * carry over to the other.
 */
val T11 = TextStyle(
    color = defaultTextColor(),
    fontSize = 11.5.sp,
    fontWeight = FontWeight.W700,
    fontFamily = EspnFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 16.sp
)

/**
 * T10 and T10Bold differ only in weight, 500 versus 700, which select the medium and bold files.
 */
val T10 = TextStyle(
    color = defaultTextColor(),
    fontSize = 11.5.sp,
    fontWeight = FontWeight.W500,
    fontFamily = EspnFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 16.sp
)

val T10Bold = TextStyle(
    color = defaultTextColor(),
    fontSize = 11.5.sp,
    fontWeight = FontWeight.W700,
    fontFamily = EspnFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 16.sp
)

val T05 = TextStyle(
    color = defaultTextColor(),
    fontSize = 10.5.sp,
    fontWeight = FontWeight.W500,
    fontFamily = EspnFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 14.sp
)

val T02 = TextStyle(
    color = defaultTextColor(),
    fontSize = 9.sp,
    fontWeight = FontWeight.W500,
    fontFamily = EspnFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 12.sp
)

/**
 * Same size and line height as T02 but asks for weight 450, which picks the regular font instead
 * of medium.
 */
val T01 = TextStyle(
    color = defaultTextColor(),
    fontSize = 9.sp,
    fontWeight = FontWeight(WEIGHT_REGULAR),
    fontFamily = EspnFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 12.sp
)

/**
 * The three title slots all share T30 and the three body slots all share T20, so a Material
 * component reading titleSmall or bodySmall gets the same text as the large variants. T110, T100,
 * T11, T10Bold, T02 and T01 have no slot and are reachable only by direct reference.
 */
val EspnTypography = Typography(
    displayLarge = T90,
    displayMedium = T80,
    displaySmall = T70,
    headlineLarge = T60,
    headlineMedium = T50,
    headlineSmall = T40,
    titleLarge = T30,
    titleMedium = T30,
    titleSmall = T30,
    bodyLarge = T20,
    bodyMedium = T20,
    bodySmall = T20,
    labelLarge = T15,
    labelMedium = T10,
    labelSmall = T05,
)

/**
 * Stacks sample lines from T100 down to T01, largest first, with an 8dp gap below each, so the
 * styles can be compared on screen.
 */
@Composable
private fun TextDemo() {
    Column() {
        Text(text = "T100: Type something", style = T100, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T90: Type Something", style = T90, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T80: Type Something", style = T80, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T70: Type Something", style = T70, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T60: Type Something", style = T60, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T50: Type Something", style = T50, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T40: Type Something", style = T40, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T30: Type Something", style = T30, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T20: Type Something", style = T20, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T15: Type Something", style = T15, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T11: Type Something", style = T11, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T10: Type Something", style = T10, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T10Bold: Type Something", style = T10Bold, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T05: Type Something", style = T05, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T02: Type Something", style = T02, modifier = Modifier.padding(bottom = 8.dp))
        Text(text = "T01: Type Something", style = T01, modifier = Modifier.padding(bottom = 8.dp))
    }
}
