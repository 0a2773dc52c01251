/*
 * Builds a shared map of analytics context values (app, device, sign-in, subscription and
 * identifier data) and sends page views and user actions through the Adobe MobileCore SDK. Each
 * public track method asks buildCommonContextData for a fresh map, which first resolves a DSS
 * identifier and then reads the repositories. The method adds its own keys and hands the map to
 * trackState or trackAction, which add a section or an action label before calling MobileCore. A
 * concurrent map keeps the two values that persist between calls: the referring app set by callers
 * and the last tracked page name. The constructor must run first because it configures MobileCore
 * and registers its extensions.
 */
package com.solrotix.androidtv.analytics;

import static com.solrotix.logging.LogUtils.LOGD;
import static com.solrotix.logging.LogUtils.LOGE;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.adobe.marketing.mobile.Analytics;
import com.adobe.marketing.mobile.Extension;
import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.Lifecycle;
import com.adobe.marketing.mobile.LoggingMode;
import com.adobe.marketing.mobile.Media;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.Signal;
import com.adobe.marketing.mobile.UserProfile;
import com.solrotix.account.AccountRepository;
import com.solrotix.advertising.AdvertisingUtils;
import com.solrotix.androidtv.R;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.data.page.model.Listing;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.fan.FavoritesRepository;
import com.solrotix.logging.LogUtils;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.watchespn.sdk.Airing;
import com.solrotix.watchespn.sdk.Watchespn;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
@SuppressLint("CheckResult")
public class ApplicationTracker {
    private static final String TAG = LogUtils.makeLogTag(ApplicationTracker.class);

    /**
     * Used only in the AppName value, joined to the platform string by VARIABLE_VALUE_APP_NAME.
     */
    private static final String APP_NAME = "espn";

    private static final String VARIABLE_NAME_CATEGORY_CODES = "categorycodes";
    private static final String VARIABLE_NAME_PRODUCT_SUBS = "productsubscriptions";
    private static final String VARIABLE_NAME_APP_VERSION = "AppVersion";
    private static final String VARIABLE_VALUE_GENERAL_YES_LC = "yes";
    private static final String VARIABLE_VALUE_GENERAL_NO_LC = "no";

    private static final String VARIABLE_NAME_APP_NAME = "AppName";
    /**
     * For a platform string p, the formatted value is APP_NAME followed by a colon and p; it is
     * built once in the constructor.
     */
    private static final String VARIABLE_VALUE_APP_NAME = "%1$s:%2$s"; // app name + platform
    private static final String VARIABLE_NAME_AFFILIATE_NAME = "AffiliateName";
    private static final String VARIABLE_NAME_AUTHENTICATED = "Authenticated";
    private static final String VARIABLE_VALUE_AUTHENTICATED_YES = "Yes";
    private static final String VARIABLE_VALUE_AUTHENTICATED_NO = "No";
    private static final String VARIABLE_VALUE_NO_AFFILIATE_NAME = "No Affiliate Name";
    private static final String VARIABLE_NAME_LANGUAGE = "Language";
    /**
     * Read once when the class loads, so a locale change while the process runs is not reflected
     * in later events.
     */
    private static final String VARIABLE_VALUE_LANGUAGE = Locale.getDefault().getDisplayLanguage();
    private static final String VARIABLE_NAME_OS_VERSION = "OSVersion";
    private static final String VARIABLE_NAME_PLATFORM = "Platform";
    private static final String VARIABLE_NAME_REFERRING_APP = "ReferringApp";
    private static final String VARIABLE_VALUE_REFERRING_APP_NONE = "No Referring App";
    private static final String VARIABLE_NAME_SWID = "Swid";
    private static final String VARIABLE_NAME_TVE_AUTHENTICATED = "tveauthenticated";
    private static final String VARIABLE_NAME_ISP_AUTHENTICATED = "isptveauthenticated";
    private static final String VARIABLE_NAME_SSO_AUTHENTICATED = "ssotveauthenticated";
    private static final String VARIABLE_NAME_USER_AGENT = "UserAgent";
    /**
     * Read once when the class loads; System.getProperty returns null if the property is unset,
     * and the HashMap in buildCommonContextData then stores that null as the UserAgent value.
     */
    private static final String VARIABLE_VALUE_USER_AGENT = System.getProperty("http.agent");
    private static final String VARIABLE_NAME_CLIENT_SIDE_TEST = "clientSideTest";
    private static final String VARIABLE_NAME_SERVER_SIDE_TEST = "serverSideTest";

