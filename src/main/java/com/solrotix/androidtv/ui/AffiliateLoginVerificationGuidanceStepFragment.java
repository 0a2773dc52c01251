/*
 * Final step of the affiliate login guided flow. It supplies translated titles and messages and
 * gives its base class the Completable from AdobePassProvider.finalizeLogin as the verification to
 * run. newInstance packs the content to play into fragment arguments, and onCreate unpacks them
 * into fields. finishSelected reads those fields to decide whether to start AuthExoPlayerActivity
 * with a listing and stream, with a deep link, or not at all. The success and failure hooks report
 * to TveLoginInsights, and the success hook also sets the host activity result to OK.
 */
package com.solrotix.androidtv.ui;

import static com.solrotix.logging.LogUtils.LOGD;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solrotix.account.adobe.AdobePassProvider;
import com.solrotix.commerce.core.PaywallSkuRepository;
import com.solrotix.data.page.model.Listing;
import com.solrotix.data.page.model.Stream;
import com.solrotix.data.player.StreamPickerData;
import com.solrotix.insights.login.TveLoginInsights;
import com.solrotix.logging.LogUtils;
import com.solrotix.video.player.AuthExoPlayerActivity;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Completable;

import java.util.ArrayList;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

@AndroidEntryPoint
public class AffiliateLoginVerificationGuidanceStepFragment extends Hilt_AffiliateLoginVerificationGuidanceStepFragment {
    /**
     * Log tag built from this class, used by the LOGD call in finishSelected.
     */
    private static final String TAG = LogUtils.makeLogTag(com.solrotix.androidtv.ui.AffiliateLoginVerificationGuidanceStepFragment.class);

    /**
     * Argument keys shared by newInstance and onCreate. Changing a key on only one side leaves the
     * matching field null.
     */
    private static final String BUNDLE_ARG_LISTING = "bundle_arg_listing";
    private static final String BUNDLE_ARG_UP_NEXT_LIST = "bundle_arg_up_next_list";
    private static final String BUNDLE_ARG_STREAM = "bundle_arg_stream";
    private static final String BUNDLE_ARG_DEEP_LINK = "bundle_arg_deep_link";
    private static final String BUNDLE_ARG_STREAM_PICKER_DATA = "bundle_arg_stream_picker_data";

    /**
     * Translation keys resolved through translationsRepository, a field that
     * LoginVerificationGuidanceStepFragment_MembersInjector fills rather than this class.
     */
    private static final String TITLE = "ott.login.verification.title";
    private static final String LOADING_MESSAGE = "ott.login.verification.message.loading";
    private static final String LOGIN_BREADCRUMB = "ott.login.breadcrumb";
    private static final String ERROR_MESSAGE = "ott.login.verification.message.error";
    private static final String SUCCESS_MESSAGE = "ott.login.verification.message.success";

    /**
     * Set only in onCreate from the arguments. Any of them may be null if its key was missing or
     * was stored as null.
     */
    private Listing listing;
    private ArrayList<Listing> upNextList;
    private Stream stream;
    private String deepLink;
    private StreamPickerData streamPickerData;

    /**
     * Package-visible so the generated members injector can assign it directly; making it private
     * would break injection.
     */
    @Inject
    PaywallSkuRepository paywallSkuRepository;

    @Inject
    AdobePassProvider adobePassProvider;

    @Inject
    TveLoginInsights tveLoginInsights;

