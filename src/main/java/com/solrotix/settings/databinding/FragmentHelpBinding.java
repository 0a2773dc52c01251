/*
 * Turns the fragment_help layout into a typed holder with one field per view the help screen
 * needs. inflate creates the layout without attaching it, adds it to the parent if asked, and
 * passes the new root to bind. bind looks up eleven child views by ID in a fixed order. It either
 * returns a holder with all of them or throws naming the first one it could not find, so it never
 * returns a partly filled holder.
 */
package com.solrotix.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solrotix.settings.R;

public final class FragmentHelpBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout centerLayout;
    public final TextView phoneLabel;
    public final TextView phoneValue;
    public final Space space;
    public final TextView subtitleTextView;
    public final TextView supportTokenLabel;
    public final TextView supportTokenValue;
    public final TextView titleTextView;
    public final TextView versionLabel;
    public final TextView websiteLabel;
    public final TextView websiteValue;

    /**
     * Returns the same ConstraintLayout as getRootView(), typed as a plain View.
     */
    public View getRoot() {
        return this.getRootView();
    }

    private FragmentHelpBinding(ConstraintLayout rootView, ConstraintLayout centerLayout, TextView phoneLabel, TextView phoneValue, Space space, TextView subtitleTextView, TextView supportTokenLabel, TextView supportTokenValue, TextView titleTextView, TextView versionLabel, TextView websiteLabel, TextView websiteValue) {
        this.rootView = rootView;
        this.centerLayout = centerLayout;
        this.phoneLabel = phoneLabel;
        this.phoneValue = phoneValue;
        this.space = space;
        this.subtitleTextView = subtitleTextView;
        this.supportTokenLabel = supportTokenLabel;
        this.supportTokenValue = supportTokenValue;
        this.titleTextView = titleTextView;
        this.versionLabel = versionLabel;
        this.websiteLabel = websiteLabel;
        this.websiteValue = websiteValue;
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    /**
     * With a null parent, LayoutInflater does not build layout params for the root from its XML
     * attributes, and nothing is attached.
     */
    public static FragmentHelpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach false, so inflate returns the layout's own
        // root rather than the parent. Attaching is then done by hand, which is why bind always
        // receives the ConstraintLayout. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_help, parent, false);
        if (attachToParent) parent.addView(root);

        return bind(root);
    }

    public static FragmentHelpBinding bind(View rootView) {
        // id always holds the ID of the most recent lookup, so when a check fails the throw at the
        // end reports exactly that view. For example, if subtitleTextView is absent, the first
        // four lookups succeed, id is left at R.id.subtitleTextView and the message names that
        // resource.
        int id;
        id = R.id.centerLayout;
        ConstraintLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
        if (centerLayout != null) {
            id = R.id.phoneLabel;
            TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
            if (phoneLabel != null) {
                id = R.id.phoneValue;
                TextView phoneValue = ViewBindings.findChildViewById(rootView, id);
                if (phoneValue != null) {
                    id = R.id.space;
                    Space space = ViewBindings.findChildViewById(rootView, id);
                    if (space != null) {
                        id = R.id.subtitleTextView;
                        TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleTextView != null) {
                            id = R.id.supportTokenLabel;
                            TextView supportTokenLabel = ViewBindings.findChildViewById(rootView, id);
                            if (supportTokenLabel != null) {
                                id = R.id.supportTokenValue;
                                TextView supportTokenValue = ViewBindings.findChildViewById(rootView, id);
                                if (supportTokenValue != null) {
                                    id = R.id.titleTextView;
                                    TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
                                    if (titleTextView != null) {
                                        id = R.id.versionLabel;
                                        TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
                                        if (versionLabel != null) {
                                            id = R.id.websiteLabel;
                                            TextView websiteLabel = ViewBindings.findChildViewById(rootView, id);
                                            if (websiteLabel != null) {
                                                id = R.id.websiteValue;
                                                TextView websiteValue = ViewBindings.findChildViewById(rootView, id);
                                                if (websiteValue != null) {
                                                    // Only reached when all eleven lookups returned
                                                    // non-null. The root itself is cast to
                                                    // ConstraintLayout, so a layout whose root is
                                                    // another type fails here with ClassCastException.
                                                    return new FragmentHelpBinding((ConstraintLayout)rootView, centerLayout, phoneLabel, phoneValue, space, subtitleTextView, supportTokenLabel, supportTokenValue, titleTextView, versionLabel, websiteLabel, websiteValue);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every failed check falls through its nested ifs to this line, and getResourceName turns
        // the numeric ID into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
