/*
 * Shows a long toast at the top centre of the screen, using a custom layout with an HTML-formatted
 * title and an optional HTML-formatted message. The Activity and Fragment overloads only obtain a
 * LayoutInflater and delegate to the inflater overload. The toast itself is built from the
 * application Context held since construction.
 */
package com.solrotix.androidtv.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.solrotix.androidtv.databinding.ToastCustomBinding;
import com.solrotix.logging.LogUtils;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

public class CustomToastCreator {

    private static final String TAG = LogUtils.makeLogTag(CustomToastCreator.class);

    /**
     * Application context injected once and used for Toast.makeText; the layout is inflated with
     * the caller's inflater instead.
     */
    private Context context;

    @Inject
    CustomToastCreator(@ApplicationContext Context context) {
        this.context = context;
    }

    public void showToast(String title, String description, Activity activity) {
        showToast(title, description, activity.getLayoutInflater());
    }

    public void showToast(String title, String description, Fragment fragment) {
        // A fragment that is not added has no activity to inflate from, so the call only logs an
        // error and shows nothing.
        if (fragment.isAdded()) {
            showToast(title, description, fragment.getActivity().getLayoutInflater());
        } else {
            LogUtils.LOGE(TAG, "fragment not added");
        }
    }

    public void showToast(String title, String description, LayoutInflater inflater) {
        ToastCustomBinding toastLayoutBinding = ToastCustomBinding.inflate(inflater);
        // The custom view set below replaces the default toast view; the title passed here only
        // seeds the toast.
        Toast mToast = Toast.makeText(context, title, Toast.LENGTH_LONG);
        // Horizontally centred at the top, offset 36 pixels down from the top edge.
        mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 36);
        mToast.setView(toastLayoutBinding.getRoot());
        toastLayoutBinding.toastTitle.setText(Html.fromHtml(title));

        // A null or empty description hides the message line, leaving only the title.
        if (TextUtils.isEmpty(description)) {
            toastLayoutBinding.toastMessage.setVisibility(View.GONE);
        } else {
            toastLayoutBinding.toastMessage.setText(Html.fromHtml(description));
        }

        mToast.show();
    }
}
