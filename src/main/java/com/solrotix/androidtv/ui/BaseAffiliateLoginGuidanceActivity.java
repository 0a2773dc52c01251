/*
 * Base screen for login flows: on create it shows the login layout, copies the launching intent's
 * extras into protected fields, then hands control to the subclass through startLogin. Back
 * navigation always reports RESULT_CANCELED first. It then reopens the stream picker, starts the
 * stored return intent, or falls back to the default back behaviour, depending on which extras
 * were present. Any extra the caller leaves out leaves its field null.
 */
package com.solrotix.androidtv.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import com.solrotix.androidtv.ui.navigation.NavigationUtils;
import com.solrotix.androidtv.ui.navigation.NavigationUtilsKt;
import com.solrotix.data.page.model.Listing;
import com.solrotix.data.page.model.Stream;
import com.solrotix.data.player.StreamPickerData;

import java.util.ArrayList;

import javax.inject.Inject;

public abstract class BaseAffiliateLoginGuidanceActivity extends BaseFragmentActivity {
    /**
     * Public keys for building the launching intent; onCreate reads each one into the matching
     * field below.
     */
    public static final String EXTRA_LISTING = "extra_listing";
    public static final String EXTRA_UP_NEXT_LIST = "extra_up_next_list";
    public static final String EXTRA_STREAM = "extra_stream";
    public static final String EXTRA_NAV_METHOD = "extra_nav_method";
    public static final String EXTRA_DEEP_LINK = "extra_deep_link";
    public static final String EXTRA_STREAM_PICKER_DATA = "extra_stream_picker_data";
    public static final String EXTRA_RETURN_INTENT = "extra_return_intent";

    protected Listing listing;
    protected ArrayList<Listing> upNextList;
    protected Stream stream;
    protected String navMethod;
    protected String deepLink;
    protected StreamPickerData streamPickerData;
    protected Intent returnIntent;

    @Inject
    NavigationUtils navigationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.solrotix.androidtv.ui.R.layout.activity_login);

        // The extras are read before startLogin so subclasses can rely on these fields when
        // startLogin runs.
        listing = getIntent().getParcelableExtra(EXTRA_LISTING);
        upNextList = getIntent().getParcelableArrayListExtra(EXTRA_UP_NEXT_LIST);
        stream = getIntent().getParcelableExtra(EXTRA_STREAM);
        navMethod = getIntent().getStringExtra(EXTRA_NAV_METHOD);
        deepLink = getIntent().getStringExtra(EXTRA_DEEP_LINK);
        streamPickerData = getIntent().getParcelableExtra(EXTRA_STREAM_PICKER_DATA);
        returnIntent = getIntent().getParcelableExtra(EXTRA_RETURN_INTENT);

        startLogin();
    }

    /**
     * Called from onCreate after the layout is set and every extra is copied; subclasses start
     * their login flow here.
     */
    protected abstract void startLogin();

    @Override
    public void onBackPressed() {
        // Set before any branch, so the caller sees a cancellation whichever path is taken.
        setResult(RESULT_CANCELED);

        // Stream picker data takes priority over returnIntent. When both exist, returnIntent is
        // passed into the picker intent instead of being started here.
        if (streamPickerData != null) {
            Intent intent = navigationUtils.buildStreamPickerIntent(this);
            String id = streamPickerData.getPickerUrl();
            String imageUrl = streamPickerData.getBackgroundUrl();
            // A missing listing gives an empty title rather than null.
            String title = listing != null ? listing.name : "";
            NavigationUtilsKt.updateStreamPickerIntent(intent, id, imageUrl, title, returnIntent);
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            finishAfterTransition();
        } else if (returnIntent != null) {
            startActivity(returnIntent);
            finishAfterTransition();
        } else {
            // Neither extra was supplied, so the platform default handles back.
            super.onBackPressed();
        }
    }
}
