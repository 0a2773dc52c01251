/*
 * Card for one contextual menu option: bindTo sets the label and a spoken description, and focus
 * changes swap the row's colors so the focused option stands out. Colors are applied only on focus
 * changes, never at bind time.
 */
package com.solrotix.androidtv.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.solrotix.androidtv.R
import com.solrotix.androidtv.contextualMenu.ContextualMenuOption
import com.solrotix.androidtv.databinding.CardViewContextualMenuRowBinding

class MenuOptionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.entityCardViewStyle
) : BindableBaseCardView<ContextualMenuOption>(context, attrs, defStyle) {
    val binding = CardViewContextualMenuRowBinding.inflate(LayoutInflater.from(context), this)

    override fun bindTo(bindObject: ContextualMenuOption) {
        with(binding.contextualMenuRowTv) {
            text = bindObject.optionLabel
            // The button_description string is formatted with the label, position and count, for
            // example position 1 and count 3, so the spoken text can carry the option's place in
            // the list.
            contentDescription = binding.root.context.getString(R.string.button_description, bindObject.optionLabel, bindObject.position, bindObject.count)
        }
    }

    override fun unbind() {}

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // super runs first, so the base focus handling sees the change before the colors swap.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        when (gainFocus) {
            true -> selectRow()
            false -> unselectRow()
        }
    }

    /**
     * A focused row inverts the normal look, with a white background and the selected text color,
     * while unselectRow restores white text on the unselected background.
     */
    private fun selectRow() {
        binding.contextualMenuRowTv.apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    this@MenuOptionCardView.context,
                    com.solrotix.androidtv.ui.R.color.espn_text_color_white
                )
            )
            setTextColor(
                ContextCompat.getColor(
                    this@MenuOptionCardView.context,
                    R.color.contextual_menu_selected_row_text_color
                )
            )
        }
    }

    private fun unselectRow() {
        binding.contextualMenuRowTv.apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    this@MenuOptionCardView.context,
                    R.color.contextual_menu_unselected_row_background
                )
            )
            setTextColor(
                ContextCompat.getColor(
                    this@MenuOptionCardView.context,
                    com.solrotix.androidtv.ui.R.color.espn_text_color_white
                )
            )
        }
    }
}
