/*
 * Binds the layout_dual_authentication tree to 25 typed child fields plus its ConstraintLayout
 * root. bind looks up the 25 children by ID one after another, in alphabetical order of their IDs.
 * It builds the binding only if all are found; the first missing ID stops the search and is
 * reported in a NullPointerException. The children include ConstraintLayout Groups, Guidelines,
 * plain Views, two nested ConstraintLayout containers and ordinary widgets. The inflate overloads
 * inflate the layout and pass its root to bind. The fields are final, so a binding always
 * describes the tree it was built from.
 */
package com.solrotix.auth.oneid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.auth.oneid.R;

/**
 * View Binding class for layout_dual_authentication.xml
 */
public final class LayoutDualAuthenticationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group: setting its visibility changes that of every view it references,
     * so callers can show or hide a set of views through this one field.
     */
    @NonNull
    public final Group anotherDeviceGroup;

    @NonNull
    public final Group dividerGroup;

    @NonNull
    public final TextView dualAuthenticationCenterLabel;

    /**
     * Typed only as View, since bind looks it up with no narrower type; callers needing more must
     * cast.
     */
    @NonNull
    public final View dualAuthenticationCenterLineBottom;

    @NonNull
    public final View dualAuthenticationCenterLineTop;

    /**
     * Guidelines are layout helpers for placing constraints and are not drawn, yet they are
     * required like any other child, so a missing one also fails bind.
     */
    @NonNull
    public final Guideline guideline25Vertical;

    @NonNull
    public final Guideline guideline75Vertical;

    @NonNull
    public final Guideline guidelineCenterVertical;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final TextView licensePlateError;

    /**
     * Required like every other field here, so a layout without this ProgressBar makes bind throw
     * rather than yield a partial binding.
     */
    @NonNull
    public final ProgressBar licensePlateLoading;

    @NonNull
    public final TextView onAnotherDeviceAuthSubtitle;

    @NonNull
    public final TextView onAnotherDeviceAuthTitle;

    /**
     * A nested ConstraintLayout; findChildViewById searches below the root and not only its direct
     * children, so this container and views nested in it are both reachable.
     */
    @NonNull
    public final ConstraintLayout onAnotherDeviceContainer;

    @NonNull
    public final TextView onAnotherDeviceEnterCodeTitle;

    @NonNull
    public final TextView onAnotherDeviceVisitEspnSubtitle;

    @NonNull
    public final TextView onDeviceAuthSubtitle;

    @NonNull
    public final TextView onDeviceAuthTitle;

    @NonNull
    public final Button onDeviceButton;

    @NonNull
    public final ConstraintLayout onDeviceContainer;

    @NonNull
    public final TextView onDeviceEmailError;

    /**
     * The editable field; its error and label TextViews are separate fields, each looked up on its
     * own.
     */
    @NonNull
    public final EditText onDeviceEmailInput;

    @NonNull
    public final TextView onDeviceEmailLabel;

    @NonNull
    public final Group onDeviceGroup;

    @NonNull
    public final ImageView qrImage;

    /**
     * Only bind calls this private constructor, after every lookup has succeeded, so no field is
     * null. Arguments are positional and many share a type, such as the two containers, four
     * Guidelines and the TextViews, so swapping two of them would still compile.
     */
    private LayoutDualAuthenticationBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group anotherDeviceGroup, @NonNull Group dividerGroup,
            @NonNull TextView dualAuthenticationCenterLabel,
            @NonNull View dualAuthenticationCenterLineBottom,
            @NonNull View dualAuthenticationCenterLineTop, @NonNull Guideline guideline25Vertical,
            @NonNull Guideline guideline75Vertical, @NonNull Guideline guidelineCenterVertical,
            @NonNull Guideline guidelineTop, @NonNull TextView licensePlateError,
            @NonNull ProgressBar licensePlateLoading, @NonNull TextView onAnotherDeviceAuthSubtitle,
            @NonNull TextView onAnotherDeviceAuthTitle,
            @NonNull ConstraintLayout onAnotherDeviceContainer,
            @NonNull TextView onAnotherDeviceEnterCodeTitle,
            @NonNull TextView onAnotherDeviceVisitEspnSubtitle,
            @NonNull TextView onDeviceAuthSubtitle, @NonNull TextView onDeviceAuthTitle,
            @NonNull Button onDeviceButton, @NonNull ConstraintLayout onDeviceContainer,
            @NonNull TextView onDeviceEmailError, @NonNull EditText onDeviceEmailInput,
            @NonNull TextView onDeviceEmailLabel, @NonNull Group onDeviceGroup,
            @NonNull ImageView qrImage) {
        this.rootView = rootView;
        this.anotherDeviceGroup = anotherDeviceGroup;
        this.dividerGroup = dividerGroup;
        this.dualAuthenticationCenterLabel = dualAuthenticationCenterLabel;
        this.dualAuthenticationCenterLineBottom = dualAuthenticationCenterLineBottom;
        this.dualAuthenticationCenterLineTop = dualAuthenticationCenterLineTop;
        this.guideline25Vertical = guideline25Vertical;
        this.guideline75Vertical = guideline75Vertical;
        this.guidelineCenterVertical = guidelineCenterVertical;
        this.guidelineTop = guidelineTop;
        this.licensePlateError = licensePlateError;
        this.licensePlateLoading = licensePlateLoading;
        this.onAnotherDeviceAuthSubtitle = onAnotherDeviceAuthSubtitle;
        this.onAnotherDeviceAuthTitle = onAnotherDeviceAuthTitle;
        this.onAnotherDeviceContainer = onAnotherDeviceContainer;
        this.onAnotherDeviceEnterCodeTitle = onAnotherDeviceEnterCodeTitle;
        this.onAnotherDeviceVisitEspnSubtitle = onAnotherDeviceVisitEspnSubtitle;
        this.onDeviceAuthSubtitle = onDeviceAuthSubtitle;
        this.onDeviceAuthTitle = onDeviceAuthTitle;
        this.onDeviceButton = onDeviceButton;
        this.onDeviceContainer = onDeviceContainer;
        this.onDeviceEmailError = onDeviceEmailError;
        this.onDeviceEmailInput = onDeviceEmailInput;
        this.onDeviceEmailLabel = onDeviceEmailLabel;
        this.onDeviceGroup = onDeviceGroup;
        this.qrImage = qrImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDualAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDualAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the tree and makes it return the
        // ConstraintLayout root instead of parent, while a non-null parent still supplies layout
        // params.
        View root = inflater.inflate(R.layout.layout_dual_authentication, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException before any lookup happens.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDualAuthenticationBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so on a break it holds the ID that was not found.
        int id;
        // Each failed lookup breaks out of this block to the throw at its end and skips every
        // later lookup, so at most one missing view is reported per call.
        missingId: {
            id = R.id.another_device_group;
            Group anotherDeviceGroup = ViewBindings.findChildViewById(rootView, id);
            if (anotherDeviceGroup == null) {
                break missingId;
            }

            id = R.id.divider_group;
            Group dividerGroup = ViewBindings.findChildViewById(rootView, id);
            if (dividerGroup == null) {
                break missingId;
            }

            id = R.id.dual_authentication_center_label;
            TextView dualAuthenticationCenterLabel = ViewBindings.findChildViewById(rootView, id);
            if (dualAuthenticationCenterLabel == null) {
                break missingId;
            }

            // Bound as plain View, so any view class at this ID is accepted.
            id = R.id.dual_authentication_center_line_bottom;
            View dualAuthenticationCenterLineBottom = ViewBindings.findChildViewById(rootView, id);
            if (dualAuthenticationCenterLineBottom == null) {
                break missingId;
            }

            id = R.id.dual_authentication_center_line_top;
            View dualAuthenticationCenterLineTop = ViewBindings.findChildViewById(rootView, id);
            if (dualAuthenticationCenterLineTop == null) {
                break missingId;
            }

            // Example: if the first eight lookups pass and guideline_top is absent, the break
            // leaves id equal to R.id.guideline_top, and the message names that ID.
            id = R.id.guideline_25_vertical;
            Guideline guideline25Vertical = ViewBindings.findChildViewById(rootView, id);
            if (guideline25Vertical == null) {
                break missingId;
            }

            id = R.id.guideline_75_vertical;
            Guideline guideline75Vertical = ViewBindings.findChildViewById(rootView, id);
            if (guideline75Vertical == null) {
                break missingId;
            }

            id = R.id.guideline_center_vertical;
            Guideline guidelineCenterVertical = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenterVertical == null) {
                break missingId;
            }

            id = R.id.guideline_top;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = R.id.license_plate_error;
            TextView licensePlateError = ViewBindings.findChildViewById(rootView, id);
            if (licensePlateError == null) {
                break missingId;
            }

            id = R.id.license_plate_loading;
            ProgressBar licensePlateLoading = ViewBindings.findChildViewById(rootView, id);
            if (licensePlateLoading == null) {
                break missingId;
            }

            id = R.id.on_another_device_auth_subtitle;
            TextView onAnotherDeviceAuthSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (onAnotherDeviceAuthSubtitle == null) {
                break missingId;
            }

            id = R.id.on_another_device_auth_title;
            TextView onAnotherDeviceAuthTitle = ViewBindings.findChildViewById(rootView, id);
            if (onAnotherDeviceAuthTitle == null) {
                break missingId;
            }

            // A view with this ID anywhere below the root satisfies the lookup, whatever its
            // depth.
            id = R.id.on_another_device_container;
            ConstraintLayout onAnotherDeviceContainer = ViewBindings.findChildViewById(rootView, id);
            if (onAnotherDeviceContainer == null) {
                break missingId;
            }

            id = R.id.on_another_device_enter_code_title;
            TextView onAnotherDeviceEnterCodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (onAnotherDeviceEnterCodeTitle == null) {
                break missingId;
            }

            id = R.id.on_another_device_visit_espn_subtitle;
            TextView onAnotherDeviceVisitEspnSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (onAnotherDeviceVisitEspnSubtitle == null) {
                break missingId;
            }

            id = R.id.on_device_auth_subtitle;
            TextView onDeviceAuthSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (onDeviceAuthSubtitle == null) {
                break missingId;
            }

            id = R.id.on_device_auth_title;
            TextView onDeviceAuthTitle = ViewBindings.findChildViewById(rootView, id);
            if (onDeviceAuthTitle == null) {
                break missingId;
            }

            id = R.id.on_device_button;
            // findChildViewById is generic and its result is cast to the declared type on
            // assignment, so a view with this ID but another class throws ClassCastException
            // rather than the missing-ID exception.
            Button onDeviceButton = ViewBindings.findChildViewById(rootView, id);
            if (onDeviceButton == null) {
                break missingId;
            }

            id = R.id.on_device_container;
            ConstraintLayout onDeviceContainer = ViewBindings.findChildViewById(rootView, id);
            if (onDeviceContainer == null) {
                break missingId;
            }

            id = R.id.on_device_email_error;
            TextView onDeviceEmailError = ViewBindings.findChildViewById(rootView, id);
            if (onDeviceEmailError == null) {
                break missingId;
            }

            id = R.id.on_device_email_input;
            EditText onDeviceEmailInput = ViewBindings.findChildViewById(rootView, id);
            if (onDeviceEmailInput == null) {
                break missingId;
            }

            id = R.id.on_device_email_label;
            TextView onDeviceEmailLabel = ViewBindings.findChildViewById(rootView, id);
            if (onDeviceEmailLabel == null) {
                break missingId;
            }

            id = R.id.on_device_group;
            Group onDeviceGroup = ViewBindings.findChildViewById(rootView, id);
            if (onDeviceGroup == null) {
                break missingId;
            }

            // Last lookup; control reaches the constructor call below only when this one succeeds
            // too.
            id = R.id.qr_image;
            ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
            if (qrImage == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a ConstraintLayout is caught after
            // all 25 lookups succeed, and as ClassCastException rather than the missing-ID
            // message.
            return new LayoutDualAuthenticationBinding((ConstraintLayout) rootView,
                    anotherDeviceGroup, dividerGroup, dualAuthenticationCenterLabel,
                    dualAuthenticationCenterLineBottom, dualAuthenticationCenterLineTop,
                    guideline25Vertical, guideline75Vertical, guidelineCenterVertical, guidelineTop,
                    licensePlateError, licensePlateLoading, onAnotherDeviceAuthSubtitle,
                    onAnotherDeviceAuthTitle, onAnotherDeviceContainer,
                    onAnotherDeviceEnterCodeTitle, onAnotherDeviceVisitEspnSubtitle,
                    onDeviceAuthSubtitle, onDeviceAuthTitle, onDeviceButton, onDeviceContainer,
                    onDeviceEmailError, onDeviceEmailInput, onDeviceEmailLabel, onDeviceGroup,
                    qrImage);
        }
        // getResourceName turns the int ID back into its package:type/entry name; for example, a
        // missing qr_image gives a message ending in id/qr_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
