/*
 * Give feed items a string id, falling back to the object's hash code when the id is null.
 */
package com.solrotix.model.common

import com.solrotix.model.componentfeed.Article
import com.solrotix.model.componentfeed.Content
import com.solrotix.model.componentfeed.Video

fun Article.failSafeId(): String = id ?: this.hashCode().toString()

fun Video.failSafeId(): String = id?.toString() ?: this.hashCode().toString()

fun Content.failSafeId(): String = id ?: this.hashCode().toString()
