/*
 * Wraps the activity_drug_view layout so callers reach its views through typed final fields
 * instead of repeated id lookups. inflate builds the view tree from the layout and hands its root
 * to bind. bind looks up each required child by id, then either builds the binding or throws with
 * the name of the first id it could not find. After that the binding only holds the references it
 * was given and does not query the tree again.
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
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.draralia.drwidget.R;

public final class ActivityDrugViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind accepts only a root that is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyTab;

  @NonNull
  public final TextView name;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final PagerTitleStrip pagerTitleStrip;

  private ActivityDrugViewBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyTab,
      @NonNull TextView name, @NonNull ViewPager pager,
      @NonNull PagerTitleStrip pagerTitleStrip) {
    this.rootView = rootView;
    this.emptyTab = emptyTab;
    this.name = name;
    this.pager = pager;
    this.pagerTitleStrip = pagerTitleStrip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrugViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot build layout params for the root, so layout attributes
    // set on the root element stay unresolved until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrugViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params fit it. Inflating with false makes the
    // inflater return the layout root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_drug_view, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrugViewBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    missingId: {
      id = R.id.emptyTab;
      TextView emptyTab = ViewBindings.findChildViewById(rootView, id);
      if (emptyTab == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_title_strip;
      PagerTitleStrip pagerTitleStrip = ViewBindings.findChildViewById(rootView, id);
      if (pagerTitleStrip == null) {
        break missingId;
      }

      // The cast runs only after all four children are found, so a root that is not a LinearLayout
      // fails here with ClassCastException rather than with the missing-view message.
      return new ActivityDrugViewBinding((LinearLayout) rootView, emptyTab, name, pager,
          pagerTitleStrip);
    }
    // id still holds the lookup that failed, so the message names it, for example
    // "com.draralia.drwidget:id/pager".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so any binding handed out has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
