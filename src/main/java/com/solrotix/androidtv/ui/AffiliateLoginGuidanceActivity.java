/*
 * Login guidance activity whose startLogin opens the MVPD picker, forwarding the inherited
 * listing, stream, navigation method, deep link, stream-picker data and return intent.
 */
package com.solrotix.androidtv.ui;

import android.content.Intent;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AffiliateLoginGuidanceActivity extends Hilt_AffiliateLoginGuidanceActivity {

    @Override
    protected void startLogin()  {
        Intent mvpdIntent = MvpdPickerActivity.buildIntent(this,
                listing,
                stream,
                navMethod,
                deepLink,
                streamPickerData,
                returnIntent);
        startActivity(mvpdIntent);
        // Called after startActivity so this screen leaves the back stack, and pressing back from
        // the picker does not return here.
        finish();
    }
}
