/*
 * Binds the fragment_welcome layout to typed fields. The inflate overloads inflate
 * R.layout.fragment_welcome and hand its root to bind, which looks up eight children by ID in a
 * fixed order and either builds the binding or throws. The root must be a FrameLayout and is held
 * twice, as the private rootView for getRoot and as the public root field. Every field is final
 * and set once, so a binding always describes one fixed view tree.
 */
package com.solrotix.auth.oneid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.auth.oneid.R;

/**
 * View Binding class for fragment_welcome.xml
 */
public final class FragmentWelcomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final Button btnSignup;

    @NonNull
    public final ImageView imgBackground;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final LinearLayout layoutContentWrapper;

    /**
     * Same object as rootView: bind casts the root and passes it in both positions, with no lookup
     * of its own.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView tvSubtitle1;

    @NonNull
    public final TextView tvSubtitle2;

    @NonNull
    public final TextView tvTitle;

    private FragmentWelcomeBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogin,
            @NonNull Button btnSignup, @NonNull ImageView imgBackground,
            @NonNull ImageView imgLogo, @NonNull LinearLayout layoutContentWrapper,
            @NonNull FrameLayout root, @NonNull TextView tvSubtitle1, @NonNull TextView tvSubtitle2,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnSignup = btnSignup;
        this.imgBackground = imgBackground;
        this.imgLogo = imgLogo;
        this.layoutContentWrapper = layoutContentWrapper;
        this.root = root;
        this.tvSubtitle1 = tvSubtitle1;
        this.tvSubtitle2 = tvSubtitle2;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the inflated root itself rather than parent,
        // while a non-null parent still supplies its layout params.
        View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
        // parent is nullable, but attachToParent true with a null parent throws
        // NullPointerException here, before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWelcomeBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so after a break it holds the ID that was not found.
        int id;
        // Each failed lookup breaks out of this block to the throw below and skips the rest, so
        // when several views are absent only the first in this order is reported.
        missingId: {
            id = R.id.btnLogin;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btnSignup;
            Button btnSignup = ViewBindings.findChildViewById(rootView, id);
            if (btnSignup == null) {
                break missingId;
            }

            id = R.id.imgBackground;
            ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
            if (imgBackground == null) {
                break missingId;
            }

            id = R.id.imgLogo;
            ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.layoutContentWrapper;
            LinearLayout layoutContentWrapper = ViewBindings.findChildViewById(rootView, id);
            if (layoutContentWrapper == null) {
                break missingId;
            }

            // The root field is the root view itself, cast; a root of another type throws
            // ClassCastException here, after the first five lookups have passed.
            FrameLayout root = (FrameLayout) rootView;

            id = R.id.tvSubtitle1;
            TextView tvSubtitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle1 == null) {
                break missingId;
            }

            id = R.id.tvSubtitle2;
            TextView tvSubtitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle2 == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new FragmentWelcomeBinding((FrameLayout) rootView, btnLogin, btnSignup,
                    imgBackground, imgLogo, layoutContentWrapper, root, tvSubtitle1, tvSubtitle2,
                    tvTitle);
        }
        // Example: if btnLogin is found but btnSignup is not, id still equals R.id.btnSignup, so
        // getResourceName yields its full package:type/entry name and the message ends with it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
