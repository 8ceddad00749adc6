/*
 * Gives callers typed, final references to the root LinearLayout of one layout resource and to six
 * views beneath it. A caller can inflate the layout with either inflate method, or pass an already
 * inflated root to bind. Both paths end in bind, which finds each view by id and is the only
 * caller of the private constructor. Once built, the object holds only these references and none
 * of them can change.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;

public final class ActivityDrugContentsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout descrTryAgain;

  @NonNull
  public final ImageView emptyTab;

  @NonNull
  public final ImageButton ibTryAgain;

  @NonNull
  public final ListView listViewContens;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tableOfContents;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private ActivityDrugContentsViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout descrTryAgain, @NonNull ImageView emptyTab,
      @NonNull ImageButton ibTryAgain, @NonNull ListView listViewContens, @NonNull TextView name,
      @NonNull TextView tableOfContents) {
    this.rootView = rootView;
    this.descrTryAgain = descrTryAgain;
    this.emptyTab = emptyTab;
    this.ibTryAgain = ibTryAgain;
    this.listViewContens = listViewContens;
    this.name = name;
    this.tableOfContents = tableOfContents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrugContentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout_ attributes have no effect until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrugContentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params, and attaching
    // happens separately below. A true flag with a null parent therefore fails in addView.
    View root = inflater.inflate(R.layout.activity_drug_contents_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrugContentsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids are checked in this fixed order. If descrTryAgain and name were both absent, only
      // descrTryAgain would be reported.
      id = R.id.descrTryAgain;
      LinearLayout descrTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (descrTryAgain == null) {
        break missingId;
      }

      id = R.id.emptyTab;
      ImageView emptyTab = ViewBindings.findChildViewById(rootView, id);
      if (emptyTab == null) {
        break missingId;
      }

      id = R.id.ibTryAgain;
      ImageButton ibTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (ibTryAgain == null) {
        break missingId;
      }

      // Each field is the camelCase form of its resource id, for example list_view_contens becomes
      // listViewContens and table_of_contents becomes tableOfContents.
      id = R.id.list_view_contens;
      ListView listViewContens = ViewBindings.findChildViewById(rootView, id);
      if (listViewContens == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.table_of_contents;
      TextView tableOfContents = ViewBindings.findChildViewById(rootView, id);
      if (tableOfContents == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout. Any other root class throws
      // ClassCastException here even when every child was found.
      return new ActivityDrugContentsViewBinding((LinearLayout) rootView, descrTryAgain, emptyTab,
          ibTryAgain, listViewContens, name, tableOfContents);
    }
    // id still holds the lookup that failed, so getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