    private static final String VARIABLE_NAME_COMPLETE_AUTH = "CompleteAuth";
    private static final String VARIABLE_VALUE_COMPLETE_AUTH_PASS = "Pass";
    private static final String VARIABLE_VALUE_COMPLETE_AUTH_FAIL = "Fail";

    private static final String VARIABLE_SECTION = "Section";

    private static final String VARIABLE_NAME_DTC_PRODUCTS = "&&products";
    /**
     * Formatted with the sku alone; for sku "abc" the value is "D2C;abc".
     */
    private static final String VARIABLE_VALUE_DTC_PRODUCTS = "D2C;%1$s"; //1=sku
    /**
     * Formatted with the sku and the stripped price; for sku "abc" and price "4.99" the value is
     * "D2C;abc;1;4.99".
     */
    private static final String VARIABLE_VALUE_DTC_PRODUCTS_SUCCESS = "D2C;%1$s;1;%2$s"; // 1=sku 2=price
    private static final String VARIABLE_VALUE_UNKNOWN = "Unknown";

    private static final String VARIABLE_PREVIOUS_SCREEN = "PreviousScreen";
    private static final String VARIABLE_NAV_METHOD = "NavMethod";

    private static final String VARIABLE_NAME_AUTHENTICATION_STATUS = "AuthenticationStatus";
    private static final String VARIABLE_VALUE_AUTHENTICATION_STATUS_AUTHENTICATED = "Authenticated - ESPN";
    private static final String VARIABLE_VALUE_AUTHENTICATION_STATUS_ISP = "ISP";
    private static final String VARIABLE_VALUE_AUTHENTICATION_STATUS_NOT_AUTHENTICATED = "Not Authenticated";
    private static final String VARIABLE_NAME_ENTITLEMENTS = "Entitlements";
    private static final String VARIABLE_NAME_ENTITLEMENTS_STATUS = "entitlements_status";
    private static final String VARIABLE_VALUE_ACTIVE_SUBSCRIPTIONS = "active";
    private static final String VARIABLE_VALUE_INACTIVE_SUBSCRIPTION = "inactive";
    private static final String VARIABLE_VALUE_NO_PRODUCT_SUBS = "no subscription";
    private static final String VARIABLE_VALUE_NO_ENTITLEMENTS = "no entitlements";
    private static final String VARIABLE_VALUE_NOT_SUBSCRIBED = "not subscribed";
    private static final String VARIABLE_NAME_SUBSCRIBER_HAS_BUNDLE = "disneyplusbundle";
    private static final String VARIABLE_NAME_PURCHASE_METHOD = "PurchaseMethod";
    private static final String VARIABLE_NAME_ADID = "adid";
    private static final String VARIABLE_NAME_UPSTREAM_USER_ID = "usid";

    private static final String VARIABLE_NAME_ACTION_LABEL = "ActionLabel";

    private static final String PAGE_CONFIRM_PURCHASE = "confirm purchase";
    private static final String PAGE_TVE_LICENSE_PLATE = "tve license plate";
    private static final String PAGE_PURCHASE_SUCCESS = "purchase - success";

    private static final String VARIABLE_NAME_PURCHASE_ID = "PurchaseID";

    private static final String VARIABLE_NAME_LOGIN_STATUS = "LoginStatus";
    private static final String VARIABLE_VALUE_LOGIN_STATUS_LOGGED_IN = "logged in";
    private static final String VARIABLE_VALUE_LOGIN_STATUS_LOGGED_OUT = "logged out";

    private static final String VARIABLE_NAME_HAS_FAVORITES = "HasFavorites";
    private static final String PAGE_ONE_ID_LICENSE_PLATE = "oneid license plate";

    private static final String ACTION_NAME_ONEID_LOGIN_SUCCESS = "login success";
    private static final String ACTION_NAME_ONEID_LOGIN_FAILURE = "login fail";

    private static final String VARIABLE_NAME_DSS_IDENTIFIER = "dssid";

    private static final String PAGE_ACCOUNT_LINK_REQUIRED = "account link notification";
    private static final String ACTION_NAME_DTC_ACCOUNT_LINKING_COMPLETE = "espn+ - link account success";

