package com.draralia.drwidget.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.weldanor.utils.db.model.Price;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list with one PriceView per Price, rebuilt completely on every setPrices call.
 */
public class PricesView extends LinearLayout {

	public static final String PARENT_KEY = "PARENT_KEY_PRICES";
	public static final String PRICES_KEY = "PRICES_KEY_PRICES";

	/** Current list of {@link Price}s presented. */
	private ArrayList<Price> prices = new ArrayList<>(0);

	public PricesView(Context context) {
		super(context);
		init();
	}

	public PricesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PricesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Initializes {@link PricesView}. Internal constructor.
	 */
	private void init() {
		setOrientation(VERTICAL);
	}

	/**
	 * Sets new list of prices and inflates those.
	 *
	 * @param prices
	 *            {@link List} of {@link Price}s to inflate; null is treated like an empty list.
	 */
	public void setPrices(List<Price> prices) {
		this.prices.clear();
		if (prices != null)
			this.prices.addAll(prices);
		Context context = getContext();

		this.removeAllViews();
		// The children get no ids: this view sits in list rows, many at a time, and beside a
		// GifsView whose children take the ids 1, 2, 3..., so numbered children would save and
		// restore each other's state. They are rebuilt from the data anyway.
		for (Price price : this.prices) {
			this.addView(createPriceView(context, price));
		}
	}

	/**
	 * The view of one price in the list.
	 */
	protected View createPriceView(Context context, Price price) {
		PriceView priceView = new PriceView(context);
		priceView.setPrice(price);
		return priceView;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable(PARENT_KEY, super.onSaveInstanceState());
		bundle.putParcelableArrayList(PRICES_KEY, this.prices);
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {

		Bundle bundle = (Bundle) state;

		super.onRestoreInstanceState(bundle.getParcelable(PARENT_KEY));

		// Only the list is replaced here, as in GifsView. The child views are not rebuilt from it.
		this.prices = bundle.getParcelableArrayList(PRICES_KEY);
	}
}
