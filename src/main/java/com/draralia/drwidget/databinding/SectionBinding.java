/*
 * Binds the section layout to typed fields: a LinearLayout root holding a CheckBox, a TextView and
 * an inner LinearLayout. Both inflate overloads feed bind, which finds check, checkText and
 * section in that order and builds the binding only when all three exist.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;

public final class SectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final TextView checkText;

  /**
   * Found under R.id.section. SectionScrollBinding looks up the same id for its own LinearLayout
   * field.
   */
  @NonNull
  public final LinearLayout section;

  private SectionBinding(@NonNull LinearLayout rootView, @NonNull CheckBox check,
      @NonNull TextView checkText, @NonNull LinearLayout section) {
    this.rootView = rootView;
    this.check = check;
    this.checkText = checkText;
    this.section = section;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params. addView then attaches the root when asked, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.checkText;
      TextView checkText = ViewBindings.findChildViewById(rootView, id);
      if (checkText == null) {
        break missingId;
      }

      id = R.id.section;
      LinearLayout section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      // If check and checkText exist but section does not, execution never gets here and the
      // thrown message names section.
      return new SectionBinding((LinearLayout) rootView, check, checkText, section);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
