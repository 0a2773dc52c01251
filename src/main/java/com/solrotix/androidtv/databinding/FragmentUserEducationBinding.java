/*
 * Binds the fragment_user_education layout, a ConstraintLayout root holding a title, a
 * description, an image and an OK button. Both inflate overloads end in bind, which looks up the
 * four children in a fixed order. bind builds the binding only when all four exist and otherwise
 * throws a NullPointerException naming the first id that is missing.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class FragmentUserEducationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView userEducationDescription;

  @NonNull
  public final ImageView userEducationImage;

  @NonNull
  public final Button userEducationOkButton;

  @NonNull
  public final TextView userEducationTitle;

  private FragmentUserEducationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView userEducationDescription, @NonNull ImageView userEducationImage,
      @NonNull Button userEducationOkButton, @NonNull TextView userEducationTitle) {
    this.rootView = rootView;
    this.userEducationDescription = userEducationDescription;
    this.userEducationImage = userEducationImage;
    this.userEducationOkButton = userEducationOkButton;
    this.userEducationTitle = userEducationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserEducationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created without container layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserEducationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters here; the root is added by addView below when
    // asked, and that call fails if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_user_education, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserEducationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // Lookups run description, image, OK button, then title, which is alphabetical by id rather
      // than on-screen order; the first absent one ends the search.
      id = R.id.user_education_description;
      TextView userEducationDescription = ViewBindings.findChildViewById(rootView, id);
      if (userEducationDescription == null) {
        break missingId;
      }

      id = R.id.user_education_image;
      // Reached only after the description is found, so a layout lacking both views reports the
      // description.
      ImageView userEducationImage = ViewBindings.findChildViewById(rootView, id);
      if (userEducationImage == null) {
        break missingId;
      }

      id = R.id.user_education_ok_button;
      Button userEducationOkButton = ViewBindings.findChildViewById(rootView, id);
      if (userEducationOkButton == null) {
        break missingId;
      }

      id = R.id.user_education_title;
      TextView userEducationTitle = ViewBindings.findChildViewById(rootView, id);
      if (userEducationTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a root of another
      // type fails here with a ClassCastException.
      return new FragmentUserEducationBinding((ConstraintLayout) rootView,
          userEducationDescription, userEducationImage, userEducationOkButton, userEducationTitle);
    }
    // id holds the id being sought when the break happened; getResourceName gives its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
