/*
 * Runs a Leanback guided step that fetches a login code, shows it in its own layout and swaps the
 * action list as the fetch succeeds, fails or is redone. Subclasses supply the action lists, the
 * code source, its release and what each button does, while this class owns the views and the
 * fetch. onCreate reads the launch arguments and onViewCreated binds the layout. onStart fetches a
 * code only when registrationCode is empty and otherwise redisplays the one it holds, and onStop
 * cancels a pending fetch. A code is held from a successful fetch until onDestroy releases and
 * clears it.
 */
package com.solrotix.androidtv.ui;

import static com.solrotix.logging.LogUtils.LOGD;
import static com.solrotix.logging.LogUtils.LOGE;
import static com.solrotix.logging.LogUtils.LOGW;
import static com.solrotix.logging.LogUtils.makeLogTag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;

import com.solrotix.accessibility.AccessibleGuidedActionStylist;
import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.androidtv.ui.databinding.FragmentLoginBinding;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.data.page.model.Listing;
import com.solrotix.data.page.model.Stream;
import com.solrotix.data.player.StreamPickerData;
import com.solrotix.newrelic.NewRelicUtils;
import com.solrotix.translations.TranslationsRepository;
import com.solrotix.watchespn.sdk.Watchespn;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public abstract class LoginCodeGuidanceStepFragment extends BaseGuidedStepFragment {
    private static final String TAG = makeLogTag(LoginCodeGuidanceStepFragment.class);
    private static final String PAGE_NAME_LOGIN_CODE = "Login - Code";

    /**
     * Keys under which onCreate reads the launch arguments; a missing key leaves its field null.
     */
    protected static final String BUNDLE_LISTING = "bundle_listing";
    protected static final String BUNDLE_STREAM = "bundle_stream";
    protected static final String BUNDLE_STREAM_PICKER_DATA = "bundle_stream_picker_data";
    protected static final String BUNDLE_UP_NEXT_LIST = "bundle_up_next_list";
    protected static final String BUNDLE_DEEP_LINK = "bundle_deep_link";
    protected static final String BUNDLE_NAV_METHOD = "bundle_nav_method";

    /**
     * Ids that onGuidedActionClicked dispatches on; the lists from initialActions, primaryActions
     * and retryActions must use them for a click to reach its handler, and any other id is only
     * logged.
     */
    protected static final long ACTION_ID_CONTINUE = 1;
    protected static final long ACTION_ID_CANCEL = 2;
    protected static final long ACTION_ID_RETRY = 3;
    protected static final long ACTION_ID_NEW_CODE = 4;

    protected Stream stream;
    protected Listing listing;
    protected ArrayList<Listing> upNextList;
    protected String deepLink;
    protected StreamPickerData streamPickerData;
    /**
     * Login code currently held; null or empty makes onStart fetch a new one, a successful fetch
     * sets it, and onDestroy passes it to releaseLicensePlateCode and then clears it.
     */
    public String registrationCode;

    abstract List<GuidedAction> initialActions();

    abstract List<GuidedAction> primaryActions();

    abstract List<GuidedAction> retryActions();

    abstract void continueSelected();

    abstract void cancelSelected();

    abstract void onNewCodeRequested();

    @Override
    public GuidanceStylist onCreateGuidanceStylist() {
        LOGD(TAG, "onCreateGuidanceStylist");
        // Swaps the stock guidance layout for fragment_login, whose guidance_container is what
        // onViewCreated binds.
        return new GuidanceStylist() {
            @Override
            public int onProvideLayoutId() {
                return R.layout.fragment_login;
            }
        };
    }

    @Override
    public GuidedActionsStylist onCreateActionsStylist() {
        return new AccessibleGuidedActionStylist();
    }

    @Override
    public int onProvideTheme() {
        LOGD(TAG, "onProvideTheme");
        return com.solrotix.androidtv.R.style.Theme_ESPN_Leanback_GuidedStep;
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        LOGD(TAG, "onCreateGuidance");
        // No title, description, breadcrumb or icon; the screen content comes from the custom
        // layout instead.
        return new GuidanceStylist.Guidance(null, null, null, null);
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        LOGD(TAG, "onCreateActions");
        // The first list shown; fetch results and clicks later replace it through setActions.
        actions.addAll(initialActions());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (ACTION_ID_CONTINUE == action.getId()) {
            LOGD(TAG, "onGuidedActionClicked: 1");
            continueSelected();
        } else if (ACTION_ID_CANCEL == action.getId()) {
            LOGD(TAG, "onGuidedActionClicked: 2");
            cancelSelected();
        } else if (ACTION_ID_RETRY == action.getId()) {
            LOGD(TAG, "onGuidedActionClicked: 3");
            setActions(initialActions());
            populateRegistrationCode(false);
            onNewCodeRequested();
        } else if (ACTION_ID_NEW_CODE == action.getId()) {
            LOGD(TAG, "onGuidedActionClicked: 4");
            setActions(initialActions());
            hideLicensePlateCode();
            releaseLicensePlateCode(registrationCode);
            populateRegistrationCode(false);
            onNewCodeRequested();
        } else {
            LOGW(TAG, "onGuidedActionClicked: Unknown Action: " + action.getTitle());
        }
    }

    protected FragmentLoginBinding binding;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must exist before onStart, because populateRegistrationCode and
        // displayLicensePlateCode reach the code views through it.
        binding = FragmentLoginBinding.bind(view.findViewById(com.solrotix.androidtv.R.id.guidance_container));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the page view once for each creation of the fragment.
        NewRelicUtils.displayPage(PAGE_NAME_LOGIN_CODE);

        Bundle args = getArguments();
        if (args != null) {
            // Launch context kept for subclasses; with no arguments every field stays null.
            listing = args.getParcelable(BUNDLE_LISTING);
            stream = args.getParcelable(BUNDLE_STREAM);
            upNextList = args.getParcelableArrayList(BUNDLE_UP_NEXT_LIST);
            deepLink = args.getString(BUNDLE_DEEP_LINK);
            streamPickerData = args.getParcelable(BUNDLE_STREAM_PICKER_DATA);
        }
    }

    @Inject
    Watchespn watchespn;

    @Inject
    ApplicationTracker applicationTracker;

    @Inject
    AuthorizationConfigRepository authorizationConfigRepository;

    @Inject
    TranslationsRepository translationsRepository;

    abstract Single<String> fetchLicensePlateCode();

    abstract void releaseLicensePlateCode(String registrationCode);

    abstract void licensePlateCodeDisplayed();

    /**
     * Starts empty so onStop can dispose it even when no fetch ran; each populateRegistrationCode
     * call overwrites it with the newest subscription.
     */
    private Disposable licensePlateCodeDisposable = Disposables.empty();

    @Override
    public void onStart() {
        LOGD(TAG, "onStart");
        super.onStart();
        // A code kept from an earlier start, for example after onStop and onStart, is shown again
        // with no fetch; authentication is tracked only when a fetch starts here.
        if (TextUtils.isEmpty(registrationCode)) {
            populateRegistrationCode(true);
            watchespn.trackAuthenticating();
        } else {
            displayLicensePlateCode(false);
        }
    }

    @Override
    public void onStop() {
        LOGD(TAG, "onStop");
        // Cancels a fetch or its delay that is still pending, so its callbacks don't change views
        // after the fragment stops.
        licensePlateCodeDisposable.dispose();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LOGD(TAG, "onDestroy");
        super.onDestroy();
        // Hands the held code to the subclass for release before clearing it; the call is made
        // even when registrationCode is null.
        releaseLicensePlateCode(registrationCode);
        registrationCode = null;
    }

    /**
     * Shows the same failure state as a failed fetch: the code views are hidden and retryActions
     * become the list.
     */
    public void displayError() {
        hideLicensePlateCode();
        setActions(retryActions());
    }

    protected void hideLicensePlateCode() {
        binding.licensePlateText.setVisibility(View.GONE);
        binding.licensePlateText.setText("");
        binding.licensePlateLoading.setVisibility(View.GONE);
    }

    /**
     * Shows the spinner, runs fetchLicensePlateCode on the io scheduler and delivers a success on
     * the main thread after 300 ms when initial is true or 0 ms otherwise. A success stores the
     * code and shows it with primaryActions, while an error installs retryActions and hides the
     * code views. For example, the first onStart waits 300 ms after the code arrives, but a Retry
     * click shows it at once.
     */
    protected void populateRegistrationCode(boolean initial) {
        binding.licensePlateText.setVisibility(View.GONE);
        binding.licensePlateLoading.setVisibility(View.VISIBLE);
        licensePlateCodeDisposable = fetchLicensePlateCode()
                .subscribeOn(Schedulers.io())
                .delay(initial ? 300 : 0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(
                        registrationCode -> {
                            LOGD(TAG, "Received License Plate: " + registrationCode);
                            // Stored before displayLicensePlateCode, which reads the field rather
                            // than the lambda argument.
                            this.registrationCode = registrationCode;
                            displayLicensePlateCode(true);
                        },
                        throwable -> {
                            LOGE(TAG, "Error Getting License Plate", throwable);
                            setActions(retryActions());
                            hideLicensePlateCode();
                        }
                );
    }

    /**
     * Shows registrationCode in place of the spinner, installs primaryActions and tells the
     * subclass through licensePlateCodeDisplayed; called after a fetch and from onStart when a
     * code is already held.
     */
    private void displayLicensePlateCode(boolean animate) {
        binding.licensePlateLoading.setVisibility(View.GONE);
        binding.licensePlateText.setVisibility(View.VISIBLE);
        binding.licensePlateText.setText(registrationCode);
        setActions(primaryActions());
        licensePlateCodeDisplayed();
    }
}