    /**
     * Stores every value, nulls included, in the fragment arguments, which the framework restores
     * when it recreates the fragment. Callers should use this method rather than the constructor
     * so that onCreate finds the values.
     */
    public static com.solrotix.androidtv.ui.AffiliateLoginVerificationGuidanceStepFragment newInstance(Listing listing,
                                                                                                  ArrayList<Listing> upNextList,
                                                                                                  Stream stream,
                                                                                                  String deepLink,
                                                                                                  StreamPickerData streamPickerData) {
        Bundle args = new Bundle(4);
        args.putParcelable(BUNDLE_ARG_LISTING, listing);
        args.putParcelableArrayList(BUNDLE_ARG_UP_NEXT_LIST, upNextList);
        args.putParcelable(BUNDLE_ARG_STREAM, stream);
        args.putString(BUNDLE_ARG_DEEP_LINK, deepLink);
        args.putParcelable(BUNDLE_ARG_STREAM_PICKER_DATA, streamPickerData);

        com.solrotix.androidtv.ui.AffiliateLoginVerificationGuidanceStepFragment fragment = new AffiliateLoginVerificationGuidanceStepFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments back after super.onCreate. With no arguments all five fields stay null,
     * and finishSelected then starts no player.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            listing = args.getParcelable(BUNDLE_ARG_LISTING);
            upNextList = args.getParcelableArrayList(BUNDLE_ARG_UP_NEXT_LIST);
            stream = args.getParcelable(BUNDLE_ARG_STREAM);
            deepLink = args.getString(BUNDLE_ARG_DEEP_LINK);
            streamPickerData = args.getParcelable(BUNDLE_ARG_STREAM_PICKER_DATA);
        }
    }

    /**
     * Each of these texts is looked up through the repository on every call rather than cached in
     * a field.
     */
    @NotNull
    @Override
    public String verificationGuidanceTitle() {
        return translationsRepository.getStringSynchronous(TITLE);
    }

    @NotNull
    @Override
    public String verificationGuidanceDescription() {
        return translationsRepository.getStringSynchronous(LOADING_MESSAGE);
    }

    @NotNull
    @Override
    public String verificationGuidanceBreadcrumb() {
        return translationsRepository.getStringSynchronous(LOGIN_BREADCRUMB);
    }

    /**
     * Package-private, matching the base method it overrides, so only classes in this package can
     * call it.
     */
    @Override
    @NotNull
    String verificationGuidanceErrorMessage() {
        return translationsRepository.getStringSynchronous(ERROR_MESSAGE);
    }

    @Override
    @NotNull
    String verificationGuidanceSuccessMessage() {
        return translationsRepository.getStringSynchronous(SUCCESS_MESSAGE);
    }

    @Override
    public int onProvideTheme() {
        return com.solrotix.settings.R.style.Theme_ESPN_Leanback_GuidedStep_Login;
    }

    /**
     * Returns finalizeLogin's Completable without subscribing to it.
     */
    @NonNull
    @Override
    public Completable startVerification() {
        return adobePassProvider.finalizeLogin();
    }

    /**
     * A listing plus a stream takes priority over the deep link. With listing=L, stream=S and
     * deepLink="x", the first branch runs and the deep link is ignored. With neither the pair nor
     * a deep link, no player starts, but the guided steps are still finished.
     */
    @Override
    public void finishSelected() {
        LOGD(TAG, "finishSelected");
        if (listing != null && stream != null) {
            Intent intent = new Intent(getActivity(), AuthExoPlayerActivity.class);
            // These extra keys must match what AuthExoPlayerActivity reads. upNextList and
            // streamPickerData may be null here.
            intent.putExtra("extra_listing", listing);
            intent.putParcelableArrayListExtra("extra_up_next_list", upNextList);
            intent.putExtra("extra_stream", stream);
            intent.putExtra("extra_stream_picker_data", streamPickerData);
            startActivity(intent);
        } else if (deepLink != null) {
            // A deep-link launch carries only the link and the picker data; the listing, up-next
            // and stream extras are absent.
            Intent intent = new Intent(getActivity(), AuthExoPlayerActivity.class);
            intent.putExtra("extra_deep_link", deepLink);
            intent.putExtra("extra_stream_picker_data", streamPickerData);
            startActivity(intent);
        }
        // Runs on every path, so the guided steps close whether or not playback started.
        finishGuidedStepSupportFragments();
    }

    @Override
    void onFailedAuthentication(String source) {
        // Passes the failure source label to login insights and changes nothing else.
        tveLoginInsights.loginFailure(source);
    }

    @Override
    void onSuccessfulAuthentication() {
        // Sets the host activity's result to OK before logging success, so whoever started that
        // activity for a result sees success.
        getActivity().setResult(Activity.RESULT_OK);
        tveLoginInsights.successfulLogin();
    }
}
