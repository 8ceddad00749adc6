/*
 * Holds typed references to seven child views of the gif_decision layout under a LinearLayout
 * root: three TextViews, a LinearLayout, a RelativeLayout and two ImageViews. Both inflate
 * overloads create the tree and end in bind. bind checks each id in turn, throws a
 * NullPointerException naming the first absent one, and otherwise builds the holder through the
 * private constructor. Nothing but these references is stored.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralia.drwidget.R;

public final class GifDecisionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView decyzjaGif;

  /**
   * A LinearLayout found by id under the root, distinct from the root LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout gif;

  @NonNull
  public final TextView gifDate;

  @NonNull
  public final TextView gifDescr;

  @NonNull
  public final RelativeLayout gifLayout;

  @NonNull
  public final ImageView ikonka;

  @NonNull
  public final ImageView ulotkaArrow;

  private GifDecisionBinding(@NonNull LinearLayout rootView, @NonNull TextView decyzjaGif,
      @NonNull LinearLayout gif, @NonNull TextView gifDate, @NonNull TextView gifDescr,
      @NonNull RelativeLayout gifLayout, @NonNull ImageView ikonka,
      @NonNull ImageView ulotkaArrow) {
    this.rootView = rootView;
    this.decyzjaGif = decyzjaGif;
    this.gif = gif;
    this.gifDate = gifDate;
    this.gifDescr = gifDescr;
    this.gifLayout = gifLayout;
    this.ikonka = ikonka;
    this.ulotkaArrow = ulotkaArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifDecisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifDecisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Attaching is done separately, and
    // only on request, before bind. A true attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.gif_decision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifDecisionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resource ids here use underscores, such as decyzja_gif and gif_date, while the fields use
      // camel case, so the id to search for in the layout differs from the field name.
      id = R.id.decyzja_gif;
      TextView decyzjaGif = ViewBindings.findChildViewById(rootView, id);
      if (decyzjaGif == null) {
        break missingId;
      }

      id = R.id.gif;
      LinearLayout gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.gif_date;
      TextView gifDate = ViewBindings.findChildViewById(rootView, id);
      if (gifDate == null) {
        break missingId;
      }

      id = R.id.gif_descr;
      TextView gifDescr = ViewBindings.findChildViewById(rootView, id);
      if (gifDescr == null) {
        break missingId;
      }

      id = R.id.gif_layout;
      RelativeLayout gifLayout = ViewBindings.findChildViewById(rootView, id);
      if (gifLayout == null) {
        break missingId;
      }

      id = R.id.ikonka;
      ImageView ikonka = ViewBindings.findChildViewById(rootView, id);
      if (ikonka == null) {
        break missingId;
      }

      id = R.id.ulotkaArrow;
      ImageView ulotkaArrow = ViewBindings.findChildViewById(rootView, id);
      if (ulotkaArrow == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new GifDecisionBinding((LinearLayout) rootView, decyzjaGif, gif, gifDate, gifDescr,
          gifLayout, ikonka, ulotkaArrow);
    }
    // The local String shares the label's name, which Java allows; getResourceName expands the int
    // id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
