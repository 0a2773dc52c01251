/*
 * Defines the app's fixed Compose color palette as immutable top-level values. It has light and
 * dark variants of the success, warning and error colors, a set of hue scales numbered from 10 to
 * 100, and a few white-based colors for focused and unfocused content. Callers read these values
 * directly. There is no state and no required call order.
 */
package com.solrotix.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each literal is a 0xAARRGGBB value passed to Color(Long), so the first byte is alpha. For
 * example, 0xFF000000 is alpha FF (fully opaque) with red, green and blue all 00, which is black.
 */
val Black = Color(0xFF000000)
val White = Color(0xFFFFFFFF)
/**
 * Success_Light has the same value as Green_60, and Warning_Light has the same value as Orange_60.
 * They are separate vals, so changing a scale step does not change the status color, and the
 * reverse is also true.
 */
val Success_Light = Color(0xFF0D830F)
val Success_Dark = Color(0xFF41BA42)
val Warning_Light = Color(0xFFE58810)
val Warning_Dark = Color(0xFFFFB759)
val Error_Light = Color(0xFFD40909)
val Error_Dark = Color(0xFFFF7F7F)

/**
 * Higher suffixes are darker. Gray_100 has every channel at 0x12, near black, and Gray_10 has
 * every channel at 0xF4, near white.
 */
val Gray_100 = Color(0xFF121213)
val Gray_95 = Color(0xFF151617)
val Gray_90 = Color(0xFF1D1E1F)
val Gray_80 = Color(0xFF2B2C2D)
val Gray_70 = Color(0xFF5A5C5D)
/**
 * Gray_65 breaks the gray progression. It is white RGB with alpha 0x3D (61/255, about 24%), so the
 * shade it shows depends on whatever it is drawn over. Its place between Gray_70 and Gray_60 comes
 * from its name only.
 */
val Gray_65 = Color(0x3DFFFFFF)
val Gray_60 = Color(0xFF6C6E6F)
val Gray_50 = Color(0xFF848687)
val Gray_40 = Color(0xFF9D9E9F)
val Gray_30 = Color(0xFFB5B7B7)
val Gray_20 = Color(0xFFCECFCF)
val Gray_10 = Color(0xFFF4F4F4)

/**
 * Each hue scale below uses the same numbering as the grays, with 100 the darkest and 10 the
 * lightest. All steps in these scales are fully opaque.
 */
val Blue_100 = Color(0xFF0D2450)
val Blue_90  = Color(0xFF133778)
val Blue_80  = Color(0xFF1A49A0)
val Blue_70  = Color(0xFF305BC8)
val Blue_60  = Color(0xFF3772DF)
val Blue_50  = Color(0xFF588AE4)
val Blue_40  = Color(0xFF7AA1EA)
val Blue_30  = Color(0xFF9BB9EF)
val Blue_20  = Color(0xFFBCD0F4)
val Blue_10  = Color(0xFFDEE8FA)

val Yellow_100 = Color(0xFF533B00)
val Yellow_90  = Color(0xFF7D5900)
val Yellow_80  = Color(0xFFA77700)
val Yellow_70  = Color(0xFFD09400)
val Yellow_60  = Color(0xFFFAB200)
val Yellow_50  = Color(0xFFFFC126)
val Yellow_40  = Color(0xFFFFCD52)
val Yellow_30  = Color(0xFFFFDA7D)
val Yellow_20  = Color(0xFFF1DDAE)
val Yellow_10  = Color(0xFFFFF3D4)

val Red_100 = Color(0xFF4A0000)
val Red_90  = Color(0xFF6F0000)
val Red_80  = Color(0xFF930000)
val Red_70  = Color(0xFFB80000)
val Red_60  = Color(0xFFDD0000)
val Red_50  = Color(0xFFFF0E0E)
val Red_40  = Color(0xFFFF3E3E)
val Red_30  = Color(0xFFFF6F6F)
val Red_20  = Color(0xFFFF9F9F)
val Red_10  = Color(0xFFFFCFCF)

val Rust_100 = Color(0xFF451608)
val Rust_90  = Color(0xFF68210C)
val Rust_80  = Color(0xFF8A2B11)
val Rust_70  = Color(0xFFAD3615)
val Rust_60  = Color(0xFFCF4119)
val Rust_50  = Color(0xFFE65830)
val Rust_40  = Color(0xFFEB7A5A)
val Rust_30  = Color(0xFFF09B83)
val Rust_20  = Color(0xFFF5BCAC)
val Rust_10  = Color(0xFFFADED6)

