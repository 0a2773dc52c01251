@file:JvmName("AssetKt")

package com.jalvivik.androidmediaplugin

import com.jalvivik.androidmediaplugin.data.AssetSubType
import com.jalvivik.androidmediaplugin.data.AssetType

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
 * Unlike isAd, only subType is checked; type plays no part, and a null subType never matches.
 */
fun Asset.isNoahCard() = subType == AssetSubType.NoahCard

/**
 * Same subType-only match as isNoahCard.
 */
fun Asset.isTuneInCard() = subType == AssetSubType.TuneInCard
