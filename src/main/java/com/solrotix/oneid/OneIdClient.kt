package com.solrotix.oneid

import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.data.GuestFlow
import com.solrotix.oneid.data.LicensePlate
import com.solrotix.oneid.data.OneIdErrorCode
import com.solrotix.oneid.data.OneIdMarket
import com.solrotix.oneid.data.OneIdPolicy
import com.solrotix.oneid.data.WebSocketData
import com.solrotix.oneid.data.getGuestFlowOf
import com.solrotix.oneid.error.OneIdFatalException
import com.solrotix.oneid.error.OneIdGuestException
import com.solrotix.oneid.error.OneIdRecoverableException
import com.solrotix.oneid.fastcast.OneIdFastCastService
import com.solrotix.oneid.fastcast.OneIdFastCastUtils
import com.solrotix.oneid.fastcast.OneIdWebSocketListener
import com.solrotix.oneid.fastcast.OneIdWebSocketPublishResponseMessage
import com.solrotix.oneid.model.OneIdConfigResponse
import com.solrotix.oneid.model.OneIdEmailRecoveryBody
import com.solrotix.oneid.model.OneIdGuestFlowBody
import com.solrotix.oneid.model.OneIdGuestProfile
import com.solrotix.oneid.model.OneIdGuestRegisterBody
import com.solrotix.oneid.model.OneIdGuestUpdateBody
import com.solrotix.oneid.model.OneIdLicensePlateBody
import com.solrotix.oneid.model.OneIdLoginBody
import com.solrotix.oneid.model.OneIdLogoutBody
import com.solrotix.oneid.model.OneIdRefreshTokenBody
import com.solrotix.oneid.model.OneIdResponse
import com.solrotix.oneid.model.OneIdValidateGuestBody
import com.google.common.net.HttpHeaders
import com.google.common.net.MediaType
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.SingleSubject
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Client used to interact with OneID API
 *
 * @constructor Create [OneIdClient]
 * @param okHttpClient Client used to make API requests
 * @param accountProvider Account data that is not stored locally by OneID
 * @param preferences Locally stored tokens and user data from OneID
 * @param fastCastUtils Utility class to help with FastCast services
 */
