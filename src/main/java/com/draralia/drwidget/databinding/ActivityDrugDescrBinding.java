/*
 * Binds one layout resource to typed, final references: its root LinearLayout and 39 views beneath
 * it, so callers reach each view through a field instead of repeated id lookups. A binding comes
 * either from an inflate method, which inflates the layout and may attach it to a parent, or from
 * bind, which works on a root that was already inflated. Both paths end in bind. It looks up every
 * view in a fixed order, fails fast on the first one that is absent, and only then calls the
 * private constructor. After construction the object holds no other state, and its fields never
 * change.
 */
package com.draralia.drwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;
import com.draralia.drwidget.views.GifsView;
import com.draralia.drwidget.views.PricesDetailsView;

public final class ActivityDrugDescrBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout, not a child found by id. getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView atc;

  @NonNull
  public final ImageView chplArrow;

  @NonNull
  public final ImageView chplIcon;

  @NonNull
  public final RelativeLayout chplLayout;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionHeader;

  @NonNull
  public final TextView dosageSeparatorDown;

  @NonNull
  public final TextView dosageSeparatorUp;

  @NonNull
  public final TextView dosagesFull;

  /**
   * This field is typed as plain View, unlike the TextView separators above, so bind accepts any
   * widget under this id. Callers only get View methods on it without a cast.
   */
  @NonNull
  public final View dosagesFullSeparator;

  @NonNull
  public final TextView dosagesHeaderFull;

  @NonNull
  public final TextView dosagesHeaderShort;

  @NonNull
  public final LinearLayout dosagesLayout;

  @NonNull
  public final TextView dosagesShort;

  /**
   * Like dosagesFullSeparator, this is typed as plain View, so any widget class passes the lookup.
   */
  @NonNull
  public final View dosagesShortSeparator;

  @NonNull
  public final TextView indicDescr;

  @NonNull
  public final TextView indicSign;

  @NonNull
  public final TextView inn;

  @NonNull
  public final TextView inn2;

  @NonNull
  public final TextView inn3;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView kindDoseBox;

  @NonNull
  public final LinearLayout llAvailibility;

  @NonNull
  public final LinearLayout llRoad;

  @NonNull
  public final LinearLayout llWarns;

  @NonNull
  public final ImageView makePrescription;

  @NonNull
  public final TextView makePrescriptionDescr;

  @NonNull
  public final TextView name;

  /**
   * The field has the app's own GifsView type. The layout must place that class or a subclass
   * under this id, or bind throws ClassCastException.
   */
  @NonNull
  public final GifsView pdvGifs;

  /**
   * The same class rule as pdvGifs applies, here for PricesDetailsView.
   */
  @NonNull
  public final PricesDetailsView pdvPrices;

  /**
   * This is the AndroidX CardView, so the layout element must be that class or a subclass.
   */
  @NonNull
  public final CardView prescriptionButtonCardView;

  @NonNull
  public final TextView tvAvailibility;

  @NonNull
  public final TextView tvRoad;

  @NonNull
  public final TextView tvWarns;

  @NonNull
  public final ImageView ulotkaArrow;

  @NonNull
  public final ImageView ulotkaIcon;

  @NonNull
  public final RelativeLayout ulotkaLayout;

  @NonNull
  public final TextView ulotkaSeparator;

  /**
   * Many parameters share the TextView or ImageView type, so the compiler cannot catch two of them
   * being swapped. The argument order in bind must match this list position by position, or fields
   * end up pointing at the wrong views.
   */
  private ActivityDrugDescrBinding(@NonNull LinearLayout rootView, @NonNull TextView atc,
      @NonNull ImageView chplArrow, @NonNull ImageView chplIcon, @NonNull RelativeLayout chplLayout,
      @NonNull TextView company, @NonNull TextView description, @NonNull TextView descriptionHeader,
      @NonNull TextView dosageSeparatorDown, @NonNull TextView dosageSeparatorUp,
      @NonNull TextView dosagesFull, @NonNull View dosagesFullSeparator,
      @NonNull TextView dosagesHeaderFull, @NonNull TextView dosagesHeaderShort,
      @NonNull LinearLayout dosagesLayout, @NonNull TextView dosagesShort,
      @NonNull View dosagesShortSeparator, @NonNull TextView indicDescr, @NonNull TextView indicSign,
      @NonNull TextView inn, @NonNull TextView inn2, @NonNull TextView inn3,
      @NonNull ImageView ivIcon, @NonNull TextView kindDoseBox, @NonNull LinearLayout llAvailibility,
      @NonNull LinearLayout llRoad, @NonNull LinearLayout llWarns, @NonNull ImageView makePrescription,
      @NonNull TextView makePrescriptionDescr, @NonNull TextView name, @NonNull GifsView pdvGifs,
      @NonNull PricesDetailsView pdvPrices, @NonNull CardView prescriptionButtonCardView,
      @NonNull TextView tvAvailibility, @NonNull TextView tvRoad, @NonNull TextView tvWarns,
      @NonNull ImageView ulotkaArrow, @NonNull ImageView ulotkaIcon,
      @NonNull RelativeLayout ulotkaLayout, @NonNull TextView ulotkaSeparator) {
    this.rootView = rootView;
    this.atc = atc;
    this.chplArrow = chplArrow;
    this.chplIcon = chplIcon;
    this.chplLayout = chplLayout;
    this.company = company;
    this.description = description;
    this.descriptionHeader = descriptionHeader;
    this.dosageSeparatorDown = dosageSeparatorDown;
    this.dosageSeparatorUp = dosageSeparatorUp;
    this.dosagesFull = dosagesFull;
    this.dosagesFullSeparator = dosagesFullSeparator;
    this.dosagesHeaderFull = dosagesHeaderFull;
    this.dosagesHeaderShort = dosagesHeaderShort;
    this.dosagesLayout = dosagesLayout;
    this.dosagesShort = dosagesShort;
    this.dosagesShortSeparator = dosagesShortSeparator;
    this.indicDescr = indicDescr;
    this.indicSign = indicSign;
    this.inn = inn;
    this.inn2 = inn2;
    this.inn3 = inn3;
    this.ivIcon = ivIcon;
    this.kindDoseBox = kindDoseBox;
    this.llAvailibility = llAvailibility;
    this.llRoad = llRoad;
    this.llWarns = llWarns;
    this.makePrescription = makePrescription;
    this.makePrescriptionDescr = makePrescriptionDescr;
    this.name = name;
    this.pdvGifs = pdvGifs;
    this.pdvPrices = pdvPrices;
    this.prescriptionButtonCardView = prescriptionButtonCardView;
    this.tvAvailibility = tvAvailibility;
    this.tvRoad = tvRoad;
    this.tvWarns = tvWarns;
    this.ulotkaArrow = ulotkaArrow;
    this.ulotkaIcon = ulotkaIcon;
    this.ulotkaLayout = ulotkaLayout;
    this.ulotkaSeparator = ulotkaSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrugDescrBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes are not turned into layout params
    // at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrugDescrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done separately below. A null parent with
    // attachToParent set to true throws in addView.
    View root = inflater.inflate(R.layout.activity_drug_descr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrugDescrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks follow the field order. The first absent id stops the scan, so later absent ids
      // are not reported in the same failure.
      id = R.id.atc;
      // findChildViewById is generic, so its result is cast to the declared local type. A view of
      // another class under this id throws ClassCastException before the null check runs.
      TextView atc = ViewBindings.findChildViewById(rootView, id);
      if (atc == null) {
        break missingId;
      }

      id = R.id.chplArrow;
      ImageView chplArrow = ViewBindings.findChildViewById(rootView, id);
      if (chplArrow == null) {
        break missingId;
      }

      id = R.id.chplIcon;
      ImageView chplIcon = ViewBindings.findChildViewById(rootView, id);
      if (chplIcon == null) {
        break missingId;
      }

      id = R.id.chplLayout;
      RelativeLayout chplLayout = ViewBindings.findChildViewById(rootView, id);
      if (chplLayout == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The resource ids mix snake_case and camelCase, and each field takes the camelCase form.
      // Here description_header becomes descriptionHeader.
      id = R.id.description_header;
      TextView descriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHeader == null) {
        break missingId;
      }

      id = R.id.dosage_separator_down;
      TextView dosageSeparatorDown = ViewBindings.findChildViewById(rootView, id);
      if (dosageSeparatorDown == null) {
        break missingId;
      }

      id = R.id.dosage_separator_up;
      TextView dosageSeparatorUp = ViewBindings.findChildViewById(rootView, id);
      if (dosageSeparatorUp == null) {
        break missingId;
      }

      id = R.id.dosages_full;
      TextView dosagesFull = ViewBindings.findChildViewById(rootView, id);
      if (dosagesFull == null) {
        break missingId;
      }

      // Because this lookup is for a plain View, only presence is checked, not the widget class.
      id = R.id.dosagesFullSeparator;
      View dosagesFullSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dosagesFullSeparator == null) {
        break missingId;
      }

      id = R.id.dosages_header_full;
      TextView dosagesHeaderFull = ViewBindings.findChildViewById(rootView, id);
      if (dosagesHeaderFull == null) {
        break missingId;
      }

      id = R.id.dosages_header_short;
      TextView dosagesHeaderShort = ViewBindings.findChildViewById(rootView, id);
      if (dosagesHeaderShort == null) {
        break missingId;
      }

      id = R.id.dosages_layout;
      LinearLayout dosagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (dosagesLayout == null) {
        break missingId;
      }

      id = R.id.dosages_short;
      TextView dosagesShort = ViewBindings.findChildViewById(rootView, id);
      if (dosagesShort == null) {
        break missingId;
      }

      id = R.id.dosagesShortSeparator;
      View dosagesShortSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dosagesShortSeparator == null) {
        break missingId;
      }

      id = R.id.indic_descr;
      TextView indicDescr = ViewBindings.findChildViewById(rootView, id);
      if (indicDescr == null) {
        break missingId;
      }

      id = R.id.indic_sign;
      TextView indicSign = ViewBindings.findChildViewById(rootView, id);
      if (indicSign == null) {
        break missingId;
      }

      id = R.id.inn;
      TextView inn = ViewBindings.findChildViewById(rootView, id);
      if (inn == null) {
        break missingId;
      }

      id = R.id.inn2;
      TextView inn2 = ViewBindings.findChildViewById(rootView, id);
      if (inn2 == null) {
        break missingId;
      }

      id = R.id.inn3;
      TextView inn3 = ViewBindings.findChildViewById(rootView, id);
      if (inn3 == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The id kind_dose_box maps to the field kindDoseBox. The same rule holds for indic_descr
      // and the other snake_case ids.
      id = R.id.kind_dose_box;
      TextView kindDoseBox = ViewBindings.findChildViewById(rootView, id);
      if (kindDoseBox == null) {
        break missingId;
      }

      id = R.id.llAvailibility;
      LinearLayout llAvailibility = ViewBindings.findChildViewById(rootView, id);
      if (llAvailibility == null) {
        break missingId;
      }

      id = R.id.llRoad;
      LinearLayout llRoad = ViewBindings.findChildViewById(rootView, id);
      if (llRoad == null) {
        break missingId;
      }

      id = R.id.llWarns;
      LinearLayout llWarns = ViewBindings.findChildViewById(rootView, id);
      if (llWarns == null) {
        break missingId;
      }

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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Because of the custom view class, a layout element of a different class throws
      // ClassCastException here instead of being reported as missing.
      id = R.id.pdvGifs;
      GifsView pdvGifs = ViewBindings.findChildViewById(rootView, id);
      if (pdvGifs == null) {
        break missingId;
      }

      id = R.id.pdvPrices;
      PricesDetailsView pdvPrices = ViewBindings.findChildViewById(rootView, id);
      if (pdvPrices == null) {
        break missingId;
      }

      id = R.id.prescriptionButtonCardView;
      CardView prescriptionButtonCardView = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionButtonCardView == null) {
        break missingId;
      }

      id = R.id.tvAvailibility;
      TextView tvAvailibility = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailibility == null) {
        break missingId;
      }

      id = R.id.tvRoad;
      TextView tvRoad = ViewBindings.findChildViewById(rootView, id);
      if (tvRoad == null) {
        break missingId;
      }

      id = R.id.tvWarns;
      TextView tvWarns = ViewBindings.findChildViewById(rootView, id);
      if (tvWarns == null) {
        break missingId;
      }

      id = R.id.ulotkaArrow;
      ImageView ulotkaArrow = ViewBindings.findChildViewById(rootView, id);
      if (ulotkaArrow == null) {
        break missingId;
      }

      id = R.id.ulotkaIcon;
      ImageView ulotkaIcon = ViewBindings.findChildViewById(rootView, id);
      if (ulotkaIcon == null) {
        break missingId;
      }

      id = R.id.ulotkaLayout;
      RelativeLayout ulotkaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ulotkaLayout == null) {
        break missingId;
      }

      id = R.id.ulotkaSeparator;
      TextView ulotkaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ulotkaSeparator == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws. The arguments must stay in the
      // constructor's parameter order.
      return new ActivityDrugDescrBinding((LinearLayout) rootView, atc, chplArrow, chplIcon,
          chplLayout, company, description, descriptionHeader, dosageSeparatorDown,
          dosageSeparatorUp, dosagesFull, dosagesFullSeparator, dosagesHeaderFull,
          dosagesHeaderShort, dosagesLayout, dosagesShort, dosagesShortSeparator, indicDescr,
          indicSign, inn, inn2, inn3, ivIcon, kindDoseBox, llAvailibility, llRoad, llWarns,
          makePrescription, makePrescriptionDescr, name, pdvGifs, pdvPrices,
          prescriptionButtonCardView, tvAvailibility, tvRoad, tvWarns, ulotkaArrow, ulotkaIcon,
          ulotkaLayout, ulotkaSeparator);
    }
    // For example, if pdvPrices were absent, every lookup up to pdvGifs would succeed, id would
    // stay at R.id.pdvPrices, and the message would name that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means inflate and bind never hand back a binding with an
    // unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
