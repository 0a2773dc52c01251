package com.solrotix.ui.theme

import androidx.compose.ui.graphics.Color

/*
 * Lower-case names under which many callers read the colours of Color.kt. They are the same
 * values, not copies: each name reads its Color.kt counterpart. (Kept in their own file: on the
 * JVM `white` and `White` would both be `getWhite()` in one file facade.)
 */
val white: Color get() = White
val black: Color get() = Black
val success_Dark: Color get() = Success_Dark
val gray_100: Color get() = Gray_100
val gray_80: Color get() = Gray_80
val gray_70: Color get() = Gray_70
val gray_65: Color get() = Gray_65
val gray_60: Color get() = Gray_60
val gray_40: Color get() = Gray_40
val gray_30: Color get() = Gray_30
val blue_60: Color get() = Blue_60
val blue_50: Color get() = Blue_50
val yellow_60: Color get() = Yellow_60
val yellow_50: Color get() = Yellow_50
