/*
 * Shows a short login code on a leanback guided-step screen so the user can sign in on another
 * device, then waits for that sign-in to finish. The newInstance arguments carry the navigation
 * method and whether the screen was opened from settings or the paywall, which picks the
 * translated title, message and label in onStart. They can also carry an optional post-purchase
 * screen holding a promo. The code comes from the OneId repository, and the fetched license plate
 * is kept so that, once the code is on screen, a web socket subscription can wait for the login
 * result. Success records the result and pushes a verification step; failure shows an error or
 * ends the activity with RESULT_NOT_CONNECTED. The nested builder, stylist and view holder draw a
 * promo action as an image row.
 */
package com.solrotix.androidtv.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;

import com.bumptech.glide.Glide;
import com.solrotix.accessibility.AccessibilityUtils;
import com.solrotix.accessibility.AccessibleGuidedAction;
import com.solrotix.accessibility.AccessibleGuidedActionStylist;
import com.solrotix.account.AccountRepository;
import com.solrotix.androidtv.utils.BrazeUtils;
import com.solrotix.androidtv.utils.PromoUtils;
import com.solrotix.data.packages.PostPurchaseScreen;
import com.solrotix.insights.login.OneIdLoginInsights;
import com.solrotix.logging.LogUtils;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.oneid.data.LicensePlate;
import com.solrotix.translations.TranslationsRepository;
import com.google.common.collect.Lists;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Purpose: - GuidanceStepFragment that shows a login code for the user to enter on another device
 */

public class OneIdLoginCodeGuidanceStepFragment extends Hilt_OneIdLoginCodeGuidanceStepFragment {

    /**
     * Activity result set when the login fails and no login-code step is on top to show the error.
     */
    public static final int RESULT_NOT_CONNECTED = 2;
    private static final String ARG_KEY_NAV_METHOD = "navMethod";
    private static final String TAG = LogUtils.makeLogTag(OneIdLoginCodeGuidanceStepFragment.class);
    protected static final String ARG_KEY_STARTED_FROM = "startedFrom";
    private static final String CANCEL_BUTTON = "ott.cancel.button";
    private static final String NEW_CODE_BUTTON = "ott.login.activate.new.code.button";
    private static final String NEW_CODE_BUTTON_SUB_MESSAGE = "ott.login.activate.new.code.button.sub.message";
    private static final String RETRY_BUTTON = "ott.retry.button";
    private static final String PAYWALL_LOGIN_TITLE = "ott.fullscreen.paywall.login.code.title";
    private static final String PAYWALL_LOGIN_CODE_LABEL = "ott.fullscreen.paywall.login.code.label";
    private static final String SETTINGS_LOGIN_TITLE = "ott.fullscreen.settings.login.code.title";
    private static final String SETTINGS_LOGIN_CODE_LABEL = "ott.fullscreen.settings.login.code.label";
    private static final String PAYWALL_LOGIN_MESSAGE = "ott.fullscreen.paywall.login.main.message";
    private static final String SETTINGS_LOGIN_MESSAGE = "ott.fullscreen.settings.login.main.message";
    private static final String CANCEL_BUTTON_DESCRIPTION = "ott.login.activate.cancel.button.description";
    private static final String ERROR_MESSAGE = "ott.login.activate.error.message";
    protected static final String ARG_KEY_POST_PURCHASE_SCREEN = "purchased_package";
    /**
     * Id of the promo action, distinct from the ids 2, 3 and 4 used for cancel, retry and new
     * code, so onGuidedActionClicked can tell it apart.
     */
    protected static final long ACTION_ID_PROMO = 1001;

    public enum StartedFrom {
        SETTINGS,
        PAYWALL
    }

    /**
     * Stays SETTINGS until onCreate reads the arguments.
     */
    private StartedFrom startedFrom = StartedFrom.SETTINGS;
    public PostPurchaseScreen postPurchaseScreen;

    @Inject
    BrazeUtils brazeUtils;
    @Inject
    PromoUtils promoUtils;
    @Inject
    AccessibilityUtils accessibilityUtils;
    @Inject
    OneIdRepository oneIdRepository;
    @Inject
    AccountRepository accountRepository;
    @Inject
    TranslationsRepository translationsRepository;
    @Inject
    OneIdLoginInsights oneIdLoginInsights;

    /**
     * Set as a side effect of fetchLicensePlateCode; licensePlateCodeDisplayed needs it non-null
     * to open the web socket.
     */
    private LicensePlate licensePlate;

