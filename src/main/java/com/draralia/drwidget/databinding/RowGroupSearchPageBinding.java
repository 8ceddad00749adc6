/*
 * Binds the row_group_search_page layout to seven children under a LinearLayout root: four
 * TextViews, a nested LinearLayout llRow, and two plain Views, centerPoint and separator. Both
 * inflate methods hand the tree they create to bind. bind resolves each id in declaration order
 * and returns a binding only when all seven are found. Otherwise it throws a NullPointerException
 * naming the first id it could not resolve.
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

public final class RowGroupSearchPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, as is separator, so any widget type can carry these ids; bind only
   * checks that they exist.
   */
  @NonNull
  public final View centerPoint;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView inn;

  @NonNull
  public final LinearLayout llRow;

  @NonNull
  public final TextView sectionName;

  @NonNull
  public final View separator;

  private RowGroupSearchPageBinding(@NonNull LinearLayout rootView, @NonNull View centerPoint,
      @NonNull TextView company, @NonNull TextView groupName, @NonNull TextView inn,
      @NonNull LinearLayout llRow, @NonNull TextView sectionName, @NonNull View separator) {
    this.rootView = rootView;
    this.centerPoint = centerPoint;
    this.company = company;
    this.groupName = groupName;
    this.inn = inn;
    this.llRow = llRow;
    this.sectionName = sectionName;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGroupSearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGroupSearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return parent instead of the new root. Keeping it
    // false makes sure bind receives the layout's own root, and addView then attaches it when
    // asked.
    View root = inflater.inflate(R.layout.row_group_search_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGroupSearchPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.centerPoint;
      View centerPoint = ViewBindings.findChildViewById(rootView, id);
      if (centerPoint == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.inn;
      TextView inn = ViewBindings.findChildViewById(rootView, id);
      if (inn == null) {
        break missingId;
      }

      id = R.id.llRow;
      LinearLayout llRow = ViewBindings.findChildViewById(rootView, id);
      if (llRow == null) {
        break missingId;
      }

      id = R.id.sectionName;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Example: a tree lacking llRow but holding every other id never reaches this line or the
      // lookups after llRow, and the message names llRow.
      return new RowGroupSearchPageBinding((LinearLayout) rootView, centerPoint, company,
          groupName, inn, llRow, sectionName, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
