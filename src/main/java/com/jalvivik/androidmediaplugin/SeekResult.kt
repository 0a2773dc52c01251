/*
 * Wraps the single SeekResultType that a listener returns from seekRequested.
 */
package com.jalvivik.androidmediaplugin

class SeekResult(val resultType: SeekResultType) {

}
