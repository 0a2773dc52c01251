/*
 * Wraps layout_accept_terms, whose root is itself a TextView, so there are no child lookups.
 * inflate builds the view and passes it to bind, which null-checks it and stores it as both
 * rootView and acceptTermsText.
 */
package com.solrotix.auth.oneid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solrotix.auth.oneid.R;

/**
 * View Binding class for layout_accept_terms.xml
 */
public final class LayoutAcceptTermsBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView acceptTermsText;

    private LayoutAcceptTermsBinding(@NonNull TextView rootView,
            @NonNull TextView acceptTermsText) {
        this.rootView = rootView;
        this.acceptTermsText = acceptTermsText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAcceptTermsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAcceptTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the TextView root instead of parent; addView below
        // attaches it only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_accept_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAcceptTermsBinding bind(@NonNull View rootView) {
        // Explicit check, because the annotation alone does not stop a null reaching this method
        // at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // acceptTermsText and getRoot return the same object, and a root of another type throws
        // ClassCastException here.
        TextView acceptTermsText = (TextView) rootView;

        return new LayoutAcceptTermsBinding((TextView) rootView, acceptTermsText);
    }
}
