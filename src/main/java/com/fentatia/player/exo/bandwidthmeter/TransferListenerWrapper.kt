package com.fentatia.player.exo.bandwidthmeter

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One [TransferListener] for the data sources that hands every transfer event to each of
 * [listeners] (the bandwidth meter, the chunk download monitor). Listeners may be added after the
 * data sources were built.
 */
class TransferListenerWrapper : TransferListener {

    val listeners: MutableList<TransferListener> = CopyOnWriteArrayList()

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        listeners.forEach { it.onTransferInitializing(source, dataSpec, isNetwork) }
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        listeners.forEach { it.onTransferStart(source, dataSpec, isNetwork) }
    }

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        listeners.forEach { it.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred) }
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        listeners.forEach { it.onTransferEnd(source, dataSpec, isNetwork) }
    }
}
