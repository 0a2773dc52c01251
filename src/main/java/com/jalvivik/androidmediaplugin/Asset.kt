/*
 * Holds one media asset's fields behind private setters and gives it value equality, hashing and a
 * readable form over all eleven properties. Top-level extension predicates then classify an asset
 * by its type and subtype. Because stream and type are lateinit, hashCode and toString throw until
 * both are assigned, and equals can throw if the ids match first.
 */
package com.jalvivik.androidmediaplugin

import android.net.Uri
import com.jalvivik.androidmediaplugin.data.AssetSubType
import com.jalvivik.androidmediaplugin.data.AssetType

class Asset {
    var id: String? = null
        private set
    lateinit var stream: Uri
        private set
    lateinit var type: AssetType
        private set
    var subType: AssetSubType? = null
        private set
    var index: Int = 0
        private set
    var slotNumber: Int = 0
        private set
    var clickUrl: Uri? = null
        private set
    var durationMs: Long = 0
        private set
    var playoutRequired: Boolean = false
        private set
    var openMeasurementVendors: List<OpenMeasurementVendor>? = null
        private set
    var visuals: List<Any>? = null
        private set

    /**
     * Checks each property in declaration order and returns false at the first mismatch; the two
     * lists compare element by element through List.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Asset) return false
        if (id != other.id) return false
        if (stream != other.stream) return false
        if (type != other.type) return false
        if (subType != other.subType) return false
        if (index != other.index) return false
        if (slotNumber != other.slotNumber) return false
        if (clickUrl != other.clickUrl) return false
        if (durationMs != other.durationMs) return false
        if (playoutRequired != other.playoutRequired) return false
        if (openMeasurementVendors != other.openMeasurementVendors) return false
        if (visuals != other.visuals) return false
        return true
    }

    /**
     * Folds the same properties equals compares, multiplying by 31 at each step and using 0 for
     * nulls, so equal assets hash alike; with a null id, the result starts at 0 and becomes
     * stream.hashCode() after the next line.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + stream.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (subType?.hashCode() ?: 0)
        result = 31 * result + index
        result = 31 * result + slotNumber
        result = 31 * result + (clickUrl?.hashCode() ?: 0)
        result = 31 * result + durationMs.hashCode()
        // The Boolean adds 1 for true and 0 for false.
        result = 31 * result + (if (playoutRequired) 1 else 0)
        result = 31 * result + (openMeasurementVendors?.hashCode() ?: 0)
        result = 31 * result + (visuals?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Asset(id=$id, stream=$stream, type=$type, subType=$subType, index=$index, " +
            "slotNumber=$slotNumber, clickUrl=$clickUrl, durationMs=$durationMs, " +
            "playoutRequired=$playoutRequired, openMeasurementVendors=$openMeasurementVendors, " +
            "visuals=$visuals)"
}

/**
 * Identifies a Primary Ad asset
 */
fun Asset.isAd() = (type == AssetType.LinearAd || type == AssetType.InteractiveAd) && subType == null

/**
 * Identifies a Slug asset.
 */
fun Asset.isSlug() = subType == AssetSubType.Slug

/**
 * Identifies a Brand Bumper asset.
 */
fun Asset.isBrandBumper() = subType == AssetSubType.BrandBumper

/**
 * Identifies a Promo asset
 */
fun Asset.isContentPromo() = subType == AssetSubType.ContentPromo

/**
 * True for the NoahCard subtype whatever the type is, unlike isAd, which also checks the type.
 */
fun Asset.isNoahCard() = subType == AssetSubType.NoahCard

/**
 * True for the TuneInCard subtype, whatever the asset type is.
 */
fun Asset.isTuneInCard() = subType == AssetSubType.TuneInCard
