package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep

/**
 * Content of an insertion point of a VOD stream whose ads the client inserts (SGAI).
 */
@Keep
interface SgaiVodInsertionPointContent : InsertionPointContent
