/*
 * Binds the fragment_login layout, exposing the activation, license plate, title and message
 * texts, a loading spinner and their wrappers as typed fields. inflate builds the tree unattached,
 * optionally adds it to the given parent, and passes the root to bind. bind looks up the six child
 * IDs in order and throws on the first one absent, naming its resource. The root RelativeLayout is
 * also returned as guidanceContainer, so both fields hold the same view.
 */
package com.solrotix.androidtv.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.ui.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activationText;

  @NonNull
  public final RelativeLayout guidanceContainer;

  @NonNull
  public final ProgressBar licensePlateLoading;

  @NonNull
  public final TextView licensePlateText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout titleMessageWrapper;

  @NonNull
  public final TextView titleText;

  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView activationText,
      @NonNull RelativeLayout guidanceContainer, @NonNull ProgressBar licensePlateLoading,
      @NonNull TextView licensePlateText, @NonNull TextView messageText,
      @NonNull LinearLayout titleMessageWrapper, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.activationText = activationText;
    this.guidanceContainer = guidanceContainer;
    this.licensePlateLoading = licensePlateLoading;
    this.licensePlateText = licensePlateText;
    this.messageText = messageText;
    this.titleMessageWrapper = titleMessageWrapper;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a detached tree, equal to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment off, inflate returns the layout's own root, which bind needs. The parent
    // only contributes layout params here.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view, whose ID is then reported.
    int id;
    missingId: {
      id = R.id.activation_text;
      TextView activationText = ViewBindings.findChildViewById(rootView, id);
      if (activationText == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a RelativeLayout throws
      // ClassCastException here, after activation_text is checked but before the remaining IDs
      // are.
      RelativeLayout guidanceContainer = (RelativeLayout) rootView;

      id = R.id.license_plate_loading;
      ProgressBar licensePlateLoading = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateLoading == null) {
        break missingId;
      }

      id = R.id.license_plate_text;
      TextView licensePlateText = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateText == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported. If both message_text and title_text are absent,
      // the error names message_text.
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.title_message_wrapper;
      LinearLayout titleMessageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (titleMessageWrapper == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentLoginBinding((RelativeLayout) rootView, activationText,
          guidanceContainer, licensePlateLoading, licensePlateText, messageText,
          titleMessageWrapper, titleText);
    }
    // Runs only after a break, when id holds the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
