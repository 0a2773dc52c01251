package com.solrotix.ui.theme

import androidx.compose.ui.text.TextStyle

/*
 * Lower-case names under which many callers read the text styles of Typography.kt; each reads
 * its Typography.kt counterpart. (Own file: `t10` and `T10` would clash as `getT10()` in one
 * file facade.)
 */
val t110: TextStyle get() = T110
val t100: TextStyle get() = T100
val t90: TextStyle get() = T90
val t80: TextStyle get() = T80
val t70: TextStyle get() = T70
val t60: TextStyle get() = T60
val t50: TextStyle get() = T50
val t40: TextStyle get() = T40
val t30: TextStyle get() = T30
val t20: TextStyle get() = T20
val t15: TextStyle get() = T15
val t11: TextStyle get() = T11
val t10: TextStyle get() = T10
val t10Bold: TextStyle get() = T10Bold
val t05: TextStyle get() = T05
val t02: TextStyle get() = T02
