/*
 * Binds the date_picker_dialog layout, a LinearLayout holding a DatePicker and two buttons, and
 * exposes them as typed fields. inflate turns the layout into a view tree and passes its root to
 * bind. bind finds cancelPicker, datePicker and pickDate by id and stops at the first one that is
 * absent. Callers wire listeners or read the date through these fields; the binding itself adds no
 * behaviour.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;

public final class DatePickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelPicker;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final Button pickDate;

  private DatePickerDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancelPicker,
      @NonNull DatePicker datePicker, @NonNull Button pickDate) {
    this.rootView = rootView;
    this.cancelPicker = cancelPicker;
    this.datePicker = datePicker;
    this.pickDate = pickDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree that the caller places itself; with no parent, the root's layout
    // params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, so the view returned is always the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.date_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerDialogBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    // The order of the checks decides which id is reported when several are missing: cancelPicker,
    // then datePicker, then pickDate.
    missingId: {
      id = R.id.cancelPicker;
      Button cancelPicker = ViewBindings.findChildViewById(rootView, id);
      if (cancelPicker == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.pickDate;
      Button pickDate = ViewBindings.findChildViewById(rootView, id);
      if (pickDate == null) {
        break missingId;
      }

      return new DatePickerDialogBinding((LinearLayout) rootView, cancelPicker, datePicker, pickDate
          );
    }
    // id still holds the lookup that broke out, so the message names that view, for example
    // "com.draralia.drwidget:id/pickDate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