    private static final String ACTION_NAME_ACCOUNT_LINK_POSITIVE = "espn+ - link account - set up";
    private static final String ACTION_NAME_ACCOUNT_LINK_NEGATIVE = "espn+ - link account - not now";

    private static final String PAGE_LINKACCOUNT = "espn+ - link account";
    private static final String PAGE_LINKACCOUNT_MESSAGE = "espn+ - link account message";

    private static final String ACTION_NAME_AUTHENTICATION_START = "mvpd authentication start";
    private static final String ACTION_NAME_AUTHENTICATION_COMPLETE = "mvpd authentication complete";

    private static final String PAGE_PAYWALL_MULTIPLAN_EVENT = "multiplan event paywall";
    private static final String PAGE_PAYWALL_MULTIPLAN_PRODUCT = "multiplan product paywall";
    private static final String PAGE_PAYWALL_EVENT = "event paywall";
    private static final String PAGE_PAYWALL_PRODUCT = "product paywall";

    private static final String ACTION_NAME_DTC_ACCOUNT_LINKING_FAILURE = "oneid - account link failure";

    public static final String NAV_METHOD_SETTINGS = "settings";
    public static final String NAV_METHOD_WATCH_NEXT = "Watch Next";

    /**
     * Derived from the platform resource in the constructor and sent as AppName with every event.
     */
    private final String variableValueAppName;
    private final String versionName;
    private final String variableValuePlatform;

    private final Watchespn watchespn;
    private final AccountRepository accountRepository;
    private final FavoritesRepository favoritesRepository;
    private final OneIdRepository oneIdRepository;
    private final AdvertisingUtils advertisingUtils;
    private final EntitlementManager entitlementManager;
    private final AppCoroutineDispatchers appCoroutineDispatchers;
    private final AnalyticsSectionProvider analyticsSectionProvider;
    private final DssSession dssSession;

    /**
     * Holds the values that outlive a single event: the referring app and the last page name
     * passed to trackState. It is concurrent because tracking callbacks run on io scheduler
     * threads while callers may set values from other threads. A ConcurrentHashMap rejects null
     * keys and values, so writers must never put null.
     */
    private final Map<String, String> mutableValues;

    public ApplicationTracker(Application application, AccountRepository accountRepository,
                              FavoritesRepository favoritesRepository, OneIdRepository oneIdRepository,
                              AdvertisingUtils advertisingUtils, Watchespn watchespn,
                              EntitlementManager entitlementManager,
                              AnalyticsSectionProvider analyticsSectionProvider,
                              DssSession dssSession, AppCoroutineDispatchers appCoroutineDispatchers,
                              String versionName, boolean isDebuggable) {
        this.accountRepository = accountRepository;
        this.favoritesRepository = favoritesRepository;
        this.oneIdRepository = oneIdRepository;
        this.advertisingUtils = advertisingUtils;
        this.watchespn = watchespn;
        this.entitlementManager = entitlementManager;
        this.analyticsSectionProvider = analyticsSectionProvider;
        this.dssSession = dssSession;
        this.versionName = versionName;
        this.appCoroutineDispatchers = appCoroutineDispatchers;

        // The platform string comes from a string resource, so it is sent as Platform and also
        // embedded in the AppName value.
        variableValuePlatform = application.getString(R.string.page_tracking_platform);
        variableValueAppName = String.format(VARIABLE_VALUE_APP_NAME, APP_NAME, variableValuePlatform);

        mutableValues = new ConcurrentHashMap<>();

        // MobileCore is given the application before it is configured and before extensions are
        // registered, because the SDK needs the application context for both steps.
        MobileCore.setApplication(application);
        // Debuggable builds log at DEBUG level; all other builds log errors only.
        MobileCore.setLogLevel(isDebuggable ? LoggingMode.DEBUG : LoggingMode.ERROR);
        MobileCore.configureWithAppID(application.getString(R.string.adobe_mobile_experience_app_id));

        // Registers the identity, analytics, lifecycle, media, user profile and signal extensions
        // in one call; the null second argument means no completion callback is supplied.
        ArrayList<Class<? extends Extension>> extensions = new ArrayList<>();
        extensions.add(Identity.EXTENSION);
        extensions.add(Analytics.EXTENSION);
        extensions.add(Lifecycle.EXTENSION);
        extensions.add(Media.EXTENSION);
        extensions.add(UserProfile.EXTENSION);
        extensions.add(Signal.EXTENSION);

        MobileCore.registerExtensions(extensions, null);
    }

