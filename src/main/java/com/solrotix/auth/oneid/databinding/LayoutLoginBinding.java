/*
 * Binds layout_login, a ConstraintLayout root with four required children, to typed fields. bind
 * looks up the children by ID in order and wraps the login_password_entry view in a nested
 * ViewPasswordEntryBinding. It either returns a complete binding or throws naming the first
 * missing ID. The inflate overloads feed it a freshly inflated root.
 */
package com.solrotix.auth.oneid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.auth.oneid.R;

/**
 * View Binding class for layout_login.xml
 */
public final class LayoutLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding rather than a raw view: the inner views of the password entry are reached
     * through it.
     */
    @NonNull
    public final ViewPasswordEntryBinding loginPasswordEntry;

    @NonNull
    public final TextView loginPasswordErrorMessage;

    @NonNull
    public final TextView loginSubtitle;

    @NonNull
    public final AppCompatTextView userEmail;

    private LayoutLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewPasswordEntryBinding loginPasswordEntry,
            @NonNull TextView loginPasswordErrorMessage, @NonNull TextView loginSubtitle,
            @NonNull AppCompatTextView userEmail) {
        this.rootView = rootView;
        this.loginPasswordEntry = loginPasswordEntry;
        this.loginPasswordErrorMessage = loginPasswordErrorMessage;
        this.loginSubtitle = loginSubtitle;
        this.userEmail = userEmail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root instead of parent; attaching, if asked
        // for, is done below and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoginBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so the exception after the labeled block names the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.login_password_entry;
            View loginPasswordEntry = ViewBindings.findChildViewById(rootView, id);
            if (loginPasswordEntry == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so an exception from the nested bind propagates
            // first and this method's missing-ID message is never built.
            ViewPasswordEntryBinding loginPasswordEntryBinding = ViewPasswordEntryBinding.bind(loginPasswordEntry);

            id = R.id.login_password_error_message;
            TextView loginPasswordErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (loginPasswordErrorMessage == null) {
                break missingId;
            }

            id = R.id.login_subtitle;
            TextView loginSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (loginSubtitle == null) {
                break missingId;
            }

            // Same ID name as the user_email lookup in LayoutCreateAccountBinding; each binding
            // resolves it only below its own root.
            id = R.id.user_email;
            AppCompatTextView userEmail = ViewBindings.findChildViewById(rootView, id);
            if (userEmail == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all four lookups pass; another root
            // type throws ClassCastException here.
            return new LayoutLoginBinding((ConstraintLayout) rootView, loginPasswordEntryBinding,
                    loginPasswordErrorMessage, loginSubtitle, userEmail);
        }
        // Example: if login_subtitle is absent, id still equals R.id.login_subtitle, so the
        // message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
