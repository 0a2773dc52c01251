/*
 * Declares every module kind a wizard payload can name, and maps each JSON type string to a
 * constant through its @Json name. The same constant can also cross Android process or screen
 * boundaries as a Parcelable. Parceling writes the Kotlin constant name, not the JSON string, so
 * the two spellings are independent. Renaming a constant changes its parcel form but leaves its
 * JSON form alone.
 */
package com.evtetec.wizard.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class WizardModuleType : Parcelable {

    @Json(name = "label")
    LABEL,

    @Json(name = "datetime")
    DATETIME,

    @Json(name = "decoratedLabel")
    DECORATED_LABEL,

    @Json(name = "divider")
    DIVIDER,

    @Json(name = "bulletedLabel")
    BULLETED_LABEL,

    @Json(name = "badge")
    BADGE,

    @Json(name = "button")
    BUTTON,

    @Json(name = "group")
    GROUP,

    @Json(name = "image")
    IMAGE,

    @Json(name = "horizontalButtonList")
    HORIZONTAL_BUTTON_LIST,

    @Json(name = "toggle")
    TOGGLE,

    @Json(name = "spacer")
    SPACER,

    @Json(name = "carousel")
    CAROUSEL,

    @Json(name = "table")
    TABLE,

    @Json(name = "webView")
    WEBVIEW,

    /**
     * These entries are prefixed variants of the plain kinds above, each with its own distinct
     * JSON string.
     */
    @Json(name = "espn-label")
    ESPN_LABEL,

    @Json(name = "espn-decoratedLabel")
    ESPN_DECORATED_LABEL,

    @Json(name = "espn-bulletedLabel")
    ESPN_BULLETED_LABEL,

    @Json(name = "espn-badge")
    ESPN_BADGE,

    @Json(name = "espn-button")
    ESPN_BUTTON,

    @Json(name = "espn-group")
    ESPN_GROUP,

    @Json(name = "espn-image")
    ESPN_IMAGE,

    @Json(name = "espn-horizontalButtonList")
    ESPN_HORIZONTAL_BUTTON_LIST,

    @Json(name = "espn-toggle")
    ESPN_TOGGLE,

    @Json(name = "espn-carousel")
    ESPN_CAROUSEL,

    @Json(name = "espn-spacer")
    ESPN_SPACER,

    @Json(name = "espn-divider")
    ESPN_DIVIDER,

    @Json(name = "espn-table")
    ESPN_TABLE,

    @Json(name = "espn-offer-list")
    ESPN_OFFER_LIST;

    /**
     * No file descriptors are parceled, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The constant's name is written so that createFromParcel can resolve it with valueOf.
        parcel.writeString(name)
    }

    /**
     * The companion is named CREATOR because Android looks up a static CREATOR field to rebuild
     * parceled values.
     */
    companion object CREATOR : Parcelable.Creator<WizardModuleType> {
        override fun createFromParcel(parcel: Parcel): WizardModuleType {
            // A null string fails the non-null assertion, and a name with no matching constant
            // makes valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WizardModuleType?> {
            // Every slot starts as null, and the caller fills the array.
            return arrayOfNulls(size)
        }
    }
}
