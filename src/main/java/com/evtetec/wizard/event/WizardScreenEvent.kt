/*
 * Defines a closed set of wizard-screen events, each holding the URI string it came from plus
 * values of its own kind, and each written by hand to flatten into and rebuild from an Android
 * Parcel. In each subclass, writeToParcel writes the fields in constructor order and the CREATOR
 * reads them back in that same order, so the two must always change together. Sets and maps are
 * written as a count followed by their elements or key/value pairs, and the reader loops that
 * count. No type marker is written, so the CREATOR chosen by the reader decides which subclass is
 * rebuilt.
 */
package com.evtetec.wizard.event

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents an event triggered by a WizardScreen interaction.
 *
 * Each subclass carries the URI that produced it. Events are [Parcelable]
 * so they can be passed between components.
 */
sealed class WizardScreenEvent(open val originalUri: String) : Parcelable {

    /** The wizard flow has been completed. */
    data class FlowComplete(
        override val originalUri: String = "paywall://flowComplete"
    ) : WizardScreenEvent(originalUri) {
        /**
         * The parcel holds one string; the default URI is not used on read, because
         * createFromParcel passes the stored value explicitly.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(originalUri)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<FlowComplete> {
            /**
             * originalUri is non-null, so a null first string in the parcel throws
             * NullPointerException here instead of building an event.
             */
            override fun createFromParcel(source: Parcel): FlowComplete = FlowComplete(source.readString()!!)
            /**
             * Required by Parcelable.Creator so typed arrays can be built; every slot starts null.
             */
            override fun newArray(size: Int): Array<FlowComplete?> = arrayOfNulls(size)
        }
    }

    /** Navigate to a specific screen in the flow. */
    data class Route(
        override val originalUri: String,
        val screenId: String
    ) : WizardScreenEvent(originalUri) {
        /**
         * Layout is URI then screenId, and the CREATOR must read the two strings in this same
         * order, or the values come back swapped.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(originalUri)
            dest.writeString(screenId)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Route> {
            /**
             * Kotlin evaluates arguments left to right, so the first readString fills originalUri
             * and the second fills screenId.
             */
            override fun createFromParcel(source: Parcel): Route = Route(source.readString()!!, source.readString()!!)
            override fun newArray(size: Int): Array<Route?> = arrayOfNulls(size)
        }
    }

    /** Exit the wizard. */
    data class Exit(
        override val originalUri: String = "paywall://dismiss",
        private val tag: String? = null,
        val successAfterTransaction: Boolean = false
    ) : WizardScreenEvent(originalUri) {
        /**
         * tag may be null and writeString stores that null as is; the Boolean is stored as an Int,
         * so true becomes 1 and false becomes 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(originalUri)
            dest.writeString(tag)
            dest.writeInt(if (successAfterTransaction) 1 else 0)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Exit> {
            /**
             * tag is read without !! so a null tag survives the round trip, and readInt() != 0
             * maps 1 back to true and 0 to false.
             */
            override fun createFromParcel(source: Parcel): Exit = Exit(
                source.readString()!!, source.readString(), source.readInt() != 0
            )
            override fun newArray(size: Int): Array<Exit?> = arrayOfNulls(size)
        }
    }

    /** Restore previous purchases. */
    data class Restore(
        override val originalUri: String,
        private val skus: Set<String>
    ) : WizardScreenEvent(originalUri) {
        /**
         * The set is written as its size, then each element in iteration order, so {"a", "b"}
         * becomes 2, "a", "b".
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(originalUri)
            dest.writeInt(skus.size)
            skus.forEach { dest.writeString(it) }
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Restore> {
            /**
             * Reads back the layout that writeToParcel wrote: URI, count, then that many strings.
             */
            override fun createFromParcel(source: Parcel): Restore {
                val uri = source.readString()!!
                val size = source.readInt()
                val skus = mutableSetOf<String>()
                // With a count of 0 nothing more is read and the set stays empty; every element is
                // asserted non-null.
                repeat(size) { skus.add(source.readString()!!) }
                return Restore(uri, skus)
            }
            override fun newArray(size: Int): Array<Restore?> = arrayOfNulls(size)
        }
    }

    /** Replace an existing subscription with a new one. */
    data class SwitchPlan(
        override val originalUri: String,
        val newSku: String,
        val oldSku: String,
        val purchaseBehavior: String? = null
    ) : WizardScreenEvent(originalUri) {
        /**
         * purchaseBehavior is written last and may be null; the three strings before it are
         * required on read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(originalUri)
            dest.writeString(newSku)
            dest.writeString(oldSku)
            dest.writeString(purchaseBehavior)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<SwitchPlan> {
            /**
             * The first three reads are asserted with !!, while the fourth keeps its null,
             * matching the one nullable field.
             */
            override fun createFromParcel(source: Parcel): SwitchPlan = SwitchPlan(
                source.readString()!!, source.readString()!!, source.readString()!!, source.readString()
            )
            override fun newArray(size: Int): Array<SwitchPlan?> = arrayOfNulls(size)
        }
    }

    /** Initiate a purchase for the given SKU. */
    data class Purchase(
        override val originalUri: String,
        val sku: String,
        val purchaseType: String
    ) : WizardScreenEvent(originalUri) {
        /**
         * All three fields are required, so any null read back in the CREATOR throws.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(originalUri)
            dest.writeString(sku)
            dest.writeString(purchaseType)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Purchase> {
            /**
             * Arguments are read in constructor order: URI, sku, purchaseType.
             */
            override fun createFromParcel(source: Parcel): Purchase = Purchase(
                source.readString()!!, source.readString()!!, source.readString()!!
            )
            override fun newArray(size: Int): Array<Purchase?> = arrayOfNulls(size)
        }
    }

    /** Trigger user authentication with the given values. */
    data class Login(
        override val originalUri: String,
        val updates: Map<String, String>
    ) : WizardScreenEvent(originalUri) {
        /**
         * The map is written as its size, then key and value alternately, so {"k"="v"} becomes 1,
         * "k", "v".
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(originalUri)
            dest.writeInt(updates.size)
            updates.forEach { (k, v) -> dest.writeString(k); dest.writeString(v) }
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Login> {
            /**
             * Reads the URI, then the pair count, then that many key/value string pairs.
             */
            override fun createFromParcel(source: Parcel): Login {
                val uri = source.readString()!!
                val size = source.readInt()
                val map = mutableMapOf<String, String>()
                // In map[key] = value the key is evaluated before the value, which matches the
                // write order; if a key comes twice, the later value wins.
                repeat(size) { map[source.readString()!!] = source.readString()!! }
                return Login(uri, map)
            }
            override fun newArray(size: Int): Array<Login?> = arrayOfNulls(size)
        }
    }

    /** Trigger MVPD authentication. */
    data class MvpdLogin(
        override val originalUri: String,
        val updates: Map<String, String>
    ) : WizardScreenEvent(originalUri) {
        /**
         * Uses exactly the same byte layout as Login, so only the CREATOR that reads it tells the
         * two apart.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(originalUri)
            dest.writeInt(updates.size)
            updates.forEach { (k, v) -> dest.writeString(k); dest.writeString(v) }
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<MvpdLogin> {
            override fun createFromParcel(source: Parcel): MvpdLogin {
                val uri = source.readString()!!
                val size = source.readInt()
                val map = mutableMapOf<String, String>()
                // Same pair loop as Login: key before value, both required, and an empty map when
                // the count is 0.
                repeat(size) { map[source.readString()!!] = source.readString()!! }
                return MvpdLogin(uri, map)
            }
            override fun newArray(size: Int): Array<MvpdLogin?> = arrayOfNulls(size)
        }
    }

    /** Navigate to registration. */
    data class Register(
        override val originalUri: String
    ) : WizardScreenEvent(originalUri) {
        /**
         * Register stores only its URI, so the parcel is a single string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(originalUri) }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Register> {
            override fun createFromParcel(source: Parcel): Register = Register(source.readString()!!)
            override fun newArray(size: Int): Array<Register?> = arrayOfNulls(size)
        }
    }

    /** Log the user out. */
    data class Logout(
        override val originalUri: String
    ) : WizardScreenEvent(originalUri) {
        /**
         * Logout, like Register, writes only the URI.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(originalUri) }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Logout> {
            override fun createFromParcel(source: Parcel): Logout = Logout(source.readString()!!)
            override fun newArray(size: Int): Array<Logout?> = arrayOfNulls(size)
        }
    }

    /** Show a policy disclosure. */
    data class Policies(
        override val originalUri: String,
        private val updates: Map<String, String>
    ) : WizardScreenEvent(originalUri) {
        /**
         * updates is private but is still written, as a count followed by key/value pairs.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(originalUri)
            dest.writeInt(updates.size)
            updates.forEach { (k, v) -> dest.writeString(k); dest.writeString(v) }
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Policies> {
            override fun createFromParcel(source: Parcel): Policies {
                val uri = source.readString()!!
                val size = source.readInt()
                val map = mutableMapOf<String, String>()
                // Rebuilds the private map with the same key-then-value reads used by the other
                // map-holding events.
                repeat(size) { map[source.readString()!!] = source.readString()!! }
                return Policies(uri, map)
            }
            override fun newArray(size: Int): Array<Policies?> = arrayOfNulls(size)
        }
    }

    /** Reload the current screen. */
    data class Reload(
        override val originalUri: String
    ) : WizardScreenEvent(originalUri) {
        /**
         * Reload stores only its URI.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(originalUri) }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Reload> {
            override fun createFromParcel(source: Parcel): Reload = Reload(source.readString()!!)
            override fun newArray(size: Int): Array<Reload?> = arrayOfNulls(size)
        }
    }

    /** Refresh the current screen. */
    data class Refresh(
        override val originalUri: String
    ) : WizardScreenEvent(originalUri) {
        /**
         * Refresh writes the same single-string layout as Reload, so the two differ only by the
         * CREATOR used.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(originalUri) }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Refresh> {
            override fun createFromParcel(source: Parcel): Refresh = Refresh(source.readString()!!)
            override fun newArray(size: Int): Array<Refresh?> = arrayOfNulls(size)
        }
    }

    /** Reset the flow. */
    data class Reset(
        override val originalUri: String
    ) : WizardScreenEvent(originalUri) {
        /**
         * Reset writes only its URI.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(originalUri) }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Reset> {
            override fun createFromParcel(source: Parcel): Reset = Reset(source.readString()!!)
            override fun newArray(size: Int): Array<Reset?> = arrayOfNulls(size)
        }
    }

    /** Update context values. */
    data class ContextUpdate(
        override val originalUri: String,
        val updates: Map<String, String>
    ) : WizardScreenEvent(originalUri) {
        /**
         * Layout is URI, count, then alternating keys and values, the same as Login, MvpdLogin and
         * Policies.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(originalUri)
            dest.writeInt(updates.size)
            updates.forEach { (k, v) -> dest.writeString(k); dest.writeString(v) }
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<ContextUpdate> {
            override fun createFromParcel(source: Parcel): ContextUpdate {
                val uri = source.readString()!!
                val size = source.readInt()
                val map = mutableMapOf<String, String>()
                // Each pass reads one key and then one value; a count of 0 gives an empty map.
                repeat(size) { map[source.readString()!!] = source.readString()!! }
                return ContextUpdate(uri, map)
            }
            override fun newArray(size: Int): Array<ContextUpdate?> = arrayOfNulls(size)
        }
    }

    /** Toggle an option. */
    data class Toggle(
        override val originalUri: String,
        private val option: String
    ) : WizardScreenEvent(originalUri) {
        /**
         * Writes the URI and then the private option, both as strings.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(originalUri)
            dest.writeString(option)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Toggle> {
            /**
             * Both strings are required; a null option read back throws here.
             */
            override fun createFromParcel(source: Parcel): Toggle = Toggle(source.readString()!!, source.readString()!!)
            override fun newArray(size: Int): Array<Toggle?> = arrayOfNulls(size)
        }
    }

    /** Open an external URL; the URL also serves as the original URI. */
    data class ExternalUrl(
        val url: String
    ) : WizardScreenEvent(url) {
        /**
         * url is also passed to the superclass as originalUri, so writing this one string is
         * enough to restore both properties.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(url) }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<ExternalUrl> {
            /**
             * Rebuilding from url alone sets originalUri again through the superclass constructor.
             */
            override fun createFromParcel(source: Parcel): ExternalUrl = ExternalUrl(source.readString()!!)
            override fun newArray(size: Int): Array<ExternalUrl?> = arrayOfNulls(size)
        }
    }
}