    private String navMethod;

    /**
     * Starts as an empty disposable so onStop and releaseLicensePlateCode can dispose it before
     * any subscription exists.
     */
    private Disposable licensePlateDisposable = Disposables.empty();

    public static OneIdLoginCodeGuidanceStepFragment newInstance(String navMethod) {
        return newInstance(navMethod, StartedFrom.SETTINGS);
    }

    public static OneIdLoginCodeGuidanceStepFragment newInstance(String navMethod, StartedFrom startedFrom) {
        return newInstance(navMethod, startedFrom, null);
    }

    /**
     * A null navMethod or postPurchaseScreen is simply left out of the bundle. startedFrom is
     * always written by name, and onCreate turns that name back into the enum.
     */
    public static OneIdLoginCodeGuidanceStepFragment newInstance(String navMethod, StartedFrom startedFrom, @Nullable PostPurchaseScreen postPurchaseScreen) {
        OneIdLoginCodeGuidanceStepFragment fragment = new OneIdLoginCodeGuidanceStepFragment();

        Bundle args = new Bundle();
        if (navMethod != null) {
            args.putString(ARG_KEY_NAV_METHOD, navMethod);
        }
        if (postPurchaseScreen != null) {
            args.putParcelable(ARG_KEY_POST_PURCHASE_SCREEN, postPurchaseScreen);
        }
        args.putString(ARG_KEY_STARTED_FROM, startedFrom.name());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        LogUtils.LOGD(TAG, "onCreate");
        Bundle arguments = getArguments();
        // The fields are read before super.onCreate, so they are already set when it runs. With no
        // arguments the fragment falls back to a null nav method, SETTINGS and no post-purchase
        // screen. A bundle that does exist is expected to carry the started-from name, as every
        // newInstance overload writes it.
        navMethod = arguments != null ? arguments.getString(ARG_KEY_NAV_METHOD) : null;
        startedFrom = ((arguments != null) ? StartedFrom.valueOf(arguments.getString(ARG_KEY_STARTED_FROM)) : StartedFrom.SETTINGS);
        postPurchaseScreen = arguments != null ? arguments.getParcelable(ARG_KEY_POST_PURCHASE_SCREEN) : null;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        LogUtils.LOGD(TAG, "onStart");
        // Page tracking and the insights login start run on every onStart, so coming back to this
        // step records them again.
        applicationTracker.trackOneIdLicensePlatePage(navMethod);
        oneIdLoginInsights.loginStarted();

        String guideMessage;
        String titleText;
        String labelText;
        // Each origin has its own message, title and label keys; for example, PAYWALL reads the
        // three ott.fullscreen.paywall keys, and SETTINGS or any other value reads the settings
        // keys.
        switch (startedFrom) {
            case PAYWALL:
                guideMessage = translationsRepository.getStringSynchronous(PAYWALL_LOGIN_MESSAGE);
                titleText = translationsRepository.getStringSynchronous(PAYWALL_LOGIN_TITLE);
                labelText = translationsRepository.getStringSynchronous(PAYWALL_LOGIN_CODE_LABEL);
                break;
            case SETTINGS:
            default:
                guideMessage = translationsRepository.getStringSynchronous(SETTINGS_LOGIN_MESSAGE);
                titleText = translationsRepository.getStringSynchronous(SETTINGS_LOGIN_TITLE);
                labelText = translationsRepository.getStringSynchronous(SETTINGS_LOGIN_CODE_LABEL);
                break;
        }

        // Translations are parsed as HTML, so they may contain markup.
        binding.messageText.setText(Html.fromHtml(guideMessage));
        // An empty title hides the title view with GONE so it takes no space. A non-empty one is
        // shown, which undoes a GONE set by an earlier onStart.
        if (!titleText.isEmpty()){
            binding.titleText.setText(Html.fromHtml(titleText));
            binding.titleText.setVisibility(View.VISIBLE);
        } else {
            binding.titleText.setVisibility(View.GONE);
        }

        binding.activationText.setText(Html.fromHtml(labelText));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing the subscription when the step stops ends the wait for the login result, so
        // neither the success nor the error callback runs while the step is stopped.
        licensePlateDisposable.dispose();
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // Only the promo id is handled here; every other action goes to the superclass.
        if (ACTION_ID_PROMO == action.getId()) {
            LogUtils.LOGD(TAG, "onGuidedActionClicked: Promo Action Clicked");
            launchPromoActivity();
        } else {
            super.onGuidedActionClicked(action);
        }
    }

