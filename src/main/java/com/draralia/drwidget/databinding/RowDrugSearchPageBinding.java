/*
 * Binds the row_drug_search_page layout to nine typed child views under a LinearLayout root: seven
 * TextViews, a PricesView from the app's views package, and a Spinner. The inflate overloads
 * create the tree and hand it to bind, and bind can also wrap a tree inflated elsewhere. bind
 * checks each child in a fixed order and builds the binding only when all nine are present, so
 * callers can use every public field without null checks.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;
import com.draralia.drwidget.views.PricesView;

public final class RowDrugSearchPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView box;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView dose;

  @NonNull
  public final TextView drugName;

  @NonNull
  public final TextView indic;

  @NonNull
  public final TextView inn;

  @NonNull
  public final TextView kind;

  /**
   * Typed as PricesView, so the layout element with id pvPrices must be that class or a subclass.
   * Any other type fails at the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final PricesView pvPrices;

  @NonNull
  public final Spinner sInn;

  private RowDrugSearchPageBinding(@NonNull LinearLayout rootView, @NonNull TextView box,
      @NonNull TextView company, @NonNull TextView dose, @NonNull TextView drugName,
      @NonNull TextView indic, @NonNull TextView inn, @NonNull TextView kind,
      @NonNull PricesView pvPrices, @NonNull Spinner sInn) {
    this.rootView = rootView;
    this.box = box;
    this.company = company;
    this.dose = dose;
    this.drugName = drugName;
    this.indic = indic;
    this.inn = inn;
    this.kind = kind;
    this.pvPrices = pvPrices;
    this.sInn = sInn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDrugSearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDrugSearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to derive the root's layout params. The view is added by
    // addView below when requested, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_drug_search_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDrugSearchPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.box;
      TextView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.dose;
      TextView dose = ViewBindings.findChildViewById(rootView, id);
      if (dose == null) {
        break missingId;
      }

      id = R.id.drugName;
      TextView drugName = ViewBindings.findChildViewById(rootView, id);
      if (drugName == null) {
        break missingId;
      }

      id = R.id.indic;
      TextView indic = ViewBindings.findChildViewById(rootView, id);
      if (indic == null) {
        break missingId;
      }

      id = R.id.inn;
      TextView inn = ViewBindings.findChildViewById(rootView, id);
      if (inn == null) {
        break missingId;
      }

      id = R.id.kind;
      TextView kind = ViewBindings.findChildViewById(rootView, id);
      if (kind == null) {
        break missingId;
      }

      // Example: a layout missing both pvPrices and sInn fails here and reports pvPrices, because
      // sInn is never looked up.
      id = R.id.pvPrices;
      PricesView pvPrices = ViewBindings.findChildViewById(rootView, id);
      if (pvPrices == null) {
        break missingId;
      }

      id = R.id.sInn;
      Spinner sInn = ViewBindings.findChildViewById(rootView, id);
      if (sInn == null) {
        break missingId;
      }

      // Arguments are passed by position and must follow the private constructor's parameter
      // order. Several share the TextView type, so a swapped pair would still compile.
      return new RowDrugSearchPageBinding((LinearLayout) rootView, box, company, dose, drugName,
          indic, inn, kind, pvPrices, sInn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
