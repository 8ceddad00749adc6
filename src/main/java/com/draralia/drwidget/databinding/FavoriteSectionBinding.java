/*
 * Binds the favorite_section layout, a LinearLayout holding a single text view exposed as
 * sectionButton. bind finds that one child by id and throws naming it when it is absent; inflate
 * builds the tree and calls bind.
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

public final class FavoriteSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionButton;

  /**
   * Only bind calls this, and only after the lookup succeeds, so both references are non-null when
   * stored.
   */
  private FavoriteSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionButton) {
    this.rootView = rootView;
    this.sectionButton = sectionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which is what bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.favorite_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteSectionBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    missingId: {
      // There is a single lookup, so any missing-view error names sectionButton.
      id = R.id.sectionButton;
      TextView sectionButton = ViewBindings.findChildViewById(rootView, id);
      if (sectionButton == null) {
        break missingId;
      }

      // The cast happens after the lookup, so a root that is not a LinearLayout gives
      // ClassCastException rather than the message below.
      return new FavoriteSectionBinding((LinearLayout) rootView, sectionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
