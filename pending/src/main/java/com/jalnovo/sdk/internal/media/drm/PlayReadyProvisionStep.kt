/*
 * Sends a byte payload as an application/octet-stream body to a link and emits the response body
 * as a byte array through an RxJava Single. Successful responses are deserialized with the
 * provider's byte converter; other responses become an error from the transaction's exception
 * handler, and transport failures become a NetworkConnectionException. The call runs on the io
 * scheduler, is cancelled on disposal, and its request, error and success are logged against the
 * transaction under the PlayReady provision event.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.asRequest
import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.handlers.DefaultResponseTransformer
import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalvivik.core.networking.prepareCall
import com.jalnovo.sdk.internal.configuration.TelemetryServiceConfiguration
import com.jalnovo.sdk.internal.configuration.PLAY_READY_PROVISION
import com.jalnovo.sdk.internal.media.qoe.QoEEventInterval
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.exceptionHandler
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.service.NetworkConnectionException

import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import unnamed.executeCall
import unnamed.logError
import unnamed.logRequest
import unnamed.logSuccess

/**
 * Only the Link of the incoming pair is read; the configuration component is ignored.
 */
internal class PlayReadyProvisionStep(private val transaction: ServiceTransaction, private val provider: DefaultPlayReadyDrmProvider, private val requestData: ByteArray) : Function1<Pair<Link, TelemetryServiceConfiguration>, SingleSource<out ByteArray>> {
  override fun invoke(pair: Pair<Link, TelemetryServiceConfiguration>): SingleSource<out ByteArray> {
    val link = pair.component1()
    val qosCallback: (Response?, Throwable?, Request?, ByteArray?) -> Unit = { _: Response?, _: Throwable?, _: Request?, _: ByteArray? -> }
    val client = transaction.client
    var eventTimer : QoEEventInterval? = null
    val converter: Converter = provider.converters.byte
    // This handler accepts only successful responses, so any other status falls through to the
    // error branch below.
    val handlers = arrayOf(object : ResponseHandler<ByteArray> {
      override fun handle(response: Response): ByteArray {
        val body =       response.body

     // use closes the response body once it has been deserialized.
     return       body.use {
       converter.deserialize(it.source(), ByteArray::class.java)
     }

      }

      override fun canHandle(response: Response): Boolean {
        return response.isSuccessful
      }
    })
    val request = link.asRequest(client, DefaultResponseTransformer({ response -> eventTimer?.eventStartTime = response.sentRequestAtMillis
      // The first handler whose canHandle returns true produces the output.
      val handler = handlers.find { it.canHandle(response) }
      if (handler != null) {
        val output: ByteArray = handler.handle(response)
        eventTimer?.eventEndTime = System.currentTimeMillis()
        val request = response.request
        try {
          qosCallback(response, null, request, output)
        } catch ( e: Throwable) {
          // errors from the QoS callback are ignored
        }
        com.jalvivik.core.networking.Response(response, output);
      }
      else {
        // The error is built from the unsuccessful response and thrown, so the Single fails with
        // it.
        val error = exceptionHandler(transaction).handle(response)
        eventTimer?.eventEndTime = System.currentTimeMillis()
        val request = response.request
        try {
          qosCallback(response, error, request, null)
        } catch ( e: Throwable) {
          // errors from the QoS callback are ignored
        }
        throw (error)
      }
    }, { error, request ->
      eventTimer?.eventEndTime = System.currentTimeMillis()

      // Reached when no response arrived; the cause is wrapped together with the transaction id.
      val connectionException = NetworkConnectionException(transaction.id, cause = error)
      try {
        qosCallback(null, connectionException, request, null)
      } catch ( e: Throwable) {
        // errors from the QoS callback are ignored
      }
      throw connectionException
    }), requestData.toRequestBody("application/octet-stream".toMediaTypeOrNull(), 0, requestData.size))

    val event = Dust.Events.PLAY_READY_PROVISION
    val call = request.prepareCall()
    // Disposing the subscription cancels the prepared call, which stops a request that is still in
    // flight.
    return (executeCall(transaction, request, call)
      .doOnDispose {
        call.cancel()
      }
      .subscribeOn(Schedulers.io()))
      .doOnSubscribe { s -> logRequest(transaction, event, null) }
      .doOnError { e ->

        transaction.addReasonsFromError(e)
        // The transaction records reasons from the error before it is logged.
        logError(transaction, event, e, null)

    }.doOnEvent { _, _ -> transaction.edgeLogTransaction.appendRequest() }
    .map { response ->

        logSuccess(transaction, event, response.rawResponse, null)
        // The success log gets the raw response, and only the deserialized body is emitted
        // downstream.
        response.body
      }
  }
}
