/*
 * Callbacks for progress changes and for touch tracking starting and stopping on a SeekBarView.
 */
package com.jalvivik.seekbar

interface OnSeekBarChangeListener {

    fun onProgressChanged(seekBar: SeekBarView, progress: Int, fromUser: Boolean)
    fun onStartTrackingTouch(seekBar: SeekBarView)
    fun onStopTrackingTouch(seekBar: SeekBarView)
}
