/*
 * Binds the drug_list_fragment_favourities layout, a RelativeLayout holding a FilterView, a
 * ListView and a section name text. It uses the same fvSearchFilter and listViewGroups ids as
 * DrugListFragmentBinding; each binding searches only under its own root, so the shared ids do not
 * interfere. bind checks the three children in order and throws with the name of the first absent
 * one. The root is exposed both by getRoot and as drugListFragmentLayout.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;
import com.draralia.drwidget.views.FilterView;

public final class DrugListFragmentFavouritiesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. It is a RelativeLayout here, while the field of this name in
   * DrugListFragmentBinding is a LinearLayout.
   */
  @NonNull
  public final RelativeLayout drugListFragmentLayout;

  @NonNull
  public final FilterView fvSearchFilter;

  @NonNull
  public final ListView listViewGroups;

  @NonNull
  public final TextView sectionName;

  private DrugListFragmentFavouritiesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout drugListFragmentLayout, @NonNull FilterView fvSearchFilter,
      @NonNull ListView listViewGroups, @NonNull TextView sectionName) {
    this.rootView = rootView;
    this.drugListFragmentLayout = drugListFragmentLayout;
    this.fvSearchFilter = fvSearchFilter;
    this.listViewGroups = listViewGroups;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrugListFragmentFavouritiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrugListFragmentFavouritiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching means the inflater returns the layout's RelativeLayout root, which bind casts.
    View root = inflater.inflate(R.layout.drug_list_fragment_favourities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrugListFragmentFavouritiesBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root of the wrong type throws ClassCastException
      // and never reaches the missing-id message.
      RelativeLayout drugListFragmentLayout = (RelativeLayout) rootView;
      id = R.id.fvSearchFilter;
      FilterView fvSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (fvSearchFilter == null) {
        break missingId;
      }

      id = R.id.listViewGroups;
      ListView listViewGroups = ViewBindings.findChildViewById(rootView, id);
      if (listViewGroups == null) {
        break missingId;
      }

      // sectionName is the last check, so it is reported only when the filter and the list were
      // both found.
      id = R.id.sectionName;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      return new DrugListFragmentFavouritiesBinding((RelativeLayout) rootView,
          drugListFragmentLayout, fvSearchFilter, listViewGroups, sectionName);
    }
    // getResourceName turns the int id into a package:type/name string, for example
    // "com.draralia.drwidget:id/sectionName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
