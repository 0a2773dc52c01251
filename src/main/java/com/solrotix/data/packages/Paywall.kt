/*
 * Paywall holds the text, image URLs, styles, colors and nested toggle, button, footer and header
 * objects for a paywall screen, and moves them through Android Parcels. writeToParcel writes the
 * fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order, so the
 * two must always be changed together. Each nullable nested object is written after an int marker:
 * 0 means null and 1 means an object follows. The button list also writes its size after the
 * marker. Strings and the string list use Parcel's own null handling.
 */
package com.solrotix.data.packages

import android.os.Parcel
import android.os.Parcelable

data class Paywall(val toggle: Toggle?, val heroImageUrl : String?, val backgroundImageUrl : String?, val title : String?, val secondaryTitle : String?, val subtitle : String?,
                   val sponsorImageUrl : String?, val ctaButtonTitle : String?, val ctaButtonStyle : String?, val ctaButtonTextStyle : String?, val disclaimer : String?,
                   val disclaimerText1 : String?, val disclaimerText2 : String?, val backgroundColors : List<String>?, val logoUrl : String?, val termsOfUse : String?,
                   val iapSuccessMessage : String?, val notPurchaseableText : String?, val legalText : String?, val legalText2 : String?, val buttons : List<PaywallButton>?,
                   val footer : PaywallFooter?, val header : PaywallHeader?, val webCommerceUrlPPV: String?): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The marker must come before the toggle's data so the reader knows whether to call
        // Toggle.CREATOR or go straight to the next string.
        if(toggle == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            toggle.writeToParcel(parcel, flags)
        }
        parcel.writeString(heroImageUrl)
        parcel.writeString(backgroundImageUrl)
        parcel.writeString(title)
        parcel.writeString(secondaryTitle)
        parcel.writeString(subtitle)
        parcel.writeString(sponsorImageUrl)
        parcel.writeString(ctaButtonTitle)
        parcel.writeString(ctaButtonStyle)
        parcel.writeString(ctaButtonTextStyle)
        parcel.writeString(disclaimer)
        parcel.writeString(disclaimerText1)
        parcel.writeString(disclaimerText2)
        // This pairs with createStringArrayList on the read side, so a null list comes back as
        // null.
        parcel.writeStringList(backgroundColors)
        parcel.writeString(logoUrl)
        parcel.writeString(termsOfUse)
        parcel.writeString(iapSuccessMessage)
        parcel.writeString(notPurchaseableText)
        parcel.writeString(legalText)
        parcel.writeString(legalText2)
        // Layout examples: two buttons give 1, 2 and then each button's data; null gives a single
        // 0; an empty list gives 1, 0 and is read back as an empty list, not null.
        buttons?.let { l ->
            parcel.writeInt(1)
            parcel.writeInt(l.size)
            l.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        footer?.let { f ->
            parcel.writeInt(1)
            f.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        header?.let { h ->
            parcel.writeInt(1)
            h.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // This field is written last, so any new field added here must also be read as the last
        // constructor argument.
        parcel.writeString(webCommerceUrlPPV)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Paywall> {
        override fun createFromParcel(parcel: Parcel): Paywall {
            // The arguments are read in constructor parameter order, and only their position
            // decides which field each value fills.
            return Paywall(
                    parcel.readInt().let<Int, Toggle?> { if (it == 0) null else Toggle.CREATOR.createFromParcel(parcel) },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let<Int, ArrayList<PaywallButton>?> {
                        if (it == 0) null else {
                            // null marker is followed by the element count
                            val size = parcel.readInt()
                            // repeat reads exactly size buttons, each taking its own bytes, so the
                            // footer marker read next lines up.
                            ArrayList<PaywallButton>(size).apply {
                                repeat(size) { add(PaywallButton.CREATOR.createFromParcel(parcel)) }
                            }
                        }
                    },
                    parcel.readInt().let<Int, PaywallFooter?> { if (it == 0) null else PaywallFooter.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let<Int, PaywallHeader?> { if (it == 0) null else PaywallHeader.CREATOR.createFromParcel(parcel) },
                    parcel.readString())
        }

        /**
         * Parcelable.Creator requires this method for typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<Paywall?> {
            return arrayOfNulls(size)
        }
    }
}
