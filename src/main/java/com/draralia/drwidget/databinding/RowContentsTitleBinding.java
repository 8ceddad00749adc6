/*
 * Binds the row_contents_title layout, a LinearLayout root containing one TextView, to the field
 * descrTitle. Both inflate overloads end in bind, which looks up the TextView by its id. If the
 * layout lacks it, bind throws a NullPointerException naming that id.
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

public final class RowContentsTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.descr_title. The snake_case id and the camel-case field name differ, so
   * search the layout for descr_title.
   */
  @NonNull
  public final TextView descrTitle;

  private RowContentsTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView descrTitle) {
    this.rootView = rootView;
    this.descrTitle = descrTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContentsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContentsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_contents_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContentsTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.descr_title;
      TextView descrTitle = ViewBindings.findChildViewById(rootView, id);
      if (descrTitle == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded. The cast requires the layout root to be a
      // LinearLayout, otherwise it throws a ClassCastException.
      return new RowContentsTitleBinding((LinearLayout) rootView, descrTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
