/*
 * Makes the guidance panel inflate R.layout.guidance_caption instead of leanback's default
 * guidance layout.
 */
package com.solrotix.settings.ui.captions

import androidx.leanback.widget.GuidanceStylist
import com.solrotix.settings.R

class CaptionsGuidanceStylist : GuidanceStylist() {
    public override fun onProvideLayoutId(): Int {
        return R.layout.guidance_caption
    }
}
