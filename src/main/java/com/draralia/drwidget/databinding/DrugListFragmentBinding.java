/*
 * Binds the drug_list_fragment layout, a LinearLayout root holding a FilterView, a ListView and a
 * month title text. bind checks those three children by id and builds the binding only when each
 * one is found. The root itself also serves as drugListFragmentLayout. inflate creates the tree,
 * and bind can be used directly on a tree that was already inflated.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;
import com.draralia.drwidget.views.FilterView;

public final class DrugListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points at the root, not a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout drugListFragmentLayout;

  /**
   * FilterView is a project view type. findChildViewById returns it through a generic cast, so a
   * view of another type under that id throws ClassCastException at the assignment.
   */
  @NonNull
  public final FilterView fvSearchFilter;

  @NonNull
  public final ListView listViewGroups;

  @NonNull
  public final TextView monthTitle;

  private DrugListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drugListFragmentLayout, @NonNull FilterView fvSearchFilter,
      @NonNull ListView listViewGroups, @NonNull TextView monthTitle) {
    this.rootView = rootView;
    this.drugListFragmentLayout = drugListFragmentLayout;
    this.fvSearchFilter = fvSearchFilter;
    this.listViewGroups = listViewGroups;
    this.monthTitle = monthTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrugListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrugListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, comes back because the inflater is told not to attach.
    View root = inflater.inflate(R.layout.drug_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrugListFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    missingId: {
      // This cast comes first, so a root that is not a LinearLayout fails before any child lookup.
      LinearLayout drugListFragmentLayout = (LinearLayout) rootView;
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

      id = R.id.monthTitle;
      TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      // rootView and drugListFragmentLayout are passed as the same object, cast twice.
      return new DrugListFragmentBinding((LinearLayout) rootView, drugListFragmentLayout,
          fvSearchFilter, listViewGroups, monthTitle);
    }
    // id names the failed lookup, so a missing monthTitle gives
    // "com.draralia.drwidget:id/monthTitle".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout without one of the three ids fails when it is
    // bound, not at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