    @Override
    public GuidedActionsStylist onCreateActionsStylist() {
        // Uses the account-linking stylist so a promo action can be drawn as an image row.
        return new AccountLinkingGuidedActionsStylist();
    }

    @Override
    public GuidedActionsStylist onCreateButtonActionsStylist() {
        // The button list uses the same stylist, marked as button actions.
        GuidedActionsStylist stylist = new AccountLinkingGuidedActionsStylist();
        stylist.setAsButtonActions();
        return stylist;
    }

    @Override
    List<GuidedAction> initialActions() {
        // Before a code is loaded, the new-code action starts disabled. Cancel keeps id 2 and new
        // code keeps id 4, the same ids used in primaryActions.
        AccessibleGuidedAction cancelAction = new AccessibleGuidedAction.Builder(getActivity())
                .id(2L)
                .enabled(true)
                .title(translationsRepository.getStringSynchronous(CANCEL_BUTTON))
                .description(translationsRepository.getStringSynchronous(CANCEL_BUTTON_DESCRIPTION))
                .hasNext(false)
                .build();

        AccessibleGuidedAction newCodeAction = new AccessibleGuidedAction.Builder(getActivity())
                .id(4L)
                .title(translationsRepository.getStringSynchronous(NEW_CODE_BUTTON))
                .description(translationsRepository.getStringSynchronous(NEW_CODE_BUTTON_SUB_MESSAGE))
                .hasNext(false)
                .enabled(false) // Starts off disabled
                .build();

        List<AccessibleGuidedAction> actions = Lists.newArrayList(cancelAction, newCodeAction);

        // Positions are 1-based and count is the list size, so with two actions cancel is 1 of 2
        // and new code is 2 of 2, for accessibility.
        for (int i = 0; i < actions.size(); i++) {
            AccessibleGuidedAction action = actions.get(i);
            action.setPosition(i + 1);
            action.setCount(actions.size());
        }

        // The list is copied so the element type widens from AccessibleGuidedAction to
        // GuidedAction, matching the return type.
        return Lists.newArrayList(actions);
    }

    @Override
    public List<GuidedAction> primaryActions() {
        // Same two actions as initialActions, except that new code is enabled here.
        AccessibleGuidedAction cancelAction = new AccessibleGuidedAction.Builder(getActivity())
                .id(2L)
                .enabled(true)
                .title(translationsRepository.getStringSynchronous(CANCEL_BUTTON))
                .description(translationsRepository.getStringSynchronous(CANCEL_BUTTON_DESCRIPTION))
                .hasNext(false)
                .build();

        AccessibleGuidedAction newCodeAction = new AccessibleGuidedAction.Builder(getActivity())
                .id(4L)
                .enabled(true)
                .title(translationsRepository.getStringSynchronous(NEW_CODE_BUTTON))
                .description(translationsRepository.getStringSynchronous(NEW_CODE_BUTTON_SUB_MESSAGE))
                .hasNext(false)
                .build();

        List<AccessibleGuidedAction> actions = Lists.newArrayList(cancelAction, newCodeAction);

        for (int i = 0; i < actions.size(); i++) {
            AccessibleGuidedAction action = actions.get(i);
            action.setPosition(i + 1);
            action.setCount(actions.size());
        }

        return Lists.newArrayList(actions);
    }

    @Override
    public List<GuidedAction> retryActions() {

        // A single retry action (id 3), with the error text as its description and fixed at
        // position 1 of 1.
        AccessibleGuidedAction retryAction = new AccessibleGuidedAction.Builder(getActivity())
                .id(3L)
                .enabled(true)
                .title(translationsRepository.getStringSynchronous(RETRY_BUTTON))
                .description(translationsRepository.getStringSynchronous(ERROR_MESSAGE))
                .position(1)
                .count(1)
                .hasNext(false)
                .build();
        return Collections.singletonList(retryAction);
    }

    @Override
    public void continueSelected() {
        // Nothing to do
    }

    // Override Methods
    // =======================================================

    @Override
    public Single<String> fetchLicensePlateCode() {
        // Returns a LicensePlate wrapped in a single
        return oneIdRepository
                .fetchLicensePlate(null)
                // Map so it returns the code instead of the license plate
                .map(licensePlate -> {
                    // Keeps the whole plate for licensePlateCodeDisplayed while only the code
                    // string travels down the Single; the field is set only when the fetch
                    // succeeds.
                    this.licensePlate = licensePlate;
                    return licensePlate.getCode();
                });
    }

