/*
 * Lists the label text styles and resolves them to Compose TextStyles. fromString finds a style by
 * its name, toTextStyle maps it to a shared base style, and isTitle marks the title sizes. T and
 * TV entries with the same number share one base style.
 */
package com.solrotix.commerce.cuento.ui.theme

import androidx.compose.ui.text.TextStyle
import com.solrotix.ui.theme.t05
import com.solrotix.ui.theme.t10
import com.solrotix.ui.theme.t10Bold
import com.solrotix.ui.theme.t15
import com.solrotix.ui.theme.t20
import com.solrotix.ui.theme.t30
import com.solrotix.ui.theme.t40
import com.solrotix.ui.theme.t50
import com.solrotix.ui.theme.t60
import com.solrotix.ui.theme.t70
import com.solrotix.ui.theme.t80
import com.solrotix.ui.theme.t90
import com.solrotix.ui.theme.t100
import com.solrotix.ui.theme.t110
import com.solrotix.ui.theme.yellow_60

enum class LabelStyle : CuentoStyle {
  T05,
  T10,
  T15,
  T20,
  T30,
  T40,
  T50,
  T60,
  T60Accent,
  T70,
  T80,
  T90,
  T100,
  T110,
  TV05,
  TV05Alt,
  TV10,
  TV10Accent,
  TV10Bold,
  TV10Alt,
  TV10AltBold,
  TV10Disabled,
  TV15,
  TV15Alt,
  TV20,
  TV20Accent,
  TV20Alt,
  TV30,
  TV40,
  TV40Accent,
  TV50,
  TV60,
  TV60Accent,
  TV70,
  TV80,
  TV90,
  TV100,
  TV110;

  companion object {
    /**
     * Matches names without regard to case, so "tv10alt" gives TV10Alt; a null input or an unknown
     * name returns null.
     */
    fun fromString(style: String?): LabelStyle? {
      for (s in values()) {
        if (s.name.lowercase() == style?.lowercase()) {
          return s
        }
      }
      return null
    }

    fun LabelStyle.toTextStyle(): TextStyle {
      return when (this) {
        T05, TV05 -> t05
        // Alt and Disabled variants copy the base style with the subText or disabledText color,
        // and Accent variants use yellow_60; size and weight stay as in the base style.
        TV05Alt -> t05.copy(color = disabledText)
        T10, TV10 -> t10
        TV10Bold -> t10Bold
        TV10Accent -> t10.copy(color = yellow_60)
        TV10Alt -> t10.copy(color = subText)
        TV10AltBold -> t10Bold.copy(color = subText)
        TV10Disabled -> t10.copy(color = disabledText)
        T15, TV15 -> t15
        TV15Alt -> t15.copy(color = subText)
        T20, TV20 -> t20
        TV20Accent -> t20.copy(color = yellow_60)
        TV20Alt -> t20.copy(color = subText)
        T30, TV30 -> t30
        T40, TV40 -> t40
        T50, TV50 -> t50
        T60, TV60 -> t60
        T60Accent, TV60Accent -> t60.copy(color = yellow_60)
        T70, TV70 -> t70
        T80, TV80 -> t80
        T90, TV90 -> t90
        T100, TV100 -> t100
        T110, TV110 -> t110
        else -> t20
      }
    }

    /**
     * True only for sizes 70 through 100 in either the T or TV set, so T110 and TV110 are not
     * titles.
     */
    fun LabelStyle.isTitle(): Boolean {
      return this in arrayOf(T70, TV70, T80, TV80, T90, TV90, T100, TV100)
    }
  }
}
