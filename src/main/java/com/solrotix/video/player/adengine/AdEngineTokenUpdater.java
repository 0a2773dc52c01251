/*
 * Builds the string map of ad-tracking parameters that goes with an ad engine request for one
 * airing. Fixed values come from three places: constant fields, a device label computed once in
 * the static block, and resource strings read in the constructor. getAdTrackingValues runs two
 * lookups at the same time, the advertising id and a PAL nonce, and zips them into a Pair. It then
 * maps that Pair, together with the current user id, account data, entitlement data and
 * environment settings, into one ImmutableMap. Both lookups turn a failure into an empty string,
 * so a failed lookup gives blank values in the map.
 */
package com.solrotix.video.player.adengine;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;

import com.solrotix.account.AccountRepository;
import com.solrotix.advertising.AdvertisingUtils;
import com.solrotix.configuration.advertising.AdvertisingConfigRepository;
import com.solrotix.configuration.advertising.AdvertisingEnvironment;
import com.solrotix.configuration.advertising.AdvertisingPlaybackType;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.logging.LogUtils;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.video.player.R;
import com.solrotix.watchespn.sdk.Airing;
import com.solrotix.watchespn.sdk.Watchespn;
import com.google.ads.interactivemedia.pal.NonceLoader;
import com.google.ads.interactivemedia.pal.NonceRequest;
import com.google.common.collect.ImmutableMap;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AdEngineTokenUpdater {
  /**
   * Used only as the isAutoplay value: "0" when autoplay is off.
   */
  private static final String PARAM_VALUE_AD_TRACKING_NOT_LIMITED = "0";
  /**
   * Used only as the isAutoplay value: "1" when autoplay is on.
   */
  private static final String PARAM_VALUE_AD_TRACKING_LIMITED = "1";
  /**
   * Sent as devId whenever the advertising id comes back empty, which also sets lat to "1".
   */
  private static final String PARAM_VALUE_AD_TRACKING_LIMITED_DEFAULT = "00000000-0000-0000-0000-000000000000";
  /**
   * Passed as the descriptionURL of every nonce request.
   */
  private static final String PARAM_VALUE_DESCRIPTION_URL = "https://www.solrotix.com";
  @SuppressWarnings("PMD.FieldNamingConventions")
  private static String PARAM_VALUE_DEVICE_TYPE;
  private static final String TAG = LogUtils.makeLogTag(AdEngineTokenUpdater.class);
  private final NonceLoader nonceLoader;
  private final String platformString;
  private final Watchespn watchespn;
  private final OneIdRepository oneIdRepository;
  private final AdvertisingUtils advertisingUtils;
  private final AdvertisingConfigRepository advertisingConfigRepository;
  private final AccountRepository accountRepository;
  private final EntitlementManager entitlementManager;
  private final String videoPlayerSize;
  private final String idType;
  private final String msid;
  private final String devSect;
  private final String prodSect;

  static {
    // If the model already starts with the manufacturer, the model is used alone; otherwise the
    // two are joined with a space. For example, manufacturer "Google" with model "Pixel 7" gives
    // "Google Pixel 7", while model "Google Pixel" stays as is. The startsWith check is
    // case-sensitive.
    String deviceModel = android.os.Build.MODEL;
    String manufacturer = android.os.Build.MANUFACTURER;
    if (deviceModel.startsWith(manufacturer)) {
      PARAM_VALUE_DEVICE_TYPE = deviceModel;
    } else {
      PARAM_VALUE_DEVICE_TYPE = manufacturer + " " + deviceModel;
    }
  }

  /**
   * Keeps the collaborators and reads every resource string a single time, so later calls use
   * these cached values.
   */
  AdEngineTokenUpdater(
      Context context,
      NonceLoader nonceLoader,
      AdvertisingUtils advertisingUtils,
      AdvertisingConfigRepository advertisingConfigRepository,
      AccountRepository accountRepository,
      OneIdRepository oneIdRepository,
      EntitlementManager entitlementManager,
      Watchespn watchespn) {
    this.nonceLoader = nonceLoader;
    this.advertisingConfigRepository = advertisingConfigRepository;
    this.advertisingUtils = advertisingUtils;
    this.accountRepository = accountRepository;
    this.oneIdRepository = oneIdRepository;
    this.entitlementManager = entitlementManager;
    this.watchespn = watchespn;

    platformString = context.getResources().getString(R.string.adengine_platform);
    idType = context.getString(R.string.advertising_id_type);
    // Uses the full system display size in pixels, for example "1080x2400", not the size of a
    // player view. It is captured once here, so a later rotation does not change it.
    videoPlayerSize = Resources.getSystem().getDisplayMetrics().widthPixels
        + "x"
        + Resources.getSystem().getDisplayMetrics().heightPixels;
    msid = context.getString(R.string.advertising_msid);
    devSect = context.getString(R.string.advertising_dev_sect);
    prodSect = context.getString(R.string.advertising_prod_sect);
  }

  private Single<String> getAdvertisingId() {
    // defer delays the getAdvertisingId call until subscription, which happens on the io
    // scheduler. A null id becomes "" and any error also becomes "".
    return Single.defer(() -> Single.just(Objects.requireNonNullElse(advertisingUtils.getAdvertisingId(), "")))
      .subscribeOn(Schedulers.io()).onErrorReturnItem("");
  }

  private Single<String> getPalNonce(NonceLoader nonceLoader, boolean enableAutoPlay, boolean isAdMuted) {
    return Single.<String>create(emitter -> {
      // Prefers the OneId SWID and falls back to the Watchespn SWID only when that value is null
      // or empty. The choice is made at subscription time.
      String ppid = TextUtils.isEmpty(oneIdRepository.getOneIdSwid()) ? watchespn.getSwid() : oneIdRepository.getOneIdSwid();
      NonceRequest nonceRequest = NonceRequest.builder()
          .descriptionURL(AdEngineTokenUpdater.PARAM_VALUE_DESCRIPTION_URL)
          .continuousPlayback(enableAutoPlay)
          .ppid(ppid)
          .willAdAutoPlay(true)
          .willAdPlayMuted(isAdMuted)
          .build();
      // The nonce manager loads asynchronously. Success emits the nonce, and failure emits ""
      // instead of an error. Checking isDisposed avoids emitting after the subscriber has gone
      // away, for example after the timeout below has fired.
      nonceLoader.loadNonceManager(nonceRequest).addOnSuccessListener(nonceManager -> {
        String palNonce = nonceManager.getNonce();
        if (!emitter.isDisposed())
          emitter.onSuccess(palNonce);
      }).addOnFailureListener(e -> {
        if (!emitter.isDisposed())
          emitter.onSuccess("");
      });
    })
    .timeout(5, TimeUnit.SECONDS)
    .doOnError(error -> LogUtils.LOGE(TAG, "Error Getting PAL Nonce: Using blank nonce" , error))
    .onErrorReturnItem("");
  }

  private Single<Pair<String, String>> getAdvertisingIdAndPalNonce(boolean enableAutoPlay, boolean isAdMuted) {
    // zip waits for both Singles, which run in parallel on separate schedulers. first holds the
    // advertising id and second holds the nonce.
    return Single.zip(
      getAdvertisingId().onErrorReturnItem("").subscribeOn(Schedulers.io()),
      getPalNonce(nonceLoader, enableAutoPlay, isAdMuted).subscribeOn(Schedulers.computation()),
      Pair::create);
  }

  public Single<Map<String, String>> getAdTrackingValues(Airing airing, boolean enableAutoPlay) {
    // This ppid is resolved when the method is called, while the nonce's ppid is resolved later,
    // at subscription.
    String ppid = TextUtils.isEmpty(oneIdRepository.getOneIdSwid()) ? watchespn.getSwid() : oneIdRepository.getOneIdSwid();
    // DEV selects the dev section and env "qa". Every other environment selects the prod section
    // and env "prod".
    boolean isBamAdEngineDEVTest = advertisingConfigRepository.getAdvertisingEnvironment(AdvertisingPlaybackType.AD_ENGINE) == AdvertisingEnvironment.DEV;
    // The ad is always requested as not muted here, which matches the fixed isMute "0".
    return getAdvertisingIdAndPalNonce(enableAutoPlay, false)
        .map(ad-> ImmutableMap.<String, String>builder()
            .put("trk", "s")
            .put("sect", isBamAdEngineDEVTest ? this.devSect : this.prodSect)
            .put("platform", platformString)
            .put("npa", "0")
            .put("lat", TextUtils.isEmpty(ad.first) ? "1" : "0")
            .put("devId", TextUtils.isEmpty(ad.first) ? PARAM_VALUE_AD_TRACKING_LIMITED_DEFAULT : ad.first)
            .put("ppid", ppid)
            .put("idtype", idType)
            .put("bundle", this.msid)
            .put("tfcd", "0")
            .put("hl", getLanguage(airing))
            .put("app", msid)
            .put("devOS", android.os.Build.VERSION.RELEASE)
            .put("devType", PARAM_VALUE_DEVICE_TYPE)
            .put("swid", ppid)
            .put("uid", ppid)
            .put("isAutoplay", !enableAutoPlay ? PARAM_VALUE_AD_TRACKING_NOT_LIMITED : PARAM_VALUE_AD_TRACKING_LIMITED)
            .put("isMute", "0")
            .put("vps", videoPlayerSize)
            .put("env", isBamAdEngineDEVTest ? "qa" : "prod")
            .put("ads", "google")
            .put("vdm", getVdm(airing))
            .put("url", this.msid)
            .put("hip", accountRepository.getHashedIpAddress())
            .put("paln", ad.second)
            .put("entl", entitlementManager.buildAdFormattedEntitlements())
            .put("authp", accountRepository.getMvpdAbbreviation())
            .build()
        );
  }

  /**
   * Only null defaults to "en"; an empty language string is passed through unchanged.
   */
  private String getLanguage(Airing airing) {
    String language = airing.language;
    if (language == null) {
      language = "en";
    }
    return language;
  }

  private String getVdm(Airing airing) {
    // Uses either word live or vod from content
    return airing.live() ? "live" : "vod";
  }
}
