/*
 * Binds the drug_descr layout, a LinearLayout root holding an expandable list and a name text.
 * bind looks up elvDescrContents and tvName by id and throws on the first one that is missing;
 * inflate builds the tree and defers to bind. The root is also exposed as drugDescrLayout, so
 * getRoot() and that field return the same object.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;

public final class DrugDescrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, not a child: bind sets it from rootView cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout drugDescrLayout;

  @NonNull
  public final ExpandableListView elvDescrContents;

  @NonNull
  public final TextView tvName;

  private DrugDescrBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drugDescrLayout, @NonNull ExpandableListView elvDescrContents,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.drugDescrLayout = drugDescrLayout;
    this.elvDescrContents = elvDescrContents;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrugDescrBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the result stands alone and the root's layout
    // params stay unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrugDescrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drug_descr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrugDescrBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before the missing-id path can run.
      LinearLayout drugDescrLayout = (LinearLayout) rootView;
      id = R.id.elvDescrContents;
      ExpandableListView elvDescrContents = ViewBindings.findChildViewById(rootView, id);
      if (elvDescrContents == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new DrugDescrBinding((LinearLayout) rootView, drugDescrLayout, elvDescrContents,
          tvName);
    }
    // Only elvDescrContents or tvName can be reported here; the root is never looked up by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
