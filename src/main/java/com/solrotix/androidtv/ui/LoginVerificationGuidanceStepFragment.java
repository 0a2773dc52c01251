/*
 * Runs a Leanback guided step that starts the subclass's verification Completable whenever the
 * fragment starts, then turns the result into a single action button and a spoken message.
 * onCreateGuidance builds title, description and breadcrumb from the subclass and announces them,
 * and the first action list is a lone Cancel. On completion the list becomes Finish and the
 * description shows the success message. On error it becomes Retry with the error message, and
 * clicking Retry disables that button and starts verification again. Button labels are looked up
 * in translationsRepository by key, and onStop disposes the running verification.
 */
package com.solrotix.androidtv.ui;

import static com.solrotix.logging.LogUtils.LOGD;
import static com.solrotix.logging.LogUtils.LOGE;
import static com.solrotix.logging.LogUtils.LOGW;
import static com.solrotix.logging.LogUtils.makeLogTag;

import android.os.Bundle;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.solrotix.accessibility.AccessibilityUtils;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.analytics.event.account.AccountEntitlementsUpdatedEvent;
import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.newrelic.NewRelicUtils;
import com.solrotix.oneid.error.AuthRecoverableException;
import com.solrotix.oneid.error.OneIdFatalException;
import com.solrotix.translations.TranslationsRepository;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

abstract class LoginVerificationGuidanceStepFragment extends BaseGuidedStepFragment {
    private static final String TAG = makeLogTag(LoginVerificationGuidanceStepFragment.class);
    private static final String PAGE_NAME_LOGIN_VERIFICATION = "Login - Verification";

    /**
     * Translation keys paired with the private action ids the click handler dispatches on; these
     * ids are separate from those in LoginCodeGuidanceStepFragment.
     */
    private static final String CANCEL_BUTTON = "ott.cancel.button";
    private static final long ACTION_ID_CANCEL = 1;

    private static final String FINISH_BUTTON = "ott.finish.button";
    private static final long ACTION_ID_FINISH = 2;

    private static final String RETRY_BUTTON = "ott.retry.button";
    private static final long ACTION_ID_RETRY = 3;

    abstract String verificationGuidanceTitle();

    abstract String verificationGuidanceDescription();

    abstract String verificationGuidanceBreadcrumb();

    abstract String verificationGuidanceErrorMessage();

    abstract String verificationGuidanceSuccessMessage();

    abstract void onSuccessfulAuthentication();

    abstract void onFailedAuthentication(String reason);

    abstract Completable startVerification();

