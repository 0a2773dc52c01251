/*
 * Converts media plugin ad data into IAB Open Measurement SDK types. Vendors become verification
 * script resources, and pod positions become SDK positions.
 */
package com.fentatia.player.ads

import com.jalvivik.androidmediaplugin.OpenMeasurementVendor
import com.jalvivik.androidmediaplugin.qoe.ads.data.PodPosition
import com.iab.omid.library.disney.adsession.VerificationScriptResource
import com.iab.omid.library.disney.adsession.media.Position
import java.net.MalformedURLException
import java.net.URL

/**
 * The URL constructor throws MalformedURLException when javascriptResource is not a well-formed
 * URL, and the annotation declares this for Java callers.
 */
@Throws(MalformedURLException::class)
internal fun OpenMeasurementVendor.toVerificationScriptResource(): VerificationScriptResource {
    return VerificationScriptResource.createVerificationScriptResourceWithParameters(
        this.vendorKey,
        URL(this.javascriptResource),
        this.verificationParameters
    )
}

internal fun PodPosition.toOpenMeasurementPodPosition(): Position {

    // There is no else branch, so a new PodPosition value stops compiling here until it is mapped.
    return when (this) {
        PodPosition.preroll  -> Position.PREROLL
        PodPosition.midroll  -> Position.MIDROLL
        PodPosition.postroll -> Position.POSTROLL
    }
}
