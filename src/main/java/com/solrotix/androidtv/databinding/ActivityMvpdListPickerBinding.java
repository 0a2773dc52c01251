/*
 * Binds the MVPD list picker layout: a LinearLayout root holding an EditText for an MVPD ID and a
 * ListView of MVPDs. Both inflate overloads go through bind, which finds the two children in
 * order, edit field first. bind builds the binding only when both exist; otherwise it throws
 * NullPointerException with the resource name of the first one missing.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class ActivityMvpdListPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editMvpdId;

  @NonNull
  public final ListView mvpdList;

  private ActivityMvpdListPickerBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editMvpdId, @NonNull ListView mvpdList) {
    this.rootView = rootView;
    this.editMvpdId = editMvpdId;
    this.mvpdList = mvpdList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMvpdListPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvpdListPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; otherwise parent only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_mvpd_list_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvpdListPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.edit_mvpd_id;
      EditText editMvpdId = ViewBindings.findChildViewById(rootView, id);
      if (editMvpdId == null) {
        break missingId;
      }

      id = R.id.mvpd_list;
      ListView mvpdList = ViewBindings.findChildViewById(rootView, id);
      if (mvpdList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose root is another type fails with
      // ClassCastException even when both children were found.
      return new ActivityMvpdListPickerBinding((LinearLayout) rootView, editMvpdId, mvpdList);
    }
    // If both children are missing, only the edit field's ID is reported, because the lookup stops
    // at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
