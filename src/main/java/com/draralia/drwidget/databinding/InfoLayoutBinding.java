/*
 * Binds the info_layout layout: bind finds buttonOk, info_layout and text under a LinearLayout
 * root and returns a holder for them with that root. It throws a NullPointerException naming the
 * first id it cannot find. The inflate overloads only create the tree, attach it on request, and
 * delegate to bind.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;

public final class InfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonOk;

  /**
   * A LinearLayout nested under the root, not the root itself; the root is reached only through
   * getRoot.
   */
  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView text;

  private InfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonOk,
      @NonNull LinearLayout infoLayout, @NonNull TextView text) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.infoLayout = infoLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // buttonOk is checked first, so if both buttonOk and text are missing the message names
      // buttonOk.
      id = R.id.buttonOk;
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new InfoLayoutBinding((LinearLayout) rootView, buttonOk, infoLayout, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
