// Stand-in for the Open Measurement SDK (OMID), which no registry serves. Not the real library:
// only the members the player calls. It measures nothing and sends nothing.
package com.iab.omid.library.disney.adsession

import android.view.View
import com.iab.omid.library.disney.adsession.media.VastProperties
import java.lang.ref.WeakReference

class Partner private constructor(val name: String, val version: String) {
    companion object {
        @JvmStatic
        fun createPartner(name: String, version: String): Partner {
            require(name.isNotEmpty()) { "Name is null or empty" }
            require(version.isNotEmpty()) { "Version is null or empty" }
            return Partner(name, version)
        }
    }
}

enum class CreativeType { VIDEO, AUDIO }

enum class ImpressionType { BEGIN_TO_RENDER, ONE_PIXEL }

enum class Owner { NATIVE, JAVASCRIPT, NONE }

class AdSessionContext private constructor(
    val partner: Partner,
    val omidJsScriptContent: String,
    val verificationScriptResources: List<VerificationScriptResource>,
    val contentUrl: String?,
    val customReferenceData: String?
) {
    companion object {
        @JvmStatic
        fun createNativeAdSessionContext(
            partner: Partner,
            omidJsScriptContent: String,
            verificationScriptResources: List<VerificationScriptResource>,
            contentUrl: String?,
            customReferenceData: String?
        ) = AdSessionContext(partner, omidJsScriptContent, verificationScriptResources, contentUrl, customReferenceData)
    }
}

class AdSessionConfiguration private constructor(
    val creativeType: CreativeType,
    val impressionType: ImpressionType,
    val impressionOwner: Owner,
    val mediaEventsOwner: Owner
) {
    companion object {
        /**
         * The isolateVerificationScripts argument is dropped and no owner combination is refused
         * in this stub, whereas the OMID class keeps that flag and throws when the impression
         * owner is NONE.
         */
        @JvmStatic
        fun createAdSessionConfiguration(
            creativeType: CreativeType,
            impressionType: ImpressionType,
            impressionOwner: Owner,
            mediaEventsOwner: Owner,
            isolateVerificationScripts: Boolean
        ) = AdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner)
    }
}

/** One measured ad: started once, then finished; events after finish() throw. */
class AdSession private constructor(
    val configuration: AdSessionConfiguration,
    val context: AdSessionContext
) {
    var adView: WeakReference<View>? = null
        private set
    var isStarted = false
        private set
    var isFinished = false
        private set

    fun registerAdView(view: View) {
        adView = WeakReference(view)
    }

    fun start() {
        check(!isFinished) { "AdSession is finished" }
        isStarted = true
    }

    fun finish() {
        isFinished = true
        adView = null
    }

    companion object {
        /**
         * This stub creates a session even before Omid.activate has run; the OMID SDK throws
         * IllegalStateException when a session is created before activation.
         */
        @JvmStatic
        fun createAdSession(configuration: AdSessionConfiguration, context: AdSessionContext) =
            AdSession(configuration, context)
    }
}

/** Ad-level events of a session; the impression is recorded once. */
class AdEvents private constructor(private val adSession: AdSession) {
    var impressionRecorded = false
        private set
    var vastProperties: VastProperties? = null
        private set

    fun impressionOccurred() {
        check(adSession.isStarted && !adSession.isFinished) { "AdSession is not active" }
        impressionRecorded = true
    }

    fun loaded(vastProperties: VastProperties) {
        check(!adSession.isFinished) { "AdSession is finished" }
        this.vastProperties = vastProperties
    }

    companion object {
        @JvmStatic
        fun createAdEvents(adSession: AdSession) = AdEvents(adSession)
    }
}
