/*
 * Hosts the login-code guidance step of the TV login flow and decides what the back key does
 * during it. Callers use the static start methods, and all of them build the intent through
 * buildIntent. onCreate reads those extras back, keeps the entitlement flag and the origin, and
 * places a OneIdLoginCodeGuidanceStepFragment as the root step in the content view. onBackPressed
 * uses the stored flag and the authorization config either to show a registration-required step or
 * to fall back to normal back behaviour.
 */
package com.solrotix.androidtv.ui;

import static com.solrotix.logging.LogUtils.LOGD;
import static com.solrotix.logging.LogUtils.makeLogTag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.leanback.app.GuidedStepSupportFragment;

import com.solrotix.androidtv.ui.OneIdLoginCodeGuidanceStepFragment.StartedFrom;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.configuration.authorization.HealingDialogInfo;
import com.solrotix.data.packages.PostPurchaseScreen;

import javax.inject.Inject;

public class OneIdLoginGuidanceActivity extends Hilt_OneIdLoginGuidanceActivity {

    private static final String TAG = makeLogTag(OneIdLoginGuidanceActivity.class);

    /**
     * Checked only in onActivityResult: a result with this request code and RESULT_CANCELED closes
     * this activity.
     */
    private static final int CONFIRM_REQUEST_CODE = 2222;

    private static final String EXTRA_KEY_FOUND_ESPN_PLUS_ENTITLEMENT = "foundEspnPlusEntitlement";
    private static final String EXTRA_KEY_NAV_METHOD = "navMethod";
    private static final String EXTRA_KEY_POST_PURCHASE_SCREEN = "post_purchase_screen";

    @Inject
    AuthorizationConfigRepository authorizationConfigRepository;

    /**
     * Both fields are set in onCreate from the intent and are not changed afterwards in this
     * class.
     */
    private StartedFrom startedFrom;
    private boolean foundEspnPlusEntitlement;

    /**
     * Starts without a result and always passes true for the entitlement flag and no post-purchase
     * screen. With mandatory registration enabled, back on the code step then shows the
     * registration-required step.
     */
    public static void startActivity(@NonNull Context context, @Nullable String navMethod, @NonNull StartedFrom startedFrom) {
        context.startActivity(buildIntent(context, navMethod, startedFrom, true, null));
    }

    /**
     * Passes false for the entitlement flag, so back from an activity started here always takes
     * the normal path.
     */
    public static void startActivityForResult(@NonNull Activity activity, @Nullable String navMethod, int requestCode, @NonNull StartedFrom startedFrom) {
        activity.startActivityForResult(
                buildIntent(activity, navMethod, startedFrom, false, null),
                requestCode);
    }

    public static void startActivityForResult(@NonNull Activity activity, @Nullable String navMethod, int requestCode,
                                              @NonNull StartedFrom startedFrom, boolean foundEspnPlusEntitlement,
                                              @Nullable PostPurchaseScreen postPurchaseScreen) {
        activity.startActivityForResult(
                buildIntent(activity, navMethod, startedFrom, foundEspnPlusEntitlement, postPurchaseScreen),
                requestCode);
    }

    /**
     * The "startedFrom" key is a literal shared with onCreate, and both must match. The enum is
     * stored by name so that onCreate can rebuild it with valueOf.
     */
    private static Intent buildIntent(@NonNull Context context, @Nullable String navMethod, @NonNull StartedFrom startedFrom,
                                      boolean foundEspnPlusEntitlement, @Nullable PostPurchaseScreen postPurchaseScreen) {
        Intent intent = new Intent(context, OneIdLoginGuidanceActivity.class);
        // A null navMethod is left out, so getStringExtra in onCreate returns null for it.
        if (navMethod != null) {
            intent.putExtra(EXTRA_KEY_NAV_METHOD, navMethod);
        }
        intent.putExtra("startedFrom", startedFrom.name());
        intent.putExtra(EXTRA_KEY_FOUND_ESPN_PLUS_ENTITLEMENT, foundEspnPlusEntitlement);
        // Stored even when null; in that case the fragment receives a null post-purchase screen.
        intent.putExtra(EXTRA_KEY_POST_PURCHASE_SCREEN, postPurchaseScreen);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LOGD(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        this.foundEspnPlusEntitlement = getIntent().getBooleanExtra(EXTRA_KEY_FOUND_ESPN_PLUS_ENTITLEMENT, false);
        // StartedFrom.valueOf throws if the extra is missing or names no constant, so this
        // activity must be started with an intent from buildIntent.
        this.startedFrom = StartedFrom.valueOf(getIntent().getStringExtra("startedFrom"));

        // The step is added to android.R.id.content, the same container onBackPressed inspects.
        GuidedStepSupportFragment.addAsRoot(this,
                OneIdLoginCodeGuidanceStepFragment.newInstance(
                        getIntent().getStringExtra(EXTRA_KEY_NAV_METHOD),
                        startedFrom,
                        getIntent().getParcelableExtra(EXTRA_KEY_POST_PURCHASE_SCREEN)
                ),
                android.R.id.content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other combination, including RESULT_OK with this code, is ignored here.
        if (requestCode == CONFIRM_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            finishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        LOGD(TAG, "onBackPressed");

        // Example: started with startActivity (flag true) and with mandatory registration on, back
        // on the code step adds a registration step instead of leaving. Started through the first
        // startActivityForResult (flag false), back goes straight to super.
        if (foundEspnPlusEntitlement && authorizationConfigRepository.isMandatoryRegEnabled()) {
            LOGD(TAG, "onBackPressed: ESPN_PLUS Entitlement Found");
            // Looks at whichever fragment currently sits in the content container. If that
            // fragment is not a LoginCodeGuidanceStepFragment, back is handled by super.
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (currentFragment instanceof LoginCodeGuidanceStepFragment) {
                // The healing dialog's title, description and two button labels fill the
                // registration step; this code expects the config to return a non-null dialog
                // here.
                HealingDialogInfo healingDialog = authorizationConfigRepository.getMandatoryRegHealingDialog();
                GuidedStepSupportFragment.add(getSupportFragmentManager(),
                        RegistrationRequiredStepFragment.createRegistrationRequiredStepFragment(
                                healingDialog.getTitle(),
                                healingDialog.getDescription(),
                                healingDialog.getActionButton(),
                                healingDialog.getDismissButton()
                        ));
            } else {
               super.onBackPressed();
            }
        } else {
            LOGD(TAG, "onBackPressed: ESPN_PLUS Entitlement Not Found");
            super.onBackPressed();
        }
    }
}
