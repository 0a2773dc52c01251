/*
 * Lists content categories; each value's label becomes the videoContentType attribute.
 */
package com.solrotix.insights.video.experience

enum class VideoContentType(val value: String) {
    DTC("DTC Content"),
    TVE("TVE Content"),
    ISP("ISP Content"),
    OPEN("Open Content")
}