    //Start Referring App methods
    public void setReferringApp(String referringApp) {
        // An empty or null value removes the key instead of storing it, because the concurrent map
        // cannot hold null. After removal, buildCommonContextData falls back to
        // VARIABLE_VALUE_REFERRING_APP_NONE.
        if (!TextUtils.isEmpty(referringApp)) {
            mutableValues.put(VARIABLE_NAME_REFERRING_APP, referringApp);
        }
        else {
            mutableValues.remove(VARIABLE_NAME_REFERRING_APP);
        }
    }

    /**
     * Sends the confirm purchase page with the product string and nav method. The product is added
     * in doOnSuccess and the nav method in the subscriber, both on the io scheduler before
     * trackState. A null navMethod is stored as a null value in the HashMap.
     */
    public void trackDtcConfirmPurchasePage(String sku, String navMethod) {
        // The try block only catches exceptions thrown while the chain is being built and
        // subscribed; failures inside the Single reach the error consumer instead.
        try {
            buildCommonContextData()
                    .doOnSuccess(data -> data.put(VARIABLE_NAME_DTC_PRODUCTS, String.format(VARIABLE_VALUE_DTC_PRODUCTS, sku)))
                    .subscribe(contextData -> {
                        contextData.put(VARIABLE_NAV_METHOD, navMethod);
                        trackState(PAGE_CONFIRM_PURCHASE, contextData);
                    }, error -> LOGE(TAG, "Error Tracking DTC Confirm Purchase Page", error));
        } catch (Exception ex) {
            LOGE(TAG, "Error Tracking DTC Confirm Purchase Page", ex);
        }
    }

    public void trackDtcPurchaseSuccessPage(String purchaseId, String sku, String price, String navMethod) {
        // Removes every character except digits, commas and dots, so "$4.99" becomes "4.99" and
        // "€1.234,50" becomes "1.234,50". This runs before the try, so a null price throws to the
        // caller rather than being logged.
        String strippedPrice = price.replaceAll("[^0-9,\\.]", "");
        try {
            buildCommonContextData()
                    .doOnSuccess(data -> {
                        data.put(VARIABLE_NAV_METHOD, navMethod);
                        data.put(VARIABLE_NAME_PURCHASE_ID, purchaseId);
                        // The product string carries sku, a quantity of 1 and the stripped price,
                        // in that order.
                        data.put(VARIABLE_NAME_DTC_PRODUCTS, String.format(VARIABLE_VALUE_DTC_PRODUCTS_SUCCESS, sku, strippedPrice));
                    }).subscribe(contextData -> {
                        trackState(PAGE_PURCHASE_SUCCESS, contextData);
                    }, error -> LOGE(TAG, "Error Tracking DTC Confirm Purchase Page", error));
        } catch (Exception ex) {
            LOGE(TAG, "Error Tracking DTC Confirm Purchase Page", ex);
        }
    }

    public void trackOneIdLicensePlatePage(String navMethod) {
        LOGD(TAG, "Track OneID License Plate Page [navMethod=" + navMethod + "]");
        try {
            buildCommonContextData()
                    .doOnSuccess(data -> data.put(VARIABLE_NAV_METHOD, TextUtils.isEmpty(navMethod) ? VARIABLE_VALUE_UNKNOWN : navMethod))
                    .subscribe(contextData -> {
                        trackState(PAGE_ONE_ID_LICENSE_PLATE, contextData);
                    }, error -> LOGE(TAG, "Error Tracking OneID License Plate Page", error));
        } catch (Exception ex) {
            LOGE(TAG, "Error Tracking OneID License Plate Page", ex);
        }
    }

    public void trackLoginResult(boolean successful) {
        LOGD(TAG, "Track Login Result [successful=" + successful + "]");
        try {
            buildCommonContextData()
                    .subscribe(contextData -> {
                        // The same common data is sent under one of two action names, picked by
                        // the success flag.
                        trackAction(successful ? ACTION_NAME_ONEID_LOGIN_SUCCESS : ACTION_NAME_ONEID_LOGIN_FAILURE, contextData);
                    }, error -> LOGE(TAG, "Error Tracking Login Result", error));
        } catch (Exception ex) {
            LOGE(TAG, "Error Tracking Login Result", ex);
        }
    }

