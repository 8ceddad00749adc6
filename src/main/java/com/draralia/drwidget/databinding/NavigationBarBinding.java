/*
 * Binds the navigation_bar layout, a LinearLayout root holding seven Buttons found by id. Both
 * inflate overloads create the tree, attach it only when asked, and end in bind. bind looks up the
 * buttons in a fixed order and throws a NullPointerException naming the first one it cannot find.
 * Otherwise it passes them all to the private constructor, so a built instance never holds a null
 * button.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;

public final class NavigationBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the seven Button fields is filled from the id of the same name, spelling included;
   * renaming one means changing both the layout id and this class.
   */
  @NonNull
  public final Button bFavourities;

  @NonNull
  public final Button bInfo;

  @NonNull
  public final Button bQuit;

  @NonNull
  public final Button bSearch;

  @NonNull
  public final Button bSettings;

  @NonNull
  public final Button newRegisters;

  @NonNull
  public final Button scanCode;

  /**
   * Stores each argument unchanged; it is private, so nulls are kept out only by the checks in
   * bind.
   */
  private NavigationBarBinding(@NonNull LinearLayout rootView, @NonNull Button bFavourities,
      @NonNull Button bInfo, @NonNull Button bQuit, @NonNull Button bSearch,
      @NonNull Button bSettings, @NonNull Button newRegisters, @NonNull Button scanCode) {
    this.rootView = rootView;
    this.bFavourities = bFavourities;
    this.bInfo = bInfo;
    this.bQuit = bQuit;
    this.bSearch = bSearch;
    this.bSettings = bSettings;
    this.newRegisters = newRegisters;
    this.scanCode = scanCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so layout attributes on the root that need a container are not
    // applied; callers that will place the bar in a container can pass it to the three-argument
    // overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the root is added with addView only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is fixed, so with both bFavourities and scanCode missing the message names
      // bFavourities, the first checked.
      id = R.id.bFavourities;
      Button bFavourities = ViewBindings.findChildViewById(rootView, id);
      if (bFavourities == null) {
        break missingId;
      }

      id = R.id.bInfo;
      Button bInfo = ViewBindings.findChildViewById(rootView, id);
      if (bInfo == null) {
        break missingId;
      }

      id = R.id.bQuit;
      Button bQuit = ViewBindings.findChildViewById(rootView, id);
      if (bQuit == null) {
        break missingId;
      }

      id = R.id.bSearch;
      Button bSearch = ViewBindings.findChildViewById(rootView, id);
      if (bSearch == null) {
        break missingId;
      }

      id = R.id.bSettings;
      Button bSettings = ViewBindings.findChildViewById(rootView, id);
      if (bSettings == null) {
        break missingId;
      }

      id = R.id.newRegisters;
      Button newRegisters = ViewBindings.findChildViewById(rootView, id);
      if (newRegisters == null) {
        break missingId;
      }

      id = R.id.scanCode;
      Button scanCode = ViewBindings.findChildViewById(rootView, id);
      if (scanCode == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new NavigationBarBinding((LinearLayout) rootView, bFavourities, bInfo, bQuit, bSearch,
          bSettings, newRegisters, scanCode);
    }
    // The String shares the label's name, which Java allows; getResourceName gives the full name
    // of the id last tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
