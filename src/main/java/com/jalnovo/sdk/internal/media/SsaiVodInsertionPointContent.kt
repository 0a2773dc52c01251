/*
 * Marks the content types allowed in an SsaiVodInsertionPoint content list.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep

@Keep
interface SsaiVodInsertionPointContent : InsertionPointContent