    public void trackAccountLinkRequiredPage() {
        LOGD(TAG, "Track Account Link Required Page");
        try {
            buildCommonContextData()
                    .subscribe(contextData -> trackState(PAGE_ACCOUNT_LINK_REQUIRED, contextData), 
                               error -> LOGE(TAG, "Error Tracking  Account Link Required Page", error));
        } catch (Exception ex) {
            LOGE(TAG, "Error Tracking  Account Link Required Page", ex);
        }
    }

    public void trackAccountLinkAction(boolean takeAction) {
        LOGD(TAG, "Track Account Link Action");
        // The action name is chosen before the chain starts, so the lambda only captures a final
        // string.
        String action = takeAction ? ACTION_NAME_ACCOUNT_LINK_POSITIVE : ACTION_NAME_ACCOUNT_LINK_NEGATIVE;
        try {
            buildCommonContextData()
                    .subscribe(contextData -> trackAction(action, contextData),
                               error -> LOGE(TAG, "Error Tracking Account Link Action", error));
        } catch (Exception ex) {
            LOGE(TAG, "Error Tracking Account Link Action", ex);
        }
    }

    public void trackAccountLinkComplete(String navMethod) {
        LOGD(TAG, "Track Account Link Complete");
        try {
            buildCommonContextData()
                    .subscribe(contextData -> {
                        // The nav method is normalised in two steps. A null or empty value becomes
                        // PAGE_LINKACCOUNT_MESSAGE. A value equal to PAGE_PURCHASE_SUCCESS is then
                        // replaced by PAGE_LINKACCOUNT. For example, passing PAGE_PURCHASE_SUCCESS
                        // sends PAGE_LINKACCOUNT, and passing null sends PAGE_LINKACCOUNT_MESSAGE.
                        String method = navMethod;
                        if (TextUtils.isEmpty(method)) {
                            method = PAGE_LINKACCOUNT_MESSAGE;
                        }
                        if (TextUtils.equals(method, PAGE_PURCHASE_SUCCESS)) {
                            method = PAGE_LINKACCOUNT;
                        }
                        contextData.put(VARIABLE_NAV_METHOD, method);
                        trackAction(ACTION_NAME_DTC_ACCOUNT_LINKING_COMPLETE, contextData);
                    }, error -> LOGE(TAG, "Error Tracking Linking Complete Event", error));
        } catch (Exception ex) {
            LOGE(TAG, "Error Tracking Account Link Action", ex);
        }
    }

    public void trackAccountLinkError(String navMethod) {
        LOGD(TAG, "Track Account Link Error");
        try {
            buildCommonContextData()
                    .subscribe(contextData -> {
                        // Only the empty case is remapped here; unlike trackAccountLinkComplete, a
                        // PAGE_PURCHASE_SUCCESS value is sent unchanged.
                        String method = navMethod;
                        if (TextUtils.isEmpty(method)) {
                            method = PAGE_LINKACCOUNT_MESSAGE;
                        }
                        contextData.put(VARIABLE_NAV_METHOD, method);
                        trackAction(ACTION_NAME_DTC_ACCOUNT_LINKING_FAILURE, contextData);
                    }, error -> LOGE(TAG, "Error Tracking Linking Complete Event", error));
        } catch (Exception ex) {
            LOGE(TAG, "Error Tracking Account Link Action", ex);
        }
    }

    /**
     * Returns a paywall page name from the package state and whether an airing or listing is
     * present; this method sends nothing itself.
     */
    @Deprecated
    public String getPaywallType(Airing airing,
                                 Listing listing,
                                 com.solrotix.data.packages.Package state) {

        if (state != null) {


            // With the toggle on, the names are the multiplan variants; with it off, they are the
            // plain ones.
            String togglePaywallEnabled = state.getTogglePaywallEnabled() ? PAGE_PAYWALL_MULTIPLAN_EVENT : PAGE_PAYWALL_EVENT;
            String isTogglePaywallEnabled = state.getTogglePaywallEnabled() ? PAGE_PAYWALL_MULTIPLAN_PRODUCT : PAGE_PAYWALL_PRODUCT;

            // Only when both airing and listing are null is the product name chosen. For example,
            // toggle on with both null gives PAGE_PAYWALL_MULTIPLAN_PRODUCT, while toggle off with
            // an airing present gives PAGE_PAYWALL_EVENT.
            boolean isProduct = listing == null && airing == null;

            return isProduct ? isTogglePaywallEnabled : togglePaywallEnabled;
        }

        // With no state the result is an empty string, not null.
        return "";
    }

