/*
 * Holds typed, final references to the views of the filter_view layout, so callers need not look
 * them up again. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds each required child by id and stops at the first absent one with a NullPointerException
 * that names it. Otherwise it passes all of them to the private constructor. An instance holds
 * only these references, and the views stay owned by the hierarchy under the ScrollView that
 * getRoot returns.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldanor.libcoustomradiogroup.CustomRadioGroup;
import com.draralia.drwidget.R;
import com.draralia.drwidget.views.RoundButton;

public final class FilterViewBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the return type to ScrollView; the
   * cast in bind ensures the root really is one.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The five radio groups, the LinearLayout, the seventeen RoundButtons and the TextView are each
   * filled from the id with the same name. None can be null in a built instance, because bind
   * throws before construction if any of them is absent.
   */
  @NonNull
  public final CustomRadioGroup crgAvailibility;

  @NonNull
  public final CustomRadioGroup crgPregn;

  @NonNull
  public final CustomRadioGroup crgRecipe;

  @NonNull
  public final CustomRadioGroup crgRefund;

  @NonNull
  public final CustomRadioGroup crgSearchMiddle;

  @NonNull
  public final LinearLayout detFilter;

  @NonNull
  public final RoundButton rbAtc;

  @NonNull
  public final RoundButton rbAvailYes;

  @NonNull
  public final RoundButton rbCompany;

  @NonNull
  public final RoundButton rbDet;

  @NonNull
  public final RoundButton rbInn;

  @NonNull
  public final RoundButton rbMiddYes;

  @NonNull
  public final RoundButton rbNh;

  @NonNull
  public final RoundButton rbPreg;

  @NonNull
  public final RoundButton rbPregA;

  @NonNull
  public final RoundButton rbPregB;

  @NonNull
  public final RoundButton rbPregC;

  @NonNull
  public final RoundButton rbPregD;

  @NonNull
  public final RoundButton rbPregX;

  @NonNull
  public final RoundButton rbRecipeNo;

  @NonNull
  public final RoundButton rbRecipeYes;

  @NonNull
  public final RoundButton rbRefundNo;

  @NonNull
  public final RoundButton rbRefundYes;

  @NonNull
  public final TextView szukajW;

  /**
   * Private, so an instance can only come from bind, directly or through an inflate overload. It
   * stores each argument unchanged and checks nothing itself, relying on bind to have rejected
   * nulls.
   */
  private FilterViewBinding(@NonNull ScrollView rootView, @NonNull CustomRadioGroup crgAvailibility,
      @NonNull CustomRadioGroup crgPregn, @NonNull CustomRadioGroup crgRecipe,
      @NonNull CustomRadioGroup crgRefund, @NonNull CustomRadioGroup crgSearchMiddle,
      @NonNull LinearLayout detFilter, @NonNull RoundButton rbAtc, @NonNull RoundButton rbAvailYes,
      @NonNull RoundButton rbCompany, @NonNull RoundButton rbDet, @NonNull RoundButton rbInn,
      @NonNull RoundButton rbMiddYes, @NonNull RoundButton rbNh, @NonNull RoundButton rbPreg,
      @NonNull RoundButton rbPregA, @NonNull RoundButton rbPregB, @NonNull RoundButton rbPregC,
      @NonNull RoundButton rbPregD, @NonNull RoundButton rbPregX, @NonNull RoundButton rbRecipeNo,
      @NonNull RoundButton rbRecipeYes, @NonNull RoundButton rbRefundNo,
      @NonNull RoundButton rbRefundYes, @NonNull TextView szukajW) {
    this.rootView = rootView;
    this.crgAvailibility = crgAvailibility;
    this.crgPregn = crgPregn;
    this.crgRecipe = crgRecipe;
    this.crgRefund = crgRefund;
    this.crgSearchMiddle = crgSearchMiddle;
    this.detFilter = detFilter;
    this.rbAtc = rbAtc;
    this.rbAvailYes = rbAvailYes;
    this.rbCompany = rbCompany;
    this.rbDet = rbDet;
    this.rbInn = rbInn;
    this.rbMiddYes = rbMiddYes;
    this.rbNh = rbNh;
    this.rbPreg = rbPreg;
    this.rbPregA = rbPregA;
    this.rbPregB = rbPregB;
    this.rbPregC = rbPregC;
    this.rbPregD = rbPregD;
    this.rbPregX = rbPregX;
    this.rbRecipeNo = rbRecipeNo;
    this.rbRecipeYes = rbRecipeYes;
    this.rbRefundNo = rbRefundNo;
    this.rbRefundYes = rbRefundYes;
    this.szukajW = szukajW;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can use it for the root's
    // layout parameters without adding the root. Adding happens below only on request, and always
    // before bind runs. With attachToParent true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterViewBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup last attempted, so after a break it names exactly the view
    // that was not found.
    int id;
    // Each break missingId skips the return and falls through to the throw after the block; only a
    // run in which all 24 lookups succeed reaches the return.
    missingId: {
      id = R.id.crgAvailibility;
      CustomRadioGroup crgAvailibility = ViewBindings.findChildViewById(rootView, id);
      if (crgAvailibility == null) {
        break missingId;
      }

      id = R.id.crgPregn;
      // Lookups run in a fixed order, so when several views are missing only the first in this
      // order is reported. For example, if crgAvailibility is found and crgPregn is not, bind
      // stops here at the second step and the message names crgPregn.
      CustomRadioGroup crgPregn = ViewBindings.findChildViewById(rootView, id);
      if (crgPregn == null) {
        break missingId;
      }

      id = R.id.crgRecipe;
      CustomRadioGroup crgRecipe = ViewBindings.findChildViewById(rootView, id);
      if (crgRecipe == null) {
        break missingId;
      }

      id = R.id.crgRefund;
      CustomRadioGroup crgRefund = ViewBindings.findChildViewById(rootView, id);
      if (crgRefund == null) {
        break missingId;
      }

      id = R.id.crgSearchMiddle;
      CustomRadioGroup crgSearchMiddle = ViewBindings.findChildViewById(rootView, id);
      if (crgSearchMiddle == null) {
        break missingId;
      }

      id = R.id.detFilter;
      LinearLayout detFilter = ViewBindings.findChildViewById(rootView, id);
      if (detFilter == null) {
        break missingId;
      }

      id = R.id.rbAtc;
      RoundButton rbAtc = ViewBindings.findChildViewById(rootView, id);
      if (rbAtc == null) {
        break missingId;
      }

      id = R.id.rbAvailYes;
      RoundButton rbAvailYes = ViewBindings.findChildViewById(rootView, id);
      if (rbAvailYes == null) {
        break missingId;
      }

      id = R.id.rbCompany;
      RoundButton rbCompany = ViewBindings.findChildViewById(rootView, id);
      if (rbCompany == null) {
        break missingId;
      }

      id = R.id.rbDet;
      RoundButton rbDet = ViewBindings.findChildViewById(rootView, id);
      if (rbDet == null) {
        break missingId;
      }

      id = R.id.rbInn;
      RoundButton rbInn = ViewBindings.findChildViewById(rootView, id);
      if (rbInn == null) {
        break missingId;
      }

      id = R.id.rbMiddYes;
      RoundButton rbMiddYes = ViewBindings.findChildViewById(rootView, id);
      if (rbMiddYes == null) {
        break missingId;
      }

      id = R.id.rbNh;
      RoundButton rbNh = ViewBindings.findChildViewById(rootView, id);
      if (rbNh == null) {
        break missingId;
      }

      id = R.id.rbPreg;
      RoundButton rbPreg = ViewBindings.findChildViewById(rootView, id);
      if (rbPreg == null) {
        break missingId;
      }

      id = R.id.rbPregA;
      RoundButton rbPregA = ViewBindings.findChildViewById(rootView, id);
      if (rbPregA == null) {
        break missingId;
      }

      id = R.id.rbPregB;
      RoundButton rbPregB = ViewBindings.findChildViewById(rootView, id);
      if (rbPregB == null) {
        break missingId;
      }

      id = R.id.rbPregC;
      RoundButton rbPregC = ViewBindings.findChildViewById(rootView, id);
      if (rbPregC == null) {
        break missingId;
      }

      id = R.id.rbPregD;
      RoundButton rbPregD = ViewBindings.findChildViewById(rootView, id);
      if (rbPregD == null) {
        break missingId;
      }

      id = R.id.rbPregX;
      RoundButton rbPregX = ViewBindings.findChildViewById(rootView, id);
      if (rbPregX == null) {
        break missingId;
      }

      id = R.id.rbRecipeNo;
      RoundButton rbRecipeNo = ViewBindings.findChildViewById(rootView, id);
      if (rbRecipeNo == null) {
        break missingId;
      }

      id = R.id.rbRecipeYes;
      RoundButton rbRecipeYes = ViewBindings.findChildViewById(rootView, id);
      if (rbRecipeYes == null) {
        break missingId;
      }

      id = R.id.rbRefundNo;
      RoundButton rbRefundNo = ViewBindings.findChildViewById(rootView, id);
      if (rbRefundNo == null) {
        break missingId;
      }

      id = R.id.rbRefundYes;
      RoundButton rbRefundYes = ViewBindings.findChildViewById(rootView, id);
      if (rbRefundYes == null) {
        break missingId;
      }

      id = R.id.szukajW;
      TextView szukajW = ViewBindings.findChildViewById(rootView, id);
      if (szukajW == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; a root of any other type that contains
      // all these ids passes every lookup and then fails here with a ClassCastException.
      return new FilterViewBinding((ScrollView) rootView, crgAvailibility, crgPregn, crgRecipe,
          crgRefund, crgSearchMiddle, detFilter, rbAtc, rbAvailYes, rbCompany, rbDet, rbInn,
          rbMiddYes, rbNh, rbPreg, rbPregA, rbPregB, rbPregC, rbPregD, rbPregX, rbRecipeNo,
          rbRecipeYes, rbRefundNo, rbRefundYes, szukajW);
    }
    // The String reuses the label's name, which Java allows because labels and variables are
    // separate namespaces. getResourceName turns the int id into its full package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