    @Override
    public void releaseLicensePlateCode(String licensePlateCode) {
        // Releasing the code only ends any pending login wait; the code argument is not used.
        licensePlateDisposable.dispose();
    }

    @Override
    public void licensePlateCodeDisplayed() {
        // A null plate means no fetch has succeeded, so the error is shown instead of opening a
        // socket.
        if (licensePlate != null) {
            // Announce the message, the label and the code for accessibility
            accessibilityUtils.announceText(getContext(), binding.messageText.getText() + " " + binding.activationText.getText() + " " + registrationCode);

            // The socket is opened on the io scheduler and its result handled on the main thread,
            // because both callbacks touch views, the activity and the fragment manager. The
            // disposable is kept so onStop or a code release can cancel the wait.
            licensePlateDisposable = oneIdRepository.createWebSocket(licensePlate)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        LogUtils.LOGD(TAG, "Received Successful Login Response");

                        // Track the login result
                        applicationTracker.trackLoginResult(true);
                        oneIdLoginInsights.successfulLogin();

                        // The Braze id is set from the OneId SWID only after a completed login.
                        brazeUtils.setBrazeId(oneIdRepository.getOneIdSwid());

                        // RESULT_OK is set here, so the activity already carries success while the
                        // verification step is shown.
                        getActivity().setResult(Activity.RESULT_OK);

                        // Show Verifying fragment
                        GuidedStepSupportFragment.add(getFragmentManager(), OneIdLoginVerificationGuidanceStepFragment.newInstance(navMethod));

                    }, throwable -> {

                        // The failure is tracked and the code hidden before the isAdded check, so
                        // both happen even when the fragment is detached.
                        LogUtils.LOGE(TAG, "Error Receiving Login Response", throwable);

                        // Track error
                        applicationTracker.trackLoginResult(false);
                        oneIdLoginInsights.loginFailure("Error Receiving Login Response");

                        // Stop progress spinner on current step
                        hideLicensePlateCode();

                        // The fragment manager and the activity are used only while the fragment
                        // is attached.
                        if (this.isAdded()) {

                            Fragment mainFragment = getFragmentManager().findFragmentById(android.R.id.content);
                            // If the fragment in the content container is a
                            // LoginCodeGuidanceStepFragment, the error is shown there. Otherwise
                            // the activity ends with RESULT_NOT_CONNECTED (2).
                            if (mainFragment instanceof LoginCodeGuidanceStepFragment) {
                                // Show the error on the login code step
                                LoginCodeGuidanceStepFragment loginCodeGuidanceStepFragment = (LoginCodeGuidanceStepFragment) mainFragment;
                                loginCodeGuidanceStepFragment.displayError();
                            } else {
                                // Fallback, just set result not connected and finish activity
                                getActivity().setResult(RESULT_NOT_CONNECTED);
                                getActivity().finish();
                            }
                        }
                    });
        } else {
            LogUtils.LOGE(TAG, "License Plate Response is Null");
            displayError();
        }
    }

    @Override
    public void cancelSelected() {
        // Leaving through cancel counts as an unexpected stop. The back press is sent only while
        // the fragment is attached, since getActivity returns null otherwise.
        oneIdLoginInsights.unexpectedStop();
        if (this.isAdded()) {
            getActivity().onBackPressed();
        }
    }

    @Override
    void onNewCodeRequested() {
        // Only records the new-code request in insights.
        oneIdLoginInsights.newCodeRequested();
    }

    private static void addPromoAction(
            @NonNull List<AccessibleGuidedAction> actions,
            @Nullable PostPurchaseScreen postPurchaseScreen,
            @NonNull Context context) {
        // A promo is added only when the screen and its promo are both present and the promo is
        // enabled. Its position and count are not set, so they stay 0.
        if (postPurchaseScreen != null && postPurchaseScreen.getPromo() != null && postPurchaseScreen.getPromo().getEnabled()){
            LogUtils.LOGD(TAG, "Adding Promo");
            actions.add(new PromoGuidedAction.PromoBuilder(context)
                    .id(ACTION_ID_PROMO)
                    .enabled(true)
                    .promoLogo(postPurchaseScreen.getPromo().getLogoUrl())
                    .title(postPurchaseScreen.getPromo().getLinkText())
                    .description(postPurchaseScreen.getPromo().getMessage())
                    .hasNext(false)
                    .enabled(true)
                    .build()
            );
        }
    }

    private void launchPromoActivity() {
        FragmentActivity fragmentActivity = getActivity();
        // Both the activity and the post-purchase screen must be present; otherwise the click does
        // nothing.
        if (fragmentActivity != null && postPurchaseScreen != null) {
            promoUtils.startPromoActivity(fragmentActivity, postPurchaseScreen);
        }
    }

    // GuidedAction Classes
    // =======================================================
    // Represents the promotion item in the license plate view
    public static class PromoGuidedAction extends AccessibleGuidedAction {
        /**
         * Read directly by the stylist's onBindViewHolder to load the promo image.
         */
        private String promoImageUrl;

        PromoGuidedAction(int position, int count) {
            super(position, count);
        }

        public static class PromoBuilder extends GuidedAction.BuilderBase<PromoBuilder> {
            /**
             * position and count stay 0 unless set, and build passes them to the PromoGuidedAction
             * constructor.
             */
            private int position;
            private int count;
            private String promoImageUrl;

            public PromoBuilder(Context context) {
                super(context);
            }

            public PromoBuilder promoLogo(@NonNull String url) {
                this.promoImageUrl = url;
                return this;
            }

            public PromoBuilder position(int position) {
                this.position = position;
                return this;
            }

            public PromoBuilder count(int count) {
                this.count = count;
                return this;
            }

            public PromoGuidedAction build() {
                PromoGuidedAction action = new PromoGuidedAction(position, count);
                // applyValues copies the common builder fields, such as id, title, description and
                // enabled. The image URL is set afterwards because the base builder does not hold
                // it.
                applyValues(action);
                action.promoImageUrl = promoImageUrl;
                return action;
            }
        }
    }

    // Manages the view type of the PromoGuidedAction which is used to display
    // the promotion item in the license plate view
    public static class AccountLinkingGuidedActionsStylist extends AccessibleGuidedActionStylist {
        /**
         * View type returned for promo actions; onProvideItemLayoutId maps it to the promo item
         * layout.
         */
        public static final int VIEW_TYPE_PROMO = 2;

        @Override
        public int onProvideItemLayoutId(int viewType) {
            if (viewType == VIEW_TYPE_PROMO) {
                return com.solrotix.androidtv.R.layout.guidedactions_promo_item;
            }

            return super.onProvideItemLayoutId(viewType);
        }

        @Override
        public GuidedActionsStylist.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // The default view type also gets a PromoViewHolder, so every row uses this holder
            // type. Its promo image view is looked up in whichever layout is inflated.
            View v = LayoutInflater.from(parent.getContext()).inflate(onProvideItemLayoutId(), parent, false);
            return new PromoViewHolder(v, false);
        }

        @Override
        public GuidedActionsStylist.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == GuidedActionsStylist.VIEW_TYPE_DEFAULT) {
                return onCreateViewHolder(parent);
            }

            // Non-default rows inflate the layout for their view type; for example, type 2 gives
            // guidedactions_promo_item.
            View v = LayoutInflater.from(parent.getContext()).inflate(onProvideItemLayoutId(viewType), parent, false);
            return new PromoViewHolder(v, false);
        }

        @Override
        public void onBindViewHolder(GuidedActionsStylist.ViewHolder vh, GuidedAction action) {
            super.onBindViewHolder(vh, action);
            // Only a promo action bound to a promo holder has its title hidden and its image URL
            // loaded into the promo image view with Glide. Other rows keep the default binding.
            if (action instanceof PromoGuidedAction && vh instanceof PromoViewHolder) {
                if (vh.getTitleView() != null) {
                    vh.getTitleView().setVisibility(View.GONE);
                }
                Glide.with(vh.itemView)
                        .load(((PromoGuidedAction) action).promoImageUrl)
                        .into(((PromoViewHolder) vh).promoImageView);
            }
        }

        @Override
        public int getItemViewType(GuidedAction action) {
            // Promo actions get type 2; all other actions keep the superclass's type.
            if (action instanceof PromoGuidedAction) {
                return VIEW_TYPE_PROMO;
            }

            return super.getItemViewType(action);
        }
    }

    public static class PromoViewHolder extends GuidedActionsStylist.ViewHolder {
        ImageView promoImageView;
        public PromoViewHolder(View v, boolean isSubAction) {
            super(v, isSubAction);
            // Looked up once, when the holder is built; findViewById leaves it null if the
            // inflated layout has no view with this id.
            promoImageView = v.findViewById(com.solrotix.androidtv.R.id.guidedactions_item_promo);
        }
    }
}