    public void trackAuthenticationStart() {
        LOGD(TAG, "Track Auth Start");
        try {
            this.buildCommonContextData()
                    .subscribe(data -> this.trackAction(ACTION_NAME_AUTHENTICATION_START, data),
                               error -> LOGE(TAG, "Error Tracking Authentication Start", error));
        } catch (Exception ex) {
            LOGE(TAG, "Error Tracking Authentication Start", ex);
        }
    }

    public void trackAuthenticationComplete(boolean isSuccessful) {
        LOGD(TAG, "Track Auth Complete: " + isSuccessful);
        try {
            buildCommonContextData()
                    .doOnSuccess(contextData -> contextData.put(VARIABLE_NAME_COMPLETE_AUTH, isSuccessful ? VARIABLE_VALUE_COMPLETE_AUTH_PASS : VARIABLE_VALUE_COMPLETE_AUTH_FAIL))
                    .subscribe(data -> trackAction(ACTION_NAME_AUTHENTICATION_COMPLETE, data),
                               error -> LOGE(TAG, "Error Tracking Authentication Complete", error));
        } catch (Exception ex) {
            LOGE(TAG, "Error Tracking Authentication Complete", ex);
        }
    }

    public void trackSignInPage(String navMethod) {
        LOGD(TAG, "Track Sign In Page");
        try {
            this.buildCommonContextData()
                    .doOnSuccess(contextData -> contextData.put(VARIABLE_NAV_METHOD, navMethod))
                    .subscribe(data -> this.trackState(PAGE_TVE_LICENSE_PLATE, data),
                               error -> LOGE(TAG, "Error Tracking Sign In", error));
        } catch (Exception ex) {
            LOGE(TAG, "Error Tracking Sign In", ex);
        }
    }

    /**
     * Joins the device id, session id and account id with commas, skipping nulls. For device "d1",
     * session "s1" and no account the result is "d1,s1". If every part were null the result would
     * be an empty string, which buildCommonContextData leaves out.
     */
    public Single<String> buildDssIdentifier() {
        return dssSession.getSessionInfo(true)
            .map(session -> Lists.newArrayList(
                session.getDevice().getId(),
                session.getSessionId(),
                (session.getAccount() != null ? session.getAccount().getId() : null)))
            .map(identifiers -> Joiner.on(',').skipNulls().join(identifiers));
    }

