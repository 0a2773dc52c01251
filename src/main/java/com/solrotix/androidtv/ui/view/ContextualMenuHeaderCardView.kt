/*
 * Card at the top of the contextual menu that shows a listing title and subtitle. The binding
 * inflates its layout into this card at construction, and bindTo only copies the two strings, so
 * unbind has nothing to undo.
 */
package com.solrotix.androidtv.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.solrotix.androidtv.R
import com.solrotix.androidtv.data.model.ContextualMenuHeader
import com.solrotix.androidtv.databinding.CardViewContextualMenuHeaderBinding

class ContextualMenuHeaderCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.entityCardViewStyle
) : BindableBaseCardView<ContextualMenuHeader>(context, attrs, defStyle) {

    val binding = CardViewContextualMenuHeaderBinding.inflate(LayoutInflater.from(context), this)

    override fun bindTo(bindObject: ContextualMenuHeader) {
        binding.contextualMenuFragmentListingTitle.text = bindObject.listingTitle
        binding.contextualMenuFragmentListingSubtitle.text = bindObject.listingSubtitle
    }

    override fun unbind() {}
}