val Orange_100 = Color(0xFF4C2D05)
val Orange_90  = Color(0xFF734408)
val Orange_80  = Color(0xFF995B0B)
val Orange_70  = Color(0xFFBF710D)
val Orange_60  = Color(0xFFE58810)
val Orange_50  = Color(0xFFF19D31)
val Orange_40  = Color(0xFFF3B05A)
val Orange_30  = Color(0xFFF6C483)
val Orange_20  = Color(0xFFF9D8AC)
val Orange_10  = Color(0xFFFCEBD6)

val Lime_100 = Color(0xFF1E3404)
val Lime_90  = Color(0xFF2D4E07)
val Lime_80  = Color(0xFF3B6809)
val Lime_70  = Color(0xFF4A820B)
val Lime_60  = Color(0xFF599C0D)
val Lime_50  = Color(0xFF77D011)
val Lime_40  = Color(0xFF93EE2D)
val Lime_30  = Color(0xFFAEF262)
val Lime_20  = Color(0xFFC9F696)
val Lime_10  = Color(0xFFE4FBCB)

val Green_100 = Color(0xFF042C05)
val Green_90  = Color(0xFF074207)
val Green_80  = Color(0xFF09570A)
val Green_70  = Color(0xFF0B6D0C)
val Green_60  = Color(0xFF0D830F)
val Green_50  = Color(0xFF13BA15)
val Green_40  = Color(0xFF21E924)
val Green_30  = Color(0xFF59EE5B)
val Green_20  = Color(0xFF90F492)
val Green_10  = Color(0xFFC8F9C8)

val Teal_100 = Color(0xFF032B29)
val Teal_90  = Color(0xFF04413D)
val Teal_80  = Color(0xFF055751)
val Teal_70  = Color(0xFF076C66)
val Teal_60  = Color(0xFF08827A)
val Teal_50  = Color(0xFF0CBCB1)
val Teal_40  = Color(0xFF15F1E2)
val Teal_30  = Color(0xFF50F4E9)
val Teal_20  = Color(0xFF8AF8F1)
val Teal_10  = Color(0xFFC5FBF8)

val Cyan_100 = Color(0xFF012B36)
val Cyan_90  = Color(0xFF014051)
val Cyan_80  = Color(0xFF02566B)
val Cyan_70  = Color(0xFF026B86)
val Cyan_60  = Color(0xFF0381A1)
val Cyan_50  = Color(0xFF04AEDA)
val Cyan_40  = Color(0xFF1DCEFB)
val Cyan_30  = Color(0xFF55DAFC)
val Cyan_20  = Color(0xFF8EE6FD)
val Cyan_10  = Color(0xFFC6F3FE)

val Sky_100 = Color(0xFF04293C)
val Sky_90  = Color(0xFF063D5A)
val Sky_80  = Color(0xFF085277)
val Sky_70  = Color(0xFF0A6695)
val Sky_60  = Color(0xFF0C7BB3)
val Sky_50  = Color(0xFF0F9DE5)
val Sky_40  = Color(0xFF38B3F2)
val Sky_30  = Color(0xFF6AC6F5)
val Sky_20  = Color(0xFF9BD9F8)
val Sky_10  = Color(0xFFCDECFC)

val Slate_100 = Color(0xFF182936)
val Slate_90  = Color(0xFF243E50)
val Slate_80  = Color(0xFF2F526B)
val Slate_70  = Color(0xFF3B6786)
val Slate_60  = Color(0xFF477BA1)
val Slate_50  = Color(0xFF5E92B8)
val Slate_40  = Color(0xFF7EA8C6)
val Slate_30  = Color(0xFF9FBED4)
val Slate_20  = Color(0xFFBFD3E3)
val Slate_10  = Color(0xFFDFE9F1)

val Violet_100 = Color(0xFF441143)
val Violet_90  = Color(0xFF661A64)
val Violet_80  = Color(0xFF882386)
val Violet_70  = Color(0xFFAA2CA7)
val Violet_60  = Color(0xFFCB35C8)
val Violet_50  = Color(0xFFD457D1)
val Violet_40  = Color(0xFFDC78DA)
val Violet_30  = Color(0xFFE59AE3)
val Violet_20  = Color(0xFFEEBCED)
val Violet_10  = Color(0xFFF6DDF6)

// Global Semantic Colors
val UNFOCUSED_COLOR = Color(0x7FFFFFFF)
/**
 * Focused title text is opaque white, the same value as White. The unfocused color above is white
 * at alpha 0x7F (127/255, about 50%).
 */
val FOCUSED_TITLE_COLOR = Color(0xFFFFFFFF)
/**
 * Alpha 0xB3 is 179/255, about 70%. That puts focused metadata between the roughly 50% unfocused
 * color and the fully opaque focused title.
 */
val FOCUSED_METADATA_COLOR = Color(0xB3FFFFFF)
