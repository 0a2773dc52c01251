/*
 * Runs the steps that follow login-code entry and reports the outcome to the host activity. When
 * subscribed, the Completable from startVerification updates guest info, refreshes favorites, logs
 * out the DSS session, syncs the DTC entitlement, and finally links purchased subscriptions when
 * that is needed. The title and the loading, success and error texts are looked up synchronously
 * by translation key. Success sets RESULT_OK on the activity, while the failure hook leaves the
 * result untouched.
 */
package com.solrotix.androidtv.ui;

import static com.solrotix.logging.LogUtils.LOGD;
import static com.solrotix.logging.LogUtils.LOGE;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.fan.FavoritesClient;
import com.solrotix.logging.LogUtils;
import com.solrotix.oneid.OneIdRepository;

import javax.inject.Inject;

import io.reactivex.Completable;

public class OneIdLoginVerificationGuidanceStepFragment extends Hilt_OneIdLoginVerificationGuidanceStepFragment {

    private static final String TAG = LogUtils.makeLogTag(OneIdLoginVerificationGuidanceStepFragment.class);

    private static final String BUNDLE_NAV_METHOD = "bundle_nav_method";

    private static final String TITLE = "ott.login.verification.title.oneid";
    private static final String LOADING_MESSAGE = "ott.login.verification.message.loading.oneid";
    private static final String SUCCESS = "ott.login.verification.message.success.oneid";
    private static final String ERROR = "ott.login.verification.message.error.oneid";
    private static final String LOGIN_BREADCRUMB = "ott.oneid.login.breadcrumb";

    @Inject AuthorizationConfigRepository authorizationConfigRepository;
    @Inject OneIdRepository oneIdRepository;
    @Inject FavoritesClient favoritesClient;
    @Inject EntitlementManager entitlementManager;
    @Inject DssSession dssSession;

    /**
     * Read from the arguments in onCreate and passed to the link-tracking calls; it is null when
     * no value was supplied.
     */
    private String navMethod;

    /**
     * A null navMethod is stored as it is and read back as null in onCreate.
     */
    public static OneIdLoginVerificationGuidanceStepFragment newInstance(@Nullable String navMethod) {
        Bundle bundle = new Bundle(1);
        bundle.putString(BUNDLE_NAV_METHOD, navMethod);
        OneIdLoginVerificationGuidanceStepFragment fragment = new OneIdLoginVerificationGuidanceStepFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            navMethod = extras.getString(BUNDLE_NAV_METHOD);
        }
    }

    @Override
    public String verificationGuidanceTitle() {
        return translationsRepository.getStringSynchronous(TITLE);
    }

    @Override
    public String verificationGuidanceDescription() {
        return translationsRepository.getStringSynchronous(LOADING_MESSAGE);
    }

    @Override
    public String verificationGuidanceBreadcrumb() {
        return translationsRepository.getStringSynchronous(LOGIN_BREADCRUMB);
    }

    @Override
    String verificationGuidanceErrorMessage() {
        return translationsRepository.getStringSynchronous(ERROR);
    }

    @Override
    String verificationGuidanceSuccessMessage() {
        return translationsRepository.getStringSynchronous(SUCCESS);
    }

    @Override
    void onSuccessfulAuthentication() {
        // Relies on the fragment being attached, since getActivity returns null otherwise.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    void onFailedAuthentication(String errorMessage) {
        // no-op
    }

    @Override
    public Completable startVerification() {
        LOGD(TAG, "Start Verification");
        // Each later step is wrapped in defer, so its Completable is built only after the previous
        // step completes. An error from the guest info update, the favorites refresh or the
        // entitlement sync ends the chain with that error. Errors from logout and subscription
        // linking are turned into completion.
        return oneIdRepository.updateGuestInfo(false)
                .andThen(Completable.defer(() -> favoritesClient.refreshFavorites()))
                .andThen(Completable.defer(() -> dssSession.logoutRx().onErrorComplete()))
                .andThen(Completable.defer(() -> entitlementManager.syncDtcEntitlement()))
                .andThen(Completable.defer(this::linkSubscriptions).onErrorComplete());
    }

    @Override
    public void finishSelected() {
        finishGuidedStepSupportFragments();
    }

    @Override
    public int onProvideTheme() {
        return com.solrotix.settings.R.style.Theme_ESPN_Leanback_GuidedStep_Login;
    }

    private Completable linkSubscriptions() {
        LOGD(TAG, "Link Subscriptions");
        // All four must hold: auto-link enabled, DTC entitled, no temporary access, and unlinked
        // entitlements present. If any of them is false, nothing is linked.
        if (authorizationConfigRepository.getShouldAutoLinkIap() && entitlementManager.isDtcEntitled() && !entitlementManager.getHasTempAccess() &&
                entitlementManager.getHasUnlinkedEntitlements()) {
            LOGD(TAG, "Need to Link Subscriptions");
            return Completable.defer(() -> entitlementManager.linkSubscriptionsWithAccount()
                    .doOnComplete(() -> {
                        LOGD(TAG, "Successfully Linked Subscriptions to OneID Account");
                        mApplicationTracker.trackAccountLinkComplete(navMethod);
                    })
                    .onErrorResumeNext((err) -> {
                        LOGE(TAG, "Error Linking Subscriptions to OneID Account", err);
                        mApplicationTracker.trackAccountLinkError(navMethod);
                        return Completable.complete();
                    }));
        } else {
            LOGD(TAG, "Do Not Need to Link Subscriptions");
            // Completes straight away without linking anything.
            return Completable.defer(Completable::complete);
        }
    }
}
