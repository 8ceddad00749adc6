/*
 * Binds the section_scroll layout, a LinearLayout root with a ScrollView and an inner
 * LinearLayout, to typed fields. inflate builds the tree and passes it to bind, which resolves
 * scroll before section. If either cannot be found, bind throws a NullPointerException carrying
 * the resource name of the first one missing.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;

public final class SectionScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scroll;

  /**
   * Shares R.id.section with SectionBinding.section. Each binding searches only beneath the root
   * it is given, so the shared id does not make the two collide.
   */
  @NonNull
  public final LinearLayout section;

  private SectionScrollBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scroll,
      @NonNull LinearLayout section) {
    this.rootView = rootView;
    this.scroll = scroll;
    this.section = section;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves the root detached. Its own layout_ attributes are ignored because
    // no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionScrollBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.section;
      LinearLayout section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      return new SectionScrollBinding((LinearLayout) rootView, scroll, section);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
