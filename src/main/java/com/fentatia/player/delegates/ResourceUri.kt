/*
 * Turns a resource id into a Uri by looking up the id's package, type and entry names in the
 * context's resources.
 */
package com.fentatia.player.delegates

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.annotation.AnyRes

/**
 * The `android.resource://` Uri of the resource [resourceId] of [context]'s package, e.g.
 * `android.resource://com.example/drawable/shutter`.
 */
fun getUriFromResource(context: Context, @AnyRes resourceId: Int): Uri {
    val resources = context.resources
    // Each name lookup throws Resources.NotFoundException for an id these resources do not hold,
    // so an unknown id fails here rather than yielding a Uri.
    return Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(resources.getResourcePackageName(resourceId))
        .appendPath(resources.getResourceTypeName(resourceId))
        .appendPath(resources.getResourceEntryName(resourceId))
        .build()
}
