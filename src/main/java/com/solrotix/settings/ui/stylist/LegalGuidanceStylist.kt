/*
 * Leanback guidance stylist that inflates the legal guidance layout and keeps handles to its
 * full-screen description view and guidance container for the hosting screen. onCreateView sets
 * both handles and onDestroyView clears them, so they are non-null only while the view exists.
 */
package com.solrotix.settings.ui.stylist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.GuidanceStylist

import com.solrotix.settings.R

class LegalGuidanceStylist : GuidanceStylist() {
    var fullScreenDescriptionTextView: TextView? = null

    var guidanceContainer: View? = null

    override fun onProvideLayoutId() = R.layout.guidance_legal

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        guidance: Guidance?
    ): View {
        val view = super.onCreateView(inflater, container, guidance)
        // If the layout has no view with this id, findViewById returns null and the field stays
        // null.
        fullScreenDescriptionTextView = view.findViewById(R.id.guidance_full_screen_description)
        guidanceContainer = view.findViewById(R.id.guidance_container)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fullScreenDescriptionTextView = null
        guidanceContainer = null
    }
}
