/*
 * Callback contract for clicks on pre-purchase content and for cases that need healing. Most
 * parameters default to null, while onContentClicked requires navMethod and fromPicker.
 */
package com.solrotix.auth.oneid

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.solrotix.data.packages.Package
import com.solrotix.data.page.model.Listing
import com.solrotix.watchespn.sdk.Airing

interface PrePurchaseContentClickListener {
  fun onContentClicked(
    listing: Listing? = null,
    airing: Airing? = null,
    promoPackage: Package? = null,
    navMethod: String,
    fromPicker: Boolean,
    returnIntent: Intent? = null,
    requestCode: Int? = null,
    resultHandler: ActivityResultLauncher<Intent>? = null,
  )

  /**
   * Unlike onContentClicked, navMethod is nullable here but still has no default, and there is no
   * airing.
   */
  fun onHealingRequired(
    listing: Listing? = null,
    promoPackage: Package? = null,
    navMethod: String?,
  )
}