    abstract void finishSelected();

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        LOGD(TAG, "onCreateGuidance");
        String title = verificationGuidanceTitle();
        String description = verificationGuidanceDescription();
        String breadcrumb = verificationGuidanceBreadcrumb();
        // The announcement joins the three strings with ", ", giving for example "Sign in, Enter
        // code, Account" when those are the subclass strings.
        accessibilityUtils.announceText(getContext(), title + ", " + description + ", " + breadcrumb, 1500);
        return new GuidanceStylist.Guidance(title, description, breadcrumb, null);
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        LOGD(TAG, "onCreateActions");
        actions.addAll(getSingleGuidedActionList(translationsRepository.getStringSynchronous(CANCEL_BUTTON), ACTION_ID_CANCEL));
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (ACTION_ID_FINISH == action.getId()) {
            LOGD(TAG, "onGuidedActionClicked: 2");
            finishSelected();
        } else if (ACTION_ID_CANCEL == action.getId()) {
            LOGD(TAG, "onGuidedActionClicked: 1");
            // Cancel goes to the activity's back handling rather than to a subclass callback.
            getActivity().onBackPressed();
        } else if (ACTION_ID_RETRY == action.getId()) {
            LOGD(TAG, "onGuidedActionClicked: 3");
            // The clicked Retry is disabled so a second tap can't start another verification while
            // this one runs; the result handlers then replace the whole list.
            action.setEnabled(false);
            getAuthenticationToken(false);
        } else {
            LOGW(TAG, "onGuidedActionClicked: Unknown Action: " + action.getTitle());
        }
    }

    @Inject
    AccessibilityUtils accessibilityUtils;

    @Inject
    ApplicationTracker mApplicationTracker;

    @Inject
    TranslationsRepository translationsRepository;

    @Inject
    AnalyticsEventTracker analyticsEventTracker;

    /**
     * Empty until onStart subscribes, so onStop can always dispose it; each getAuthenticationToken
     * call replaces it.
     */
    private Disposable verificationDisposable = Disposables.empty();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewRelicUtils.displayPage(PAGE_NAME_LOGIN_VERIFICATION);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Verification restarts on every start, including a return after onStop disposed the
        // previous run.
        getAuthenticationToken(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        verificationDisposable.dispose();
    }

    /**
     * Subscribes to startVerification on the io scheduler and handles completion or error on the
     * main thread, where the views are changed.
     */
    private void getAuthenticationToken(boolean initial) {
        LOGD(TAG, "getAuthenticationToken");
        verificationDisposable = startVerification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            LOGD(TAG, "Finished Verification");
                            onSuccessfulAuthentication();

                            // Fades the content frame so the swap of button and text is animated;
                            // getView() is non-null here because onStop disposes the subscription
                            // before the view goes away.
                            TransitionManager.beginDelayedTransition((ViewGroup) getView().findViewById(androidx.leanback.R.id.content_frame), new Fade());
                            setActions(getSingleGuidedActionList(translationsRepository.getStringSynchronous(FINISH_BUTTON), ACTION_ID_FINISH));

                            String message = verificationGuidanceSuccessMessage();
                            accessibilityUtils.announceText(getContext(), message, 1500);
                            getGuidanceStylist().getDescriptionView().setText(message);

                            // The entitlements-updated event is tracked on success and also at the
                            // end of the error path.
                            analyticsEventTracker.trackEvent(AccountEntitlementsUpdatedEvent.INSTANCE);
                        },
                        throwable -> {
                            LOGE(TAG, "Error Receiving Authentication Token Response", throwable);
                            // The subclass gets the same fixed reason string whatever the
                            // throwable is.
                            onFailedAuthentication("Error Receiving Authentication Token Response");

                            // A recoverable error is handled in this block, and any other
                            // throwable reaches the block below, which shows the same Retry action
                            // and message, so every failure leaves Retry on screen.
                            if (throwable instanceof AuthRecoverableException)
                            {
                                TransitionManager.beginDelayedTransition((ViewGroup) getView().findViewById(androidx.leanback.R.id.content_frame), new Fade());
                                setActions(getSingleGuidedActionList(translationsRepository.getStringSynchronous(RETRY_BUTTON), ACTION_ID_RETRY));
                                String message = verificationGuidanceErrorMessage();
                                accessibilityUtils.announceText(getContext(), message, 1500);
                                getGuidanceStylist().getDescriptionView().setText(message);
                            }
                            else if (throwable instanceof OneIdFatalException)
                                ;

                            // No matter the Exception we have to Retry.
                            if (!(throwable instanceof AuthRecoverableException)) {
                                TransitionManager.beginDelayedTransition((ViewGroup) getView().findViewById(androidx.leanback.R.id.content_frame), new Fade());
                                setActions(getSingleGuidedActionList(translationsRepository.getStringSynchronous(RETRY_BUTTON), ACTION_ID_RETRY));
                                String message = verificationGuidanceErrorMessage();
                                accessibilityUtils.announceText(getContext(), message, 1500);
                                getGuidanceStylist().getDescriptionView().setText(message);
                            }
                            analyticsEventTracker.trackEvent(AccountEntitlementsUpdatedEvent.INSTANCE);
                        }
                );
    }

    /**
     * Builds a one-item immutable list holding an enabled action with the given title and id and
     * no next indicator; both onCreateActions and the result handlers use it as the whole action
     * list.
     */
    private List<GuidedAction> getSingleGuidedActionList(String title, long actionId) {
        return Collections.singletonList(
                new GuidedAction.Builder(getActivity())
                        .id(actionId)
                        .enabled(true)
                        .title(title)
                        .hasNext(false)
                        .build());
    }
}
