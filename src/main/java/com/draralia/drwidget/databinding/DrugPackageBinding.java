/*
 * Binds the drug_package layout, whose root is a ScrollView holding a package image and package
 * text, plus a prescription image, its description text and a LinearLayout. bind looks up five
 * children by id and returns a binding only when every one is found; otherwise it throws with the
 * name of the first missing id. inflate builds the tree from the layout and defers to bind. Both
 * inflate overloads end in the same bind call, so they share one set of checks.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;

public final class DrugPackageBinding implements ViewBinding {
  /**
   * A ScrollView root, so getRoot returns ScrollView and bind rejects any other root type with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView makePrescription;

  @NonNull
  public final TextView makePrescriptionDescr;

  /**
   * Bound by id like the other children; findChildViewById also finds views nested below the
   * ScrollView's direct child.
   */
  @NonNull
  public final LinearLayout makePrescriptionLL;

  @NonNull
  public final ImageView packageImage;

  @NonNull
  public final TextView packageText;

  private DrugPackageBinding(@NonNull ScrollView rootView, @NonNull ImageView makePrescription,
      @NonNull TextView makePrescriptionDescr, @NonNull LinearLayout makePrescriptionLL,
      @NonNull ImageView packageImage, @NonNull TextView packageText) {
    this.rootView = rootView;
    this.makePrescription = makePrescription;
    this.makePrescriptionDescr = makePrescriptionDescr;
    this.makePrescriptionLL = makePrescriptionLL;
    this.packageImage = packageImage;
    this.packageText = packageText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrugPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrugPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so bind receives the ScrollView and not the parent.
    View root = inflater.inflate(R.layout.drug_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrugPackageBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    missingId: {
      // The prescription views are checked first, so when both groups are missing the error names
      // makePrescription.
      id = R.id.makePrescription;
      ImageView makePrescription = ViewBindings.findChildViewById(rootView, id);
      if (makePrescription == null) {
        break missingId;
      }

      id = R.id.makePrescriptionDescr;
      TextView makePrescriptionDescr = ViewBindings.findChildViewById(rootView, id);
      if (makePrescriptionDescr == null) {
        break missingId;
      }

      id = R.id.makePrescriptionLL;
      LinearLayout makePrescriptionLL = ViewBindings.findChildViewById(rootView, id);
      if (makePrescriptionLL == null) {
        break missingId;
      }

      // Ids with underscores map to camelCase fields: package_image becomes packageImage.
      id = R.id.package_image;
      ImageView packageImage = ViewBindings.findChildViewById(rootView, id);
      if (packageImage == null) {
        break missingId;
      }

      id = R.id.package_text;
      TextView packageText = ViewBindings.findChildViewById(rootView, id);
      if (packageText == null) {
        break missingId;
      }

      // Reached only after all five lookups pass; the cast is the last check.
      return new DrugPackageBinding((ScrollView) rootView, makePrescription, makePrescriptionDescr,
          makePrescriptionLL, packageImage, packageText);
    }
    // The message carries the resource name of the first absent id, for example
    // "com.draralia.drwidget:id/package_text".
    String missingId = rootView.getResources().getResourceName(id);
    // An exception here means the layout and the ids this binding expects differ.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
