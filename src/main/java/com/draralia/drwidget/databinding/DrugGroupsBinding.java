/*
 * Binds the drug_groups layout, whose root is a RelativeLayout holding two buttons and a ListView
 * bound as favorites. bind finds addSection, favorites and info_button by id, in that order. It
 * builds the binding only when all three exist, and otherwise throws with the name of the first
 * missing id. inflate creates the tree and passes it through bind.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;

public final class DrugGroupsBinding implements ViewBinding {
  /**
   * getRoot returns this as RelativeLayout rather than View, narrowing the interface's return
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addSection;

  @NonNull
  public final ListView favorites;

  @NonNull
  public final Button infoButton;

  private DrugGroupsBinding(@NonNull RelativeLayout rootView, @NonNull Button addSection,
      @NonNull ListView favorites, @NonNull Button infoButton) {
    this.rootView = rootView;
    this.addSection = addSection;
    this.favorites = favorites;
    this.infoButton = infoButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrugGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrugGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the RelativeLayout root, not the parent.
    View root = inflater.inflate(R.layout.drug_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrugGroupsBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    missingId: {
      id = R.id.addSection;
      Button addSection = ViewBindings.findChildViewById(rootView, id);
      if (addSection == null) {
        break missingId;
      }

      id = R.id.favorites;
      ListView favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      // The id is info_button while the field is infoButton; each field name is its id in
      // camelCase.
      id = R.id.info_button;
      Button infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      // Cast to RelativeLayout, so bind accepts only a root of that type; any other root throws
      // ClassCastException at this point.
      return new DrugGroupsBinding((RelativeLayout) rootView, addSection, favorites, infoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
