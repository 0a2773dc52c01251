/*
 * Models one screen: analytics, an id, an ordered list of modules, a close-button flag defaulting
 * to false, and an optional background image. It is read from JSON through a generated Moshi
 * adapter and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must stay in lockstep and handle the same fields in the same order:
 * analytics, id, module count then each module, the flag as an int, then a presence int followed
 * by the image when present.
 */
package com.evtetec.api.commerce.model

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.api.commerce.model.module.Analytics
import com.evtetec.api.commerce.model.module.Image
import com.evtetec.api.commerce.model.module.Module
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Screen(
		val analytics: Analytics,
		val id: String,
		@Json(name = "modules")
		val modules: List<Module>,
		val showsCloseButton: Boolean = false,
		val backgroundImage: Image?
) : Parcelable {
	/**
	 * Any change to the write order here must be mirrored in createFromParcel, or every later
	 * field is read from the wrong bytes.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		analytics.writeToParcel(parcel, flags)
		parcel.writeString(id)
		// The count lets the reader know how many module records follow, e.g. 3 modules write 3
		// and then three module records.
		parcel.writeInt(modules.size)
		for (module in modules) {
			module.writeToParcel(parcel, flags)
		}

		// Parcel has no boolean write here, so the flag travels as 1 or 0.
		parcel.writeInt(if (showsCloseButton) 1 else 0)
		backgroundImage?.let {
			parcel.writeInt(1)
			it.writeToParcel(parcel, flags)
		} ?: run {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<Screen> {
		override fun createFromParcel(parcel: Parcel): Screen {
			return Screen(
					analytics = parcelableCreator<Analytics>().createFromParcel(parcel),
					id = parcel.readString()!!,
					modules = mutableListOf<Module>().apply {
						val size = parcel.readInt()
						for (i in 0 until size) {
							this += Module.CREATOR.createFromParcel(parcel)
						}
					},
					showsCloseButton = parcel.readInt() != 0,
					// A leading 0 marks a missing background image
					backgroundImage = if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null
			)
		}

		override fun newArray(size: Int): Array<Screen?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Screen> = Creator()
	}
}
