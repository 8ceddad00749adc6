/*
 * Gives callers typed, final references to a RelativeLayout root and eleven views beneath it,
 * among them two CheckBoxes, three TextViews and a ListView. A binding is made either by inflating
 * the layout through an inflate method or by passing an existing root to bind. Both paths finish
 * in bind, which checks for each view in turn and calls the private constructor only when all are
 * present. The object holds nothing beyond these references, and none of them can change after
 * construction.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;

public final class ActivityDrugPageBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout here, so getRoot returns that type, and bind casts the given view
   * to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbFav;

  @NonNull
  public final LinearLayout cbFavLayout;

  @NonNull
  public final CheckBox cbShort;

  @NonNull
  public final LinearLayout cbShortLayout;

  @NonNull
  public final TextView descrBtn;

  @NonNull
  public final LinearLayout firstRow;

  /**
   * The field is typed as plain View, so any widget class under this id satisfies bind.
   */
  @NonNull
  public final View linia;

  @NonNull
  public final ListView listViewDrugs;

  @NonNull
  public final TextView packageBtn;

  @NonNull
  public final TextView prescriptionBtn;

  @NonNull
  public final LinearLayout secondRow;

  /**
   * Several parameters share the LinearLayout or TextView type, so the compiler cannot catch two
   * being swapped. The call in bind must keep this exact order.
   */
  private ActivityDrugPageBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbFav,
      @NonNull LinearLayout cbFavLayout, @NonNull CheckBox cbShort,
      @NonNull LinearLayout cbShortLayout, @NonNull TextView descrBtn,
      @NonNull LinearLayout firstRow, @NonNull View linia, @NonNull ListView listViewDrugs,
      @NonNull TextView packageBtn, @NonNull TextView prescriptionBtn,
      @NonNull LinearLayout secondRow) {
    this.rootView = rootView;
    this.cbFav = cbFav;
    this.cbFavLayout = cbFavLayout;
    this.cbShort = cbShort;
    this.cbShortLayout = cbShortLayout;
    this.descrBtn = descrBtn;
    this.firstRow = firstRow;
    this.linia = linia;
    this.listViewDrugs = listViewDrugs;
    this.packageBtn = packageBtn;
    this.prescriptionBtn = prescriptionBtn;
    this.secondRow = secondRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrugPageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrugPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, so a true flag with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_drug_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrugPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, and the first absent view ends the scan. If cbFav and secondRow
      // were both missing, only cbFav would be named.
      id = R.id.cbFav;
      // The generic result is cast to CheckBox. Another widget class under this id throws
      // ClassCastException rather than reaching the null check.
      CheckBox cbFav = ViewBindings.findChildViewById(rootView, id);
      if (cbFav == null) {
        break missingId;
      }

      id = R.id.cbFavLayout;
      LinearLayout cbFavLayout = ViewBindings.findChildViewById(rootView, id);
      if (cbFavLayout == null) {
        break missingId;
      }

      id = R.id.cbShort;
      CheckBox cbShort = ViewBindings.findChildViewById(rootView, id);
      if (cbShort == null) {
        break missingId;
      }

      id = R.id.cbShortLayout;
      LinearLayout cbShortLayout = ViewBindings.findChildViewById(rootView, id);
      if (cbShortLayout == null) {
        break missingId;
      }

      // The id descr_btn maps to the field descrBtn, just as package_btn and prescription_btn map
      // to packageBtn and prescriptionBtn.
      id = R.id.descr_btn;
      TextView descrBtn = ViewBindings.findChildViewById(rootView, id);
      if (descrBtn == null) {
        break missingId;
      }

      id = R.id.firstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.linia;
      View linia = ViewBindings.findChildViewById(rootView, id);
      if (linia == null) {
        break missingId;
      }

      id = R.id.listViewDrugs;
      ListView listViewDrugs = ViewBindings.findChildViewById(rootView, id);
      if (listViewDrugs == null) {
        break missingId;
      }

      id = R.id.package_btn;
      TextView packageBtn = ViewBindings.findChildViewById(rootView, id);
      if (packageBtn == null) {
        break missingId;
      }

      id = R.id.prescription_btn;
      TextView prescriptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionBtn == null) {
        break missingId;
      }

      id = R.id.secondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws even though every child was
      // found.
      return new ActivityDrugPageBinding((RelativeLayout) rootView, cbFav, cbFavLayout, cbShort,
          cbShortLayout, descrBtn, firstRow, linia, listViewDrugs, packageBtn, prescriptionBtn,
          secondRow);
    }
    // id still holds the failed lookup, so the message carries its package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