class OneIdClient(
  private val okHttpClient: OkHttpClient,
  private val accountProvider: AccountProvider,
  private val preferences: OneIdPreferences,
  private val fastCastUtils: OneIdFastCastUtils
) : Loggable {

  /**
   * OneID API Service
   *
   * Lazily define OneIDApiService with instance of OkHttpClient
   */
  private var _oneIdApiService: OneIdApiService? = null

  private val oneIdApiService: OneIdApiService
    /**
     * Synchronized so concurrent first calls build a single instance. The base URL is read only at
     * that first call, so later changes to accountProvider.oneIdBaseUrl are not picked up.
     */
    @Synchronized get() {
      if (_oneIdApiService == null) {
        _oneIdApiService = Retrofit.Builder()
          .baseUrl(accountProvider.oneIdBaseUrl)
          .client(okHttpClient)
          .addConverterFactory(GsonConverterFactory.create())
          .addCallAdapterFactory(
            RxJava2CallAdapterFactory.create()
          )
          .build()
          .create(OneIdApiService::class.java)
      }
      // Non-null here because it is assigned above under the same lock.
      return _oneIdApiService!!
    }

  /**
   * Debug log, only written for loggable build types
   */
  private inline fun logd(message: () -> String) {
    val tag = loggingTag
    // The message lambda runs only for loggable builds, so the string is not built otherwise.
    if (isLoggableBuildType()) {
      println(LogLevel.DEBUG, tag, message())
    }
  }

  /**
   * Error log, always written
   */
  private inline fun loge(message: () -> String) {
    println(LogLevel.ERROR, loggingTag, message())
  }

  /**
   * Create FastCast Service
   *
   * @param baseUrl URL used to create API request
   * @return [OneIdFastCastService]
   */
  private fun getFastCastService(baseUrl: String): OneIdFastCastService {
    // A new Retrofit instance is built on every call, because the base URL is the FastCast host
    // returned by the server.
    return Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(okHttpClient)
      .addConverterFactory(GsonConverterFactory.create())
      .addCallAdapterFactory(
        RxJava2CallAdapterFactory.create()
      )
      .build()
      .create(OneIdFastCastService::class.java)
  }

  /**
   * Refresh Tokens
   *
   * This is used to refresh the OneID tokens and obtain the user information again and store it locally
   *
   * @param forceRefresh Forcefully refresh tokens
   * @return [Completable] used to signal when completed
   */
  fun refreshTokens(forceRefresh: Boolean): Completable {
    logd { "Refresh Tokens: [forceRefresh=$forceRefresh]" }
    // A refresh is made only when forced or when the stored access token is no longer valid.
    return if (forceRefresh || !preferences.isOneIdAccessTokenValid) {
      if (preferences.isOneIdRefreshTokenValid) {
        logd { "Refresh Tokens: Refresh Token Still Valid" }
        oneIdApiService.refreshToken(
          headers = DEFAULT_HEADER_MAP,
          authorization = String.format(HEADER_AUTHORIZATION_TEMPLATE, preferences.oneIdAccessToken),
          body = OneIdRefreshTokenBody(refreshToken = preferences.oneIdRefreshToken)
        )
          .onErrorReturn { error("Refresh Tokens: Error Response From Refresh Token", it); throw OneIdFatalException() }
          .flatMap { response ->
            logd { "Refresh Tokens: Received Refresh Token" }
            // Any earlier error has already become OneIdFatalException through onErrorReturn,
            // which throws.
            if (response.invalidResponse) {
              loge { "Refresh Tokens: Refresh Token OneID Response is Not Valid" }
              throw OneIdFatalException()
            }
            // Tokens are stored before the guest info call because that request reads the new
            // access token and swid back from preferences.
            preferences.setOneIdTokens(
              response.accessToken,
              response.accessTokenTtl,
              response.refreshToken,
              response.refreshTokenTtl,
              response.swid,
              response.idToken
            )
            // Auth state is set to true before guest info is confirmed. If that call fails,
            // doOnError below sets it back to false.
            accountProvider.setOneIdAuthState(true)
            oneIdApiService.getGuestInfo(
              headers = DEFAULT_HEADER_MAP,
              authorization = String.format(HEADER_AUTHORIZATION_TEMPLATE, preferences.oneIdAccessToken),
              swid = preferences.oneIdSwid
            ).retryWhen { it.compose(errorRetry<Throwable>()) }
          }
          .doOnSuccess { response ->
            logd { "Refresh Tokens: Received Guest Information" }
            if (response == null) {
              loge { "Refresh Tokens: Guest Information OneID Response is Null" }
              throw OneIdFatalException()
            }
            if (response.invalidResponse) {
              loge { "Refresh Tokens: Guest Information OneID Response is Not Valid" }
              throw OneIdFatalException()
            }
            preferences.setOneIdGuestInfo(response.email, response.isInsider, response.s2Cookie)
          }
          .doOnError {
            // Runs for any failure in the chain: the refresh request, an invalid refresh response,
            // or the guest info call after its retries. Every case leaves the user fully signed
            // out.
            loge { "Refresh Tokens: Clearing All OneID Values" }
            accountProvider.setOneIdAuthState(false)
            preferences.clearOneIdValues()
            accountProvider.clearFavorites()
          }
          .ignoreElement()
      } else {
        // This branch clears auth state, preferences and favorites as soon as refreshTokens is
        // called, not when the returned Completable is subscribed.
        accountProvider.setOneIdAuthState(false)
        preferences.clearOneIdValues()
        accountProvider.clearFavorites()
        Completable.error(OneIdFatalException())
      }
    } else {
      logd { "Refresh Tokens: Access Token Still Valid" }
      Completable.complete()
    }
  }

  /**
   * Get New API Key From OneID
   *
   * @return [Single] with [String] containing the API Key
   */
  fun getNewApiKey(): Single<String?> =
    oneIdApiService
      .getNewApiKey(headers = DEFAULT_HEADER_MAP)
      .map { response ->
        if (response.isSuccessful) {
          logd { "New Api Key: Response Successful" }
          // The key is read from the response header. When that header is absent, the stored and
          // emitted value is null.
          val apiKey = response.headers()[KEY_RESPONSE_HEADER_API_KEY]
          preferences.setOneIdApiKey(apiKey)
          apiKey
        } else {
          loge { "Failed To Obtain New Api Key" }
          null
        }
      }
      .onErrorResumeNext { error ->
        loge { "Failed To Obtain New Api Key" }
        // An HTTP error body is parsed for OneID error codes. Other errors, including exceptions
        // thrown in doOnSuccess, pass through unchanged.
        if (error is HttpException) {
          Single.error(getGuestException(error))
        } else {
          Single.error(error)
        }
      }

  /**
   * Get License Plate
   *
   * @param commercePath Optional commerce path sent with the license plate request
   * @return [Single] with [LicensePlate] containing license plate code and FastCast details
   */
  fun getLicensePlate(commercePath: String? = null): Single<LicensePlate> =
    Single
      .just(UUID.randomUUID().toString())
      .flatMap { uuid ->
        oneIdApiService.getLicensePlate(
          headers = DEFAULT_HEADER_MAP,
          authorization = uuid,
          body = OneIdLicensePlateBody(
            accountProvider.deviceType,
            accountProvider.deviceId,
            accountProvider.advertisingId,
            uuid,
            commercePath
          )
        )
      }
      .map { response ->
        if (response.invalidResponse) {
          // The recoverable exception, like any network error, goes through retryWhen below. Every
          // retry reuses the same UUID, because Single.just took it once when getLicensePlate was
          // called.
          loge { "License Plate Response is Not Valid" }
          throw OneIdRecoverableException()
        }
        logd { "fetchLicensePlateCode: License Plate Response Received" }
        LicensePlate(
          response.pairingCode,
          response.fastCastHost,
          response.fastCastProfileId,
          response.topic
        )
      }
      .doOnError {
        // Sits before retryWhen, so every failed attempt is logged, not only the last.
        error("Error Getting License Plate", it)
      }
      .retryWhen { it.compose(errorRetry<Throwable>()) }

  /**
   * Listen For Magic Email Recovery
   *
   * Send Magic Email Device Link email
   * Also sets up WebSocket to listen for a response
   *
   * @param email Email credentials for account
   * @return [Completable] used to signal when completed
   */
  fun listenForMagicEmailRecovery(email: String): Completable =
    sendMagicEmailDeviceLink(email)
      .flatMapCompletable { setupWebSocket(it) }

  /**
   * Send Magic Email Device Link email
   *
   * @param email Email credentials for account
   * @return [Single] with [WebSocketData]
   */
  fun sendMagicEmailDeviceLink(email: String): Single<WebSocketData> =
    if (email.isNotEmpty()) {
      // An empty email fails at once with OneIdGuestException and sends no request.
      oneIdApiService
        .getEmailRecoveryMagicLink(
          headers = CONTENT_HEADER_MAP,
          body = OneIdEmailRecoveryBody(
            emailAddress = email,
            deviceName = accountProvider.oneIdRecoveryDeviceName
          )
        )
        .doOnSuccess { response ->
          logd { "Magic Email Link Sent" }
          if (response.invalidResponse) {
            loge { "Magic Email Device Link: OneID Response is Not Valid" }
            // Not an HttpException, so onErrorResumeNext passes it through unchanged.
            throw OneIdGuestException(errorCodes = response.errorCodes.filterNotNull())
          }
        }
        .onErrorResumeNext { error ->
          loge { "Error Sending Magic Email Link" }
          if (error is HttpException) {
            Single.error(getGuestException(error))
          } else {
            Single.error(error)
          }
        }
        .map {
          WebSocketData(
            host = it.fastCastHost,
            profileId = it.fastCastProfileId,
            topic = it.topic
          )
        }
    } else {
      // No request is made. The exception has no error codes.
      Single.error(OneIdGuestException())
    }

  /**
   * Setup WebSocket Listener
   *
   * @param data Host, profile id and topic of the WebSocket
   * @return [Completable] used to signal when completed
   */
  fun setupWebSocket(data: WebSocketData): Completable =
    setupWebSocket(
      host = data.host,
      profileId = data.profileId,
      topic = data.topic
    )

  /**
   * Setup WebSocket Listener
   *
   * This will first obtain the WebSocket URL then use it to listen to a response
   *
   * @param host Base URL used to create API request
   * @param profileId Profile Id provided by OneID API
   * @param topic Topic creating  WebSocket
   * @return [Completable] used to signal when completed
   */
  private fun setupWebSocket(host: String, profileId: Long, topic: String): Completable =
    Completable.defer {
      getWebSocketUrl(
        baseUrl = host,
        profileId = profileId
      )
        .flatMap { url ->
          listenToWebSocket(
            webSocketUrl = url,
            topic = topic
          )
        }
        .map {
          // The publish payload carries the tokens that are stored next.
          fastCastUtils.getPublishPayloadMessage(it.pl)
        }
        .doOnSuccess { response ->
          preferences.setOneIdTokens(response)
          // Login by device link ends here: tokens are stored and auth state is set to true.
          accountProvider.setOneIdAuthState(true)
        }
        .ignoreElement()
    }

  /**
   * Get WebSocket URL
   *
   * @param baseUrl URL used to create API request
   * @param profileId Profile Id provided by OneID API
   * @return [Single] with [String] containing WebSocket URL
   */
  private fun getWebSocketUrl(baseUrl: String, profileId: Long): Single<String> =
    getFastCastService(baseUrl = baseUrl)
      .getWebSocketHost(headerMap = NO_CACHE_HEADER_MAP)
      .map { response ->
        HttpUrl.Builder()
          .scheme("https")
          .host(response.ip)
          .port(response.securePort.toInt())
          .addPathSegments("FastcastService/pubsub/profiles/")
          .addPathSegment(profileId.toString())
          .addQueryParameter("TrafficManager-Token", response.token)
          .build()
          .toString()
      }
      .retryWhen { it.compose(errorRetry<Throwable>()) }

  /**
   * Listen to WebSocket
   *
   * @param webSocketUrl URL used to make WebSocket requests
   * @param topic Topic creating  WebSocket
   * @return [Single] with [OneIdWebSocketPublishResponseMessage]
   */
  internal fun listenToWebSocket(webSocketUrl: String, topic: String): Single<OneIdWebSocketPublishResponseMessage> =
    SingleSubject
      .create<OneIdWebSocketPublishResponseMessage>()
      .run {
        // The listener is given this SingleSubject and signals it. The socket opens when this
        // method runs, not on subscription.
        val request = Request.Builder().url(webSocketUrl).build()
        okHttpClient.newWebSocket(request, OneIdWebSocketListener(fastCastUtils, this, topic)).run {
          // 1001 is the WebSocket "going away" close code. doFinally closes the socket on success,
          // on error and on dispose.
          doFinally { close(1001, null) }
        }
      }

  /**
   * Update Guest Information
   *
   * Call Refresh Tokens and updates guest information
   *
   * @param skipTokenCheck When true, tokens are refreshed before the guest information is requested
   * @return [Completable] used to signal when completed
   */
  fun updateGuestInfo(skipTokenCheck: Boolean): Completable =
    (if (skipTokenCheck) refreshTokens(false) else Completable.complete()).andThen(
      Single.defer {
        // Deferred so the access token and swid are read only after refreshTokens has finished;
        // built eagerly, the request would carry the values stored before the refresh.
        oneIdApiService
          .getGuestInfo(
            headers = DEFAULT_HEADER_MAP,
            authorization = String.format(HEADER_AUTHORIZATION_TEMPLATE, preferences.oneIdAccessToken),
            swid = preferences.oneIdSwid
          )
          .retryWhen { it.compose(errorRetry<Throwable>()) }
          .doOnSuccess { response ->
            logd { "Received Guest Information" }
            accountProvider.updateGuestSwid(preferences.oneIdSwid)
            preferences.setOneIdGuestInfo(response.email, response.isInsider, response.s2Cookie)
          }
          .onErrorResumeNext {
            error("Error Getting Guest Information", it)
            // Every failure, whatever its cause, clears the swid and tokens and is reported as
            // OneIdRecoverableException.
            accountProvider.updateGuestSwid("")
            accountProvider.setOneIdAuthState(false)
            preferences.clearOneIdValues()
            Single.error(OneIdRecoverableException())
          }
      }
    ).ignoreElement()

  /**
   * Login To OneID
   *
   * Perform fast login call to OneID API
   *
   * @param username Email credentials for account
   * @param password Password credentials for account
   * @return [Single] with [OneIdResponse]
   */
  fun login(username: String, password: String): Single<OneIdResponse> =
    if (username.isNotEmpty() && password.isNotEmpty()) {
      // Both credentials must be non-empty, or no request is sent.
      oneIdApiService
        .login(
          headers = CONTENT_HEADER_MAP,
          body = OneIdLoginBody(
            loginValue = username,
            password = password
          )
        )
        .doOnSuccess { response ->
          logd { "Login Guest is Successful" }
          // Throwing inside doOnSuccess turns the success into an error, which the
          // onErrorResumeNext below then handles.
          if (response == null) {
            loge { "Login Guest: OneID Response is Null" }
            throw OneIdGuestException()
          }
          if (response.invalidResponse) {
            loge { "Login Guest: OneID Response is Not Valid" }
            throw OneIdGuestException(errorCodes = response.errorCodes.filterNotNull())
          }
          // Tokens are stored only after both checks pass.
          preferences.setOneIdTokens(
            response.accessToken,
            response.accessTokenTtl,
            response.refreshToken,
            response.refreshTokenTtl,
            response.swid,
            response.idToken
          )
          accountProvider.setOneIdAuthState(true)
        }
        .onErrorResumeNext { error ->
          loge { "Error Validating Login Guest Data" }
          // Any login failure clears stored OneID values, even those from a previous session.
          accountProvider.setOneIdAuthState(false)
          preferences.clearOneIdValues()
          if (error is HttpException) {
            Single.error(getGuestException(error))
          } else {
            Single.error(error)
          }
        }
    } else {
      // An empty username or password fails without calling the API.
      Single.error(OneIdGuestException())
    }

  /**
   * Logout
   *
   * All tokens will no longer be valid after this call for the guest, must log back in manually
   *
   * @return [Completable] used to signal when completed
   */
  fun logout(): Completable =
    if (preferences.oneIdSwid.isNotEmpty()) {
      // The swid goes in the request. This method does not clear local tokens.
      oneIdApiService
        .logout(
          CONTENT_HEADER_MAP,
          preferences.oneIdSwid,
          OneIdLogoutBody(accessToken = preferences.oneIdAccessToken)
        )
        .ignoreElement()
    } else {
      // With no stored swid there is no session to end, so no request is sent.
      Completable.error(OneIdRecoverableException())
    }

  /**
   * Get Guest Flow for Email
   *
   * @param email Email credentials for account
   * @return [Single] with [GuestFlow]
   */
  fun getGuestFlow(email: String): Single<GuestFlow> =
    if (email.isNotEmpty()) {
      oneIdApiService
        .getGuestFlow(
          headers = CONTENT_HEADER_MAP,
          body = OneIdGuestFlowBody(
            email = email
          )
        )
        .map { getGuestFlowOf(value = it.guestFlow) }
    } else {
      // An empty email fails without calling the API.
      Single.error(OneIdGuestException())
    }

  /**
   * Validate Guest Information
   *
   * @param apiKey API Key provided from OneID
   * @param email Email credentials for account
   * @param password Password credentials for account
   * @return [Completable] used to signal when completed
   */
  fun validateGuest(apiKey: String, email: String, password: String): Completable =
    oneIdApiService
      .validateRegistration(
        headers = CONTENT_HEADER_MAP,
        apiKey = apiKey,
        body = OneIdValidateGuestBody(
          profile = OneIdGuestProfile(email),
          password = password
        )
      )
      .doOnSuccess { response ->
        logd { "Validate Guest is Successful" }
        // Validation only checks the credentials. Nothing is stored on success.
        if (response == null) {
          loge { "Validate Guest: OneID Response is Null" }
          throw OneIdGuestException()
        }
        if (response.invalidResponse) {
          loge { "Validate Guest: OneID Response is Not Valid" }
          throw OneIdGuestException(errorCodes = response.errorCodes.filterNotNull())
        }
      }
      .onErrorResumeNext { error ->
        loge { "Error Validating New Guest Data" }
        if (error is HttpException) {
          Single.error(getGuestException(error))
        } else {
          Single.error(error)
        }
      }
      .ignoreElement()

  /**
   * Update OneID For Guest
   *
   * @param legalAssertions A list of OneID codes that specify legal terms
   * @return [Completable] used to signal when completed
   */
  fun updateGuest(legalAssertions: List<String>): Completable =
    oneIdApiService
      .updateGuest(
        headers = CONTENT_HEADER_MAP,
        authorization = String.format(HEADER_AUTHORIZATION_TEMPLATE, preferences.oneIdAccessToken),
        swid = preferences.oneIdSwid,
        body = OneIdGuestUpdateBody(
          legalAssertions = legalAssertions
        )
      )
      .doOnSuccess { response ->
        logd { "Update Guest is Successful" }
        when {
          // A null or invalid update response is logged and fails the Completable.
          response == null -> {
            loge { "Update Guest: OneID Response is Null" }
            throw OneIdGuestException()
          }
          response.invalidResponse -> {
            loge { "Update Guest: OneID Response is Not Valid" }
            throw OneIdGuestException()
          }
        }
      }
      .onErrorResumeNext { error ->
        loge { "Error Updating Guest Data" }
        if (error is HttpException) {
          Single.error(getGuestException(error))
        } else {
          Single.error(error)
        }
      }
      .ignoreElement()

  /**
   * Register Guest
   *
   * @param apiKey API Key provided from OneID
   * @param email Email credentials for account
   * @param password Password credentials for account
   * @param marketingOptIns A list of [OneIdMarket]s containing a marketing code, marketing id and accepted status
   * @param legalAssertions A list of OneID codes that specify legal terms
   * @return [Completable] used to signal when completed
   */
  fun registerGuest(
    apiKey: String,
    email: String,
    password: String,
    marketingOptIns: List<OneIdMarket>,
    legalAssertions: List<String>
  ): Completable =
    oneIdApiService
      .registerGuest(
        headers = CONTENT_HEADER_MAP,
        apiKey = apiKey,
        headerOverride = true,
        body = OneIdGuestRegisterBody(
          password = password,
          profile = OneIdGuestProfile(
            email = email
          ),
          marketing = marketingOptIns
            .fold(mutableListOf(), { acc, pair ->
              acc.add(
                OneIdGuestRegisterBody.MarketingStatus(
                  code = pair.marketCode,
                  textID = pair.marketId,
                  subscribed = pair.accepted
                )
              )
              acc
            }),
          legalAssertions = legalAssertions.filterNotNull()
        )
      )
      .doOnSuccess { response ->
        logd { "Register Guest is Successful" }
        if (response == null) {
          loge { "Register Guest: OneID Response is Null" }
          throw OneIdGuestException()
        }
        // Fails only when the response has no data and is also flagged invalid. A response with
        // data is accepted and its tokens are stored.
        if (!response.hasData && response.invalidResponse) {
          loge { "Register Guest: OneID Response is Not Valid" }
          throw OneIdGuestException(errorCodes = response.errorCodes.filterNotNull())
        }
        preferences.setOneIdTokens(
          response.accessToken,
          response.accessTokenTtl,
          response.refreshToken,
          response.refreshTokenTtl,
          response.swid,
          response.idToken
        )
        accountProvider.setOneIdAuthState(true)
      }
      .onErrorResumeNext { error ->
        loge { "Error Registering Guest" }
        // Registration failure clears stored OneID values, as login failure does.
        accountProvider.setOneIdAuthState(false)
        preferences.clearOneIdValues()
        if (error is HttpException) {
          Single.error(getGuestException(error))
        } else {
          Single.error(error)
        }
      }
      .ignoreElement()

  /**
   * Create New Account
   *
   * Completely create new account by first getting an api key (stored or new), then validating the email and password, finally register the guest
   *
   * @param email Email credentials for account
   * @param password Password credentials for account
   * @param marketingOptIn Flag to determine if user opted in or out of receiving marketing materials
   * @return [Completable] used to signal when completed
   */
  fun createNewAccount(email: String, password: String, marketingOptIn: Boolean): Completable =
    (if (!preferences.oneIdApiKey.isNullOrEmpty()) Single.just(preferences.oneIdApiKey) else getNewApiKey())
      .flatMapCompletable { apiKey ->
        validateGuest(apiKey!!, email, password)
          .andThen(
            getConfiguration().flatMapCompletable { configResponse ->
              val marketingOptIns = when (marketingOptIn) {
                // Opting in sends one entry built from the configured primary marketing code and
                // id. Opting out sends an empty list.
                true -> listOf(
                  OneIdMarket(configResponse.getPrimaryMarketingCode(), configResponse.getPrimaryMarketingId(), true)
                )
                false -> listOf()
              }
              // The legal disclosure codes come from the server configuration, not from the
              // caller.
              registerGuest(apiKey, email, password, marketingOptIns, configResponse.getLegalDisclosureCodes().filterNotNull())
            }
          )
          .doOnError {
            // Only a OneIdGuestException carrying API_KEY_INVALID clears the stored key, so the
            // next createNewAccount fetches a new one. A null or false result does nothing, and
            // the error is still passed on.
            when ((it as? OneIdGuestException)?.errorCodes?.contains(OneIdErrorCode.API_KEY_INVALID.value)) {
              true -> preferences.setOneIdApiKey(null)
              else -> {}
            }
          }
      }

  /**
   * Get OneID Configuration Details
   *
   * @return [Single] with [OneIdConfigResponse]
   */
  private fun getConfiguration(): Single<OneIdConfigResponse> =
    oneIdApiService
      .getConfiguration()
      .doOnSuccess { response ->
        logd { "Get OneID Configuration: Received Payload" }
        when {
          // Both cases throw a bare OneIdGuestException with no error codes.
          response == null -> {
            loge { "Get OneID Configuration: OneID Config Response is Null" }
            throw OneIdGuestException()
          }
          response.invalidResponse() -> {
            loge { "Get OneID Configuration: OneID Config Response is Not Valid" }
            throw OneIdGuestException()
          }
        }
      }

  /**
   * Get Policy/Terms Of Use
   *
   * @param policy Policy option that can be requested
   * @return [Single] with [String] containing policy/terms of use
   */
  fun getPolicy(policy: OneIdPolicy): Single<String> =
    oneIdApiService
      .getPolicy(
        policyPath = policy.value
      )
      .map {
        logd { "Get Terms Of Use: Received Payload" }
        // An invalid policy response becomes a bare OneIdGuestException.
        if (it.invalidResponse) {
          loge { "Get Terms Of Use: OneID Response is Not Valid" }
          throw OneIdGuestException()
        }
        it.text
      }

  /**
   * Get OneID Guest Exception
   *
   * Extract error information from [HttpException] and return it's information
   *
   * @param error An [HttpException] that occurs during a REST call
   * @return [OneIdGuestException]
   */
  private fun getGuestException(error: HttpException): OneIdGuestException =
    error.response()?.errorBody()?.let {
      // The error body can be read only once. An IOException gives a OneIdGuestException with no
      // codes.
      try {
        Gson()
          .getAdapter(OneIdResponse::class.java)
          .fromJson(it.string())
          .errorCodes
          .filterNotNull()
          .run { OneIdGuestException(this) }
      } catch (ioException: IOException) {
        OneIdGuestException()
      }
    } ?: OneIdGuestException()

  companion object {
    // For access token "abc", the header value is "Bearer abc".
    private const val HEADER_AUTHORIZATION_TEMPLATE = "Bearer %s"
    // The response header that carries a new API key.
    private const val KEY_RESPONSE_HEADER_API_KEY = "api-key"

    // At most 3 retries, so at most 4 attempts in total.
    private const val ERROR_RETRY_COUNT = 3
    // Base delay in milliseconds, multiplied by the retry number.
    private const val ERROR_RETRY_BACKOFF_VALUE = 200

    private val DEFAULT_HEADER_MAP by lazy {
      mapOf(
        HttpHeaders.ACCEPT to MediaType.JSON_UTF_8.toString(),
        "always-ok-response" to "true"
      )
    }
    // Adds a JSON Content-Type to the default headers for requests that send a body.
    private val CONTENT_HEADER_MAP by lazy {
      DEFAULT_HEADER_MAP
        .plus(HttpHeaders.CONTENT_TYPE to MediaType.JSON_UTF_8.toString())
    }
    // Stops caching of the FastCast host lookup, so each WebSocket setup gets a fresh host and
    // token.
    private val NO_CACHE_HEADER_MAP by lazy {
      mapOf(HttpHeaders.CACHE_CONTROL to "no-cache")
    }
  }

  /**
   * Retries up to [ERROR_RETRY_COUNT] times, waiting a linearly growing delay before each attempt
   */
  internal fun <T> errorRetry(): FlowableTransformer<T, Long> =
    FlowableTransformer {
      // Each upstream error is paired with the next number from 1 to 4. The first three wait that
      // many times 200 ms: 200, 400, then 600 ms. The fourth failure is passed on as the error, so
      // no further retry is made.
      it
        .zipWith(
          Flowable.rangeLong(1, ERROR_RETRY_COUNT.toLong() + 1),
          BiFunction<T, Long, Pair<T, Long>> { t1, t2 -> t1 to t2 }
        )
        .flatMap { (error, attempt) ->
          if (attempt > ERROR_RETRY_COUNT) Flowable.error<Long>(error as Throwable)
          else Flowable.timer(attempt * ERROR_RETRY_BACKOFF_VALUE, TimeUnit.MILLISECONDS)
        }
    }
}
