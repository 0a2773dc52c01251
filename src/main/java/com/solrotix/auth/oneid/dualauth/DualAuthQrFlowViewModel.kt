/*
 * Runs a QR sign-in flow: it fetches a license plate, renders its code as a QR drawable, runs the
 * websocket Completable from createWebSocket, and then sets a new OneID guest. Progress is
 * published as whole DualAuthQrUiState snapshots through postValue, so any field not passed in an
 * update falls back to its default. A single CompositeDisposable holds the running chain. start
 * clears it before beginning, and clearSocketListener and onCleared cancel it. The acknowledge
 * methods reset the state to defaults once the UI has handled expiry or login.
 */
package com.solrotix.auth.oneid.dualauth

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.account.AccountLoginStatusChangedEvent
import com.solrotix.auth.oneid.OneIdAuthProvider
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import com.solrotix.oneid.data.LicensePlate
import com.solrotix.oneid.error.OneIdSocketClosingException
import com.solrotix.schedulers.SchedulerProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

class DualAuthQrFlowViewModel(
  private val oneIdAuthProvider: OneIdAuthProvider,
  private val oneIdRepository: OneIdRepository,
  private val analyticsEventTracker: AnalyticsEventTracker,
  private val schedulers: SchedulerProvider,
  private val resources: Resources
) : ViewModel(), Loggable {

  private val _state: MutableLiveData<DualAuthQrUiState> = MutableLiveData()
  val state: LiveData<DualAuthQrUiState> get() = _state

  private val compositeDisposable = CompositeDisposable()

  /**
   * Posting a default snapshot clears the expired flag, so observers do not react to it again.
   */
  fun acknowledgeExpired() {
    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Acknowledge Expired")
    _state.postValue(DualAuthQrUiState())
  }

  fun acknowledgeLogin() {
    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Acknowledge Login")
    _state.postValue(DualAuthQrUiState())
  }

  fun clearSocketListener() {
    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Clear socket listener")
    // clear disposes the running chain but leaves the container usable, so a later start can add
    // to it again.
    compositeDisposable.clear()
  }

  override fun onCleared() {
    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "onCleared")
    compositeDisposable.clear()
    super.onCleared()
  }

  fun start() {
    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Start")
    // Clearing first means a repeated start cancels the earlier chain, leaving only one flow
    // running.
    compositeDisposable.clear()
    fetchRegistrationCode()
  }

  private fun fetchRegistrationCode() {
    _state.postValue(DualAuthQrUiState(loading = true))
    val disposable = oneIdRepository.fetchLicensePlate()
      .subscribeOn(schedulers.io())
      .flatMapCompletable { licensePlate ->
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Received License Plate")
        // The code is shown while the QR is still being built, and loading stays true.
        _state.postValue(DualAuthQrUiState(loading = true, licensePlateCode = licensePlate.code))
        // The QR is built before the websocket opens. Because generateQrCode swallows its errors,
        // a QR failure still lets the websocket step run.
        generateQrCode(licensePlate.code)
          .andThen(setupOneIdWebsocket(licensePlate))
      }
      .andThen(oneIdAuthProvider.setNewOneIdGuest())
      .subscribeBy(
        onError = {
          error(this, "Error Logging In User via Websocket", it)
          analyticsEventTracker.trackEvent(AccountLoginStatusChangedEvent)
          if (it is OneIdSocketClosingException) {
            if (isLoggableBuildType()) {
              println(LogLevel.DEBUG, loggingTag, "OneID Socket Closed: [code = ${it.code}, reason = ${it.reason}]")
            }
            _state.postValue(DualAuthQrUiState(expired = true))
          } else {
            _state.postValue(DualAuthQrUiState(error = true))
          }
        },
        onComplete = {
          if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "User Logged In Successfully via Websocket")
          analyticsEventTracker.trackEvent(AccountLoginStatusChangedEvent)
          _state.postValue(DualAuthQrUiState(loggedIn = true))
        }
      )
    // Registered here so that clear and onCleared can cancel it.
    compositeDisposable.add(disposable)
  }

  private fun setupOneIdWebsocket(licensePlate: LicensePlate): Completable {
    return oneIdRepository.createWebSocket(licensePlate)
      .subscribeOn(schedulers.io())
  }

  private fun generateQrCode(licensePlateCode: String): Completable {
    return Single.fromCallable { generateQrDrawableForCode(licensePlateCode) }
      .subscribeOn(schedulers.computation())
      .doOnSuccess {
        if (isLoggableBuildType()) {
          println(LogLevel.DEBUG, loggingTag, "Successfully Generated QR Code Drawable [thread=${Thread.currentThread().name}]")
        }
        // This snapshot omits loading, so the loading flag drops to false once the drawable is
        // posted.
        _state.postValue(
          DualAuthQrUiState(
            qrDrawableState = DualAuthQrDrawableState.QrDrawableSuccess(it),
            licensePlateCode = licensePlateCode
          )
        )
      }.doOnError {
        error(
          this,
          "Error Generating QR Code Drawable [thread=${Thread.currentThread().name}]",
          it
        )
        // The plate code is kept in the state even when drawing the QR fails.
        _state.postValue(
          DualAuthQrUiState(
            qrDrawableState = DualAuthQrDrawableState.QrDrawableError,
            licensePlateCode = licensePlateCode
          )
        )
      }.ignoreElement()
      .onErrorComplete()
  }

  private fun generateQrDrawableForCode(code: String): Drawable {
    // For example, the code "ab12" becomes the activation page URL followed by "AB12".
    val url = oneIdAuthProvider.activationPageUrl() + code.uppercase()
    return RoundedBitmapDrawableFactory
      .create(resources, generateQrCodeBitmap(url))
      .apply {
        setCornerRadius(10f)
      }
  }

  private fun generateQrCodeBitmap(qrCodeText: String): Bitmap {
    val qrCodeWriter = QRCodeWriter()
    // A 150 by 150 image is requested from the encoder.
    val size = 150
    val bitMatrix = qrCodeWriter.encode(qrCodeText, BarcodeFormat.QR_CODE, size, size)
    // The matrix width is used for both sides because the QR is square, and RGB_565 has no alpha
    // channel, which suits black and white pixels.
    val bmp = Bitmap.createBitmap(bitMatrix.width, bitMatrix.width, Bitmap.Config.RGB_565)
    for (x in 0 until bmp.width) {
      for (y in 0 until bmp.height) {
        // Set modules become black pixels and unset modules become white.
        bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
      }
    }
    return bmp
  }
}
