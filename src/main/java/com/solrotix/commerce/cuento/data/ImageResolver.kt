/*
 * Classifies an image link as network, local or unusable. It also turns a local link into a
 * drawable resource id, looked up by the URI authority.
 */
package com.solrotix.commerce.cuento.data

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.webkit.URLUtil

internal class ImageResolver(private val context: Context) {

    fun getImageType(link: String): Type {
        return when {
            URLUtil.isNetworkUrl(link) -> Type.NETWORK
            link.isLocalAsset() -> Type.LOCAL
            else -> Type.ERROR
        }
    }

    @SuppressLint("DiscouragedApi")
    fun getLocalResId(link: String): Int {
        val uri = Uri.parse(link)
        return if (uri.scheme == SCHEME_LOCAL_IMAGE) {
            val resName = uri.authority
            context.resources.getIdentifier(resName, TYPE_RESOURCE_IDENTIFIER, context.packageName)
        } else {
            0
        }
    }

    private fun String.isLocalAsset(): Boolean = startsWith(SCHEME_LOCAL_IMAGE)

    enum class Type {
        NETWORK,
        LOCAL,
        ERROR,
    }
}
