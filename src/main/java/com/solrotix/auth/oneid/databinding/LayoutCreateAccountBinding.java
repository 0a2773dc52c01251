/*
 * Binds layout_create_account, whose root must be a ConstraintLayout, to typed fields. bind looks
 * up five children by ID in a fixed order. Two of them, the password entry and the opt-in, are
 * passed to ViewPasswordEntryBinding.bind and ViewOptInCheckboxBinding.bind rather than kept as
 * raw views, so this binding nests theirs. Any exception from those calls passes straight out. The
 * inflate overloads feed bind the root of a freshly inflated tree.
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
 * View Binding class for layout_create_account.xml
 */
public final class LayoutCreateAccountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding built from the create_password_entry view, so its inner views are reached
     * through this field rather than by a second lookup.
     */
    @NonNull
    public final ViewPasswordEntryBinding createPasswordEntry;

    @NonNull
    public final TextView createPasswordHelpMessage;

    @NonNull
    public final TextView createPasswordLegalNote;

    @NonNull
    public final ViewOptInCheckboxBinding createPasswordOptIn;

    @NonNull
    public final AppCompatTextView userEmail;

    private LayoutCreateAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewPasswordEntryBinding createPasswordEntry,
            @NonNull TextView createPasswordHelpMessage, @NonNull TextView createPasswordLegalNote,
            @NonNull ViewOptInCheckboxBinding createPasswordOptIn,
            @NonNull AppCompatTextView userEmail) {
        this.rootView = rootView;
        this.createPasswordEntry = createPasswordEntry;
        this.createPasswordHelpMessage = createPasswordHelpMessage;
        this.createPasswordLegalNote = createPasswordLegalNote;
        this.createPasswordOptIn = createPasswordOptIn;
        this.userEmail = userEmail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCreateAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so bind receives the inflated ConstraintLayout, not parent;
        // with attachToParent true, a null parent throws on addView.
        View root = inflater.inflate(R.layout.layout_create_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCreateAccountBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the throw after this block, carrying the ID last assigned to
        // id, and the views after it are never looked up.
        missingId: {
            id = R.id.create_password_entry;
            View createPasswordEntry = ViewBindings.findChildViewById(rootView, id);
            if (createPasswordEntry == null) {
                break missingId;
            }
            // The nested bind runs at once, before the remaining lookups, so a failure inside it
            // surfaces even if a later view is also missing.
            ViewPasswordEntryBinding createPasswordEntryBinding = ViewPasswordEntryBinding.bind(createPasswordEntry);

            id = R.id.create_password_help_message;
            TextView createPasswordHelpMessage = ViewBindings.findChildViewById(rootView, id);
            if (createPasswordHelpMessage == null) {
                break missingId;
            }

            id = R.id.create_password_legal_note;
            TextView createPasswordLegalNote = ViewBindings.findChildViewById(rootView, id);
            if (createPasswordLegalNote == null) {
                break missingId;
            }

            id = R.id.create_password_opt_in;
            View createPasswordOptIn = ViewBindings.findChildViewById(rootView, id);
            if (createPasswordOptIn == null) {
                break missingId;
            }
            // The opt-in view is wrapped the same way, again before the user_email lookup runs.
            ViewOptInCheckboxBinding createPasswordOptInBinding = ViewOptInCheckboxBinding.bind(createPasswordOptIn);

            id = R.id.user_email;
            AppCompatTextView userEmail = ViewBindings.findChildViewById(rootView, id);
            if (userEmail == null) {
                break missingId;
            }

            // The cast to ConstraintLayout comes only after all five lookups pass; another root
            // type throws ClassCastException here.
            return new LayoutCreateAccountBinding((ConstraintLayout) rootView,
                    createPasswordEntryBinding, createPasswordHelpMessage, createPasswordLegalNote,
                    createPasswordOptInBinding, userEmail);
        }
        // Example: with create_password_legal_note absent, id still holds
        // R.id.create_password_legal_note, and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
