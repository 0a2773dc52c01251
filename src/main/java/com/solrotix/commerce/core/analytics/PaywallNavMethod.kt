/*
 * Names the screen or entry point from which a paywall was reached and turns it into the string
 * exposed as label. Each case implements Parcelable by hand so it can travel in a Bundle or
 * Intent. Objects write a single placeholder int and return their one instance on read. Data
 * classes write only their constructor strings and rebuild the label by calling the constructor
 * again. The writer and reader of each case must keep the same field order.
 */
package com.solrotix.commerce.core.analytics

import android.os.Parcel
import android.os.Parcelable

/**
 * label is open so Playback can override it with its own stored value; every other case fixes it
 * through this superclass call.
 */
sealed class PaywallNavMethod(open val label: String) : Parcelable {
    data object Deeplink : PaywallNavMethod("deeplink") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The int carries no data; it is written so that the matching readInt in CREATOR
            // consumes exactly what was written here.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Deeplink> = object : Parcelable.Creator<Deeplink> {
            override fun createFromParcel(parcel: Parcel): Deeplink {
                parcel.readInt()
                return Deeplink
            }

            override fun newArray(size: Int): Array<Deeplink?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * The label is derived from pageName, so pageName "watch" gives "watch:hero takeover - buy".
     * Only pageName is parcelled, and the same label is rebuilt on read. Equality and hashCode
     * depend on pageName alone.
     */
    data class HeroTakeover(private val pageName: String) : PaywallNavMethod("$pageName:hero takeover - buy") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(pageName)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HeroTakeover> = object : Parcelable.Creator<HeroTakeover> {
                override fun createFromParcel(parcel: Parcel): HeroTakeover {
                    // The !! throws NullPointerException if a null string sits at this position,
                    // for example when reads fall out of step with writes.
                    val pageName = parcel.readString()!!
                    return HeroTakeover(pageName)
                }

                override fun newArray(size: Int): Array<HeroTakeover?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * The label puts rowName after a fixed prefix; as with HeroTakeover, only rowName is parcelled
     * and the label is recomputed on read.
     */
    data class Home(private val rowName: String) : PaywallNavMethod("home - espn+ - $rowName") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(rowName)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Home> = object : Parcelable.Creator<Home> {
                override fun createFromParcel(parcel: Parcel): Home {
                    val rowName = parcel.readString()!!
                    return Home(rowName)
                }

                override fun newArray(size: Int): Array<Home?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * Unlike the other data classes, label is itself the constructor property, so it is written
     * and read as it is rather than rebuilt from parts.
     */
    data class Playback(override val label: String) : PaywallNavMethod(label) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Playback> = object : Parcelable.Creator<Playback> {
                override fun createFromParcel(parcel: Parcel): Playback {
                    val label = parcel.readString()!!
                    return Playback(label)
                }

                override fun newArray(size: Int): Array<Playback?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * For example, Promo("home", "featured") has the label "promo - home:featured".
     */
    data class Promo(
        private val pageName: String,
        private val rowName: String,
    ) : PaywallNavMethod("promo - $pageName:$rowName") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // pageName is written first and rowName second, and createFromParcel reads them in
            // that order. Both are strings, so swapping the order on one side would swap the
            // values without any error.
            parcel.writeString(pageName)
            parcel.writeString(rowName)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Promo> = object : Parcelable.Creator<Promo> {
                override fun createFromParcel(parcel: Parcel): Promo {
                    val pageName = parcel.readString()!!
                    val rowName = parcel.readString()!!
                    return Promo(
                        pageName = pageName,
                        rowName = rowName
                    )
                }

                override fun newArray(size: Int): Array<Promo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    data object PromoHero : PaywallNavMethod("promo - hero") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Uses the same placeholder scheme as Deeplink: one int is written and then discarded
            // on read.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PromoHero> = object : Parcelable.Creator<PromoHero> {
            override fun createFromParcel(parcel: Parcel): PromoHero {
                parcel.readInt()
                return PromoHero
            }

            override fun newArray(size: Int): Array<PromoHero?> {
                return arrayOfNulls(size)
            }
        }
    }
    data object Settings : PaywallNavMethod("settings") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Settings> = object : Parcelable.Creator<Settings> {
            // The int is read and ignored, and the shared Settings instance is returned, so
            // identity is kept after unparcelling.
            override fun createFromParcel(parcel: Parcel): Settings {
                parcel.readInt()
                return Settings
            }

            override fun newArray(size: Int): Array<Settings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