    /**
     * Each call builds a new HashMap, so callers may add keys without affecting other events. A
     * HashMap is used because some values, such as the swid, version name or user agent, can be
     * null. The map is emitted only after the DSS identifier Single succeeds; if it fails, the
     * chain errors and no event is sent.
     */
    private Single<Map<String, String>> buildCommonContextData() {
        return buildDssIdentifier()
            .flatMap(dssId -> Single.<Map<String, String>>create(emitter -> {
                try {
                    Map<String, String> data = new HashMap<>();
                    data.put(VARIABLE_NAME_APP_VERSION, versionName);
                    data.put(VARIABLE_NAME_PLATFORM, variableValuePlatform);
                    data.put(VARIABLE_NAME_APP_NAME, variableValueAppName);
                    data.put(VARIABLE_NAME_LANGUAGE, VARIABLE_VALUE_LANGUAGE);
                    data.put(VARIABLE_NAME_USER_AGENT, VARIABLE_VALUE_USER_AGENT);
                    // The referring app is read at build time, so a later setReferringApp call
                    // does not change a map that has already been emitted.
                    data.put(VARIABLE_NAME_REFERRING_APP, getMutableValue(VARIABLE_NAME_REFERRING_APP, VARIABLE_VALUE_REFERRING_APP_NONE));
                    data.put(VARIABLE_NAME_SWID, watchespn.getSwid());

                    // tveauthenticated is Yes for either MVPD login or IP authentication, while
                    // isptveauthenticated is Yes only for IP authentication; the SSO flag is
                    // always No.
                    if (accountRepository.isMvpdAccountLoggedIn() || accountRepository.isIpAuthenticated()) {
                        data.put(VARIABLE_NAME_TVE_AUTHENTICATED, VARIABLE_VALUE_AUTHENTICATED_YES);
                    }
                    else {
                        data.put(VARIABLE_NAME_TVE_AUTHENTICATED, VARIABLE_VALUE_AUTHENTICATED_NO);
                    }

                    if (accountRepository.isIpAuthenticated()) {
                        data.put(VARIABLE_NAME_ISP_AUTHENTICATED, VARIABLE_VALUE_AUTHENTICATED_YES);
                    }
                    else {
                        data.put(VARIABLE_NAME_ISP_AUTHENTICATED, VARIABLE_VALUE_AUTHENTICATED_NO);
                    }

                    data.put(VARIABLE_NAME_SSO_AUTHENTICATED, VARIABLE_VALUE_AUTHENTICATED_NO);

                    String purchasedProducts = entitlementManager.buildProductSubscriptions();
                    // An empty subscription string is replaced by VARIABLE_VALUE_NO_PRODUCT_SUBS,
                    // so the key is never sent empty.
                    if (purchasedProducts.isEmpty()) {
                        data.put(VARIABLE_NAME_PRODUCT_SUBS, VARIABLE_VALUE_NO_PRODUCT_SUBS);
                    }
                    else {
                        data.put(VARIABLE_NAME_PRODUCT_SUBS, purchasedProducts);
                    }

                    String categoryCodes = entitlementManager.buildCategoryCodes();
                    // Empty category codes fall back to the same VARIABLE_VALUE_NO_PRODUCT_SUBS
                    // value used for product subscriptions.
                    if (categoryCodes.isEmpty()) {
                        data.put(VARIABLE_NAME_CATEGORY_CODES, VARIABLE_VALUE_NO_PRODUCT_SUBS);
                    } else {
                        data.put(VARIABLE_NAME_CATEGORY_CODES, categoryCodes);
                    }

                    data.put(VARIABLE_NAME_AUTHENTICATED, accountRepository.isMvpdAccountLoggedIn() ? VARIABLE_VALUE_AUTHENTICATED_YES : VARIABLE_VALUE_AUTHENTICATED_NO);
                    data.put(VARIABLE_NAME_OS_VERSION, Build.VERSION.RELEASE);

                    String affiliateName = accountRepository.getMvpdName();
                    // A null or empty MVPD name is replaced by VARIABLE_VALUE_NO_AFFILIATE_NAME.
                    data.put(VARIABLE_NAME_AFFILIATE_NAME, TextUtils.isEmpty(affiliateName) ? VARIABLE_VALUE_NO_AFFILIATE_NAME : affiliateName);

                    String advertisingId = advertisingUtils.getAdvertisingId();
                    // The advertising id and upstream user id are added only when non-empty;
                    // otherwise the keys are absent rather than blank.
                    if (!TextUtils.isEmpty(advertisingId)) {
                        data.put(VARIABLE_NAME_ADID, advertisingId);
                    }

                    String upstreamUserId = accountRepository.getUpstreamUserId();
                    if (!TextUtils.isEmpty(upstreamUserId)) {
                        data.put(VARIABLE_NAME_UPSTREAM_USER_ID, upstreamUserId);
                    }

                    // MVPD login takes precedence over IP authentication. A user with both gets
                    // the authenticated value, IP alone gives ISP, and neither gives not
                    // authenticated.
                    if (accountRepository.isMvpdAccountLoggedIn()) {
                        data.put(VARIABLE_NAME_AUTHENTICATION_STATUS, VARIABLE_VALUE_AUTHENTICATION_STATUS_AUTHENTICATED);
                    }
                    else if (accountRepository.isIpAuthenticated()) {
                        data.put(VARIABLE_NAME_AUTHENTICATION_STATUS, VARIABLE_VALUE_AUTHENTICATION_STATUS_ISP);
                    }
                    else {
                        data.put(VARIABLE_NAME_AUTHENTICATION_STATUS, VARIABLE_VALUE_AUTHENTICATION_STATUS_NOT_AUTHENTICATED);
                    }

                    Set<String> entitlements = accountRepository.getDtcEntitlements();
                    // A non-empty entitlement set is joined with commas in the set's iteration
                    // order; an empty set sends VARIABLE_VALUE_NO_ENTITLEMENTS.
                    data.put(VARIABLE_NAME_ENTITLEMENTS, entitlements.isEmpty() ? VARIABLE_VALUE_NO_ENTITLEMENTS : TextUtils.join(",", entitlements));

                    // There are three outcomes: active or inactive when any subscription exists,
                    // chosen by whether one is active, and not subscribed otherwise.
                    if (entitlementManager.getHasSubscriptions()) {
                        data.put(VARIABLE_NAME_ENTITLEMENTS_STATUS, entitlementManager.getHasActiveSubscriptions() ? VARIABLE_VALUE_ACTIVE_SUBSCRIPTIONS : VARIABLE_VALUE_INACTIVE_SUBSCRIPTION);
                    }
                    else {
                        data.put(VARIABLE_NAME_ENTITLEMENTS_STATUS, VARIABLE_VALUE_NOT_SUBSCRIBED);
                    }

                    data.put(VARIABLE_NAME_SUBSCRIBER_HAS_BUNDLE, entitlementManager.getHasBundledSubscriptions() ? VARIABLE_VALUE_GENERAL_YES_LC : VARIABLE_VALUE_GENERAL_NO_LC);

                    Set<String> activeProviders = entitlementManager.getActiveProviders();
                    // The joined providers, or the no-entitlements fallback, are lower-cased as a
                    // whole before being sent as PurchaseMethod.
                    String activeProvidersString = (activeProviders.isEmpty() ? VARIABLE_VALUE_NO_ENTITLEMENTS : TextUtils.join(",", activeProviders)).toLowerCase();
                    data.put(VARIABLE_NAME_PURCHASE_METHOD, activeProvidersString);
                    data.put(VARIABLE_NAME_LOGIN_STATUS, oneIdRepository.isOneIdLoggedIn() ? VARIABLE_VALUE_LOGIN_STATUS_LOGGED_IN : VARIABLE_VALUE_LOGIN_STATUS_LOGGED_OUT);

                    // The flag holds the negation of hasAnyFavorites, so the sent value is "yes"
                    // when favorites exist and "no" when there are none.
                    boolean isHasFavorites = !favoritesRepository.hasAnyFavorites();
                    data.put(VARIABLE_NAME_HAS_FAVORITES, isHasFavorites ? VARIABLE_VALUE_GENERAL_NO_LC : VARIABLE_VALUE_GENERAL_YES_LC);

                    // The DSS identifier is added only when the joined string is non-empty.
                    if (!Strings.isNullOrEmpty(dssId)) {
                        data.put(VARIABLE_NAME_DSS_IDENTIFIER, dssId);
                    }

                    // The A/B test cookie string is read once for the check and again for the
                    // value.
                    if (!Strings.isNullOrEmpty(accountRepository.getAbTestCookieString())) {
                        data.put(VARIABLE_NAME_SERVER_SIDE_TEST, accountRepository.getAbTestCookieString());
                    }

                    // The map is emitted only after every key is set; any exception above skips
                    // emission and goes to tryOnError instead.
                    emitter.onSuccess(data);
                } catch (Exception ex) {
                    LOGE(TAG, "Exception Building Common Context Data", ex);
                    emitter.tryOnError(ex);
                }
            }))
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.io());
    }

    /**
     * Map.getOrDefault is available on Android from API level N, so older devices use containsKey
     * and get instead. Both paths return the stored value when the key is present and the default
     * otherwise.
     */
    private String getMutableValue(String key, String defaultValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return mutableValues.getOrDefault(key, defaultValue);
        }
        else {
            return mutableValues.containsKey(key) ? mutableValues.get(key) : defaultValue;
        }
    }

    private void trackState(String pageName, Map<String, String> contextData) {
        // The section is read when the state is sent, not when the context map was built, so it
        // reflects the provider's value at send time.
        contextData.put(VARIABLE_SECTION, analyticsSectionProvider.getCurrentSection());

        // The first state tracked after construction has no previous screen, and the key is left
        // out rather than sent empty.
        // The old value is returned by the same put that stores this page, so the page reports
        // the screen tracked before it, and the read and overwrite happen as one step. Only
        // trackState updates it; actions never do.
        String previousScreen = mutableValues.put(VARIABLE_PREVIOUS_SCREEN, pageName);
        if (!TextUtils.isEmpty(previousScreen)) {
            contextData.put(VARIABLE_PREVIOUS_SCREEN, previousScreen);
        }

        // pageName is used both as the state name and as the next event's PreviousScreen value.
        MobileCore.trackState(pageName, contextData);
    }

    private void trackAction(String actionName, Map<String, String> contextData) {
        // The action name is also copied into the context data under ActionLabel before the action
        // is sent.
        contextData.put(VARIABLE_NAME_ACTION_LABEL, actionName);
        MobileCore.trackAction(actionName, contextData);
    }
}
