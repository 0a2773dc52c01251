/*
 * Wraps the activity_oneid_auth layout, whose root is a single FrameLayout, in a typed holder. The
 * inflate overloads build the view tree and pass its root to bind, which checks it for null and
 * stores the same object as both rootView, returned by getRoot, and the public content field.
 */
package com.solrotix.auth.oneid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solrotix.auth.oneid.R;

/**
 * View Binding class for activity_oneid_auth.xml
 */
public final class ActivityOneidAuthBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout content;

    private ActivityOneidAuthBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOneidAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOneidAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout's own root instead of
        // parent, and parent, when given, still supplies layout params; attaching happens below
        // only on request, and then a null parent throws.
        View root = inflater.inflate(R.layout.activity_oneid_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOneidAuthBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // content and rootView are one object, and a root of another type throws
        // ClassCastException here.
        FrameLayout content = (FrameLayout) rootView;

        return new ActivityOneidAuthBinding((FrameLayout) rootView, content);
    }
}
