/*
 * Lays out a module's child modules left to right as top-aligned buttons, with a 10dp gap between
 * neighbours. Each child supplies its button's title, style, first-focus flag and action. The same
 * screen id goes to every button, and clicks pass through the action link processor to onEvent.
 */
package com.solrotix.commerce.cuento.ui.components

import android.os.Parcelable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evtetec.wizard.event.wizardActionLinkProcessor
import com.evtetec.wizard.model.module.WizardModule
import com.solrotix.commerce.cuento.ui.theme.ButtonStyle

@Composable
fun HorizontalButtonList(
    modifier: Modifier = Modifier,
    module: WizardModule,
    screenId: String,
    onEvent: ((Parcelable) -> Unit)? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        module.modules.forEachIndexed { index: Int, buttonModule: WizardModule ->
            val isLast = index == module.modules.lastIndex
            // A missing title shows as empty text, and a missing firstFocus flag means no initial
            // focus.
            val text = buttonModule.title ?: ""
            val buttonStyle = ButtonStyle.fromString(buttonModule.style)
            val autoFocus = buttonModule.firstFocus ?: false
            CuentoTvButton(
                text = text,
                style = buttonStyle,
                firstFocus = autoFocus,
                screenId = screenId,
            ) {
                // When onEvent is null, clicks do nothing. A null action URL is processed too; an
                // event only goes out when the processor makes one.
                onEvent?.let { send -> wizardActionLinkProcessor(buttonModule.action?.url)?.let(send) }
            }

            if (isLast.not()) {
                Spacer(modifier = Modifier.height(10.dp).width(10.dp))
            }
        }
    }
}
