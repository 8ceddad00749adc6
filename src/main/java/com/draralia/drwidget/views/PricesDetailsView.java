package com.draralia.drwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.weldanor.utils.db.model.Price;

/**
 * A vertical list with one PriceDetailsView per Price (label, value, caption and attachment),
 * rebuilt completely on every setPrices call.
 */
public class PricesDetailsView extends PricesView {

	public PricesDetailsView(Context context) {
		super(context);
	}

	public PricesDetailsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PricesDetailsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View createPriceView(Context context, Price price) {
		PriceDetailsView priceView = new PriceDetailsView(context);
		priceView.setPrice(price);
		return priceView;
	}
}
