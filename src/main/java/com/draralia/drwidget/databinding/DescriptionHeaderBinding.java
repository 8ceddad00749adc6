/*
 * Binds the description_header layout, a LinearLayout root holding an image, a package text and
 * tvText. bind checks these three children in that order and throws with the name of the first one
 * it cannot find; inflate builds the tree first and then calls bind. The tvText field here is
 * separate from the one in DescriptionContentBinding, because each binding looks the id up only
 * under its own root.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;

public final class DescriptionHeaderBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView packageImageDescUp;

  @NonNull
  public final TextView packageTextDes;

  @NonNull
  public final TextView tvText;

  private DescriptionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView packageImageDescUp, @NonNull TextView packageTextDes,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.packageImageDescUp = packageImageDescUp;
    this.packageTextDes = packageTextDes;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescriptionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.description_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptionHeaderBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    // Field names are the camelCase form of the ids, so package_image_desc_up is reached as
    // packageImageDescUp.
    missingId: {
      id = R.id.package_image_desc_up;
      ImageView packageImageDescUp = ViewBindings.findChildViewById(rootView, id);
      if (packageImageDescUp == null) {
        break missingId;
      }

      id = R.id.package_text_des;
      TextView packageTextDes = ViewBindings.findChildViewById(rootView, id);
      if (packageTextDes == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast only on success, so a root of another type raises ClassCastException
      // here, after all three lookups have passed.
      return new DescriptionHeaderBinding((LinearLayout) rootView, packageImageDescUp,
          packageTextDes, tvText);
    }
    // Turns the int id into a resource name, for example "com.draralia.drwidget:id/tvText".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match fails with NullPointerException when it is bound, rather than
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
