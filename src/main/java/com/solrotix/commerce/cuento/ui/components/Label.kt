/*
 * Renders text labels in Compose, mapping a style name to a LabelStyle and falling back to T20
 * when the name is null or unknown. The string-style Label hands off to the LabelStyle overload,
 * which applies the text style and line cap. DateLabel first reformats a UTC service timestamp
 * with the caller's pattern in the default locale. Nothing is drawn when the text is empty or the
 * date cannot be parsed or formatted.
 */
package com.solrotix.commerce.cuento.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solrotix.commerce.cuento.ui.data.CuentoAlignment
import com.solrotix.commerce.cuento.ui.data.toTextAlign
import com.solrotix.commerce.cuento.ui.theme.LabelStyle
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

private const val DATE_SERVICE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
private const val MAX_LINES_TITLE = 3

@Composable
public fun Label(
    modifier: Modifier = Modifier,
    text: String,
    style: String?,
    alignment: CuentoAlignment?,
): Unit {
    if (text.isEmpty()) return

    Label(
        modifier = modifier,
        text = text,
        style = LabelStyle.fromString(style) ?: LabelStyle.T20,
        alignment = alignment
    )
}

@Composable
public fun Label(
    modifier: Modifier = Modifier,
    text: String,
    style: LabelStyle,
    alignment: CuentoAlignment?,
) {
    if (text.isEmpty()) return

    val textStyle = with(LabelStyle) { style.toTextStyle() }
    // Title styles wrap to at most three lines, and every other style gets no line limit.
    val maxLines = if (with(LabelStyle) { style.isTitle() })
        MAX_LINES_TITLE
    else
        Int.MAX_VALUE

    Text(
        modifier = modifier,
        text = text,
        style = textStyle,
        maxLines = maxLines,
        textAlign = alignment.toTextAlign(),
    )
}

@Composable
public fun DateLabel(
    modifier: Modifier = Modifier,
    text: String,
    style: String?,
    alignment: CuentoAlignment?,
    dateFormat: String,
) {
    val formattedText = formatDate(
        rawDate = text,
        rawDateFormat = DATE_SERVICE_FORMAT,
        timeFormat = dateFormat,
        locale = Locale.getDefault()
    ) ?: ""

    // An unparseable date or invalid pattern gives null, turned into an empty string above, so the
    // label is skipped rather than showing the raw service string.
    if (formattedText.isEmpty()) return

    Label(
        modifier,
        formattedText,
        LabelStyle.fromString(style) ?: LabelStyle.T20,
        alignment
    )
}

// Parses a UTC service date and reformats it; returns null when it can't be parsed or formatted.
private fun formatDate(
    rawDate: String,
    rawDateFormat: String,
    timeFormat: String,
    locale: Locale? = null
): String? {
    // The parser reads the quoted Z as UTC through this zone, while the output formatter keeps the
    // default time zone, so the displayed time is shown in local time.
    val timeZone: TimeZone = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeZone
    return try {
        val rawFormatter: DateFormat = SimpleDateFormat(rawDateFormat)
        rawFormatter.setTimeZone(timeZone)
        val formatter: DateFormat = if (locale == null) {
            SimpleDateFormat(timeFormat)
        } else {
            SimpleDateFormat(timeFormat, locale)
        }
        rawFormatter.parse(rawDate)?.let { formatter.format(it) }
    } catch (_: ParseException) {
        null
    } catch (_: IllegalArgumentException) {
        null
    }
}
